/*
 * Serializable holder for a board drawing: a list of paths and a list of paints, both null until
 * they are set.
 */
package air.com.basketballeditor.SoccerTactics.parse;

import com.norvilix.drawlibrary.serializable.SerializablePaint;
import com.norvilix.drawlibrary.serializable.SerializablePath;

import java.io.Serializable;
import java.util.ArrayList;

public class BoardData implements Serializable  {
    private static final long serialVersionUID = -5974912367682897467L;
    public ArrayList<SerializablePath> listOfPaths = null;
    public ArrayList<SerializablePaint> listOfColor = null;
}
