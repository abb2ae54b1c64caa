package com.norvilix.drawlibrary.history;

import java.util.ArrayList;

public class History {
	
	private ArrayList<HistoryNode> history;
	
	private int currentIndex = -1;
	
	public History()
	{
		history = new ArrayList<HistoryNode>();
	}

	public void addHistory(HistoryNode newNode)
	{
		history.add(newNode);
		currentIndex = history.size() - 1;
		
	}
	
	/**
	 * Returns the node to reverse and steps back; null when nothing is left to undo.
	 */
	public HistoryNode undo()
	{
		HistoryNode nHistory = null;
		if (history.size() != 0 && currentIndex != -1)
		{
			nHistory = history.get(currentIndex);
			currentIndex--;
		}
		return nHistory;
	}
	
	/**
	 * Steps forward and returns that node; null when currentIndex is already at the last entry.
	 */
	public HistoryNode redo()
	{
		HistoryNode nHistory = null;
		if (history.size()-1 > currentIndex)
		{
			currentIndex++;
			nHistory = history.get(currentIndex);
		}
		return nHistory;
	}
	
	/**
	 * Drops every entry from currentIndex to the end of the list.
	 */
	public void redoInvalidate()
	{
		while (history.size() > currentIndex)
		{
			history.remove(currentIndex);
		}
	}
}
