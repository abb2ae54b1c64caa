package com.norvilix.drawlibrary.tools.data;

/**
 * A point of a stroke on the board.
 */
public class PointBoard {
    public float x;
    public float y;

    public PointBoard(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
