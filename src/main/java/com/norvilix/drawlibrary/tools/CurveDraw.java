/*
 * Turns one touch gesture into a smoothed curve that ends in an arrowhead. onTouchEventFreeDraw
 * sends down, move and up events to the three helpers, which write into the canvas's mPath and its
 * mX/mY last-point fields, and asks for a redraw after each one. The static startPoint and
 * pointList carry the gesture between calls, so a down event must come first. On up, pointList is
 * emptied for the next gesture and the finished path goes to canvas.changePath().
 */
package com.norvilix.drawlibrary.tools;

import android.graphics.Paint;
import android.view.MotionEvent;

import com.norvilix.drawlibrary.CIdeasCanvas;
import com.norvilix.drawlibrary.tools.data.PointBoard;

import java.util.ArrayList;

public class CurveDraw {
    /**
     * A threshold in pixels on either axis, so the curve only bends at points spaced well apart.
     */
    public static final float TOLERANCE = 50;
    /**
     * Static, so all canvases that use this tool share one gesture's state.
     */
    private static PointBoard startPoint;
    private static ArrayList<PointBoard> pointList = new ArrayList<PointBoard>();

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
                canvas.invalidate();
                break;
        }
        // Returning true claims the gesture, so the view keeps getting its move and up events.
        return true;
	}

 
	private static void startTouch(float x, float y, CIdeasCanvas canvas) {
		canvas.mPath.moveTo(x, y);
		canvas.mX = x;
		canvas.mY = y;
		startPoint = new PointBoard(x,y);
	}
	
	private static void moveTouch(float x, float y, CIdeasCanvas canvas) {
		float dx = Math.abs(x - canvas.mX);
		float dy = Math.abs(y - canvas.mY);
		
		PointBoard pb = new PointBoard(x,y);
		//only points at least TOLERANCE away from the last one are added to the curve
		if (dx >= TOLERANCE || dy >= TOLERANCE) {
			canvas.mPaint.setStyle(Paint.Style.STROKE);
			canvas.mPath.quadTo(canvas.mX, canvas.mY, (canvas.mX + x)/2, (canvas.mY + y)/2);
			canvas.mX = x;
			canvas.mY = y;
			pointList.add(pb);
        }
	}
	
	private static void upTouch(CIdeasCanvas canvas) {
		float x1;
		float y1;
		float point_x_1 = 0,point_y_1 = 0,point_x_2 = 0,point_y_2 = 0,point_x_3 = 0,point_y_3 = 0;
		float factor = 0.2f;
		// With more than two accepted points, the arrow's direction is taken from the point before
		// the end. Otherwise it is taken from where the touch began.
		if (pointList.size()>2)
		{
			x1 = pointList.get(pointList.size()-2).x;
			y1 = pointList.get(pointList.size()-2).y;
		}
		else
		{
			x1 = startPoint.x;
			y1 = startPoint.y;
		}
		

        // The curve ends at the last accepted point. The up event's own position is never read.
        canvas.mPath.lineTo(canvas.mX, canvas.mY);
        
        float x0 = x1;
        float y0 = y1;
        x1 = canvas.mX;
        y1 = canvas.mY;
        
        // This is the vector from the reference point to the end. The wings sit 80% along it and
        // are pushed sideways by 20% of its length. A reference at (0,0) and an end at (100,0)
        // give wings at (80,-20) and (80,20), with the tip at (100,0). So the arrow grows with
        // that distance.
        float x_unitario = x1 - x0;
        float y_unitario = y1 - y0;
        
        // arrow head at the end of the curve
        point_x_1 = (float)((double)x_unitario*(1-factor) + (double)y_unitario*factor) + x0;
        point_y_1 = (float)((double)y_unitario*(1-factor) - (double)x_unitario*factor) + y0;
        
        point_x_2 = canvas.mX;
        point_y_2 = canvas.mY;

        point_x_3 = (float)((double)x_unitario*(1-factor) - (double)y_unitario*factor) + x0;
        point_y_3 = (float)((double)y_unitario*(1-factor) + (double)x_unitario*factor) + y0;

        
        // moveTo starts a new contour, so no line joins the curve's end to the first wing.
        canvas.mPath.moveTo(point_x_1,point_y_1);
        canvas.mPath.lineTo(point_x_2,point_y_2);
        canvas.mPath.lineTo(point_x_3,point_y_3);    
        
        pointList = new ArrayList<PointBoard>();
        canvas.changePath();
	}	
}
