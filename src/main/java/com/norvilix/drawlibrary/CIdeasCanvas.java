/*
 * A drawing View that keeps its strokes in two parallel lists, listOfPaths and listOfColor, where
 * each index holds a path and the paint used for it. The last entry is the stroke in progress,
 * reached through mPath and mPaint. onTouchEvent passes each touch to a static tool chosen by the
 * drawType string, and the tool writes into the current path. onDraw paints every entry; in delete
 * mode it treats the last path as an eraser and drops one entry that it crosses. Undo and redo
 * take HistoryNode entries from a History and remove or redraw list entries at the node's 1-based
 * orderInHistory, so the two lists must always change together.
 */
package com.norvilix.drawlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norvilix.drawlibrary.history.History;
import com.norvilix.drawlibrary.history.HistoryNode;
import com.norvilix.drawlibrary.serializable.SerializablePaint;
import com.norvilix.drawlibrary.serializable.SerializablePath;
import com.norvilix.drawlibrary.tools.CurveDraw;
import com.norvilix.drawlibrary.tools.CurveDrawBloq;
import com.norvilix.drawlibrary.tools.CurveDrawDrib;
import com.norvilix.drawlibrary.tools.CurveDrawPass;
import com.norvilix.drawlibrary.tools.DeleteDraw;
import com.norvilix.drawlibrary.tools.FreeDraw;
import com.norvilix.drawlibrary.tools.ImageTool;
import com.norvilix.drawlibrary.tools.TextTool;

import java.util.ArrayList;

public class CIdeasCanvas extends View {
	
    /**
     * drawType is compared with equals against these strings; a value that matches none of the
     * checks makes onTouchEvent return false.
     */
    public static String DRAWTYPE_NONE="NONE";
    public static String DRAWTYPE_FREEDRAW="FREEDRAW";
    public static String DRAWTYPE_MOV="DRAWTYPE_MOV";
	public static String DRAWTYPE_PASS = "DRAWTYPE_PASS";
	public static String DRAWTYPE_DRIB = "DRAWTYPE_DRIB";
	public static String DRAWTYPE_BLOQ = "DRAWTYPE_BLOQ";
    public static String DRAWTYPE_DROP_TEXT = "DRAWTYPE_DROP_TEXT";
    public static String DROP_BALL = "DROP_BALL";
    public static String DROP_ICON = "DROP_ICON";
    public static String MOVE_ELEMENT = "MOVE_ELEMENT";
    public static String DRAWTYPE_DELETE="DRAWTYPE_DELETE";
    Bitmap bitmap;
    public String drawType=DRAWTYPE_NONE;
    public int width, height;
    public SerializablePath mPath;
    public SerializablePaint mPaint;
    public float mX, mY;
    private PointF startPoint;
    private PointF endPoint;
	private Boolean isDrawing;
	private Boolean isClearing = false;
	private ArrayList<PointF> listOfPoints = null;
    public ArrayList<SerializablePath> listOfPaths = null;
    public ArrayList<SerializablePaint> listOfColor = null;
    private String lastTextItemValue="";
    private Drawable imageDrop;
    public Canvas mCanvas;
    private Bitmap mBitmap;
    public static final float TOLERANCE = 5;
    private int currentColor =  Color.BLUE;
    private History history;
    Context context;

    
    public CIdeasCanvas(Context ctx, AttributeSet attrs) {

        super(ctx, attrs);
        listOfPaths = new ArrayList<SerializablePath>();
        listOfColor = new ArrayList<SerializablePaint>();
        context=ctx;
        mPath = new SerializablePath();
        mPaint = new SerializablePaint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLUE);
        currentColor=Color.BLUE;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(4f);
        // The lists start paired, each with one entry, a blue 4px round-join stroke, so that mPath
        // and mPaint name the last entry.
        listOfPaths.add(mPath);
        listOfColor.add(mPaint);
        history = new History();
    }
    
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {


		super.onSizeChanged(w, h, oldw, oldh);

		// A new ARGB_8888 bitmap is made on every size change at 4 bytes per pixel, so 1080x1920
		// takes about 8.3 MB.
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

	}


    public void callOnDraw(){
        // mCanvas must already hold a Canvas, because nothing in this class assigns it.
        draw(this.mCanvas);
    }

	//main method
	@Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // in delete mode the last path is the eraser stroke; a path it intersects is removed
        int index=-1;
        Path delPath=null;
        // With a single entry, the loop's only index is the last one and is skipped, so the null
        // delPath is never used.
        if(listOfPaths.size()>1){
            delPath=listOfPaths.get(listOfPaths.size()-1);
        }
        for(int i = 0; i <listOfPaths.size(); i++){
            // The loop leaves mPaint and mPath on the last entry, so after drawing they again name
            // the stroke in progress.
            mPaint=listOfColor.get(i);
            mPath=listOfPaths.get(i);
            canvas.drawPath(mPath, mPaint);
            if(drawType.equals(CIdeasCanvas.DRAWTYPE_DELETE)){

                // skip the eraser path itself
                if(i==listOfPaths.size()-1){
                    continue;
                }
                canvas.drawPath(mPath, mPaint);
                Path p = new Path();
                // Path.op exists only from KitKat on, so nothing is erased on older devices; op
                // returns true when the operation succeeded, and the isEmpty check is what detects
                // overlap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (p.op(mPath, delPath, Path.Op.INTERSECT) && !p.isEmpty()) {
                        // When several paths cross the eraser, the last one wins and only one
                        // entry is removed per draw; e.g. if the eraser crosses entries 1 and 3,
                        // entry 3 goes.
                        index = i;
                    }
                }
            }
        }
        // The removal waits until the loop is done so that the lists do not shrink while they are
        // being iterated.
        if(index>-1){
            listOfPaths.get(index).reset();
            listOfPaths.remove(index);
            listOfColor.remove(index);
            // History counts entries from 1, like orderInHistory, hence index + 1.
            history.pathRemoved(index + 1);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The checks run in order and the first match handles the event; its return value becomes
        // the touch result.
        if (drawType.equals(DRAWTYPE_FREEDRAW)){
            return FreeDraw.onTouchEventFreeDraw(event, this);
        }

        if (drawType.equals(DRAWTYPE_MOV)){
            return CurveDraw.onTouchEventFreeDraw(event, this);
        }

        if (drawType.equals(DRAWTYPE_PASS)){
            return CurveDrawPass.onTouchEventFreeDraw(event, this);
        }

        if (drawType.equals(DRAWTYPE_DRIB)){
            return CurveDrawDrib.onTouchEventFreeDraw(event, this);
        }

        if (drawType.equals(DRAWTYPE_BLOQ)){
            return CurveDrawBloq.onTouchEventFreeDraw(event, this);
        }

        if (drawType.equals(DRAWTYPE_DROP_TEXT)){
            // TextTool.textValue is static and shared, so it is set just before each call.
            TextTool.textValue=lastTextItemValue;
            return TextTool.onTouch(event,this);
        }
        if (drawType.equals(DRAWTYPE_DELETE)){
            // DeleteDraw sees the event first; TextTool then handles the same event, and its
            // result is returned.
            DeleteDraw.onTouchEventFreeDraw(event, this);
            return TextTool.onTouch(event,this);
        }

        if (drawType.equals(DROP_ICON)){
            ImageTool.icDrawable =this.imageDrop;
            return ImageTool.onTouch(event,this);
        }

        return false;
    }

    public void addPlayerName(String playerName){
        TextTool.textValue=playerName;
        // Player names are always placed at the fixed point (100, 100).
        TextTool.addPlayer(100,100,this);
    }


    private void removePath(MotionEvent event){
	    Path pathAfterD=listOfPaths.get(0);

    }

    private void pointInThePath(int index){

    }
   	
   	// we clear canvas and paths list to original value
	public void clearCanvas(){
		mPath.reset();
		invalidate();
	        for(int i = 0; i <listOfPaths.size(); i++){
        	mPaint=listOfColor.get(i);
        	mPath.reset();
		}
		// The paint kept is the last entry's, because the loop above ends on it, so its colour or
		// dash carries over; discarding the history also ends any earlier undo.
		listOfPaths=new ArrayList<SerializablePath>();
		listOfColor=new ArrayList<SerializablePaint>();
		listOfPaths.add(mPath);
		listOfColor.add(mPaint);
		history = new History();
	}
	
	// method to change the pencil color

	public void changeColor(int color, boolean isDelete){
		currentColor = color;
		// Only the current paint changes at once; currentColor is what later strokes take.
		this.mPaint.setColor(color);

	}

	// method to change path details, we need to add a new path/paint to arraylist
	// and call it when user touch on screen in case of writer draw
	public void changePath(){
		// A new stroke copies only currentColor, so a dash set by dotted is not carried over.
		mPath = new SerializablePath();
		listOfPaths.add(mPath);
		mPaint = new SerializablePaint(); 
		mPaint.setAntiAlias(true);
		mPaint.setColor(this.currentColor);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeWidth(4f);
		listOfColor.add(mPaint);
	}

	// resets the current path
	public void changePathAndDelete(){
		// Only the current path is emptied; its list entry and paint stay in place.
		mPath.reset();

	}
	
	public void setTextDrop(String valueToDrop){
        // Choosing text also switches drawType, so the next touch places this value.
        drawType=DRAWTYPE_DROP_TEXT;
        lastTextItemValue=valueToDrop;
    }

    public void setImageDrop(Drawable imageToDrop){
        drawType=DROP_ICON;
        imageDrop=imageToDrop;
    }
	//solid
	public void previousColor(){
		mPath = new SerializablePath();
		listOfPaths.add(mPath);
		mPaint = new SerializablePaint(); 
		mPaint.setAntiAlias(true);
		mPaint.setColor(currentColor);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeWidth(4f);

    	listOfColor.add(mPaint);
	}
	
	// solid
	public void deleteColor(){
			// This paint never gets a colour, so it keeps Paint's default, which is black.
			mPath = new SerializablePath();
		listOfPaths.add(mPath);
		mPaint = new SerializablePaint(); 
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeWidth(4f);
    	listOfColor.add(mPaint);

	}

	public void dotted(){
		mPath = new SerializablePath();
		listOfPaths.add(mPath);
		mPaint = new SerializablePaint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(currentColor);
		mPaint.setStyle(Paint.Style.STROKE);
		// The dashes are 20 px drawn and 3 px blank, starting 2 px into the pattern.
		mPaint.setPathEffect(new DashPathEffect(new float[]{20, 3}, 2));
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeWidth(4f);
		listOfColor.add(mPaint);

	}


	
	public void normal(){

		mPath = new SerializablePath();
		listOfPaths.add(mPath);
		mPaint = new SerializablePaint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(currentColor);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeWidth(4f);
		listOfColor.add(mPaint);
	}

	public void addHistory(HistoryNode newHistoryNode){
		history.addHistory(newHistoryNode);
		// This is set before changePath, so it equals the 1-based position of the stroke just
		// finished; e.g. with 3 entries the finished stroke is at index 2 with order 3, and then a
		// 4th empty entry is added.
		newHistoryNode.orderInHistory = listOfPaths.size();
		changePath();
	}

	public boolean undo(){
		boolean didUndo = false;
		// A null node means there is nothing to undo; nodes from tools other than TOOL_FREEDRAW
		// also make this return false.
		HistoryNode toUndo = history.undo();
		if(toUndo != null){
			if(toUndo.tool.equals(HistoryNode.TOOL_FREEDRAW)){
				if(toUndo.action.equals(HistoryNode.ACTION_DRAW)){
					// undo draw nodes
					undoDrawing(toUndo);
					didUndo=true;
				}else if(toUndo.action.equals(HistoryNode.ACTION_DELETE)){
					// undo delete nodes: the deleted stroke is drawn back
					redoDrawing(toUndo);
					didUndo=true;

                }
			}
		}
		return didUndo;
	}


	/**
	 * Removes the entry at order-1, the recorded stroke: when the eraser removes an earlier entry,
	 * History.pathRemoved moves the order down. An order of 0 throws.
	 */
	public void undoDrawing(HistoryNode toUndo){
		int order = toUndo.orderInHistory;
		listOfPaths.get(order-1).reset();
		listOfPaths.remove(order-1);
		listOfColor.remove(order-1);
		this.invalidate();
	}

	/**
	 * Redoing a delete comes here, and it removes the entry at order-1 just like undoDrawing.
	 */
	public void drawFreeDraw(HistoryNode toUndo){
		int order = toUndo.orderInHistory;

		listOfPaths.get(order-1).reset();
		listOfPaths.remove(order-1);
		listOfColor.remove(order-1);
		this.invalidate();

	}
	public boolean redo(){
		boolean didRedo = false;
		HistoryNode toRedo = history.redo();
		if(toRedo != null){
			if(toRedo.tool.equals(HistoryNode.TOOL_FREEDRAW)){
				if(toRedo.action.equals(HistoryNode.ACTION_DRAW)){
					// redo draw nodes
					redoDrawing(toRedo);
					didRedo=true;
					// Only this branch invalidates here, because drawFreeDraw invalidates on its
					// own.
					this.invalidate();

                }else if(toRedo.action.equals(HistoryNode.ACTION_DELETE)){
					// redo delete nodes
					drawFreeDraw(toRedo);
					didRedo=true;
				}
			}

		}
			return didRedo;
	}

	public void saveHistory(){

	}

    public boolean addText(String text){
        // The previous static text is restored afterwards, so a pending text drop keeps its value;
        // the method always returns false.
        String textaux= TextTool.textValue;
        TextTool.textValue=text;
        TextTool.addPlayer(100,100,this);
        TextTool.textValue=textaux;
		return false;
    }
	public void redoDrawing(HistoryNode toRedo){
        // FreeDraw.redraw writes into the current empty path, the last entry, which becomes the
        // node's order; a fresh path is then opened, as addHistory does, so the next stroke is not
        // added to the redone one.
        if(toRedo.tool.equals(HistoryNode.TOOL_FREEDRAW)) {
            FreeDraw.redraw(toRedo,this);
        }
        toRedo.orderInHistory = listOfPaths.size();
        changePath();

	}
}
