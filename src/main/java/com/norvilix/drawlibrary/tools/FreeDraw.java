/*
 * Draws a freehand stroke and records it for undo. Down, move and up events build a smoothed path
 * in the canvas's mPath and collect the same points in listOfPoints. On up, the list becomes a
 * HistoryNode passed to canvas.addHistory. redraw rebuilds the same path later from such a node.
 */
package com.norvilix.drawlibrary.tools;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.norvilix.drawlibrary.CIdeasCanvas;
import com.norvilix.drawlibrary.history.HistoryNode;

import java.util.ArrayList;

public class FreeDraw {
	
    private static final float TOLERANCE = 5;
    /**
     * The stroke in progress. A new list is made on each down event and handed, not copied, to the
     * history node on up.
     */
    private static ArrayList<PointF>  	   listOfPoints;
    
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
        return true;
	}

 
	private static void startTouch(float x, float y, CIdeasCanvas canvas) {
		canvas.mPath.moveTo(x, y);
		canvas.mX = x;
		canvas.mY = y;
		PointF np = new PointF(x,y);
		listOfPoints = new ArrayList<PointF>();
		listOfPoints.add(np);
	}
	
	private static void moveTouch(float x, float y, CIdeasCanvas canvas) {
		float dx = Math.abs(x - canvas.mX);
		float dy = Math.abs(y - canvas.mY);
		if (dx >= TOLERANCE || dy >= TOLERANCE) {
			canvas.mPath.quadTo(canvas.mX, canvas.mY, (canvas.mX + x)/2, (canvas.mY + y)/2);
			canvas.mX = x;
			canvas.mY = y;
        	PointF np = new PointF(x,y);
        	listOfPoints.add(np);
        }
	}
	
	private static void upTouch(CIdeasCanvas canvas) {
        canvas.mPath.lineTo(canvas.mX, canvas.mY);
        // Repeats the last accepted point, or the start point if no move passed TOLERANCE. So a
        // finished list holds at least two entries, and its last entry marks the end.
        PointF np = new PointF(canvas.mX, canvas.mY);
    	listOfPoints.add(np);
    	// Uses the list constructor, so orderInHistory stays 0.
    	HistoryNode nHistory = new HistoryNode(listOfPoints, HistoryNode.TOOL_FREEDRAW,HistoryNode.ACTION_DRAW,canvas.mPaint.getColor());
    	canvas.addHistory(nHistory);
	}	
	
	/**
	 * Replays a stored stroke into canvas.mPath; the list must not be empty. The loop skips the
	 * final entry, which upTouch added as the end marker. It applies TOLERANCE from the same
	 * running mX/mY, so each stored middle point passes again and the same quads come back. For
	 * [(0,0),(10,0),(10,0)], it moves to (0,0), adds one quad ending at (5,0), then draws a line
	 * to (10,0).
	 */
	public static void redraw(HistoryNode node, CIdeasCanvas canvas)
	{
    	float x = node.listOfPoints.get(0).x;
    	float y = node.listOfPoints.get(0).y;
    	canvas.mPath.moveTo(x, y);
		canvas.mX = x;
		canvas.mY = y;
    	for(int it = 1; it < node.listOfPoints.size()-1; it++)
		{
    		x = node.listOfPoints.get(it).x;
    		y = node.listOfPoints.get(it).y;
    		float dx = Math.abs(x - canvas.mX);
    		float dy = Math.abs(y - canvas.mY);
    		if (dx >= TOLERANCE || dy >= TOLERANCE) {
    			canvas.mPath.quadTo(canvas.mX, canvas.mY, (canvas.mX + x)/2, (canvas.mY + y)/2);
    			canvas.mX = x;
    			canvas.mY = y;
            }
		}
    	canvas.mPath.lineTo(canvas.mX, canvas.mY);
	}

}
