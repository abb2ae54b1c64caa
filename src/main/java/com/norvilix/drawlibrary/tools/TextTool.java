package com.norvilix.drawlibrary.tools;

import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import com.norvilix.drawlibrary.CIdeasCanvas;

/**
 * Puts a text on the board as the outline of its glyphs, in the canvas's current path, so that it
 * is drawn, erased and cleared like a stroke. The state is static, like the other tools'.
 */
public class TextTool {
    /** Offsets from the touch to the text's origin, so that the text sits on the touch. */
    public static float xCenterValue;
    public static float yCenterValue;
    public static String textValue = "";

    /**
     * Drops textValue at the touch on ACTION_DOWN in DRAWTYPE_DROP_TEXT mode. Every touch is
     * consumed, in delete mode too.
     */
    public static boolean onTouch(MotionEvent event, CIdeasCanvas canvas) {
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && canvas.drawType.equals(CIdeasCanvas.DRAWTYPE_DROP_TEXT)) {
            addPlayer(event.getX(), event.getY(), canvas);
            canvas.invalidate();
        }
        return true;
    }

    /**
     * Adds textValue's outline at x, y to the current path, then opens a new path so that the next
     * stroke does not join the text.
     */
    public static void addPlayer(float x, float y, CIdeasCanvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(yCenterValue);
        Path glyphs = new Path();
        paint.getTextPath(textValue, 0, textValue.length(), x - xCenterValue, y + yCenterValue / 2,
                glyphs);
        canvas.mPath.addPath(glyphs);
        canvas.changePath();
    }
}
