/*
 * Holds one undoable drawing step: either the point list of a stroke or the single point of a
 * placed element, plus the paint color and tool and action tags taken from the string constants
 * below.
 */
package com.norvilix.drawlibrary.history;

import android.graphics.PointF;

import java.util.ArrayList;

public class HistoryNode {
	/**
	 * Set only by the list constructor; the point constructor leaves it null, as the list
	 * constructor leaves point null.
	 */
	public ArrayList<PointF> listOfPoints;
	public PointF point;
	public String tool;
	public String action;
	public int  color;
	
	//FOR TOOLS DRAWN AS A LIST OF POINTS
	public HistoryNode (ArrayList<PointF> nList,String ntool, String actiontool, int nColor)
	{
		listOfPoints = nList;
		tool = ntool;
		action = actiontool;
		color = nColor;
	}
	//FOR ELEMENTS PLACED AT A SINGLE POINT
	public HistoryNode (PointF np, String ntool, String actiontool, int nColor, int nOrderH)
	{
		point = np;
		tool = ntool;
		action = actiontool;
		color = nColor;
		orderInHistory = nOrderH;
	}
	
	public static String TOOL_FREEDRAW = "TOOL_FREEDRAW";
	public static String TOOL_MOVEMENT = "TOOL_MOVEMENT";
	public static String TOOL_PASS = "TOOL_PASS";
	public static String TOOL_PLAYER_OFF = "TOOL_PLAYER_OFF";
	public static String TOOL_PLAYER_DEF = "TOOL_PLAYER_DEF";

	public static String ACTION_DRAW = "ACTION_DRAW";
	public static String ACTION_DELETE = "ACTION_DELETE";
	public static String ACTION_ADD = "ACTION_ADD";
	public static String ACTION_MOVE = "ACTION_MOVE";
	
	/**
	 * The 1-based order of the step's path on the canvas, matched and shifted by
	 * History.pathRemoved; the list constructor leaves it at 0.
	 */
	public int orderInHistory;
}
