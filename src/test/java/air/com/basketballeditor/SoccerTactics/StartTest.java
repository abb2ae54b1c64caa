/*
 * Checks the first screen of a fresh MainActivity. The board shows the court_01 background, each
 * of the five tool buttons has a label, and the options menu holds six items.
 */
package air.com.basketballeditor.SoccerTactics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsTheSoccerBoard() {
        // setup creates the activity with no saved state, so onCreate adds the board itself.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ImageView court = (ImageView) activity.findViewById(R.id.background_editor);
        assertEquals(R.drawable.court_01, shadowOf(court.getDrawable()).getCreatedFromResId());
        int[] tools = {R.id.tool_freedraw, R.id.tool_delete, R.id.tool_move_actions, R.id.tool_items, R.id.colTool};
        for (int tool : tools) {
            assertNotNull(((Button) activity.findViewById(tool)).getText());
        }
        Menu menu = shadowOf(activity).getOptionsMenu();
        // Counts every item of the options menu, added by the activity and its fragments together.
        assertEquals(6, menu.size());
    }
}
