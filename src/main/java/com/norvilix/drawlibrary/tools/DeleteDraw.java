/*
 * Traces a finger stroke in yellow. When the finger lifts, it passes the path to
 * canvas.changePathAndDelete() and then to canvas.changePath(). Like the other tools, it keeps the
 * canvas's mPath and mX/mY up to date across down, move and up events. It stores no points and
 * adds no history entry itself.
 */
package com.norvilix.drawlibrary.tools;

import android.graphics.Color;
import android.view.MotionEvent;

import com.norvilix.drawlibrary.CIdeasCanvas;

public class DeleteDraw {
	
    private static final float TOLERANCE = 5;
    
	public static boolean onTouchEventFreeDraw(MotionEvent event, CIdeasCanvas canvas) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            	startTouch(x, y, canvas);
                canvas.invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
            	moveTouch(x, y, canvas);               
                canvas.invalidate();
                break;
            case MotionEvent.ACTION_UP:
            	upTouch(canvas);
            	// Runs after upTouch, so changePathAndDelete handles the path before changePath
            	// does.
            	canvas.changePath();
                canvas.invalidate();
                break;
        }
        return true;
	}

 
	private static void startTouch(float x, float y, CIdeasCanvas canvas) {
		
		// Sets yellow on the canvas's shared paint at each touch-down.
		canvas.mPaint.setColor(Color.YELLOW);
		canvas.mPath.moveTo(x, y);
		canvas.mX = x;
		canvas.mY = y;
	}
	
	private static void moveTouch(float x, float y, CIdeasCanvas canvas) {
		float dx = Math.abs(x - canvas.mX);
		float dy = Math.abs(y - canvas.mY);
		
		//a small TOLERANCE keeps intermediate points in the path
		if (dx >= TOLERANCE || dy >= TOLERANCE) {
			canvas.mPath.quadTo(canvas.mX, canvas.mY, (canvas.mX + x)/2, (canvas.mY + y)/2);
			canvas.mX = x;
			canvas.mY = y;
        }
	}
	
	private static void upTouch(CIdeasCanvas canvas) {
        // The stroke ends at the last point that passed TOLERANCE.
        canvas.mPath.lineTo(canvas.mX, canvas.mY);
        canvas.changePathAndDelete();
	}	
}
