/*
 * Empty type used as the item type of the play list.
 */
package air.com.basketballeditor.SoccerTactics.parse;

public class Play {
}
