/*
 * Checks, under Robolectric, that StatsDBHelper starts with fifteen players named Jugador 1 to
 * Jugador 15, that editPlayerName changes only the row with the given id, and that a version
 * change brings back the seeded names.
 */
package air.com.basketballeditor.SoccerTactics.db;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatsDBHelperTest {

    @Test
    public void seedsFifteenPlayersAndRenamesOnlyAKnownId() {
        StatsDBHelper helper = new StatsDBHelper(RuntimeEnvironment.getApplication());
        List<String> seeded = new ArrayList<String>();
        for (int i = 1; i <= 15; i++) {
            seeded.add("Jugador " + i);
        }
        assertEquals(seeded, helper.getAllPlayers());

        helper.editPlayerName("Ana", "3");
        // Id "3" is the third seeded player, so index 2 of the zero-based list changes.
        seeded.set(2, "Ana");
        assertEquals(seeded, helper.getAllPlayers());

        // No row has id 99, so the list must stay unchanged.
        helper.editPlayerName("Eva", "99");
        assertEquals(seeded, helper.getAllPlayers());
    }

    @Test
    public void anotherVersionRebuildsTheSeededTable() {
        StatsDBHelper helper = new StatsDBHelper(RuntimeEnvironment.getApplication());
        helper.editPlayerName("Ana", "3");
        // Raising the stored version and closing makes the next helper open a database at a
        // version other than its own.
        helper.getWritableDatabase().setVersion(StatsDBHelper.DATABASE_VERSION + 1);
        helper.close();
        List<String> players = new StatsDBHelper(RuntimeEnvironment.getApplication()).getAllPlayers();
        assertEquals(15, players.size());
        assertEquals("Jugador 3", players.get(2));
    }
}
