/*
 * Stores a personal health log in one SQLite file and gives the rest of the app insert, update,
 * delete and list calls for each kind of record: blood sugar, medication, blood pressure, weight,
 * A1c, food, body temperature, blood oxygen, plus tabs, events, reminders and estimates. Each list
 * method runs a query, copies every cursor row into a model object and closes the cursor and the
 * database handle before returning. Blood sugar rows point at Event rows through their Measured
 * column, and the list, report and statistics queries join the two tables on it. Times are stored
 * as epoch milliseconds, and the SQL date filters divide them by 1000 before using SQLite's
 * 'unixepoch' modifier. attachDB replaces the local records with those in a backup file, using the
 * version number kept in its own version table to decide how much to import.
 */
package com.lanletec.bloodsugar.tracker.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lanletec.bloodsugar.tracker.Models.ModelA1c;
import com.lanletec.bloodsugar.tracker.Models.ModelBloodOxygenData;
import com.lanletec.bloodsugar.tracker.Models.ModelBloodPressure;
import com.lanletec.bloodsugar.tracker.Models.ModelBloodSugar;
import com.lanletec.bloodsugar.tracker.Models.ModelBodyTemperature;
import com.lanletec.bloodsugar.tracker.Models.ModelEstimate;
import com.lanletec.bloodsugar.tracker.Models.ModelEvent;
import com.lanletec.bloodsugar.tracker.Models.ModelFood;
import com.lanletec.bloodsugar.tracker.Models.ModelMedication;
import com.lanletec.bloodsugar.tracker.Models.ModelReminder;
import com.lanletec.bloodsugar.tracker.Models.ModelStatistics;
import com.lanletec.bloodsugar.tracker.Models.ModelTab;
import com.lanletec.bloodsugar.tracker.Models.ModelWeight;
import com.lanletec.bloodsugar.tracker.Models.data_model;
import com.lanletec.bloodsugar.tracker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.time.BackupUtils;
import app.time.DateFormats;
import app.time.UserPrefs;
import helpers.LoadingHelper;

/**
 * Helper around the single database file. The framework calls onCreate or onUpgrade the first time
 * getWritableDatabase or getReadableDatabase opens the file, so every public method below runs
 * against the current schema.
 */
public class DatabaseBloodSugar extends SQLiteOpenHelper {

    /**
     * Kept only so attachDB can ask BackupUtils for the temp folder that holds the backup copy;
     * the statistics and report methods take their own Context argument instead.
     */
    Context context;

    /**
     * Table names. They are pasted straight into SQL strings, so renaming one here without
     * changing the literal names used in onCreate and in the joins would make those queries point
     * at a different table.
     */
    public static final String Reminder_TableName = "Reminder";
    public static final String Tab_TableName = "Tab";
    public static final String Event_TableName = "Event";
    public static final String BloodSugar_TableName = "BloodSugar";
    public static final String Medication_TableName = "Medication";
    public static final String BloodPressure_TableName = "BloodPressure";
    public static final String Weight_Table = "Weight";
    public static final String A1c_TableName = "A1c";
    public static final String Food_TableName = "Food";
    public static final String Estimate_TableName = "Estimate";

    /**
     * Holds the column name of the version table, despite its name.
     */
    public static final String DATABASE_VERSION_TABLE_NAME = "DATABASE_VERSION_NAME";
    /**
     * Holds the table name of the version table. That table has one INTEGER column and no ID, and
     * attachDB reads the version of an imported file from it.
     */
    public static final String DATABASE_VERSION_TABLE = "databaseVersion";

    /**
     * Primary key column of every record table. It is declared first in each create statement,
     * which is why the list methods can read it with getInt(0).
     */
    public static final String Key_ID = "ID";

    // Reminder
    public static final String Key_DR_ReminderName = "ReminderName";
    /**
     * Shared by all time-stamped tables and declared TEXT everywhere. A long written through
     * ContentValues is therefore kept as its decimal text, and readers turn it back into a long
     * with Long.parseLong.
     */
    public static final String Key_DateTime = "DateTime";
    /**
     * Reminder columns. The reminder list reads only ID, DateTime, NotificationName and
     * ReminderName; IsPlay and SoundUrl are written but not read back in this class.
     */
    public static final String Key_DR_NotificationName = "NotificationName";
    public static final String Key_DR_IsPlay = "IsPlay";
    public static final String Key_DR_SoundUrl = "SoundUrl";

    // Tab
    public static final String Key_TB_TabName = "TabName";
    public static final String Key_TB_TabImage = "TabImage";
    public static final String Key_TB_TabStatus = "TabStatus";

    // Event
    public static final String Key_EV_EventName = "EventName";
    /**
     * Stored as an INTEGER flag. The statistics query lists events with a status of 1 and counts
     * readings tied to events with a status of 0 or 1.
     */
    public static final String Key_EV_EventStatus = "EventStatus";

    // BloodSugar
    public static final String Key_BS_SugarConcentration_mgdL = "SugarConcentrationMgdL";
    /**
     * Both units are stored for every reading, and the statistics and report queries use
     * UserPrefs.isStandardCalculation to pick which column to show.
     */
    public static final String Key_BS_SugarConcentration_mmol = "SugarConcentrationMmol";
    /**
     * Holds the ID of an Event row as text; the joins compare it with event.id to attach the event
     * name to each reading.
     */
    public static final String Key_BS_Measured = "Measured";
    /**
     * Note and Tag are shared by most record tables. The A1c table has Note but no Tag column.
     */
    public static final String Key_Note = "Note";
    public static final String Key_Tag = "Tag";

    //Medication
    public static final String Key_MD_Medication = "Medication";
    public static final String Key_MD_UnitMeasured = "UnitMeasured";
    public static final String Key_MD_Dosage = "Dosage";

    //Blood Pressure
    public static final String Key_BP_SystolicPressure = "SystolicPressure";
    public static final String Key_BP_DiastolicPressure = "DiastolicPressure";
    public static final String Key_BP_Pulse = "Pulse";
    /**
     * Pulse is the last column of BloodPressure in both onCreate and the version 3 upgrade, and
     * attachDB relies on that column order when it copies rows.
     */
    public static final String Key_BP_MeasuredArm = "MeasuredArm";

    //Weight
    public static final String Key_WT_Weight_kg = "WeightsKg";
    /**
     * Weight is stored in both units, and monthlyReport picks one of them through
     * UserPrefs.isKgCalculation.
     */
    public static final String Key_WT_Weight_lb = "WeightsLb";

    //A1c
    public static final String Key_AC_A1C = "A1C";
    public static final String Key_AC_Avgsugcon_mgdl = "AvgsugconMgdl";
    public static final String Key_AC_Avgsugcon_mmol = "AvgsugconMmol";
    /**
     * Same text as Key_BS_Measured. The A1c and BloodSugar tables both use a column called
     * Measured, but only the blood sugar queries join it to Event.
     */
    public static final String Key_AC_Measured = "Measured";

    //Food
    public static final String Key_FD_Name = "Name";
    /**
     * Food columns. The insert and update methods take the carb values as ints, and the table
     * declares INTEGER for every amount column.
     */
    public static final String Key_FD_Type = "Type";
    public static final String Key_FD_Grams = "Grams";
    public static final String Key_FD_NonCarbs = "NonCarbs";
    public static final String Key_FD_Carbs = "Carbs";
    public static final String Key_FD_OtherCarbs = "OtherCarbs";
    public static final String Key_FD_Fiber = "Fiber";
    public static final String Key_FD_Sugar = "Sugar";

    //Estimate
    public static final String Key_ES_FoodName = "FoodName";
    /**
     * Declared INTEGER in the table but written from a float. See getEstimateDetails for how a
     * fractional value comes back.
     */
    public static final String Key_ES_FoodGrams = "FoodGrams";
    //Body Temperature
    public static final String Key_BT_Temperature = "BodyTemperature";
    /**
     * The table and its value column share the name "BodyTemperature", so this constant and
     * Key_BT_Temperature can be used in either role.
     */
    public static final String Temperature_TableName = "BodyTemperature";
    //Blood oxygen
    public static final String Key_Blood_Oxygen = "BloodOxygen";
    /**
     * The table name differs from its value column, Key_Blood_Oxygen.
     */
    public static final String BloodOxygen_TableName = "BloodOxygenData";

    /**
     * File name of the local database. attachDB looks for a file with the same name in the temp
     * folder when importing a backup.
     */
    public static final String BloodSugar_Database = "CreateBloodSugarDetail.db";
    /**
     * Current schema version. onUpgrade steps up to it, onCreate writes it into the version table,
     * and attachDB compares an imported file against it to decide whether to copy the temperature
     * and oxygen tables.
     */
    public static final int DbVersion = 4;
    public String dropTable = "DROP TABLE IF EXISTS ";


    /**
     * Only stores the arguments; no file is opened until the first getWritableDatabase or
     * getReadableDatabase call.
     */
    public DatabaseBloodSugar(Context context) {
        super(context, BloodSugar_Database, null, DbVersion);
        this.context = context;
    }

    /**
     * Builds the full version 4 schema in one pass, so a fresh install never runs the onUpgrade
     * steps. The column order in each create statement matters: attachDB copies rows with REPLACE
     * INTO ... SELECT *, which matches columns by position, not by name.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table Reminder " +
                "( ID INTEGER PRIMARY KEY AUTOINCREMENT,NotificationName TEXT,  DateTime TEXT ,IsPlay INTEGER,ReminderName TEXT,SoundUrl TEXT)");
        db.execSQL("create table Tab " +
                "( ID INTEGER PRIMARY KEY AUTOINCREMENT,TabName TEXT ,TabStatus INEGER,TabImage INTEGER)");
        db.execSQL("create table Event " +
                "( ID INTEGER PRIMARY KEY AUTOINCREMENT,EventName TEXT ,EventStatus INEGER)");
        db.execSQL("create table BloodSugar " +
                "( ID INTEGER PRIMARY KEY AUTOINCREMENT,SugarConcentrationMgdL FLOAT,SugarConcentrationMmol FLOAT , Measured TEXT ,DateTime TEXT,Note TEXT,Tag TEXT)");
        db.execSQL("create table Medication " +
                "( ID INTEGER PRIMARY KEY AUTOINCREMENT,Medication TEXT , UnitMeasured TEXT,Dosage FLOAT,DateTime TEXT,Note TEXT,Tag TEXT)");
        db.execSQL("create table BloodPressure " +
                "( ID INTEGER PRIMARY KEY AUTOINCREMENT,SystolicPressure FLOAT ,DiastolicPressure FLOAT,MeasuredArm TEXT,DateTime TEXT,Note TEXT,Tag TEXT,Pulse INTEGER)");
        db.execSQL("create table Weight " +
                "( ID INTEGER PRIMARY KEY AUTOINCREMENT,WeightsKg FLOAT,WeightsLb FLOAT ,DateTime TEXT,Note TEXT,Tag TEXT)");
        db.execSQL("create table A1c " +
                "( ID INTEGER PRIMARY KEY AUTOINCREMENT,A1C FLOAT,AvgsugconMgdl FLOAT,AvgsugconMmol FLOAT , Measured TEXT ,DateTime TEXT,Note TEXT)");
        db.execSQL("create table Estimate " +
                "( ID INTEGER PRIMARY KEY AUTOINCREMENT,FoodName TEXT , FoodGrams INTEGER)");
        db.execSQL("create table " + Food_TableName + " ( ID INTEGER PRIMARY KEY AUTOINCREMENT,Name TEXT,Grams INTEGER,Type TEXT,Carbs INTEGER,NonCarbs INTEGER,OtherCarbs INTEGER,Fiber INTEGER,Sugar INTEGER,DateTime TEXT,Note TEXT,Tag TEXT)");
        // IF NOT EXISTS lets this statement match the one in onUpgrade, which may run on files
        // that already have the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + DATABASE_VERSION_TABLE + "(" + DATABASE_VERSION_TABLE_NAME + " INTEGER );");
        db.execSQL("create table " + Temperature_TableName +
                " ( ID INTEGER PRIMARY KEY AUTOINCREMENT,BodyTemperature TEXT , DateTime TEXT,Note TEXT,Tag TEXT)");
        db.execSQL("create table " + BloodOxygen_TableName + " ( ID INTEGER PRIMARY KEY AUTOINCREMENT,BloodOxygen TEXT , DateTime TEXT,Note TEXT,Tag TEXT)");
        // Writes one version row holding 4, so a backup taken from a fresh install is later read
        // back by attachDB as version 4.
        insertDataBaseVersion(DbVersion, db);
    }

    /**
     * Runs each step whose threshold is above oldVersion, in order, so an old file passes through
     * every later change. For oldVersion 1 all three blocks run: the first creates the version
     * table and inserts a row holding 4, and the third inserts another; the closing update then
     * sets both rows to newVersion. attachDB reads Max() of that column, so repeated rows give the
     * same result.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            String CREATE_TABLE_DATABASE_VERSION_TABLE = "CREATE TABLE IF NOT EXISTS " + DATABASE_VERSION_TABLE + "(" + DATABASE_VERSION_TABLE_NAME + " INTEGER );";
            db.execSQL(CREATE_TABLE_DATABASE_VERSION_TABLE);
            insertDataBaseVersion(DbVersion, db);
        }
        if (oldVersion < 3) {
            // DEFAULT 0 gives every existing blood pressure row a pulse of 0. ALTER TABLE ADD
            // COLUMN appends the column at the end, which matches where onCreate puts it.
            db.execSQL("ALTER TABLE " + BloodPressure_TableName + " ADD COLUMN "+Key_BP_Pulse+" INTEGER DEFAULT 0");
        }
        if (oldVersion < 4) {
            // These three tables arrive with version 4, so a file upgraded from version 3 gains
            // them empty. Their definitions match the onCreate ones column for column.
            db.execSQL("create table " + Temperature_TableName + " ( ID INTEGER PRIMARY KEY AUTOINCREMENT,BodyTemperature TEXT , DateTime TEXT,Note TEXT,Tag TEXT)");
            db.execSQL("create table " + BloodOxygen_TableName + " ( ID INTEGER PRIMARY KEY AUTOINCREMENT,BloodOxygen TEXT , DateTime TEXT,Note TEXT,Tag TEXT)");
            db.execSQL("create table " + Food_TableName + " ( ID INTEGER PRIMARY KEY AUTOINCREMENT,Name TEXT,Grams INTEGER,Type TEXT,Carbs INTEGER,NonCarbs INTEGER,OtherCarbs INTEGER,Fiber INTEGER,Sugar INTEGER,DateTime TEXT,Note TEXT,Tag TEXT)");
            insertDataBaseVersion(DbVersion, db);
        }

        // The UPDATE has no WHERE clause, so every row in the version table takes the new number.
        updatedatabaseversion(newVersion, db);
    }

    /**
     * Sets the stored version on all rows of the version table. A SQLException, for example when
     * the table does not exist, is printed and not passed on.
     */
    public void updatedatabaseversion(int version, SQLiteDatabase db) {
        String UPDATE_VERSION = "UPDATE " + DATABASE_VERSION_TABLE + " SET " + DATABASE_VERSION_TABLE_NAME + " = " + version;
        try {
            db.execSQL(UPDATE_VERSION);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds one row to the version table. The -1 that insert returns on failure is ignored.
     */
    private void insertDataBaseVersion(int DATABASE_VERSION_NO, SQLiteDatabase db) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DATABASE_VERSION_TABLE_NAME, DATABASE_VERSION_NO);
        db.insert(DATABASE_VERSION_TABLE, null, contentValues);
    }

    //Tab Table
    public boolean insertData_Tab(String TabName,int TabStatus,int TabImage) {
        // SQLiteDatabase.insert returns the new row ID or -1 on failure, so this method returns
        // false only in that failure case. The same pattern is used by every insertData_* method
        // below.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(Key_TB_TabName,TabName);
        contentValues.put(Key_TB_TabStatus,TabStatus);
        contentValues.put(Key_TB_TabImage,TabImage);

        long result = db.insert(Tab_TableName, null, contentValues);
        if (result == -1)
            return false;
        else
            return true;
    }

    /**
     * Changes only TabStatus for the row with this ID. The number of rows touched is not checked,
     * so the result is true even when no row has that ID; the other updateData_* methods behave
     * the same way.
     */
    public boolean updateData_Tab(int ID,int TabStatus) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(Key_TB_TabStatus,TabStatus);
        db.update(Tab_TableName, contentValues, "ID = ? ", new String[]{String.valueOf(ID)});
        return true;
    }

    /**
     * Returns the number of rows deleted, which is 0 when no row has this ID and 1 otherwise,
     * since ID is the primary key.
     */
    public int deleteData_Tab(int ID) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(Tab_TableName, "ID = ? ", new String[]{String.valueOf(ID)});
    }

    /**
     * Returns an open cursor over all tabs in storage order. The caller must close it, and the
     * database handle is left open here, unlike in the list methods.
     */
    public Cursor getAllData_Tab() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from " + Tab_TableName, null);
        return res;
    }

    /**
     * Copies every tab into a ModelTab in ascending ID order. An empty table gives an empty list,
     * because moveToFirst returns false and the loop body never runs.
     */
    public ArrayList<ModelTab> getTabDetails() {
        ArrayList<ModelTab> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + Tab_TableName + " ORDER BY " + Key_ID;
        Cursor cursorMonth = db.rawQuery(query, null);
        if (cursorMonth.moveToFirst()) {
            do {
                ModelTab dataObj = new ModelTab();

                dataObj.setId(cursorMonth.getInt(0));
                dataObj.setTabName(cursorMonth.getString(cursorMonth.getColumnIndex(Key_TB_TabName)));
                dataObj.setTabStatus(cursorMonth.getInt(cursorMonth.getColumnIndex(Key_TB_TabStatus)));
                dataObj.setTabimage(cursorMonth.getInt(cursorMonth.getColumnIndex(Key_TB_TabImage)));

                list.add(dataObj);
            } while (cursorMonth.moveToNext());
        }
        // Closes both the cursor and the helper's database object. The next getReadableDatabase or
        // getWritableDatabase call opens the file again.
        cursorMonth.close();
        db.close();
        return list;
    }

    //Event Table functions
    public boolean insertData_Event(String EventName,int EventStatus) {
        // Adds an event with its name and status flag. Blood sugar rows refer to events by the
        // returned row ID through their Measured column.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(Key_EV_EventName,EventName);
        contentValues.put(Key_EV_EventStatus,EventStatus);

        long result = db.insert(Event_TableName, null, contentValues);
        if (result == -1)
            return false;
        else
            return true;
    }

    /**
     * Changes only the status flag, which controls whether the event is listed in the statistics.
     */
    public boolean updateData_Event(int ID,int EventStatus) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(Key_EV_EventStatus,EventStatus);
        db.update(Event_TableName, contentValues, "ID = ? ", new String[]{String.valueOf(ID)});
        return true;
    }

    /**
     * Deletes the event row only. Blood sugar rows that pointed at it stay, and the left joins
     * then give them a null event name.
     */
    public int deleteData_Event(int ID) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(Event_TableName, "ID = ? ", new String[]{String.valueOf(ID)});
    }

    /**
     * Open cursor over all events; the caller closes it.
     */
    public Cursor getAllData_Event() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from " + Event_TableName, null);
        return res;
    }

    /**
     * Same cursor-to-model loop as getTabDetails, in ascending ID order.
     */
    public ArrayList<ModelEvent> getEventDetails() {
        ArrayList<ModelEvent> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + Event_TableName + " ORDER BY " + Key_ID;
        Cursor cursorMonth = db.rawQuery(query, null);
        if (cursorMonth.moveToFirst()) {
            do {
                ModelEvent dataObj = new ModelEvent();

                dataObj.setId(cursorMonth.getInt(0));
                dataObj.setEventname(cursorMonth.getString(cursorMonth.getColumnIndex(Key_EV_EventName)));
                dataObj.setEventStatus(cursorMonth.getInt(cursorMonth.getColumnIndex(Key_EV_EventStatus)));

                list.add(dataObj);
            } while (cursorMonth.moveToNext());
        }
        cursorMonth.close();
        db.close();
        return list;
    }

    //BloodSugar Table functions
    public boolean insertData_BloodSugar(float SugarConcentrationMgdL,float SugarConcentrationMmol,String Measured,long DateTime,String Note,String Tag) {
        // DateTime is written as text here. The column is TEXT anyway, so this stores the same
        // digits the update path produces from a long.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(Key_BS_SugarConcentration_mgdL,SugarConcentrationMgdL);
        contentValues.put(Key_BS_SugarConcentration_mmol,SugarConcentrationMmol);
        contentValues.put(Key_BS_Measured,Measured);
        contentValues.put(Key_DateTime,String.valueOf(DateTime));
        contentValues.put(Key_Note,Note);
        contentValues.put(Key_Tag,Tag);

        long result = db.insert(BloodSugar_TableName, null, contentValues);
        if (result == -1)
            return false;
        else
            return true;
    }

    /**
     * Rewrites every column of the row. DateTime is passed as a long, and TEXT affinity turns it
     * into its decimal text, so the list methods parse rows written by this method the same way as
     * inserted ones.
     */
    public boolean updateData_BloodSugar(int ID,float SugarConcentrationMgdL,float SugarConcentrationMmol,String Measured,long DateTime,String Note,String Tag) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(Key_BS_SugarConcentration_mgdL,SugarConcentrationMgdL);
        contentValues.put(Key_BS_SugarConcentration_mmol,SugarConcentrationMmol);
        contentValues.put(Key_BS_Measured,Measured);
        contentValues.put(Key_DateTime,DateTime);
        contentValues.put(Key_Note,Note);
        contentValues.put(Key_Tag,Tag);

        db.update(BloodSugar_TableName, contentValues, "ID = ? ", new String[]{String.valueOf(ID)});
        return true;
    }

    /**
     * Returns the number of rows removed, either 0 or 1.
     */
    public int deleteData_BloodSugar(int ID) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(BloodSugar_TableName, "ID = ? ", new String[]{String.valueOf(ID)});
    }

    /**
     * Open cursor over the raw BloodSugar rows without the event join; the caller closes it.
     */
    public Cursor getAllData_BloodSugar() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from " + BloodSugar_TableName, null);
        return res;
    }

    /**
     * Lists every reading, newest first, each with the name of the event its Measured value points
     * at. The left join keeps readings whose event is missing, and their event name comes back
     * null.
     */
    public ArrayList<ModelBloodSugar> getBloodSugarDetails() {
        ArrayList<ModelBloodSugar> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // DateTime is a TEXT column, so this orders by text; for millisecond stamps with the same
        // number of digits that is the same as time order.
        Cursor cursorMonth = db.rawQuery("SELECT BloodSugar.*, event.eventname FROM " + BloodSugar_TableName + " left join event on event.id= bloodsugar.measured order by DateTime DESC ", null);
        if (cursorMonth.moveToFirst()) {
            do {
                ModelBloodSugar dataObj = new ModelBloodSugar();

                dataObj.setId(cursorMonth.getInt(0));
                dataObj.setSugarConcentrationMgdl(cursorMonth.getFloat(cursorMonth.getColumnIndex(Key_BS_SugarConcentration_mgdL)));
                dataObj.setSugarConcentrationMmol(cursorMonth.getFloat(cursorMonth.getColumnIndex(Key_BS_SugarConcentration_mmol)));
                dataObj.setMeasured(cursorMonth.getString(cursorMonth.getColumnIndex(Key_BS_Measured)));
                // Long.parseLong throws NumberFormatException if a row's DateTime is null or not a
                // plain integer, which ends the whole listing.
                dataObj.setDateTime(Long.parseLong(cursorMonth.getString(cursorMonth.getColumnIndex(Key_DateTime))));
                dataObj.setNotes(cursorMonth.getString(cursorMonth.getColumnIndex(Key_Note)));
                dataObj.setTags(cursorMonth.getString(cursorMonth.getColumnIndex(Key_Tag)));
                dataObj.setEventName(cursorMonth.getString(cursorMonth.getColumnIndex(Key_EV_EventName)));

                list.add(dataObj);
            } while (cursorMonth.moveToNext());
        }
        cursorMonth.close();
        db.close();
        return list;
    }

    /**
     * Same mapping as getBloodSugarDetails, but with an optional filter built from whichever
     * arguments are not null. Passing all three as null returns every reading.
     */
    public ArrayList<ModelBloodSugar> getDataByDateRangeOrNote(String fromDate, String toDate, String note) {
        ArrayList<ModelBloodSugar> list = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        List<String> whereArgs = new ArrayList<>();

        String whereClause = "";

        // The range applies only when both ends are given; if either is null, the range is dropped
        // and only the note filter, if any, remains. BETWEEN includes both ends.
        if (fromDate != null && toDate != null) {
            whereArgs.add(fromDate);
            whereArgs.add(toDate);
            whereClause = "DateTime BETWEEN ? AND ?";
        }

        // The note filter is added after the range so that the order of the '?' placeholders
        // matches the order of whereArgs. With from "100", to "200" and note "run", the clause is
        // "DateTime BETWEEN ? AND ? AND Note LIKE ?" with args "100", "200", "%run%".
        if (note != null) {
            if (!whereClause.isEmpty()) {
                whereClause += " AND ";
            }
            whereClause += "Note LIKE ?";
            // Wrapping in % matches the note anywhere in the text, and SQLite's LIKE ignores case
            // for ASCII letters, so "run" also finds "Morning Run". Any % or _ in the note is
            // treated as a wildcard.
            whereArgs.add("%" + note + "%");
        }

        // The trailing space lets the optional WHERE part be appended directly.
        String finalQuery = "SELECT BloodSugar.*, event.eventname FROM " + BloodSugar_TableName + " LEFT JOIN event ON event.id = bloodsugar.measured ";
        if (!whereClause.isEmpty()) {
            finalQuery += "WHERE " + whereClause;
        }
        finalQuery += " ORDER BY DateTime DESC";
        // A null argument array is not used; an empty list becomes a zero-length array, which
        // rawQuery accepts when the query has no placeholders.
        Cursor cursorMonth = db.rawQuery(finalQuery, whereArgs.toArray(new String[0]));
        if (cursorMonth.moveToFirst()) {
            do {
                ModelBloodSugar dataObj = new ModelBloodSugar();

                dataObj.setId(cursorMonth.getInt(0));
                dataObj.setSugarConcentrationMgdl(cursorMonth.getFloat(cursorMonth.getColumnIndex(Key_BS_SugarConcentration_mgdL)));
                dataObj.setSugarConcentrationMmol(cursorMonth.getFloat(cursorMonth.getColumnIndex(Key_BS_SugarConcentration_mmol)));
                dataObj.setMeasured(cursorMonth.getString(cursorMonth.getColumnIndex(Key_BS_Measured)));
                dataObj.setDateTime(Long.parseLong(cursorMonth.getString(cursorMonth.getColumnIndex(Key_DateTime))));
                dataObj.setNotes(cursorMonth.getString(cursorMonth.getColumnIndex(Key_Note)));
                dataObj.setTags(cursorMonth.getString(cursorMonth.getColumnIndex(Key_Tag)));
                dataObj.setEventName(cursorMonth.getString(cursorMonth.getColumnIndex(Key_EV_EventName)));

                list.add(dataObj);
            } while (cursorMonth.moveToNext());
        }

        cursorMonth.close();
        db.close();
        return list;
    }

    //Medication Table Functions
    public boolean insertData_Medication(String Medication,String UnitMeasured,Float Dosage,long DateTime,String Note,String Tag) {
        // Dosage is a boxed Float; a null value is stored as SQL NULL and reads back as 0 through
        // getFloat in the list methods.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(Key_MD_Medication,Medication);
        contentValues.put(Key_MD_UnitMeasured,UnitMeasured);
        contentValues.put(Key_MD_Dosage,Dosage);
        contentValues.put(Key_DateTime,DateTime);
        contentValues.put(Key_Note,Note);
        contentValues.put(Key_Tag,Tag);

        long result = db.insert(Medication_TableName, null, contentValues);
        if (result == -1)
            return false;
        else
            return true;
    }

    /**
     * Full-row rewrite by ID; DateTime goes in as a long and is kept as text by the column's TEXT
     * affinity.
     */
    public boolean updateData_Medication(int ID,String Medication,String UnitMeasured,float Dosage,long DateTime,String Note,String Tag) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(Key_MD_Medication,Medication);
        contentValues.put(Key_MD_UnitMeasured,UnitMeasured);
        contentValues.put(Key_MD_Dosage,Dosage);
        contentValues.put(Key_DateTime,DateTime);
        contentValues.put(Key_Note,Note);
        contentValues.put(Key_Tag,Tag);

        db.update(Medication_TableName, contentValues, "ID = ? ", new String[]{String.valueOf(ID)});
        return true;
    }

    /**
     * Returns 0 or 1 rows removed.
     */
    public int deleteData_Medication(int ID) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(Medication_TableName, "ID = ? ", new String[]{String.valueOf(ID)});
    }

    /**
     * Open cursor over all medication rows; the caller must close it.
     */
    public Cursor getAllData_Medication() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from " + Medication_TableName, null);
        return res;
    }

    /**
     * Medication entries, newest first by the stored DateTime text.
     */
    public ArrayList<ModelMedication> getMedicationDetails() {
        ArrayList<ModelMedication> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursorMonth = db.rawQuery("SELECT * FROM " + Medication_TableName + " ORDER BY " + Key_DateTime + " DESC ", null);
        if (cursorMonth.moveToFirst()) {
            do {
                ModelMedication dataObj = new ModelMedication();

                dataObj.setId(cursorMonth.getInt(0));
                dataObj.setMedication(cursorMonth.getString(cursorMonth.getColumnIndex(Key_MD_Medication)));
                dataObj.setUnitMeasured(cursorMonth.getString(cursorMonth.getColumnIndex(Key_MD_UnitMeasured)));
                dataObj.setDosage(cursorMonth.getFloat(cursorMonth.getColumnIndex(Key_MD_Dosage)));
                dataObj.setDateTime(Long.parseLong(cursorMonth.getString(cursorMonth.getColumnIndex(Key_DateTime))));
                dataObj.setNotes(cursorMonth.getString(cursorMonth.getColumnIndex(Key_Note)));
                dataObj.setTags(cursorMonth.getString(cursorMonth.getColumnIndex(Key_Tag)));

                list.add(dataObj);
            } while (cursorMonth.moveToNext());
        }
        cursorMonth.close();
        db.close();
        return list;
    }

    //Blood Pressure
    public boolean insertData_BloodPressure(Float SystolicPressure,Float DiastolicPressure,int pulserate,String MeasuredArm,long DateTime,String Note,String Tag) {
        // The pulse is written to the Pulse column that was added in version 3 of the schema.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(Key_BP_SystolicPressure,SystolicPressure);
        contentValues.put(Key_BP_DiastolicPressure,DiastolicPressure);
        contentValues.put(Key_BP_Pulse,pulserate);
        contentValues.put(Key_BP_MeasuredArm,MeasuredArm);
        contentValues.put(Key_DateTime,DateTime);
        contentValues.put(Key_Note,Note);
        contentValues.put(Key_Tag,Tag);

        long result = db.insert(BloodPressure_TableName, null, contentValues);
        if (result == -1)
            return false;
        else
            return true;
    }

    /**
     * Rewrites all columns including pulse. The Float parameters are boxed, so a null is stored as
     * NULL.
     */
    public boolean updateData_BloodPressure(int ID,Float SystolicPressure,Float DiastolicPressure,int pulserate,String MeasuredArm,long DateTime,String Note,String Tag) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(Key_BP_SystolicPressure,SystolicPressure);
        contentValues.put(Key_BP_DiastolicPressure,DiastolicPressure);
        contentValues.put(Key_BP_Pulse,pulserate);
        contentValues.put(Key_BP_MeasuredArm,MeasuredArm);
        contentValues.put(Key_DateTime,DateTime);
        contentValues.put(Key_Note,Note);
        contentValues.put(Key_Tag,Tag);

        db.update(BloodPressure_TableName, contentValues, "ID = ? ", new String[]{String.valueOf(ID)});
        return true;
    }

    /**
     * Returns 0 or 1 rows removed.
     */
    public int deleteData_BloodPressure(int ID) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(BloodPressure_TableName, "ID = ? ", new String[]{String.valueOf(ID)});
    }

    /**
     * Open cursor over all blood pressure rows; the caller must close it.
     */
    public Cursor getAllData_BloodPressure() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from " + BloodPressure_TableName, null);
        return res;
    }

    /**
     * Blood pressure readings, newest first. A pulse stored as NULL is read back as 0 by getInt.
     */
    public ArrayList<ModelBloodPressure> getBloodPressureDetails() {
        ArrayList<ModelBloodPressure> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursorMonth = db.rawQuery("SELECT * FROM " + BloodPressure_TableName + " ORDER BY " + Key_DateTime + " DESC ", null);
        if (cursorMonth.moveToFirst()) {
            do {
                ModelBloodPressure dataObj = new ModelBloodPressure();

                dataObj.setId(cursorMonth.getInt(0));
                dataObj.setSystolicPressure(cursorMonth.getFloat(cursorMonth.getColumnIndex(Key_BP_SystolicPressure)));
                dataObj.setDiastolicPressure(cursorMonth.getFloat(cursorMonth.getColumnIndex(Key_BP_DiastolicPressure)));
                dataObj.setPulserate(cursorMonth.getInt(cursorMonth.getColumnIndex(Key_BP_Pulse)));
                dataObj.setMeasuredArm(cursorMonth.getString(cursorMonth.getColumnIndex(Key_BP_MeasuredArm)));
                dataObj.setDateTime(Long.parseLong(cursorMonth.getString(cursorMonth.getColumnIndex(Key_DateTime))));
                dataObj.setNotes(cursorMonth.getString(cursorMonth.getColumnIndex(Key_Note)));
                dataObj.setTags(cursorMonth.getString(cursorMonth.getColumnIndex(Key_Tag)));

                list.add(dataObj);
            } while (cursorMonth.moveToNext());
        }
        cursorMonth.close();
        db.close();
        return list;
    }



    // Weight
    public boolean insertData_Weight(float WeightsKg,float WeightsLb,long DateTime,String Note,String Tag) {
        // Both the kg and lb values are stored, so nothing converts between units when the table
        // is read.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(Key_WT_Weight_kg,WeightsKg);
        contentValues.put(Key_WT_Weight_lb,WeightsLb);
        contentValues.put(Key_DateTime,String.valueOf(DateTime));
        contentValues.put(Key_Note,Note);
        contentValues.put(Key_Tag,Tag);

        long result = db.insert(Weight_Table, null, contentValues);
        if (result == -1)
            return false;
        else
            return true;
    }

    /**
     * Full-row rewrite by ID.
     */
    public boolean updateData_Weight(int ID,float WeightsKg,float WeightsLb,long DateTime,String Note,String Tag) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(Key_WT_Weight_kg,WeightsKg);
        contentValues.put(Key_WT_Weight_lb,WeightsLb);
        contentValues.put(Key_DateTime,DateTime);
        contentValues.put(Key_Note,Note);
        contentValues.put(Key_Tag,Tag);

        db.update(Weight_Table, contentValues, "ID = ? ", new String[]{String.valueOf(ID)});
        return true;
    }

    /**
     * Returns 0 or 1 rows removed.
     */
    public int deleteData_Weight(int ID) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(Weight_Table, "ID = ? ", new String[]{String.valueOf(ID)});
    }

    /**
     * Open cursor over all weight rows; the caller closes it.
     */
    public Cursor getAllData_Weight() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from " + Weight_Table, null);
        return res;
    }

    /**
     * Weight entries, newest first.
     */
    public ArrayList<ModelWeight> getWeightDetails() {
        ArrayList<ModelWeight> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursorMonth = db.rawQuery("SELECT * FROM " + Weight_Table + " ORDER BY " + Key_DateTime + " DESC ", null);
        if (cursorMonth.moveToFirst()) {
            do {
                ModelWeight dataObj = new ModelWeight();

                dataObj.setId(cursorMonth.getInt(0));
                dataObj.setWeightKg(cursorMonth.getFloat(cursorMonth.getColumnIndex(Key_WT_Weight_kg)));
                dataObj.setWeightLb(cursorMonth.getFloat(cursorMonth.getColumnIndex(Key_WT_Weight_lb)));
                dataObj.setDateTime(Long.parseLong(cursorMonth.getString(cursorMonth.getColumnIndex(Key_DateTime))));
                dataObj.setNotes(cursorMonth.getString(cursorMonth.getColumnIndex(Key_Note)));
                dataObj.setTags(cursorMonth.getString(cursorMonth.getColumnIndex(Key_Tag)));

                list.add(dataObj);
            } while (cursorMonth.moveToNext());
        }
        cursorMonth.close();
        db.close();
        return list;
    }

    //A1c
    public boolean insertData_A1c(float A1C,float Avgsugcon_mgdl,float Avgsugcon_mmol,String Measured,long DateTime,String Note) {
        // A1c rows have no Tag column, so this method takes no tag. Both average sugar units are
        // stored next to the A1c value.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(Key_AC_A1C,A1C);
        contentValues.put(Key_AC_Avgsugcon_mgdl,Avgsugcon_mgdl);
        contentValues.put(Key_AC_Avgsugcon_mmol,Avgsugcon_mmol);
        contentValues.put(Key_AC_Measured,Measured);
        contentValues.put(Key_DateTime,String.valueOf(DateTime));
        contentValues.put(Key_Note,Note);

        long result = db.insert(A1c_TableName, null, contentValues);
        if (result == -1)
            return false;
        else
            return true;
    }

    /**
     * Full-row rewrite by ID, writing DateTime as text like the insert.
     */
    public boolean updateData_A1c(int ID,float A1C,float Avgsugcon_mgdl,float Avgsugcon_mmol,String Measured,long DateTime,String Note) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(Key_AC_A1C,A1C);
        contentValues.put(Key_AC_Avgsugcon_mgdl,Avgsugcon_mgdl);
        contentValues.put(Key_AC_Avgsugcon_mmol,Avgsugcon_mmol);
        contentValues.put(Key_AC_Measured,Measured);
        contentValues.put(Key_DateTime,String.valueOf(DateTime));
        contentValues.put(Key_Note,Note);

        db.update(A1c_TableName, contentValues, "ID = ? ", new String[]{String.valueOf(ID)});
        return true;
    }

    /**
     * Returns 0 or 1 rows removed.
     */
    public int deleteData_A1c(int ID) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(A1c_TableName, "ID = ? ", new String[]{String.valueOf(ID)});
    }

    /**
     * Open cursor over all A1c rows; the caller closes it.
     */
    public Cursor getAllData_A1c() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from " + A1c_TableName, null);
        return res;
    }

    /**
     * A1c entries, newest first. The Measured column goes into setMeasurementType.
     */
    public ArrayList<ModelA1c> getA1cDetails() {
        ArrayList<ModelA1c> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursorMonth = db.rawQuery("SELECT * FROM " + A1c_TableName + " ORDER BY " + Key_DateTime + " DESC ", null);
        if (cursorMonth.moveToFirst()) {
            do {
                ModelA1c dataObj = new ModelA1c();

                dataObj.setId(cursorMonth.getInt(0));
                dataObj.setA1c(cursorMonth.getFloat(cursorMonth.getColumnIndex(Key_AC_A1C)));
                dataObj.setAvgsugconMgdl(cursorMonth.getFloat(cursorMonth.getColumnIndex(Key_AC_Avgsugcon_mgdl)));
                dataObj.setAvgsugconMmol(cursorMonth.getFloat(cursorMonth.getColumnIndex(Key_AC_Avgsugcon_mmol)));
                dataObj.setMeasurementType(cursorMonth.getString(cursorMonth.getColumnIndex(Key_AC_Measured)));
                dataObj.setDateTime(Long.parseLong(cursorMonth.getString(cursorMonth.getColumnIndex(Key_DateTime))));
                dataObj.setNotes(cursorMonth.getString(cursorMonth.getColumnIndex(Key_Note)));

                list.add(dataObj);
            } while (cursorMonth.moveToNext());
        }
        cursorMonth.close();
        db.close();
        return list;
    }

    //Food Table
    public boolean insertData_Food(String name, int grams, String type,int cabs,int noncabs,int othercabs,int fiber,int sugar,long DateTime,String Note,String Tag) {
        // The cabs, noncabs and othercabs parameters fill the Carbs, NonCarbs and OtherCarbs
        // columns.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(Key_FD_Name,name);
        contentValues.put(Key_FD_Grams,grams);
        contentValues.put(Key_FD_Type,type);
        contentValues.put(Key_FD_Carbs,cabs);
        contentValues.put(Key_FD_NonCarbs,noncabs);
        contentValues.put(Key_FD_OtherCarbs,othercabs);
        contentValues.put(Key_FD_Fiber,fiber);
        contentValues.put(Key_FD_Sugar,sugar);
        contentValues.put(Key_DateTime,String.valueOf(DateTime));
        contentValues.put(Key_Note,Note);
        contentValues.put(Key_Tag,Tag);

        long result = db.insert(Food_TableName, null, contentValues);
        if (result == -1)
            return false;
        else
            return true;
    }

    /**
     * Full-row rewrite of a food entry by ID.
     */
    public boolean updateData_Food(int ID,String name, int grams, String type,int cabs,int noncabs,int othercabs,int fiber,int sugar,long DateTime,String Note,String Tag) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(Key_FD_Name,name);
        contentValues.put(Key_FD_Grams,grams);
        contentValues.put(Key_FD_Type,type);
        contentValues.put(Key_FD_Carbs,cabs);
        contentValues.put(Key_FD_NonCarbs,noncabs);
        contentValues.put(Key_FD_OtherCarbs,othercabs);
        contentValues.put(Key_FD_Fiber,fiber);
        contentValues.put(Key_FD_Sugar,sugar);
        contentValues.put(Key_DateTime,String.valueOf(DateTime));
        contentValues.put(Key_Note,Note);
        contentValues.put(Key_Tag,Tag);

        db.update(Food_TableName, contentValues, "ID = ? ", new String[]{String.valueOf(ID)});
        return true;
    }

    /**
     * Returns 0 or 1 rows removed.
     */
    public int deleteData_Food(int ID) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(Food_TableName, "ID = ? ", new String[]{String.valueOf(ID)});
    }

    /**
     * Open cursor over all food rows; the caller closes it.
     */
    public Cursor getAllData_Food() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from " + Food_TableName, null);
        return res;
    }

    /**
     * Unlike the other record lists, food is ordered by name in descending text order rather than
     * by time. Grams is read as a float although the column is INTEGER.
     */
    public ArrayList<ModelFood> getFoodDetails() {
        ArrayList<ModelFood> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursorMonth = db.rawQuery("SELECT * FROM " + Food_TableName + " ORDER BY " + Key_FD_Name + " DESC ", null);
        if (cursorMonth.moveToFirst()) {
            do {
                ModelFood dataObj = new ModelFood();

                dataObj.setId(cursorMonth.getInt(0));
                dataObj.setGrams(cursorMonth.getFloat(cursorMonth.getColumnIndex(Key_FD_Grams)));
                dataObj.setFoodName(cursorMonth.getString(cursorMonth.getColumnIndex(Key_FD_Name)));
                dataObj.setNonCabs(cursorMonth.getInt(cursorMonth.getColumnIndex(Key_FD_NonCarbs)));
                dataObj.setCabs(cursorMonth.getInt(cursorMonth.getColumnIndex(Key_FD_Carbs)));
                dataObj.setOtherCabs(cursorMonth.getInt(cursorMonth.getColumnIndex(Key_FD_OtherCarbs)));
                dataObj.setSugar(cursorMonth.getInt(cursorMonth.getColumnIndex(Key_FD_Sugar)));
                dataObj.setFiber(cursorMonth.getInt(cursorMonth.getColumnIndex(Key_FD_Fiber)));
                dataObj.setDateTime(Long.parseLong(cursorMonth.getString(cursorMonth.getColumnIndex(Key_DateTime))));
                dataObj.setNotes(cursorMonth.getString(cursorMonth.getColumnIndex(Key_Note)));
                dataObj.setTags(cursorMonth.getString(cursorMonth.getColumnIndex(Key_Tag)));

                list.add(dataObj);
            } while (cursorMonth.moveToNext());
        }
        cursorMonth.close();
        db.close();
        return list;
    }

    //Estimate Table
    public boolean insertData_Estimate(String foodname,float fooguram) {
        // The float grams go into an INTEGER column. SQLite keeps a whole value like 12.0 as the
        // integer 12 and keeps a fractional value like 12.5 as a real.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(Key_ES_FoodName,foodname);
        contentValues.put(Key_ES_FoodGrams,fooguram);
        long result = db.insert(Estimate_TableName, null, contentValues);
        if (result == -1)
            return false;
        else
            return true;
    }

    /**
     * Rewrites the name and grams of one estimate row.
     */
    public boolean updateData_Estimate(int ID,String foodname,float fooguram) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(Key_ES_FoodName,foodname);
        contentValues.put(Key_ES_FoodGrams,fooguram);
        db.update(Estimate_TableName, contentValues, "ID = ? ", new String[]{String.valueOf(ID)});
        return true;
    }

    /**
     * Returns 0 or 1 rows removed.
     */
    public int deleteData_Estimate(int ID) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(Estimate_TableName, "ID = ? ", new String[]{String.valueOf(ID)});
    }

    /**
     * Open cursor over all estimate rows; the caller closes it.
     */
    public Cursor getAllData_Estimate() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from " + Estimate_TableName, null);
        return res;
    }

    /**
     * Lists estimates in ID order. getInt truncates a stored real, so grams saved as 12.5 come
     * back as 12.
     */
    public ArrayList<ModelEstimate> getEstimateDetails() {
        ArrayList<ModelEstimate> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + Estimate_TableName + " ORDER BY " + Key_ID;
        Cursor cursorMonth = db.rawQuery(query, null);
        if (cursorMonth.moveToFirst()) {
            do {
                ModelEstimate dataObj = new ModelEstimate();

                dataObj.setId(cursorMonth.getInt(0));
                dataObj.setFoodGramsE(cursorMonth.getInt(cursorMonth.getColumnIndex(Key_ES_FoodGrams)));
                dataObj.setFoodNameE(cursorMonth.getString(cursorMonth.getColumnIndex(Key_ES_FoodName)));


                list.add(dataObj);
            } while (cursorMonth.moveToNext());
        }
        cursorMonth.close();
        db.close();
        return list;
    }

    /**
     * The reminder time is a long in milliseconds and ends up as text in the DateTime column.
     */
    public boolean insertData_Reminder(String NotificationName,long DateTime,int IsPlay,String ReminderName,String SoundUrl) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(Key_DR_ReminderName,ReminderName);
        contentValues.put(Key_DR_NotificationName,NotificationName);
        contentValues.put(Key_DateTime,DateTime);
        contentValues.put(Key_DR_IsPlay,IsPlay);
        contentValues.put(Key_DR_SoundUrl,SoundUrl);

        long result = db.insert(Reminder_TableName, null, contentValues);
        if (result == -1)
            return false;
        else
            return true;
    }

    /**
     * Rewrites every reminder column for the row with this ID.
     */
    public boolean updateData_Reminder(int id,String NotificationName,long DateTime,int IsPlay,String ReminderName,String SoundUrl) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(Key_DR_ReminderName,ReminderName);
        contentValues.put(Key_DateTime,DateTime);
        contentValues.put(Key_DR_IsPlay,IsPlay);
        contentValues.put(Key_DR_NotificationName,NotificationName);
        contentValues.put(Key_DR_SoundUrl,SoundUrl);

        db.update(Reminder_TableName, contentValues, "ID = ? ", new String[]{String.valueOf(id)});
        return true;
    }

    /**
     * Returns 0 or 1 rows removed.
     */
    public int deleteData_Reminder(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(Reminder_TableName, "ID = ? ", new String[]{String.valueOf(id)});
    }

    /**
     * Open cursor over all reminders; the caller closes it.
     */
    public Cursor getAllData_Reminder() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from " + Reminder_TableName, null);
        return res;
    }

    /**
     * Lists reminders in ID order. Here the ID is found by column name rather than position;
     * IsPlay and SoundUrl are not copied into the model.
     */
    public ArrayList<ModelReminder> getReminderDetails() {
        ArrayList<ModelReminder> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + Reminder_TableName + " ORDER BY " + Key_ID;
        Cursor cursorMonth = db.rawQuery(query, null);
        if (cursorMonth.moveToFirst()) {
            do {
                ModelReminder dataObj = new ModelReminder();
                dataObj.setId(cursorMonth.getInt(cursorMonth.getColumnIndex(Key_ID)));
                dataObj.setTime(Long.parseLong(cursorMonth.getString(cursorMonth.getColumnIndex(Key_DateTime))));
                dataObj.setNotifyname(cursorMonth.getString(cursorMonth.getColumnIndex(Key_DR_NotificationName)));
                dataObj.setRemindername(cursorMonth.getString(cursorMonth.getColumnIndex(Key_DR_ReminderName)));
                list.add(dataObj);
            } while (cursorMonth.moveToNext());
        }
        cursorMonth.close();
        db.close();
        return list;
    }

    //BloodSugar statistics
    public ArrayList<ModelStatistics> getStatisticsDetails(Context context) {
        // Builds one row per active event plus an 'All Events' row, each holding average blood
        // sugar over the last 7, 30 and 90 days. When UserPrefs.isStandardCalculation is false the
        // mg/dL column is averaged, and when it is true the mmol column is used.
        ArrayList<ModelStatistics> list = new ArrayList<>();
        String calculation = "";
        if (!UserPrefs.isStandardCalculation(context)) {
            calculation = "m.SugarConcentrationMgdL";
        } else {
            calculation = "m.SugarConcentrationMmol";
        }

        // Each average is sum(value if in window else 0) divided by count(value if in window);
        // count skips the NULLs from the CASE, so it counts only readings inside the window. With
        // readings 100 and 120 from the last week and 140 from day 20, weekly is 220/2 = 110 and
        // monthly is 360/3 = 120. An empty window gives 0/0, which SQLite evaluates to NULL, so
        // ifnull returns '-'. Windows use UTC dates and '>', so the 7-day window covers today and
        // the six days before it. The second SELECT has no GROUP BY and so yields one row, which
        // has ID 99 and ord 1; sorting by ID then ord places it after events with IDs below 99.
        String query = "select s.ID,s.eventname eventname, " +
                " ifnull(round(sum(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-7 day'))) THEN " + calculation + " else 0 end) " +
                " / count(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-7 day'))) THEN m.Id end),1),'-') weekly, " +
                " ifnull(round(sum(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-30 day'))) THEN " + calculation + " else 0 end) " +
                " / count(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-30 day'))) THEN " + calculation + " end),1),'-') monthly, " +
                " ifnull(round(sum(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-90 day'))) THEN " + calculation + " else 0 end) " +
                " / count(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-90 day'))) THEN " + calculation + " end),1),'-') tmonthly, 0 ord from event s  " +
                " left join BloodSugar m on m.measured = s.id and date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-90 day')) \n" +
                " where 1=1 " +
                " and s.eventstatus = 1 " +
                " group by s.ID,s.eventname" +
                " UNION " +
                " select 99 ID,'All Events' eventname, " +
                " ifnull(round(sum(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-7 day'))) THEN " + calculation + " else 0 end " +
                " ) / count(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-7 day'))) THEN m.Id end),1),'-') weekly, " +
                " ifnull(round(sum(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-30 day'))) THEN " + calculation + " else 0 end) " +
                " /count(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-30 day'))) THEN " + calculation + " end),1),'-') monthly, " +
                "  ifnull(round(sum(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-90 day'))) THEN " + calculation + " else 0 end) " +
                " /count(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-90 day'))) THEN " + calculation + " end),1),'-') tmonthly, 1 ord from " + BloodSugar_TableName + " m " +
                " left join event s on m.measured = s.id and date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) >  (SELECT DATE('now', '-90 day')) " +
                " where 1=1 " +
                " and s.eventstatus in (0,1) " +
                " order by ID,ord";

        SQLiteDatabase db = this.getReadableDatabase();
        // Unlike the other readers, this method closes only the cursor and leaves the database
        // open.
        Cursor cursorMonth = db.rawQuery(query.toString(), null);
        if (cursorMonth.moveToFirst()) {
            do {
                ModelStatistics bloodSugarObj = new ModelStatistics();

                bloodSugarObj.setEventName(cursorMonth.getString(cursorMonth.getColumnIndex("eventname")));
                // A window with no readings holds the text '-', and getFloat turns non-numeric
                // text into 0, so such windows reach the model as 0.
                bloodSugarObj.setWeekly(cursorMonth.getFloat(cursorMonth.getColumnIndex("weekly")));
                bloodSugarObj.setMonthly(cursorMonth.getFloat(cursorMonth.getColumnIndex("monthly")));
                bloodSugarObj.setThreeMonths(cursorMonth.getFloat(cursorMonth.getColumnIndex("tmonthly")));

                list.add(bloodSugarObj);
            } while (cursorMonth.moveToNext());
        }
        cursorMonth.close();
        return list;
    }

    //monthReport
    public LinkedHashMap monthlyReport(String name, String filter, Context context, String keySys, String rangeLable, long fromDate, long toTimeEnd, int measured) {
        // Builds a chart series for one record type named by name. The filter chooses between
        // per-record values ("All Records") and averages per day, week or month. The range label
        // chooses the date window, and entries come back in a LinkedHashMap keyed 0, 1, 2... in
        // query order.
        SQLiteDatabase db = this.getWritableDatabase();
        String colcnvd = "";
        String groupby_str = " ";
        String query = "";

        // Day labels join the day of the month, with the leading zero removed by the int cast, and
        // a month abbreviation, so a reading on the 5th of March is labelled "5 Mar". Readings are
        // grouped by local calendar date.
        if (filter.equalsIgnoreCase("Average Per Day")) {
            colcnvd = " cast (strftime('%d',date(`DateTime`/1000,'unixepoch','localtime')) as int) || ' ' || case strftime('%m',date(`DateTime`/1000,'unixepoch','localtime')) when '01' then 'Jan' when '02' then 'Feb' when '03' then 'Mar' when '04' then 'Apr' when '05' then 'May' when '06' then 'Jun' when '07' then 'Jul' when '08' then 'Aug' when '09' then 'Sep' when '10' then 'Oct' when '11' then 'Nov' when '12' then 'Dec' else '' end w_days";
            groupby_str = " group by date(`DateTime`/1000,'unixepoch','localtime') ";
        } else if (filter.equalsIgnoreCase("Average Per Week")) {
            // %W numbers weeks from 00, with Monday as the first day, so adding 1 makes the first
            // partial week of a year week 1. The grouping key is the week number followed by the
            // year, so the same week number in two years forms two groups.
            colcnvd = " cast (strftime('%W', date(`DateTime`/1000,'unixepoch','localtime')) as int) + 1 w_days";
            groupby_str = " group by strftime('%W%Y', date(`DateTime`/1000,'unixepoch','localtime')) ";
        } else if (filter.equalsIgnoreCase("Average Per Month")) {
            // Month labels are the month abbreviation followed by the last two digits of the year;
            // grouping is by month and year.
            colcnvd = " case strftime('%m',date(`DateTime`/1000,'unixepoch','localtime')) when '01' then 'Jan' when '02' then 'Feb' when '03' then 'Mar' when '04' then 'Apr' when '05' then 'May' when '06' then 'Jun' when '07' then 'Jul' when '08' then 'Aug' when '09' then 'Sep' when '10' then 'Oct' when '11' then 'Nov' when '12' then 'Dec' else '' end || '' ||  substr(strftime('%Y', date(`DateTime`/1000,'unixepoch','localtime')),3, 2) w_days";
            groupby_str = " group by strftime('%m%Y', date(`DateTime`/1000,'unixepoch','localtime')) ";
        }

        String condition = "";
        String condition1 = "";
        // The event filter applies only to blood sugar, and a measured value of 0 means all
        // events; for example, measured 3 adds " and Measured = 3".
        if (name.equalsIgnoreCase("Blood Sugar")) {
            if (measured != 0) {
                condition1 = " and Measured = " + measured;
            } else {
                condition1 = "";
            }
        }
        // Range labels are matched against localized resource strings, so the caller must pass the
        // text of one of these strings exactly, apart from letter case. Any other label falls
        // through to the final branch, which applies no date filter.
        if (rangeLable.equalsIgnoreCase(context.getResources().getString(R.string.current_week))) {
            condition = " and strftime('%Y%W', date(`DateTime`/1000,'unixepoch','localtime')) = STRFTIME('%Y%W', 'now') " + condition1;
        } else if (rangeLable.equalsIgnoreCase(context.getResources().getString(R.string.current_month))) {
            condition = " and strftime('%Y%m', date(`DateTime`/1000,'unixepoch','localtime')) = strftime('%Y%m',date('now')) " + condition1;
        } else if (rangeLable.equalsIgnoreCase(context.getResources().getString(R.string.last_7_day))) {
            condition = " and date(`DateTime`/1000,'unixepoch','localtime') > date('now','-7 day') " + condition1;
        } else if (rangeLable.equalsIgnoreCase(context.getResources().getString(R.string.last_14_day))) {
            condition = " and date(`DateTime`/1000,'unixepoch','localtime') > date('now','-14 day') " + condition1;
        } else if (rangeLable.equalsIgnoreCase(context.getResources().getString(R.string.last_30_day))) {
            condition = " and date(`DateTime`/1000,'unixepoch','localtime') > date('now','-30 day') " + condition1;
        } else if (rangeLable.equalsIgnoreCase(context.getResources().getString(R.string.last_90_day))) {
            condition = " and date(`DateTime`/1000,'unixepoch','localtime') > date('now','-90 day') " + condition1;
        } else if (rangeLable.equalsIgnoreCase(context.getResources().getString(R.string.select_period))) {
            // For a chosen period, the millisecond bounds are converted to local dates inside SQL,
            // and both ends are inclusive.
            condition = (" and date(`DateTime`/1000,'unixepoch','localtime')>= date(" + fromDate + "/1000,'unixepoch','localtime') and date(`DateTime`/1000,'unixepoch','localtime')<= date(" + toTimeEnd + "/1000,'unixepoch','localtime') ") + condition1;
        } else {
            condition = " " + condition1;
        }

        // "All Records" returns one value per row, labelled by day and month and sorted by local
        // date; every other filter uses avg() with the grouping chosen above.
        if (filter.equalsIgnoreCase("All Records")) {
            if (name.equalsIgnoreCase("Blood Sugar")) {
                // The select puts the value first and the label second in every branch, because
                // the result loop reads the columns by position (0 and 1) and not by their
                // aliases.
                query = "select round((" + ((UserPrefs.isStandardCalculation(context)) ? "SugarConcentrationMmol" : "SugarConcentrationMgdL") + "),2)sugarConcentration," +
                        "cast (strftime('%d',date(`DateTime`/1000,'unixepoch','localtime')) as int) || ' ' || case strftime('%m',date(`DateTime`/1000,'unixepoch','localtime')) when '01' then 'Jan' when '02' then 'Feb' when '03' then 'Mar' when '04' then 'Apr' when '05' then 'May' when '06' then 'Jun' when '07' then 'Jul' when '08' then 'Aug' when '09' then 'Sep' when '10' then 'Oct' when '11' then 'Nov' when '12' then 'Dec' else '' end w_days " +
                        " from " + BloodSugar_TableName + " where 1 = 1 " +
                        condition +
                        " order by date(`DateTime`/1000,'unixepoch','localtime') " + " ";
            } else if (name.equalsIgnoreCase("Medication")) {
                query = "select round((" + Key_MD_Dosage + "),2)dosage," +
                        "cast (strftime('%d',date(`DateTime`/1000,'unixepoch','localtime')) as int) || ' ' || case strftime('%m',date(`DateTime`/1000,'unixepoch','localtime')) when '01' then 'Jan' when '02' then 'Feb' when '03' then 'Mar' when '04' then 'Apr' when '05' then 'May' when '06' then 'Jun' when '07' then 'Jul' when '08' then 'Aug' when '09' then 'Sep' when '10' then 'Oct' when '11' then 'Nov' when '12' then 'Dec' else '' end w_days " +
                        " from " + Medication_TableName + " where 1 = 1 " + condition + " order by date(`DateTime`/1000,'unixepoch','localtime') " + " ";
            } else if (name.equalsIgnoreCase("Blood Pressure")) {
                // keySys is a column name given by the caller, such as the systolic or diastolic
                // column, pasted into the SQL. The alias stays "SystolicPressure" whichever column
                // is used.
                query = "select round((" + keySys + "),2)SystolicPressure," +
                        "cast (strftime('%d',date(`DateTime`/1000,'unixepoch','localtime')) as int) || ' ' || case strftime('%m',date(`DateTime`/1000,'unixepoch','localtime')) when '01' then 'Jan' when '02' then 'Feb' when '03' then 'Mar' when '04' then 'Apr' when '05' then 'May' when '06' then 'Jun' when '07' then 'Jul' when '08' then 'Aug' when '09' then 'Sep' when '10' then 'Oct' when '11' then 'Nov' when '12' then 'Dec' else '' end w_days " +
                        " from " + BloodPressure_TableName + " where 1 = 1 " + condition + " order by date(`DateTime`/1000,'unixepoch','localtime') " + " ";
            } else if (name.equalsIgnoreCase("Weight")) {
                // The weight column follows the user's unit setting, kg when
                // UserPrefs.isKgCalculation is true and lb otherwise.
                query = "select round((" + ((UserPrefs.isKgCalculation(context)) ? Key_WT_Weight_kg : Key_WT_Weight_lb) + ") ,2)Weight," +
                        "cast (strftime('%d',date(`DateTime`/1000,'unixepoch','localtime')) as int) || ' ' || case strftime('%m',date(`DateTime`/1000,'unixepoch','localtime')) when '01' then 'Jan' when '02' then 'Feb' when '03' then 'Mar' when '04' then 'Apr' when '05' then 'May' when '06' then 'Jun' when '07' then 'Jul' when '08' then 'Aug' when '09' then 'Sep' when '10' then 'Oct' when '11' then 'Nov' when '12' then 'Dec' else '' end w_days " +
                        " from " + Weight_Table + " where 1 = 1 " + condition + " order by date(`DateTime`/1000,'unixepoch','localtime')  " + " ";
            } else if (name.equalsIgnoreCase("A1c")) {
                query = "select round((" + Key_AC_A1C + ") ,2)Avgsugcon," +
                        "cast (strftime('%d',date(`DateTime`/1000,'unixepoch','localtime')) as int) || ' ' || case strftime('%m',date(`DateTime`/1000,'unixepoch','localtime')) when '01' then 'Jan' when '02' then 'Feb' when '03' then 'Mar' when '04' then 'Apr' when '05' then 'May' when '06' then 'Jun' when '07' then 'Jul' when '08' then 'Aug' when '09' then 'Sep' when '10' then 'Oct' when '11' then 'Nov' when '12' then 'Dec' else '' end w_days " +
                        " from " + A1c_TableName + " where 1 = 1 " + condition + " order by date(`DateTime`/1000,'unixepoch','localtime')  " + " ";
            } else if (name.equalsIgnoreCase("Body Temperature")) {
                query = "select round((" + Key_BT_Temperature + ") ,2)value," +
                        "cast (strftime('%d',date(`DateTime`/1000,'unixepoch','localtime')) as int) || ' ' || case strftime('%m',date(`DateTime`/1000,'unixepoch','localtime')) when '01' then 'Jan' when '02' then 'Feb' when '03' then 'Mar' when '04' then 'Apr' when '05' then 'May' when '06' then 'Jun' when '07' then 'Jul' when '08' then 'Aug' when '09' then 'Sep' when '10' then 'Oct' when '11' then 'Nov' when '12' then 'Dec' else '' end date " +
                        " from " + Temperature_TableName + " where 1 = 1 " + condition + " order by date(`DateTime`/1000,'unixepoch','localtime')  " + " ";
            } else if (name.equalsIgnoreCase("Blood Oxygen")) {
                query = "select round((" + Key_Blood_Oxygen + ") ,2)value," +
                        "cast (strftime('%d',date(`DateTime`/1000,'unixepoch','localtime')) as int) || ' ' || case strftime('%m',date(`DateTime`/1000,'unixepoch','localtime')) when '01' then 'Jan' when '02' then 'Feb' when '03' then 'Mar' when '04' then 'Apr' when '05' then 'May' when '06' then 'Jun' when '07' then 'Jul' when '08' then 'Aug' when '09' then 'Sep' when '10' then 'Oct' when '11' then 'Nov' when '12' then 'Dec' else '' end date " +
                        " from " + BloodOxygen_TableName + " where 1 = 1 " + condition + " order by date(`DateTime`/1000,'unixepoch','localtime')  " + " ";
            }
        } else {
            if (name.equalsIgnoreCase("Blood Sugar")) {
                // round(avg(...), 2) gives the group mean to two places; for example, readings 100
                // and 105 on one day give 102.5.
                query = "select round(avg(" + ((UserPrefs.isStandardCalculation(context)) ? "SugarConcentrationMmol" : "SugarConcentrationMgdL") + "),2)sugarConcentration," + colcnvd +
                        " from " + BloodSugar_TableName + " where 1 = 1 " +
                        condition + groupby_str +
                        " order by date(`DateTime`/1000,'unixepoch','localtime') " + " ";
            } else if (name.equalsIgnoreCase("Medication")) {
                query = "select round(avg(" + Key_MD_Dosage + "),2)dosage," + colcnvd + " from " + Medication_TableName + " where 1 = 1 " + condition + groupby_str + " order by date(`DateTime`/1000,'unixepoch','localtime') " + " ";
            } else if (name.equalsIgnoreCase("Blood Pressure")) {
                // Same per-group average, taken over the blood pressure column chosen by keySys.
                query = "select round(avg(" + keySys + "),2)SystolicPressure," + colcnvd + " from " + BloodPressure_TableName + " where 1 = 1 " + condition + groupby_str + " order by date(`DateTime`/1000,'unixepoch','localtime') " + " ";
            } else if (name.equalsIgnoreCase("Weight")) {
                query = "select round(avg(" + ((UserPrefs.isKgCalculation(context)) ? Key_WT_Weight_kg : Key_WT_Weight_lb) + "),2)Weight," + colcnvd +
                        " from " + Weight_Table + " where 1 = 1 " + condition + groupby_str + " order by date(`DateTime`/1000,'unixepoch','localtime') " + " ";
            } else if (name.equalsIgnoreCase("A1c")) {
                query = "select round(avg(" + Key_AC_A1C + "),2)Avgsugcon," + colcnvd + " from " + A1c_TableName + " where 1 = 1 " + condition + groupby_str + " order by date(`DateTime`/1000,'unixepoch','localtime') " + " ";
            } else if (name.equalsIgnoreCase("Body Temperature")) {
                query = "select round(avg(" + Key_BT_Temperature + "),2)value," + colcnvd + " from " + Temperature_TableName + " where 1 = 1 " + condition + groupby_str + " order by date(`DateTime`/1000,'unixepoch','localtime') " + " ";
            } else if (name.equalsIgnoreCase("Blood Oxygen")) {
                query = "select round(avg(" + Key_Blood_Oxygen + "),2)value," + colcnvd + " from " + BloodOxygen_TableName + " where 1 = 1 " + condition + groupby_str + " order by date(`DateTime`/1000,'unixepoch','localtime') " + " ";
            }

        }

        // Logs the filter and the full SQL text at error level.
        Log.e("selectQuery", filter + "==>" + query);
        // The query carries no bound arguments, since every value has already been written into
        // the string.
        Cursor cursor = db.rawQuery(query, null);
        // A LinkedHashMap keyed by a running counter keeps the SQL order when the caller iterates
        // over it.
        LinkedHashMap<Integer, data_model> dataList = new LinkedHashMap<Integer, data_model>();
        if (cursor.moveToFirst()) {
            int count = 0;
            do {
                data_model dataObj = new data_model();
                // String.valueOf turns a null label into the text "null" instead of a null
                // reference.
                dataObj.setDate(String.valueOf(cursor.getString(1)));
                dataObj.setValue(cursor.getFloat(0));
                dataList.put(count, dataObj);
                count++;
            } while (cursor.moveToNext());
        }
        // Closes the cursor but not the database handle.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return dataList;
    }



    /**
     * Empties the seven measurement tables but leaves Tab, Event, Reminder, Food and Estimate as
     * they are. When attachDB calls it, getWritableDatabase returns the database object that
     * already holds the open transaction, so these deletes are rolled back with the rest if the
     * import fails.
     */
    public void delete_all_table_data() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(BloodSugar_TableName, null,null);
        db.delete(Medication_TableName, null,null);
        db.delete(BloodPressure_TableName, null,null);
        db.delete(Weight_Table, null,null);
        db.delete(A1c_TableName, null,null);
        db.delete(Temperature_TableName, null,null);
        db.delete(BloodOxygen_TableName, null,null);
    }


    /**
     * Imports a backup file that BackupUtils has placed in the temp folder. The file is attached
     * as a second schema named "encrypted", its version is read, it is brought up to the current
     * BloodPressure layout, and then the local measurement tables are replaced with its rows in
     * one transaction.
     */
    public void attachDB(LoadingHelper dialog) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The backup copy must use the same file name as the local database and sit in the temp
        // folder.
        String tempfile_path = BackupUtils.getTempPath(context)
                + File.separator + DatabaseBloodSugar.BloodSugar_Database;
        // After ATTACH, tables in the backup are reached with the "encrypted." prefix and local
        // ones without a prefix.
        db.execSQL(String.format("ATTACH DATABASE '%s' AS encrypted;", tempfile_path));
        // This stays 0 if the file has no version table or the query throws, so such a file is
        // treated as version 1: it gets the Pulse step but not the temperature and oxygen import.
        int dbVersion = 0;
        try {
            String CHECK_DATABASE_VERSION_QUERY = "SELECT Max(" + DATABASE_VERSION_TABLE_NAME + ") FROM " +
                    "encrypted." + DATABASE_VERSION_TABLE;
            // Max() returns one row even when the version table is empty, with NULL as its value.
            Cursor cursorVersion = db.rawQuery(CHECK_DATABASE_VERSION_QUERY, null);
            if (cursorVersion != null) {
                cursorVersion.moveToFirst();
                // getInt reads a NULL as 0, so an empty version table gives the same result as a
                // missing one.
                dbVersion = cursorVersion.getInt(0);
            }
            cursorVersion.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A version 1 or 2 file has no Pulse column. Adding it keeps the column count of SELECT * equal
        // to the local BloodPressure table, which REPLACE INTO without a column list needs. The
        // new column sits last in both tables, matching the local layout.
        if (dbVersion < 3) {
            // This alters the backup file itself and runs before the transaction starts, so the
            // added column stays in that file even if the import later fails.
            db.execSQL("ALTER TABLE encrypted." + BloodPressure_TableName + " ADD COLUMN " + Key_BP_Pulse + " INTEGER DEFAULT 0");
        }
        Log.d("TAG", "attachDB: "+dbVersion);

        // The delete and all the copies share one transaction. If any statement throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back, leaving the local
        // data as it was.
        db.beginTransaction();
        try {
            // The tables are emptied first, so REPLACE INTO acts as a plain insert and the rows
            // keep the IDs they had in the backup.
            delete_all_table_data();
            // SELECT * with no column list matches columns by position, so both tables must have
            // the same number of columns in the same order.
            db.execSQL("REPLACE INTO " + BloodSugar_TableName + " SELECT * FROM encrypted." + BloodSugar_TableName + ";");
            db.execSQL("REPLACE INTO " + Medication_TableName + " SELECT * FROM encrypted." + Medication_TableName + ";");
            db.execSQL("REPLACE INTO " + BloodPressure_TableName + " SELECT * FROM encrypted." + BloodPressure_TableName + ";");
            db.execSQL("REPLACE INTO " + Weight_Table + " SELECT * FROM encrypted." + Weight_Table + ";");
            db.execSQL("REPLACE INTO " + A1c_TableName + " SELECT * FROM encrypted." + A1c_TableName + ";");
            // Only a version 4 file is known to have these two tables. For a version 3 file the
            // temperature and oxygen tables stay empty after the delete above.
            if (dbVersion>=DbVersion) {
                db.execSQL("REPLACE INTO " + Temperature_TableName + " SELECT * FROM encrypted." + Temperature_TableName + ";");
                db.execSQL("REPLACE INTO " + BloodOxygen_TableName + " SELECT * FROM encrypted." + BloodOxygen_TableName + ";");
            }
            db.setTransactionSuccessful();
        } finally {
            // endTransaction commits if setTransactionSuccessful was reached and rolls back
            // otherwise; the detach then runs on both paths.
            db.endTransaction();
            db.execSQL("DETACH DATABASE encrypted;");
        }
    }

    /**
     * Lists A1c rows whose local date lies between the two millisecond bounds, both inclusive,
     * oldest first. The bounds are turned into text by BackupUtils.formatDateWith with
     * DateFormats.isoDate and compared as text with SQLite's date() output, so the comparison
     * depends on that format matching date()'s year-month-day layout.
     */
    public ArrayList<ModelA1c> getA1cReportList(long fromDate, long toDate) {
        ArrayList<ModelA1c> list = new ArrayList<>();

        String query = "SELECT * FROM " + A1c_TableName + " where  date(`DateTime`/1000,'unixepoch','localtime')>= '" + BackupUtils.formatDateWith(fromDate, DateFormats.isoDate) + "' and date(`DateTime`/1000,'unixepoch','localtime')<= '" + BackupUtils.formatDateWith(toDate, DateFormats.isoDate) + "' ORDER BY " + Key_DateTime + " ASC ";
        Log.e("getA1cReportList", query);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursorMonth = db.rawQuery(query, null);
        if (cursorMonth.moveToFirst()) {
            do {
                ModelA1c modelA1c = new ModelA1c();

                modelA1c.setId(cursorMonth.getInt(0));
                modelA1c.setA1c(cursorMonth.getFloat(cursorMonth.getColumnIndex(Key_AC_A1C)));
                modelA1c.setAvgsugconMgdl(cursorMonth.getFloat(cursorMonth.getColumnIndex(Key_AC_Avgsugcon_mgdl)));
                modelA1c.setAvgsugconMmol(cursorMonth.getFloat(cursorMonth.getColumnIndex(Key_AC_Avgsugcon_mmol)));
                modelA1c.setMeasurementType(cursorMonth.getString(cursorMonth.getColumnIndex(Key_AC_Measured)));
                modelA1c.setDateTime(Long.parseLong(cursorMonth.getString(cursorMonth.getColumnIndex(Key_DateTime))));
                modelA1c.setNotes(cursorMonth.getString(cursorMonth.getColumnIndex(Key_Note)));

                list.add(modelA1c);
            } while (cursorMonth.moveToNext());
        }
        cursorMonth.close();
        db.close();
        return list;
    }

    /**
     * The same inclusive local-date window and ascending order as getA1cReportList, mapped into
     * ModelWeight objects including tags.
     */
    public ArrayList<ModelWeight> getWeightReportList(long fromDate, long toDate) {
        ArrayList<ModelWeight> list = new ArrayList<>();
        String query = "SELECT * FROM " + Weight_Table + " where  date(`DateTime`/1000,'unixepoch','localtime')>= '" + BackupUtils.formatDateWith(fromDate, DateFormats.isoDate) + "' and date(`DateTime`/1000,'unixepoch','localtime')<= '" + BackupUtils.formatDateWith(toDate, DateFormats.isoDate) + "' ORDER BY " + Key_DateTime + " ASC ";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursorMonth = db.rawQuery(query, null);
        if (cursorMonth.moveToFirst()) {
            do {
                ModelWeight Weight = new ModelWeight();

                Weight.setId(cursorMonth.getInt(0));
                Weight.setWeightKg(cursorMonth.getFloat(cursorMonth.getColumnIndex(Key_WT_Weight_kg)));
                Weight.setWeightLb(cursorMonth.getFloat(cursorMonth.getColumnIndex(Key_WT_Weight_lb)));
                Weight.setDateTime(Long.parseLong(cursorMonth.getString(cursorMonth.getColumnIndex(Key_DateTime))));
                Weight.setNotes(cursorMonth.getString(cursorMonth.getColumnIndex(Key_Note)));
                Weight.setTags(cursorMonth.getString(cursorMonth.getColumnIndex(Key_Tag)));

                list.add(Weight);
            } while (cursorMonth.moveToNext());
        }
        cursorMonth.close();
        db.close();
        return list;
    }

    /**
     * Blood pressure rows in the inclusive date window, oldest first; pulse is read by column name
     * like the other fields.
     */
    public ArrayList<ModelBloodPressure> getBloodPressureReportList(long fromDate, long toDate) {
        ArrayList<ModelBloodPressure> list = new ArrayList<>();
        String query = "SELECT * FROM " + BloodPressure_TableName + " where  date(`DateTime`/1000,'unixepoch','localtime')>= '" + BackupUtils.formatDateWith(fromDate, DateFormats.isoDate) + "' and date(`DateTime`/1000,'unixepoch','localtime')<= '" + BackupUtils.formatDateWith(toDate, DateFormats.isoDate) + "' ORDER BY " + Key_DateTime + " ASC ";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursorMonth = db.rawQuery(query, null);
        if (cursorMonth.moveToFirst()) {
            do {
                ModelBloodPressure BloodPressure = new ModelBloodPressure();

                BloodPressure.setId(cursorMonth.getInt(0));
                BloodPressure.setSystolicPressure(cursorMonth.getFloat(cursorMonth.getColumnIndex(Key_BP_SystolicPressure)));
                BloodPressure.setDiastolicPressure(cursorMonth.getFloat(cursorMonth.getColumnIndex(Key_BP_DiastolicPressure)));
                BloodPressure.setPulserate(cursorMonth.getInt(cursorMonth.getColumnIndex(Key_BP_Pulse)));
                BloodPressure.setMeasuredArm(cursorMonth.getString(cursorMonth.getColumnIndex(Key_BP_MeasuredArm)));
                BloodPressure.setDateTime(Long.parseLong(cursorMonth.getString(cursorMonth.getColumnIndex(Key_DateTime))));
                BloodPressure.setNotes(cursorMonth.getString(cursorMonth.getColumnIndex(Key_Note)));
                BloodPressure.setTags(cursorMonth.getString(cursorMonth.getColumnIndex(Key_Tag)));

                list.add(BloodPressure);
            } while (cursorMonth.moveToNext());
        }
        cursorMonth.close();
        db.close();
        return list;
    }

    /**
     * Medication rows in the inclusive date window, oldest first.
     */
    public ArrayList<ModelMedication> getMedicationReportList(long fromDate, long toDate) {
        ArrayList<ModelMedication> list = new ArrayList<>();
        String query = "SELECT * FROM " + Medication_TableName + " where  date(`DateTime`/1000,'unixepoch','localtime')>= '" + BackupUtils.formatDateWith(fromDate, DateFormats.isoDate) + "' and date(`DateTime`/1000,'unixepoch','localtime')<= '" + BackupUtils.formatDateWith(toDate, DateFormats.isoDate) + "' ORDER BY " + Key_DateTime + " ASC ";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursorMonth = db.rawQuery(query, null);
        if (cursorMonth.moveToFirst()) {
            do {
                ModelMedication Medication = new ModelMedication();

                Medication.setId(cursorMonth.getInt(0));
                Medication.setMedication(cursorMonth.getString(cursorMonth.getColumnIndex(Key_MD_Medication)));
                Medication.setUnitMeasured(cursorMonth.getString(cursorMonth.getColumnIndex(Key_MD_UnitMeasured)));
                Medication.setDosage(cursorMonth.getFloat(cursorMonth.getColumnIndex(Key_MD_Dosage)));
                Medication.setDateTime(Long.parseLong(cursorMonth.getString(cursorMonth.getColumnIndex(Key_DateTime))));
                Medication.setNotes(cursorMonth.getString(cursorMonth.getColumnIndex(Key_Note)));
                Medication.setTags(cursorMonth.getString(cursorMonth.getColumnIndex(Key_Tag)));

                list.add(Medication);
            } while (cursorMonth.moveToNext());
        }
        cursorMonth.close();
        db.close();
        return list;
    }

    public ArrayList<ModelBloodSugar> getBloodSugarReportList(String ChartType, long fromDate, long toDate, int getMeasured) {
        ArrayList<ModelBloodSugar> list = new ArrayList<>();
        String condition = "";
        // The event filter is added only for the "Blood Sugar" chart type with a non-zero event
        // ID; 0 means readings from all events.
        if (ChartType.equalsIgnoreCase("Blood Sugar") && getMeasured != 0) {
            condition = " and Measured = " + getMeasured;
        }
        String query = "SELECT " + BloodSugar_TableName + ".*"+", "+ Event_TableName+"."+"eventname"+" FROM " + BloodSugar_TableName + " "+
                " left join event on event.id= bloodsugar.measured  "+
                " where  date(`DateTime`/1000,'unixepoch','localtime')>= '" + BackupUtils.formatDateWith(fromDate, DateFormats.isoDate) + "' and date(`DateTime`/1000,'unixepoch','localtime')<= '" + BackupUtils.formatDateWith(toDate, DateFormats.isoDate) + " and '" + condition + " order by " + Key_DateTime + " ASC ";
        Log.e("getBloodSugarReportList", query);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursorMonth = db.rawQuery(query.toString(), null);
        if (cursorMonth.moveToFirst()) {
            do {
                ModelBloodSugar dataObj = new ModelBloodSugar();

                dataObj.setId(cursorMonth.getInt(0));
                dataObj.setSugarConcentrationMgdl(cursorMonth.getFloat(cursorMonth.getColumnIndex(Key_BS_SugarConcentration_mgdL)));
                dataObj.setSugarConcentrationMmol(cursorMonth.getFloat(cursorMonth.getColumnIndex(Key_BS_SugarConcentration_mmol)));
                dataObj.setMeasured(cursorMonth.getString(cursorMonth.getColumnIndex(Key_BS_Measured)));
                dataObj.setDateTime(Long.parseLong(cursorMonth.getString(cursorMonth.getColumnIndex(Key_DateTime))));
                dataObj.setNotes(cursorMonth.getString(cursorMonth.getColumnIndex(Key_Note)));
                dataObj.setTags(cursorMonth.getString(cursorMonth.getColumnIndex(Key_Tag)));
                dataObj.setEventName(cursorMonth.getString(cursorMonth.getColumnIndex(Key_EV_EventName)));

                list.add(dataObj);
            } while (cursorMonth.moveToNext());
        }
        cursorMonth.close();
        db.close();
        return list;
    }

    //Body Temperature
    public boolean insertData_BodyTemperature( double BodyTemperature, long DateTime, String Note, String Tag) {
        // The double is written to a TEXT column, so it is kept as text; for example, 36.6 becomes
        // "36.6".
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(Key_BT_Temperature, BodyTemperature);
        contentValues.put(Key_DateTime, String.valueOf(DateTime));
        contentValues.put(Key_Note, Note);
        contentValues.put(Key_Tag, Tag);

        long result = db.insert(Temperature_TableName, null, contentValues);
        if (result == -1)
            return false;
        else
            return true;
    }

    /**
     * Full-row rewrite by ID, writing both the temperature and DateTime as text.
     */
    public boolean updateData_BodyTemperature(int ID, double BodyTemperature, long DateTime, String Note, String Tag) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(Key_BT_Temperature, BodyTemperature);
        contentValues.put(Key_DateTime, String.valueOf(DateTime));
        contentValues.put(Key_Note, Note);
        contentValues.put(Key_Tag, Tag);

        db.update(Temperature_TableName, contentValues, "ID = ? ", new String[]{String.valueOf(ID)});
        return true;
    }

    /**
     * Newest first. The stored text is parsed with Double.parseDouble, which throws if a row's
     * value is null or not a number.
     */
    public ArrayList<ModelBodyTemperature> getBodyTemperatureList() {
        ArrayList<ModelBodyTemperature> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursorMonth = db.rawQuery("SELECT * FROM " + Temperature_TableName + " order by " + Key_DateTime + " DESC ", null);
        if (cursorMonth.moveToFirst()) {
            do {
                ModelBodyTemperature dataObj = new ModelBodyTemperature();

                dataObj.setId(cursorMonth.getInt(0));
                dataObj.setDateTime(Long.parseLong(cursorMonth.getString(cursorMonth.getColumnIndex(Key_DateTime))));
                dataObj.setBodyTemperature(Double.parseDouble(cursorMonth.getString(cursorMonth.getColumnIndex(Key_BT_Temperature))));
                dataObj.setNote(cursorMonth.getString(cursorMonth.getColumnIndex(Key_Note)));
                dataObj.setTags(cursorMonth.getString(cursorMonth.getColumnIndex(Key_Tag)));

                list.add(dataObj);
            } while (cursorMonth.moveToNext());
        }
        cursorMonth.close();
        db.close();
        return list;
    }

    /**
     * Returns 0 or 1 rows removed.
     */
    public int deleteData_BodyTemperature(int ID) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(Temperature_TableName, "ID = ? ", new String[]{String.valueOf(ID)});
    }

    /**
     * Temperature rows in the inclusive local-date window, oldest first. Unlike the full list,
     * this reads the value with getDouble, which gives 0 for text that is not a number instead of
     * throwing.
     */
    public ArrayList<ModelBodyTemperature> getBTReportList(long fromDate, long toDate) {
        ArrayList<ModelBodyTemperature> list = new ArrayList<>();
        String query = "SELECT * FROM " + Temperature_TableName + " where  date(`DateTime`/1000,'unixepoch','localtime')>= '" + BackupUtils.formatDateWith(fromDate, DateFormats.isoDate) + "' and date(`DateTime`/1000,'unixepoch','localtime')<= '" + BackupUtils.formatDateWith(toDate, DateFormats.isoDate) + "' ORDER BY " + Key_DateTime + " ASC ";
        Log.e("getA1cReportList", query);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursorMonth = db.rawQuery(query, null);
        if (cursorMonth.moveToFirst()) {
            do {
                ModelBodyTemperature modelBodyTemperature = new ModelBodyTemperature();

                modelBodyTemperature.setId(cursorMonth.getInt(0));
                modelBodyTemperature.setDateTime(Long.parseLong(cursorMonth.getString(cursorMonth.getColumnIndex(Key_DateTime))));
                modelBodyTemperature.setBodyTemperature(cursorMonth.getDouble(cursorMonth.getColumnIndex(Key_BT_Temperature)));
                modelBodyTemperature.setNote(cursorMonth.getString(cursorMonth.getColumnIndex(Key_Note)));
                modelBodyTemperature.setTags(cursorMonth.getString(cursorMonth.getColumnIndex(Key_Tag)));

                list.add(modelBodyTemperature);
            } while (cursorMonth.moveToNext());
        }
        cursorMonth.close();
        db.close();
        return list;
    }

    //Blood Oxygen
    public boolean insertData_BloodOxygen( double bloodOxygen, long DateTime, String Note, String Tag) {
        // The oxygen value is a double stored as text in its TEXT column, like body temperature.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(Key_Blood_Oxygen, bloodOxygen);
        contentValues.put(Key_DateTime, String.valueOf(DateTime));
        contentValues.put(Key_Note, Note);
        contentValues.put(Key_Tag, Tag);

        long result = db.insert(BloodOxygen_TableName, null, contentValues);
        if (result == -1)
            return false;
        else
            return true;
    }

    /**
     * Full-row rewrite by ID for one oxygen reading.
     */
    public boolean updateData_BloodOxygen(int ID, double bloodOxygen, long DateTime, String Note, String Tag) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(Key_Blood_Oxygen, bloodOxygen);
        contentValues.put(Key_DateTime, String.valueOf(DateTime));
        contentValues.put(Key_Note, Note);
        contentValues.put(Key_Tag, Tag);

        db.update(BloodOxygen_TableName, contentValues, "ID = ? ", new String[]{String.valueOf(ID)});
        return true;
    }

    /**
     * Newest first; the row ID goes into setBloodOxygenId, and the value is parsed from text with
     * Double.parseDouble.
     */
    public ArrayList<ModelBloodOxygenData> getBloodOxygenList() {
        ArrayList<ModelBloodOxygenData> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursorMonth = db.rawQuery("SELECT * FROM " + BloodOxygen_TableName + "  order by " + Key_DateTime + " DESC ", null);
        if (cursorMonth.moveToFirst()) {
            do {
                ModelBloodOxygenData dataObj = new ModelBloodOxygenData();

                dataObj.setBloodOxygenId(cursorMonth.getInt(0));
                dataObj.setDateTime(Long.parseLong(cursorMonth.getString(cursorMonth.getColumnIndex(Key_DateTime))));
                dataObj.setBloodOxygen(Double.parseDouble(cursorMonth.getString(cursorMonth.getColumnIndex(Key_Blood_Oxygen))));
                dataObj.setNote(cursorMonth.getString(cursorMonth.getColumnIndex(Key_Note)));
                dataObj.setTags(cursorMonth.getString(cursorMonth.getColumnIndex(Key_Tag)));

                list.add(dataObj);
            } while (cursorMonth.moveToNext());
        }
        cursorMonth.close();
        db.close();
        return list;
    }

    /**
     * Returns 0 or 1 rows removed.
     */
    public int deleteData_BloodOxygen(int ID) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(BloodOxygen_TableName, "ID = ? ", new String[]{String.valueOf(ID)});
    }

    /**
     * Oxygen rows in the inclusive local-date window, oldest first. The value is read with
     * getDouble rather than being parsed from text.
     */
    public ArrayList<ModelBloodOxygenData> getBloodOxygenReportList(long fromDate, long toDate) {
        ArrayList<ModelBloodOxygenData> list = new ArrayList<>();
        String query = "SELECT * FROM " + BloodOxygen_TableName + " where  date(`DateTime`/1000,'unixepoch','localtime')>= '" + BackupUtils.formatDateWith(fromDate, DateFormats.isoDate) + "' and date(`DateTime`/1000,'unixepoch','localtime')<= '" + BackupUtils.formatDateWith(toDate, DateFormats.isoDate) + "' ORDER BY " + Key_DateTime + " ASC ";
        Log.e("getA1cReportList", query);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursorMonth = db.rawQuery(query, null);
        if (cursorMonth.moveToFirst()) {
            do {
                ModelBloodOxygenData dataObj = new ModelBloodOxygenData();
                dataObj.setBloodOxygenId(cursorMonth.getInt(0));
                dataObj.setDateTime(Long.parseLong(cursorMonth.getString(cursorMonth.getColumnIndex(Key_DateTime))));
                dataObj.setBloodOxygen(cursorMonth.getDouble(cursorMonth.getColumnIndex(Key_Blood_Oxygen)));
                dataObj.setNote(cursorMonth.getString(cursorMonth.getColumnIndex(Key_Note)));
                dataObj.setTags(cursorMonth.getString(cursorMonth.getColumnIndex(Key_Tag)));

                list.add(dataObj);
            } while (cursorMonth.moveToNext());
        }
        cursorMonth.close();
        db.close();
        return list;
    }


}
