/*
 * Keeps a SQLite database named Stats.db with a single player table (id, name, number) and seeds
 * it with fifteen rows when it is first created. onCreate builds the table and inserts the seed
 * rows. onUpgrade and onDowngrade both drop the table and rebuild it, so any version change
 * discards edited names. editPlayerName rewrites one row's name by id, and getAllPlayers reads
 * every row but returns only the names.
 */
package air.com.basketballeditor.SoccerTactics.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class StatsDBHelper extends SQLiteOpenHelper {
    /**
     * Raising or lowering this number makes SQLiteOpenHelper call onUpgrade or onDowngrade, and
     * both of them reset the player table to the seed rows.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "Stats.db";



    private String SQL_CREATE_ENTRIES=
            "CREATE TABLE player (\n" +
                    " id integer PRIMARY KEY,\n" +
                    " name text NOT NULL,\n" +
                    " number text NOT NULL\n" +
                    ");";

    /**
     * Each seed id runs from 1 to 15, and the number column holds that same value as text, e.g. id
     * 7 has number '7'.
     */
    private String[] SQL_INSERT_INITIAL={
            "insert into player(id,name,number) values (1,'Jugador 1','1');",
            "insert into player(id,name,number) values (2,'Jugador 2','2');",
            "insert into player(id,name,number) values (3,'Jugador 3','3');",
            "insert into player(id,name,number) values (4,'Jugador 4','4');",
            "insert into player(id,name,number) values (5,'Jugador 5','5');",
            "insert into player(id,name,number) values (6,'Jugador 6','6');",
            "insert into player(id,name,number) values (7,'Jugador 7','7');",
            "insert into player(id,name,number) values (8,'Jugador 8','8');",
            "insert into player(id,name,number) values (9,'Jugador 9','9');",
            "insert into player(id,name,number) values (10,'Jugador 10','10');",
            "insert into player(id,name,number) values (11,'Jugador 11','11');",
            "insert into player(id,name,number) values (12,'Jugador 12','12');",
            "insert into player(id,name,number) values (13,'Jugador 13','13');",
            "insert into player(id,name,number) values (14,'Jugador 14','14');",
            "insert into player(id,name,number) values (15,'Jugador 15','15');"
    };

    private String SQL_DELETE_ENTRIES="DROP TABLE IF EXISTS player";

    public StatsDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_ENTRIES);
        // The seed statements run one by one after the table exists; if one of them throws, the
        // loop stops at that statement.
        for(int i=0; i < SQL_INSERT_INITIAL.length; i++){
            db.execSQL(SQL_INSERT_INITIAL[i]);
        }
    }
    /**
     * onCreate issues CREATE TABLE without IF NOT EXISTS, so player is dropped first.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(SQL_DELETE_ENTRIES);
        onCreate(db);
    }
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Without this override SQLiteOpenHelper throws when the stored version is higher, so a
        // downgrade also falls back to drop and recreate.
        onUpgrade(db, oldVersion, newVersion);
    }

    public void editPlayerName(String name, String id){
        SQLiteDatabase db = this.getReadableDatabase();


        ContentValues values = new ContentValues();

        values.put("name", name);

// Which row to update, based on the ID
        String selection = "id = ?";
        // The id is bound to the "?" placeholder as text; an id with no matching row changes
        // nothing and raises no error.
        String[] selectionArgs = { id };

        db.update(
                "player",
                values,
                selection,
                selectionArgs);
    }
    public ArrayList<String> getAllPlayers(){
        ArrayList<String> list= new ArrayList<String>();

        String selectQuery = "SELECT  * FROM player";
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            // SELECT * returns the columns in declaration order, which is why positions 0, 1 and 2
            // below are read as id, name and number.
            Cursor cursor = db.rawQuery(selectQuery,null);
            try {
                // looping through all rows and adding to list
                if (cursor.moveToFirst()) {
                    do {
                        // Each row fills a PlayerEntry, but only its name goes into the result;
                        // with an empty table moveToFirst is false and an empty list is returned.
                        PlayerContract.PlayerEntry player = new PlayerContract.PlayerEntry();
                        player.id  = cursor.getString(0);
                        player.name  = cursor.getString(1);
                        player.number  = cursor.getString(2);
                        list.add(player.name);
                    } while (cursor.moveToNext());
                }
            } finally {
                // Close errors are swallowed so that the list can still be returned.
                try { cursor.close(); } catch (Exception ignore) {}
            }

        } finally {
            try { db.close(); } catch (Exception ignore) {}
        }
        return list;
    }
}
