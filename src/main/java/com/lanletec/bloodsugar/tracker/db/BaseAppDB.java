/*
 * Opens a SQLite database through SQLiteOpenHelper and defines its single table, contacts, with
 * three TEXT columns: id, name and phone number. onCreate builds the CREATE TABLE statement from
 * the public SQL fragment strings. onUpgrade drops that table and creates it again, so stored rows
 * are lost whenever the version rises.
 */
package com.lanletec.bloodsugar.tracker.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BaseAppDB extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DB_VERSION = 1;

    // Database Name
    private static final String DB_NAME = "meditationSongs.db";

    // Contacts table name
    public static final String TABLE_CONTACTS="contacts";

    // Contacts Table Columns names
    public static final String KEY_ID="id";
    public static final String KEY_NAME="name";
    public static final String KEY_PH_NO="phoneNumber";

    public BaseAppDB(Context context){
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Each fragment carries its own leading or trailing space, which the string concatenation here
     * and in subclasses depends on.
     */
    public String createTable ="CREATE TABLE ",dropTable ="DROP TABLE IF EXISTS ";
    public String textType=" TEXT";
    public String integerType=" INTEGER";
    public String selectStarFrom ="SELECT  * FROM ";
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createContactTable());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL(dropTable + TABLE_CONTACTS);
        // Create tables again
        onCreate(db);

    }


    /**
     * Yields "CREATE TABLE contacts ( id TEXT,name TEXT,phoneNumber TEXT ) ", with no key or
     * unique constraint, so one id can appear in many rows.
     */
    private String createContactTable(){
        return createTable +TABLE_CONTACTS+" ( "+
                KEY_ID +textType+","+
                KEY_NAME+textType+","+
                KEY_PH_NO+textType+" ) ";
    }
}
