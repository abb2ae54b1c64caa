package com.norvilix.drawlibrary.tools;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvilix.drawlibrary.CIdeasCanvas;

/**
 * Drops icDrawable on the board: an ImageView centred on the touch, added to the canvas's parent
 * layout, so that it shows over the court and in a picture of that layout.
 */
public class ImageTool {
    public static Drawable icDrawable;

    public static boolean onTouch(MotionEvent event, CIdeasCanvas canvas) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int width = icDrawable.getIntrinsicWidth();
            int height = icDrawable.getIntrinsicHeight();
            ImageView image = new ImageView(canvas.getContext());
            image.setImageDrawable(icDrawable);
            image.setX(canvas.getLeft() + event.getX() - width / 2f);
            image.setY(canvas.getTop() + event.getY() - height / 2f);
            ((ViewGroup) canvas.getParent()).addView(image, new ViewGroup.LayoutParams(width, height));
        }
        return true;
    }
}
