/*
 * Checks the plays list on the main screen. Plays added to the adapter appear as RecyclerView
 * rows, a row click swaps the fragment in the container, and a row's delete button removes one
 * play from the adapter. The main looper is idled after each step so that posted layout passes and
 * fragment commits have run before the checks.
 */
package air.com.basketballeditor.SoccerTactics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;

import air.com.basketballeditor.SoccerTactics.parse.Play;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlayListAdapterTest {

    @Test
    public void showsARowPerPlayOpensABoardAndDeletesARow() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView plays = (RecyclerView) activity.findViewById(R.id.plays);
        PlayListAdapter adapter = (PlayListAdapter) plays.getAdapter();
        adapter.addAll(Arrays.asList(new Play(), new Play(), new Play()));
        // Lets the RecyclerView lay out the new rows before its children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, plays.getChildCount());

        Fragment board = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        plays.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment in the container must be a different object after the click.
        assertNotSame(board, activity.getSupportFragmentManager().findFragmentById(R.id.container));

        plays.getChildAt(1).findViewById(R.id.delButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, adapter.getItemCount());
    }
}
