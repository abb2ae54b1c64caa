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
		// the undone nodes, from the new node's place on, can no longer be redone
		currentIndex++;
		redoInvalidate();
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
	 * The canvas took away the path at this 1-based order: the done node that drew it goes, and the
	 * done nodes above it move down one. An undone node takes its order again when it is redone.
	 */
	public void pathRemoved(int order)
	{
		for (int i = currentIndex; i >= 0; i--)
		{
			HistoryNode node = history.get(i);
			if (node.orderInHistory == order)
			{
				history.remove(i);
				currentIndex--;
			}
			else if (node.orderInHistory > order)
			{
				node.orderInHistory--;
			}
		}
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
