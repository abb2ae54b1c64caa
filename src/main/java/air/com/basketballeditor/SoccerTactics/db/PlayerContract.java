package air.com.basketballeditor.SoccerTactics.db;

/**
 * The player table of Stats.db.
 */
public final class PlayerContract {

    private PlayerContract() {
    }

    /** One row of the player table. */
    public static class PlayerEntry {
        public String id;
        public String name;
        public String number;
    }
}
