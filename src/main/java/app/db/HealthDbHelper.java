/*
 * Stores and reads a health log (blood sugar, medication, blood pressure, weight, A1c, body
 * temperature, blood oxygen, plus reminders, tabs, events, food and estimates) in one SQLite file
 * through Android's SQLiteOpenHelper. onCreate builds the current schema in one step, and
 * onUpgrade brings older files forward step by step. Per-table insert, update, delete and list
 * methods map rows to and from the app.model objects. buildReportMap, the *Report methods and
 * getEventSummaries run SQL that turns each row's DateTime (epoch milliseconds stored as text)
 * into local dates with date(DateTime/1000,'unixepoch','localtime'). importFromBackup attaches a
 * backup copy of the same file and uses the databaseVersion table to decide which of its tables
 * can be copied.
 */
package app.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import com.lanletec.bloodsugar.tracker.R;
import app.model.A1cRecord;
import app.model.BloodOxygenRecord;
import app.model.BloodPressureRecord;
import app.model.BloodSugarReading;
import app.model.BodyTemperatureRecord;
import app.model.EstimateRecord;
import app.model.EventEntry;
import app.model.EventSummaryRecord;
import app.model.LogEntry;
import app.model.Medication;
import app.model.ChartEntry;
import app.model.ReportType;
import app.model.WeightRecord;

import app.time.BackupUtils;
import app.time.DateFormats;
import app.time.UserPrefs;
import helpers.LoadingHelper;

/**
 * Every public method fetches the helper's database through getWritableDatabase or
 * getReadableDatabase; SQLiteOpenHelper hands back one cached connection, which is reopened after
 * a list method closes it.
 */
public class HealthDbHelper extends SQLiteOpenHelper {
  /**
   * The same file name is used to find the backup copy in the temp directory during
   * importFromBackup, so the backup must keep this name.
   */
  public static final String DATABASE_NAME = "CreateBloodSugarDetail.db";
  /**
   * A higher value makes SQLiteOpenHelper call onUpgrade on existing files. onCreate writes a
   * literal 4 into databaseVersion, so a new version needs that literal changed and a new
   * onUpgrade step as well.
   */
  public static final int DB_VERSION = 4;

  /**
   * No cursor factory is passed, so queries return the platform's default cursors. The context is
   * kept for importFromBackup, which needs it to find the temp path.
   */
  public HealthDbHelper(Context context) {
    super(context, DATABASE_NAME, null, DB_VERSION);
    this.context = context;
  }

  /**
   * The prefix for a DROP statement; the caller appends the table name.
   */
  public String dropTableSql = "DROP TABLE IF EXISTS ";
  /**
   * Held from the constructor and read by importFromBackup to build the attached file's path.
   */
  Context context;

  //  Create tables
  @Override
  public void onCreate(SQLiteDatabase db) {
    // Runs only when the database file does not exist yet, and builds the full version-4 schema
    // directly, so none of the onUpgrade steps run on a fresh install.
    db.execSQL(
        "create table " + "Reminder"
            + " ( ID INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "NotificationName TEXT,  DateTime TEXT ,IsPlay INTEGER,ReminderName TEXT,SoundUrl TEXT)");
    db.execSQL(
        "create table " + "Tab" + " ( ID INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "TabName TEXT ,TabStatus INEGER,TabImage INTEGER)");
    // Event IDs are what BloodSugar.Measured holds. An EventStatus of 1 marks an event that
    // getEventSummaries reports on its own.
    db.execSQL("create table " + "Event"
        + " ( ID INTEGER PRIMARY KEY AUTOINCREMENT,EventName TEXT ,EventStatus INEGER)");
    // Each reading keeps both units side by side. Chart queries pick one column from UserPrefs
    // rather than converting between them.
    db.execSQL("create table " + "BloodSugar"
        + " ( ID INTEGER PRIMARY KEY AUTOINCREMENT,SugarConcentrationMgdL FLOAT,SugarConcentrationMmol FLOAT , Measured TEXT ,DateTime TEXT,Note TEXT,Tag TEXT)");
    db.execSQL("create table " + "Medication"
        + " ( ID INTEGER PRIMARY KEY AUTOINCREMENT,Medication TEXT , UnitMeasured TEXT,Dosage FLOAT,DateTime TEXT,Note TEXT,Tag TEXT)");
    // Pulse is declared last, matching where ALTER TABLE ADD COLUMN puts it on upgraded files, so
    // the column order is the same in both cases and positional copies line up.
    db.execSQL("create table " + "BloodPressure"
        + " ( ID INTEGER PRIMARY KEY AUTOINCREMENT,SystolicPressure FLOAT ,DiastolicPressure FLOAT,MeasuredArm TEXT,DateTime TEXT,Note TEXT,Tag TEXT,Pulse INTEGER)");
    db.execSQL("create table " + "Weight"
        + " ( ID INTEGER PRIMARY KEY AUTOINCREMENT,WeightsKg FLOAT,WeightsLb FLOAT ,DateTime TEXT,Note TEXT,Tag TEXT)");
    db.execSQL("create table " + "A1c"
        + " ( ID INTEGER PRIMARY KEY AUTOINCREMENT,A1C FLOAT,AvgsugconMgdl FLOAT,AvgsugconMmol FLOAT , Measured TEXT ,DateTime TEXT,Note TEXT)");
    db.execSQL("create table " + "Estimate"
        + " ( ID INTEGER PRIMARY KEY AUTOINCREMENT,FoodName TEXT , FoodGrams INTEGER)");
    db.execSQL("create table " + "Food"
        + " ( ID INTEGER PRIMARY KEY AUTOINCREMENT,Name TEXT,Grams INTEGER,Type TEXT,Carbs INTEGER,NonCarbs INTEGER,OtherCarbs INTEGER,Fiber INTEGER,Sugar INTEGER,DateTime TEXT,Note TEXT,Tag TEXT)");
    // A single-column table that holds the schema version as data, so a copied database file
    // carries its own version. importFromBackup reads it from the attached backup.
    db.execSQL(
        "CREATE TABLE IF NOT EXISTS " + "databaseVersion" + "(" + "DATABASE_VERSION_NAME" + " INTEGER );");
    db.execSQL("create table " + "BodyTemperature"
        + " ( ID INTEGER PRIMARY KEY AUTOINCREMENT,BodyTemperature TEXT , DateTime TEXT,Note TEXT,Tag TEXT)");
    db.execSQL("create table " + "BloodOxygenData"
        + " ( ID INTEGER PRIMARY KEY AUTOINCREMENT,BloodOxygen TEXT , DateTime TEXT,Note TEXT,Tag TEXT)");
    // Without this row, a backup taken from a fresh install would read as version 0 on import.
    // That import would then try to add Pulse again and skip the version-4 tables.
    insertDatabaseVersion(4, db);
  }

  //  Add Data
  public boolean insertReminder(String NotificationName, long DateTime, int IsPlay, String ReminderName, String SoundUrl) {
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues contentValues = new ContentValues();
    contentValues.put("ReminderName", ReminderName);
    contentValues.put("NotificationName", NotificationName);
    contentValues.put("DateTime", DateTime);
    contentValues.put("IsPlay", IsPlay);
    contentValues.put("SoundUrl", SoundUrl);
    return db.insert("Reminder", null, contentValues) != -1;
  }

  //  Add Data
  public boolean insertTab(String TabName, int TabStatus, int TabImage) {
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues contentValues = new ContentValues();
    contentValues.put("TabName", TabName);
    contentValues.put("TabStatus", TabStatus);
    contentValues.put("TabImage", TabImage);
    return db.insert("Tab", null, contentValues) != -1;
  }

  //  Add Data
  public boolean insertEvent(String EventName, int EventStatus) {
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues contentValues = new ContentValues();
    contentValues.put("EventName", EventName);
    contentValues.put("EventStatus", EventStatus);
    return db.insert("Event", null, contentValues) != -1;
  }

  //  Add Data
  public boolean insertBloodSugar(float SugarConcentrationMgdL, float SugarConcentrationMmol, String Measured, long DateTime, String Note,
      String Tag) {
    SQLiteDatabase db = getWritableDatabase();
    ContentValues contentValues = new ContentValues();
    contentValues.put("SugarConcentrationMgdL", SugarConcentrationMgdL);
    contentValues.put("SugarConcentrationMmol", SugarConcentrationMmol);
    contentValues.put("Measured", Measured);
    contentValues.put("DateTime", String.valueOf(DateTime));
    contentValues.put("Note", Note);
    contentValues.put("Tag", Tag);
    return db.insert("BloodSugar", null, contentValues) != -1;
  }

  //  Add Data
  public boolean insertMedication(String Medication, String UnitMeasured, Float Dosage, long DateTime, String Note, String Tag) {
    SQLiteDatabase db = getWritableDatabase();
    ContentValues contentValues = new ContentValues();
    contentValues.put("Medication", Medication);
    contentValues.put("UnitMeasured", UnitMeasured);
    contentValues.put("Dosage", Dosage);
    contentValues.put("DateTime", DateTime);
    contentValues.put("Note", Note);
    contentValues.put("Tag", Tag);
    return db.insert("Medication", null, contentValues) != -1;
  }

  //  Add Data
  public boolean insertBloodPressure(Float SystolicPressure, Float DiastolicPressure, int Pulse, String MeasuredArm, long DateTime, String Note,
      String Tag) {
    SQLiteDatabase db = getWritableDatabase();
    ContentValues contentValues = new ContentValues();
    contentValues.put("SystolicPressure", SystolicPressure);
    contentValues.put("DiastolicPressure", DiastolicPressure);
    contentValues.put("Pulse", Pulse);

    contentValues.put("MeasuredArm", MeasuredArm);
    contentValues.put("DateTime", DateTime);
    contentValues.put("Note", Note);
    contentValues.put("Tag", Tag);
    return db.insert("BloodPressure", null, contentValues) != -1;
  }

  //  Add Data
  public boolean insertWeight(float WeightsKg, float WeightsLb, long DateTime, String Note, String Tag) {
    SQLiteDatabase db = getWritableDatabase();
    ContentValues contentValues = new ContentValues();
    contentValues.put("WeightsKg", WeightsKg);
    contentValues.put("WeightsLb", WeightsLb);
    contentValues.put("DateTime", String.valueOf(DateTime));
    contentValues.put("Note", Note);
    contentValues.put("Tag", Tag);
    return db.insert("Weight", null, contentValues) != -1;
  }

  //  Add Data
  public boolean insertA1c(float A1c, float AvgsugconMgdl, float AvgsugconMmol, String Measured, long DateTime, String Note) {
    SQLiteDatabase db = getWritableDatabase();
    ContentValues contentValues = new ContentValues();
    contentValues.put("A1C", A1c);
    contentValues.put("AvgsugconMgdl", AvgsugconMgdl);
    contentValues.put("AvgsugconMmol", AvgsugconMmol);
    contentValues.put("Measured", Measured);
    contentValues.put("DateTime", String.valueOf(DateTime));
    contentValues.put("Note", Note);
    return db.insert("A1c", null, contentValues) != -1;
  }

  //  Add Data
  public boolean insertEstimate(String foodName, float FoodGrams) {
    SQLiteDatabase db = getWritableDatabase();
    ContentValues contentValues = new ContentValues();
    contentValues.put("FoodName", foodName);
    contentValues.put("FoodGrams", FoodGrams);
    return db.insert("Estimate", null, contentValues) != -1;
  }

  //  Add Data
  public boolean insertFood(String Name, int Grams, String Type, int Carbs, int NonCarbs, int OtherCarbs, int Fiber, int Sugar, long DateTime,
      String Note, String Tag) {
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues contentValues = new ContentValues();
    contentValues.put("Name", Name);
    contentValues.put("Grams", Grams);
    contentValues.put("Type", Type);
    contentValues.put("Carbs", Carbs);
    contentValues.put("NonCarbs", NonCarbs);
    contentValues.put("OtherCarbs", OtherCarbs);
    contentValues.put("Fiber", Fiber);
    contentValues.put("Sugar", Sugar);
    contentValues.put("DateTime", String.valueOf(DateTime));
    contentValues.put("Note", Note);
    contentValues.put("Tag", Tag);
    return db.insert("Food", null, contentValues) != -1;
  }

  //  Add Data
  public boolean insertBodyTemperature(double bodyTemperature, long DateTime, String Note, String Tag) {
    SQLiteDatabase sqLiteDatabase = getWritableDatabase();
    ContentValues contentValues = new ContentValues();
    contentValues.put("BodyTemperature", bodyTemperature);
    contentValues.put("DateTime", String.valueOf(DateTime));
    contentValues.put("Note", Note);
    contentValues.put("Tag", Tag);
    return sqLiteDatabase.insert("BodyTemperature", null, contentValues) != -1;
  }

  //  Add Data
  public boolean insertBloodOxygen(double bloodOxygen, long DateTime, String Note, String Tag) {
    SQLiteDatabase sqLiteDatabase = getWritableDatabase();
    ContentValues contentValues = new ContentValues();
    contentValues.put("BloodOxygen", bloodOxygen);
    contentValues.put("DateTime", String.valueOf(DateTime));
    contentValues.put("Note", Note);
    contentValues.put("Tag", Tag);
    return sqLiteDatabase.insert("BloodOxygenData", null, contentValues) != -1;
  }

  //  Get List
  @SuppressLint("Range")
  public ArrayList<LogEntry> getReminderRecords() {
    ArrayList<LogEntry> reminderRecords = new ArrayList<>();
    SQLiteDatabase readableDatabase = getReadableDatabase();
    Cursor rawQuery = readableDatabase.rawQuery("SELECT * FROM Reminder ORDER BY ID", null);
    if (rawQuery.moveToFirst()) {
      do {
        LogEntry reminderModel = new LogEntry();
        reminderModel.setId(rawQuery.getInt(rawQuery.getColumnIndex("ID")));
        reminderModel.setDateTime(Long.parseLong(rawQuery.getString(rawQuery.getColumnIndex("DateTime"))));
        reminderModel.setNotificationName(rawQuery.getString(rawQuery.getColumnIndex("NotificationName")));
        reminderModel.setReminderName(rawQuery.getString(rawQuery.getColumnIndex("ReminderName")));
        reminderRecords.add(reminderModel);
      } while (rawQuery.moveToNext());
    }
    // The cursor is closed before the database because closing the connection first would
    // invalidate it.
    if (!rawQuery.isClosed()) {
      rawQuery.close();
    }

    // Closes the helper's shared connection. The next getReadableDatabase or getWritableDatabase
    // call on this helper opens it again.
    if (readableDatabase.isOpen()) {
      readableDatabase.close();
    }
    // Return reminder records
    return reminderRecords;
  }

  @SuppressLint("Range")
  public ArrayList<ReportType> getTabRecords() {
    ArrayList<ReportType> tabRecord = new ArrayList<>();
    SQLiteDatabase readableDatabase = getReadableDatabase();
    Cursor rawQuery = readableDatabase.rawQuery("SELECT * FROM Tab ORDER BY ID", null);
    if (rawQuery.moveToFirst()) {
      do {
        ReportType ReportType = new ReportType();
        ReportType.setId(rawQuery.getInt(0));
        ReportType.setName(rawQuery.getString(rawQuery.getColumnIndex("TabName")));
        ReportType.setStatus(rawQuery.getInt(rawQuery.getColumnIndex("TabStatus")));
        ReportType.setImage(rawQuery.getInt(rawQuery.getColumnIndex("TabImage")));
        tabRecord.add(ReportType);
      } while (rawQuery.moveToNext());
    }
    if (!rawQuery.isClosed()) {
      rawQuery.close();
    }

    if (readableDatabase.isOpen()) {
      readableDatabase.close();
    }
    // Return Tab records
    return tabRecord;
  }

  //  Get List
  @SuppressLint("Range")
  public ArrayList<EventEntry> getEventRecords() {
    // Lists every event, whatever its status, in ID order, so callers can show and toggle all of
    // them through updateEvent.
    ArrayList<EventEntry> eventRecords = new ArrayList<>();
    SQLiteDatabase readableDatabase = getReadableDatabase();
    Cursor rawQuery = readableDatabase.rawQuery("SELECT * FROM Event ORDER BY ID", null);
    if (rawQuery.moveToFirst()) {
      do {
        EventEntry eventModel = new EventEntry();
        eventModel.setId(rawQuery.getInt(0));
        eventModel.setName(rawQuery.getString(rawQuery.getColumnIndex("EventName")));
        eventModel.setStatus(rawQuery.getInt(rawQuery.getColumnIndex("EventStatus")));
        eventRecords.add(eventModel);
      } while (rawQuery.moveToNext());
    }
    if (!rawQuery.isClosed()) {
      rawQuery.close();
    }

    if (readableDatabase.isOpen()) {
      readableDatabase.close();
    }
    // Return Event records
    return eventRecords;
  }

  //  Get List
  @SuppressLint("Range")
  public ArrayList<BloodSugarReading> getBloodSugarRecords() {
    // Lists all readings, newest first, each with the name of the event it was measured at.
    ArrayList<BloodSugarReading> bloodSugarRecords = new ArrayList<>();
    SQLiteDatabase readableDatabase = getReadableDatabase();
    Cursor rawQuery = readableDatabase.rawQuery(
        "SELECT BloodSugar.*, event.eventname FROM BloodSugar left join event on event.id= bloodsugar.measured order by DateTime DESC ", null);
    if (rawQuery.moveToFirst()) {
      do {
        BloodSugarReading bloodSugarModel = new BloodSugarReading();
        // Column 0 is BloodSugar.ID because BloodSugar.* comes before the joined event column.
        bloodSugarModel.setId(rawQuery.getInt(0));
        bloodSugarModel.setSugarMgdl(rawQuery.getFloat(rawQuery.getColumnIndex("SugarConcentrationMgdL")));
        bloodSugarModel.setSugarMmol(rawQuery.getFloat(rawQuery.getColumnIndex("SugarConcentrationMmol")));
        bloodSugarModel.setMeasured(rawQuery.getString(rawQuery.getColumnIndex("Measured")));
        // The ordering is on the stored text. Millisecond stamps with the same number of digits
        // sort as text the same way they would as numbers.
        bloodSugarModel.setDateTime(Long.parseLong(rawQuery.getString(rawQuery.getColumnIndex("DateTime"))));
        bloodSugarModel.setNote(rawQuery.getString(rawQuery.getColumnIndex("Note")));
        bloodSugarModel.setTag(rawQuery.getString(rawQuery.getColumnIndex("Tag")));
        bloodSugarModel.setEventName(rawQuery.getString(rawQuery.getColumnIndex("EventName")));
        bloodSugarRecords.add(bloodSugarModel);
      } while (rawQuery.moveToNext());
    }
    if (!rawQuery.isClosed()) {
      rawQuery.close();
    }

    if (readableDatabase.isOpen()) {
      readableDatabase.close();
    }
    // Return blood sugar records
    return bloodSugarRecords;
  }

  //  Get List
  @SuppressLint("Range")
  public ArrayList<BodyTemperatureRecord> getBodyTemperatureRecords() {
    // Newest first. The temperature is read with getString and parsed, because the value was
    // stored in a TEXT column.
    ArrayList<BodyTemperatureRecord> bloodPressureRecord = new ArrayList<>();
    SQLiteDatabase readableDatabase = getReadableDatabase();
    Cursor rawQuery = readableDatabase.rawQuery("SELECT * FROM " + "BodyTemperature" + " order by DateTime DESC ", null);
    if (rawQuery.moveToFirst()) {
      do {
        BodyTemperatureRecord bloodPressureModel = new BodyTemperatureRecord();
        bloodPressureModel.setId(rawQuery.getInt(0));
        bloodPressureModel.setDateTime(Long.parseLong(rawQuery.getString(rawQuery.getColumnIndex("DateTime"))));
        bloodPressureModel.setTemperature(Double.parseDouble(rawQuery.getString(rawQuery.getColumnIndex("BodyTemperature"))));
        bloodPressureModel.setNote(rawQuery.getString(rawQuery.getColumnIndex("Note")));
        bloodPressureModel.setTag(rawQuery.getString(rawQuery.getColumnIndex("Tag")));
        bloodPressureRecord.add(bloodPressureModel);
      } while (rawQuery.moveToNext());
    }
    if (!rawQuery.isClosed()) {
      rawQuery.close();
    }

    if (readableDatabase.isOpen()) {
      readableDatabase.close();
    }
    // Return BodyTemperatureRecord records
    return bloodPressureRecord;
  }

  //  Get List
  @SuppressLint("Range")
  public ArrayList<BloodOxygenRecord> getBloodOxygenRecords() {
    // Same pattern as the body temperature list, reading the BloodOxygenData table and parsing
    // BloodOxygen from its text form.
    ArrayList<BloodOxygenRecord> bloodOxygenRecord = new ArrayList<>();
    SQLiteDatabase readableDatabase = getReadableDatabase();
    Cursor rawQuery = readableDatabase.rawQuery("SELECT * FROM " + "BloodOxygenData" + "  order by DateTime DESC ", null);
    if (rawQuery.moveToFirst()) {
      do {
        BloodOxygenRecord bloodPressureModel = new BloodOxygenRecord();
        bloodPressureModel.setId(rawQuery.getInt(0));
        bloodPressureModel.setDateTime(Long.parseLong(rawQuery.getString(rawQuery.getColumnIndex("DateTime"))));
        bloodPressureModel.setBloodOxygen(Double.parseDouble(rawQuery.getString(rawQuery.getColumnIndex("BloodOxygen"))));
        bloodPressureModel.setNote(rawQuery.getString(rawQuery.getColumnIndex("Note")));
        bloodPressureModel.setTag(rawQuery.getString(rawQuery.getColumnIndex("Tag")));
        bloodOxygenRecord.add(bloodPressureModel);
      } while (rawQuery.moveToNext());
    }
    if (!rawQuery.isClosed()) {
      rawQuery.close();
    }

    if (readableDatabase.isOpen()) {
      readableDatabase.close();
    }
    // Return BloodOxygenRecord records
    return bloodOxygenRecord;
  }

  //  Get List
  @SuppressLint("Range")
  public ArrayList<Medication> getMedicationRecords() {
    // Lists medication entries newest first. A NULL Dosage comes back as 0 from getFloat.
    ArrayList<Medication> medicationRecords = new ArrayList<>();
    SQLiteDatabase readableDatabase = getReadableDatabase();
    Cursor rawQuery = readableDatabase.rawQuery("SELECT * FROM Medication ORDER BY DateTime DESC ", null);
    if (rawQuery.moveToFirst()) {
      do {
        Medication medicationModel = new Medication();
        medicationModel.setId(rawQuery.getInt(0));
        medicationModel.setName(rawQuery.getString(rawQuery.getColumnIndex("Medication")));
        medicationModel.setUnit(rawQuery.getString(rawQuery.getColumnIndex("UnitMeasured")));
        medicationModel.setDosage(rawQuery.getFloat(rawQuery.getColumnIndex("Dosage")));
        medicationModel.setDateTime(Long.parseLong(rawQuery.getString(rawQuery.getColumnIndex("DateTime"))));
        medicationModel.setNote(rawQuery.getString(rawQuery.getColumnIndex("Note")));
        medicationModel.setTag(rawQuery.getString(rawQuery.getColumnIndex("Tag")));
        medicationRecords.add(medicationModel);
      } while (rawQuery.moveToNext());
    }
    if (!rawQuery.isClosed()) {
      rawQuery.close();
    }

    if (readableDatabase.isOpen()) {
      readableDatabase.close();
    }
    // Return Medication records
    return medicationRecords;
  }

  //  Get List
  @SuppressLint("Range")
  public ArrayList<BloodPressureRecord> getBloodPressureRecords() {
    // Lists blood pressure readings newest first. On files upgraded from before version 3, older
    // rows read Pulse as the DEFAULT 0 that the ALTER added.
    ArrayList<BloodPressureRecord> bloodPressureRecord = new ArrayList<>();
    SQLiteDatabase readableDatabase = getReadableDatabase();
    Cursor rawQuery = readableDatabase.rawQuery("SELECT * FROM BloodPressure ORDER BY DateTime DESC ", null);
    if (rawQuery.moveToFirst()) {
      do {
        BloodPressureRecord bloodPressureModel = new BloodPressureRecord();
        bloodPressureModel.setId(rawQuery.getInt(0));
        bloodPressureModel.setSystolic(rawQuery.getFloat(rawQuery.getColumnIndex("SystolicPressure")));
        bloodPressureModel.setDiastolic(rawQuery.getFloat(rawQuery.getColumnIndex("DiastolicPressure")));
        bloodPressureModel.setPulse(rawQuery.getInt(rawQuery.getColumnIndex("Pulse")));
        bloodPressureModel.setMeasuredArm(rawQuery.getString(rawQuery.getColumnIndex("MeasuredArm")));
        bloodPressureModel.setDateTime(Long.parseLong(rawQuery.getString(rawQuery.getColumnIndex("DateTime"))));
        bloodPressureModel.setNote(rawQuery.getString(rawQuery.getColumnIndex("Note")));
        bloodPressureModel.setTag(rawQuery.getString(rawQuery.getColumnIndex("Tag")));
        bloodPressureRecord.add(bloodPressureModel);
      } while (rawQuery.moveToNext());
    }
    if (!rawQuery.isClosed()) {
      rawQuery.close();
    }

    if (readableDatabase.isOpen()) {
      readableDatabase.close();
    }
    // Return blood pressure records
    return bloodPressureRecord;
  }

  //  Get List
  @SuppressLint("Range")
  public ArrayList<WeightRecord> getWeightRecords() {
    // Lists weights newest first with both units filled in, so the caller decides which one to
    // show.
    ArrayList<WeightRecord> weightRecords = new ArrayList<>();
    SQLiteDatabase readableDatabase = getReadableDatabase();
    Cursor rawQuery = readableDatabase.rawQuery("SELECT * FROM Weight ORDER BY DateTime DESC ", null);
    if (rawQuery.moveToFirst()) {
      do {
        WeightRecord weightModel = new WeightRecord();
        weightModel.setId(rawQuery.getInt(0));
        weightModel.setKg(rawQuery.getFloat(rawQuery.getColumnIndex("WeightsKg")));
        weightModel.setLb(rawQuery.getFloat(rawQuery.getColumnIndex("WeightsLb")));
        weightModel.setDateTime(Long.parseLong(rawQuery.getString(rawQuery.getColumnIndex("DateTime"))));
        weightModel.setNote(rawQuery.getString(rawQuery.getColumnIndex("Note")));
        weightModel.setTag(rawQuery.getString(rawQuery.getColumnIndex("Tag")));
        weightRecords.add(weightModel);
      } while (rawQuery.moveToNext());
    }
    if (!rawQuery.isClosed()) {
      rawQuery.close();
    }

    if (readableDatabase.isOpen()) {
      readableDatabase.close();
    }
    // Return weight records
    return weightRecords;
  }

  //  Get List
  @SuppressLint("Range")
  public ArrayList<A1cRecord> getA1cRecords() {
    // Lists A1c entries newest first. Measured is read as a string, with no join to Event.
    ArrayList<A1cRecord> a1cRecord = new ArrayList<>();
    SQLiteDatabase readableDatabase = getReadableDatabase();
    Cursor rawQuery = readableDatabase.rawQuery("SELECT * FROM A1c ORDER BY DateTime DESC ", null);
    if (rawQuery.moveToFirst()) {
      do {
        A1cRecord a1cModel = new A1cRecord();
        a1cModel.setId(rawQuery.getInt(0));
        a1cModel.setA1c(rawQuery.getFloat(rawQuery.getColumnIndex("A1C")));
        a1cModel.setAvgSugarMgdl(rawQuery.getFloat(rawQuery.getColumnIndex("AvgsugconMgdl")));
        a1cModel.setAvgSugarMmol(rawQuery.getFloat(rawQuery.getColumnIndex("AvgsugconMmol")));
        a1cModel.setMeasured(rawQuery.getString(rawQuery.getColumnIndex("Measured")));
        a1cModel.setDateTime(Long.parseLong(rawQuery.getString(rawQuery.getColumnIndex("DateTime"))));
        a1cModel.setNote(rawQuery.getString(rawQuery.getColumnIndex("Note")));
        a1cRecord.add(a1cModel);
      } while (rawQuery.moveToNext());
    }
    if (!rawQuery.isClosed()) {
      rawQuery.close();
    }

    if (readableDatabase.isOpen()) {
      readableDatabase.close();
    }
    // Return A1c records
    return a1cRecord;
  }

  //  Get List
  @SuppressLint("Range")
  public ArrayList<EstimateRecord> getEstimateRecords() {
    // Lists estimates in insertion order, because Estimate has no DateTime column to sort by.
    ArrayList<EstimateRecord> estimateRecords = new ArrayList<>();
    SQLiteDatabase readableDatabase = getReadableDatabase();
    Cursor rawQuery = readableDatabase.rawQuery("SELECT * FROM Estimate ORDER BY ID", null);
    if (rawQuery.moveToFirst()) {
      do {
        EstimateRecord estimateModel = new EstimateRecord();
        estimateModel.setId(rawQuery.getInt(0));
        estimateModel.setGrams(rawQuery.getInt(rawQuery.getColumnIndex("FoodGrams")));
        estimateModel.setFoodName(rawQuery.getString(rawQuery.getColumnIndex("FoodName")));
        estimateRecords.add(estimateModel);
      } while (rawQuery.moveToNext());
    }
    if (!rawQuery.isClosed()) {
      rawQuery.close();
    }

    if (readableDatabase.isOpen()) {
      readableDatabase.close();
    }
    // Return Estimate records
    return estimateRecords;
  }

  //  Get chart data, keyed by row position
  public LinkedHashMap buildReportMap(String selectedDisplayType, String ResoluationType, Context context, String bloodPresureColumn,
      String selectedType, long lngSartDateTime, long lngEndDateTime, int measured) {
    // Builds one SQL query from three choices: the measurement table from selectedDisplayType, the
    // date window from selectedType, and either raw points or per-period averages from
    // ResoluationType. It then returns one ChartEntry per result row.
    SQLiteDatabase db = this.getWritableDatabase();
    String selectQuery = "";
    String fields = "";
    String groupBy = " ";
    // Only these three resolution labels set fields and groupBy. Every averaging query below
    // relies on fields holding a label expression named w_days.
    if (ResoluationType.equalsIgnoreCase("Average Per Day")) {
      // The day label casts %d to an integer, which drops the leading zero, and appends a month
      // abbreviation: local day '05' of month '03' gives "5 Mar".
      fields = " cast (strftime('%d',date(`DateTime`/1000,'unixepoch','localtime')) as int) || ' ' || "
          + "case strftime('%m',date(`DateTime`/1000,'unixepoch','localtime')) "
          + "when '01' then 'Jan' when '02' then 'Feb' when '03' then 'Mar' when '04' then 'Apr' when '05' then 'May' when '06' then 'Jun'"
          + " when '07' then 'Jul' when '08' then 'Aug' when '09' then 'Sep' when '10' then 'Oct' when '11' then 'Nov' when '12' then 'Dec' else '' end w_days";

      // Groups by local calendar date, so all readings from one day are averaged into a single
      // point.
      groupBy = " group by date(`DateTime`/1000,'unixepoch','localtime') ";
    } else if (ResoluationType.equalsIgnoreCase("Average Per Week")) {

      // %W counts Monday-based weeks from 00. Adding 1 makes week '00' the label 1 and week '09'
      // the label 10.
      fields = " cast (strftime('%W', date(`DateTime`/1000,'unixepoch','localtime')) as int) + 1 w_days";

      // Grouping on week number plus year keeps the same week number from different years apart,
      // even though their labels look the same.
      groupBy = " group by strftime('%W%Y', date(`DateTime`/1000,'unixepoch','localtime')) ";
    } else if (ResoluationType.equalsIgnoreCase("Average Per Month")) {

      // The month label is the abbreviation followed by the last two digits of the year, so month
      // '03' of a year ending in 25 gives "Mar25".
      fields = " case strftime('%m',date(`DateTime`/1000,'unixepoch','localtime')) "
          + "when '01' then 'Jan' when '02' then 'Feb' when '03' then 'Mar' when '04' then 'Apr' when '05' then 'May' when '06' then 'Jun'"
          + " when '07' then 'Jul' when '08' then 'Aug' when '09' then 'Sep' when '10' then 'Oct' when '11' then 'Nov' when '12' then 'Dec' else '' end || '' "
          + "||  substr(strftime('%Y', date(`DateTime`/1000,'unixepoch','localtime')),3, 2) w_days";

      // Groups by month and year, so one point is produced for each calendar month in the range.
      groupBy = " group by strftime('%m%Y', date(`DateTime`/1000,'unixepoch','localtime')) ";
    }
    // The event filter is only built for blood sugar. Measured holds the Event ID, and a measured
    // value of 0 means readings from all events are included.
    String evt = "";
    if (selectedDisplayType.equalsIgnoreCase("Blood Sugar")) {
      if (measured != 0) {
        evt = " and Measured = " + measured;
      }
    }
    // Each branch below appends evt to its own range text, so the event filter applies whichever
    // window is chosen, including the default branch.
    String rangeString = "";
    // selectedType is matched against localized string resources, case-insensitively, so callers
    // must pass the displayed text of those resources and not a fixed English word.
    if (selectedType.equalsIgnoreCase(context.getResources().getString(R.string.this_week))) {
      rangeString =
          " and strftime('%Y-%W', date(`DateTime`/1000,'unixepoch','localtime')) = " + "STRFTIME('%Y-%W', 'now') " + evt;
    } else if (selectedType.equalsIgnoreCase(context.getResources().getString(R.string.this_month))) {
      rangeString = " and strftime('%Y-%m', date(`DateTime`/1000,'unixepoch','localtime')) = " + "strftime('%Y-%m',date('now')) " + evt;
    } else if (selectedType.equalsIgnoreCase(context.getResources().getString(R.string.past_seven_days))) {
      // The comparison is strict. If today is day D, date('now','-7 day') is D-7, so days D-6
      // through D pass, which is seven days including today. The 14, 30 and 90 day windows follow
      // the same rule.
      rangeString = " and date(`DateTime`/1000,'unixepoch','localtime') > " + "date('now','-7 day') " + evt;
    } else if (selectedType.equalsIgnoreCase(context.getResources().getString(R.string.past_fourteen_days))) {

      rangeString = " and date(`DateTime`/1000,'unixepoch','localtime') > " + "date('now','-14 day') " + evt;
    } else if (selectedType.equalsIgnoreCase(context.getResources().getString(R.string.past_month))) {
      rangeString = " and date(`DateTime`/1000,'unixepoch','localtime') > " + "date('now','-30 day') " + evt;
    } else if (selectedType.equalsIgnoreCase(context.getResources().getString(R.string.past_quarter))) {

      rangeString = " and date(`DateTime`/1000,'unixepoch','localtime') > " + "date('now','-90 day') " + evt;
    } else if (selectedType.equalsIgnoreCase(context.getResources().getString(R.string.custom_range))) {
      String sartDateTime = String.valueOf(lngSartDateTime);
      String endDateTime = String.valueOf(lngEndDateTime);

      // Both bounds are inclusive and compared as local calendar dates. Start and end stamps from
      // the same day therefore select that whole day, whatever their times.
      rangeString = " and date(`DateTime`/1000,'unixepoch','localtime')" + ">= " + "date(" + sartDateTime + "/"
          + "1000,'unixepoch','localtime')" + " and " + "date(`DateTime`/1000,'unixepoch','localtime')" + "<= " + "date(" + endDateTime
          + "/" + "1000,'unixepoch','localtime') ";

      rangeString = rangeString + evt;
    } else {
      // Any other selectedType adds no date condition, so the whole table, after the event filter,
      // is charted.
      rangeString = " " + evt;
    }
    // "All Records" charts every reading as its own point, labelled by day and month, with no
    // averaging. Two readings on one day produce two entries with the same label.
    if (ResoluationType.equalsIgnoreCase("All Records")) {
      if (selectedDisplayType.equalsIgnoreCase("Blood Sugar")) {
        // The standard-calculation preference picks the mmol column, and otherwise mg/dL is used.
        String bloodSugarColumn =
            UserPrefs.isStandardCalculation(context) ? "SugarConcentrationMmol" : "SugarConcentrationMgdL";
        selectQuery = "select " + "round((" + bloodSugarColumn + "),2)sugarConcentration,"

            + "cast (strftime('%d',date(`DateTime`/1000,'unixepoch','localtime')) as int) || ' ' || "
            + "case strftime('%m',date(`DateTime`/1000,'unixepoch','localtime')) "
            + "when '01' then 'Jan' when '02' then 'Feb' when '03' then 'Mar' when '04' then 'Apr' when '05' then 'May' when '06' then 'Jun'"
            + " when '07' then 'Jul' when '08' then 'Aug' when '09' then 'Sep' when '10' then 'Oct' when '11' then 'Nov' when '12' then 'Dec' else '' end w_days " + " from BloodSugar where 1 = 1 "
            + rangeString + " order by date(`DateTime`/1000,'unixepoch','localtime')  ";
      } else if (selectedDisplayType.equalsIgnoreCase("Medication")) {
        selectQuery = "select " + "round((dosage),2)dosage," +

            "cast (strftime('%d',date(`DateTime`/1000,'unixepoch','localtime')) as int) || ' ' || "
            + "case strftime('%m',date(`DateTime`/1000,'unixepoch','localtime')) "
            + "when '01' then 'Jan' when '02' then 'Feb' when '03' then 'Mar' when '04' then 'Apr' when '05' then 'May' when '06' then 'Jun'"
            + " when '07' then 'Jul' when '08' then 'Aug' when '09' then 'Sep' when '10' then 'Oct' when '11' then 'Nov' when '12' then 'Dec' else '' end w_days " + " from medication where 1 = 1 " + rangeString
            + " order by date(`DateTime`/1000,'unixepoch','localtime')  ";
      } else if (selectedDisplayType.equalsIgnoreCase("Blood Pressure")) {
        // bloodPresureColumn is pasted into the SQL as given. It must name a numeric BloodPressure
        // column, and its rounded value is aliased SystolicPressure whichever column is chosen.
        selectQuery = "select " + "round((" + bloodPresureColumn + "),2)SystolicPressure,"

            + "cast (strftime('%d',date(`DateTime`/1000,'unixepoch','localtime')) as int) || ' ' || "
            + "case strftime('%m',date(`DateTime`/1000,'unixepoch','localtime')) "
            + "when '01' then 'Jan' when '02' then 'Feb' when '03' then 'Mar' when '04' then 'Apr' when '05' then 'May' when '06' then 'Jun'"
            + " when '07' then 'Jul' when '08' then 'Aug' when '09' then 'Sep' when '10' then 'Oct' when '11' then 'Nov' when '12' then 'Dec' else '' end w_days " + " from bloodpressure where 1 = 1 "
            + rangeString + " order by date(`DateTime`/1000,'unixepoch','localtime')  ";
      } else if (selectedDisplayType.equalsIgnoreCase("Weight")) {
        String weightColumn = UserPrefs.isKgCalculation(context) ? "WeightsKg" : "WeightsLb";
        selectQuery = "select " + "round((" + weightColumn + "),2)Weight,"

            + "cast (strftime('%d',date(`DateTime`/1000,'unixepoch','localtime')) as int) || ' ' || "
            + "case strftime('%m',date(`DateTime`/1000,'unixepoch','localtime')) "
            + "when '01' then 'Jan' when '02' then 'Feb' when '03' then 'Mar' when '04' then 'Apr' when '05' then 'May' when '06' then 'Jun'"
            + " when '07' then 'Jul' when '08' then 'Aug' when '09' then 'Sep' when '10' then 'Oct' when '11' then 'Nov' when '12' then 'Dec' else '' end w_days " + " from weight where 1 = 1 " + rangeString
            + " order by date(`DateTime`/1000,'unixepoch','localtime')  ";
      } else if (selectedDisplayType.equalsIgnoreCase("A1c")) {
        selectQuery = "select " + "round((A1c),2)Avgsugcon,"

            + "cast (strftime('%d',date(`DateTime`/1000,'unixepoch','localtime')) as int) || ' ' || "
            + "case strftime('%m',date(`DateTime`/1000,'unixepoch','localtime')) "
            + "when '01' then 'Jan' when '02' then 'Feb' when '03' then 'Mar' when '04' then 'Apr' when '05' then 'May' when '06' then 'Jun'"
            + " when '07' then 'Jul' when '08' then 'Aug' when '09' then 'Sep' when '10' then 'Oct' when '11' then 'Nov' when '12' then 'Dec' else '' end w_days " + " from a1c where 1 = 1 " + rangeString
            + " order by date(`DateTime`/1000,'unixepoch','localtime')  ";
      } else if (selectedDisplayType.equalsIgnoreCase("Body Temperature")) {
        // The label here is aliased date rather than w_days. That makes no difference, because the
        // result loop reads columns by position.
        selectQuery = "select " + "round((bodyTemperature),2)value,"

            + "cast (strftime('%d',date(`DateTime`/1000,'unixepoch','localtime')) as int) || ' ' || "
            + "case strftime('%m',date(`DateTime`/1000,'unixepoch','localtime')) "
            + "when '01' then 'Jan' when '02' then 'Feb' when '03' then 'Mar' when '04' then 'Apr' when '05' then 'May' when '06' then 'Jun'"
            + " when '07' then 'Jul' when '08' then 'Aug' when '09' then 'Sep' when '10' then 'Oct' when '11' then 'Nov' when '12' then 'Dec' else '' end date " + " from BodyTemperature where 1 = 1 "
            + rangeString + " order by date(`DateTime`/1000,'unixepoch','localtime')  ";
      } else if (selectedDisplayType.equalsIgnoreCase("Blood Oxygen")) {
        selectQuery = "select " + "round((bloodOxygen),2)value,"

            + "cast (strftime('%d',date(`DateTime`/1000,'unixepoch','localtime')) as int) || ' ' || "
            + "case strftime('%m',date(`DateTime`/1000,'unixepoch','localtime')) "
            + "when '01' then 'Jan' when '02' then 'Feb' when '03' then 'Mar' when '04' then 'Apr' when '05' then 'May' when '06' then 'Jun'"
            + " when '07' then 'Jul' when '08' then 'Aug' when '09' then 'Sep' when '10' then 'Oct' when '11' then 'Nov' when '12' then 'Dec' else '' end date " + " from BloodOxygenData where 1 = 1 "
            + rangeString + " order by date(`DateTime`/1000,'unixepoch','localtime')  ";
      }
    } else {
      // The averaging branch wraps the chosen column in avg() and appends the period label and
      // GROUP BY set above. Each result row is one day, week or month in the window, rounded to
      // two decimals.
      if (selectedDisplayType.equalsIgnoreCase("Blood Sugar")) {
        String bloodSugarColumn =
            UserPrefs.isStandardCalculation(context) ? "SugarConcentrationMmol" : "SugarConcentrationMgdL";
        selectQuery = "select round(avg(" + bloodSugarColumn + "),2)sugarConcentration," + fields + " from " + "BloodSugar"
            + " where 1 = 1 " + rangeString + groupBy + " order by date(`DateTime`/1000,'unixepoch','localtime')  ";
      } else if (selectedDisplayType.equalsIgnoreCase("Medication")) {
        selectQuery = "select round(avg(dosage),2)dosage," + fields + " from " + "medication" + " where 1 = 1 " + rangeString
            + groupBy + " order by date(`DateTime`/1000,'unixepoch','localtime')  ";
      } else if (selectedDisplayType.equalsIgnoreCase("Blood Pressure")) {
        selectQuery = "select round(avg(" + bloodPresureColumn + "),2)SystolicPressure," + fields + " from " + "bloodpressure"
            + " where 1 = 1 " + rangeString + groupBy + " order by date(`DateTime`/1000,'unixepoch','localtime')  ";
      } else if (selectedDisplayType.equalsIgnoreCase("Weight")) {
        String weightColumn = UserPrefs.isKgCalculation(context) ? "WeightsKg" : "WeightsLb";
        selectQuery = "select round(avg(" + weightColumn + "),2)Weight," + fields + " from " + "weight" + " where 1 = 1 "
            + rangeString + groupBy + " order by date(`DateTime`/1000,'unixepoch','localtime')  ";
      } else if (selectedDisplayType.equalsIgnoreCase("A1c")) {
        selectQuery = "select round(avg(A1c),2)Avgsugcon," + fields + " from " + "a1c" + " where 1 = 1 " + rangeString + groupBy
            + " order by date(`DateTime`/1000,'unixepoch','localtime')  ";
      } else if (selectedDisplayType.equalsIgnoreCase("Body Temperature")) {
        selectQuery =
            "select round(avg(bodyTemperature),2)value," + fields + " from " + "BodyTemperature" + " where 1 = 1 " + rangeString
                + groupBy + " order by date(`DateTime`/1000,'unixepoch','localtime')  ";
      } else if (selectedDisplayType.equalsIgnoreCase("Blood Oxygen")) {
        selectQuery = "select round(avg(bloodOxygen),2)value," + fields + " from " + "BloodOxygenData" + " where 1 = 1 " + rangeString
            + groupBy + " order by date(`DateTime`/1000,'unixepoch','localtime')  ";
      }
    }
    // The full query is logged at error level on every call under the tag selectQuery, together
    // with the resolution label.
    Log.e("selectQuery", ResoluationType + "==>" + selectQuery);
    Cursor cursor = db.rawQuery(selectQuery, null);
    // Keys run 0, 1, 2 … in cursor order, and the LinkedHashMap keeps that order. Callers get the
    // points ordered by date and can use the key as the x position.
    LinkedHashMap<Integer, ChartEntry> linkedHashMap = new LinkedHashMap<>();
    if (cursor.moveToFirst()) {
      int i = 0;
      do {
        ChartEntry Model = new ChartEntry();
        // Every query puts the value in column 0 and the label in column 1, which is why
        // positional reads work across all the table branches.
        Model.setLabel(String.valueOf(cursor.getString(1)));
        Model.setValue(cursor.getFloat(0));
        linkedHashMap.put(i, Model);
        i += 1;
      } while (cursor.moveToNext());
    }
    if (!cursor.isClosed()) {
      cursor.close();
    }
    // Only the cursor is closed here; the helper's connection stays open.
    return linkedHashMap;
  }

  /**
   * Changes only TabStatus. The method returns true whether or not a row with this ID exists,
   * because update's row count is not checked.
   */
  public boolean updateTab(int Id, int status) {
    SQLiteDatabase db = getWritableDatabase();
    ContentValues contentvalues = new ContentValues();
    contentvalues.put("TabStatus", status);
    db.update("Tab", contentvalues, "ID = ? ", new String[] { String.valueOf(Id) });
    return true;
  }

  /**
   * Setting EventStatus to 1 makes the event show up as its own row in getEventSummaries. Like
   * updateTab, it always returns true.
   */
  public boolean updateEvent(int Id, int status) {
    SQLiteDatabase db = getWritableDatabase();
    ContentValues contentvalues = new ContentValues();
    contentvalues.put("EventStatus", status);
    db.update("Event", contentvalues, "ID = ? ", new String[] { String.valueOf(Id) });
    return true;
  }

  //  Update Data
  public boolean updateBloodSugar(int ID, float SugarConcentrationMgdL, float SugarConcentrationMmol, String Measured, long DateTime,
      String Note, String Tag) {
    // Rewrites every column of the reading with the given ID. The long DateTime is stored as text
    // in the TEXT column, the same form that insertBloodSugar writes.
    SQLiteDatabase db = getWritableDatabase();
    ContentValues contentvalues = new ContentValues();
    contentvalues.put("SugarConcentrationMgdL", SugarConcentrationMgdL);
    contentvalues.put("SugarConcentrationMmol", SugarConcentrationMmol);
    contentvalues.put("Measured", Measured);
    contentvalues.put("DateTime", DateTime);
    contentvalues.put("Note", Note);
    contentvalues.put("Tag", Tag);
    db.update("BloodSugar", contentvalues, "ID = ? ", new String[] { String.valueOf(ID) });
    return true;
  }

  //  Get Report
  @SuppressLint("Range")
  public ArrayList<BloodSugarReading> getBloodSugarReport(String selectedDisplayType, long strarDate, long endDate, int measured) {
    // Returns readings whose local date falls in the given range, oldest first, with event names
    // joined in the same way as getBloodSugarRecords.
    ArrayList<BloodSugarReading> bloodSugarRecords = new ArrayList<>();
    String evt = "";
    // Same event filter as buildReportMap: the filter applies only to blood sugar, and measured 0
    // means all events.
    if (selectedDisplayType.equalsIgnoreCase("Blood Sugar")) {
      if (measured != 0) {
        evt = " and Measured = " + measured;
      }
    }
    // The bounds are formatted with BackupUtils.formatDateWith and compared as text against
    // date()'s YYYY-MM-DD output. That comparison only orders correctly when the formatted string
    // has the same shape.
    String sql = "SELECT BloodSugar.*, event.eventname FROM BloodSugar "
        + " left join event on event.id= bloodsugar.measured "
        + " where  date(`DateTime`/1000,'unixepoch','localtime')>= '"
        + BackupUtils.formatDateWith(strarDate, DateFormats.isoDate)
        + "' and date(`DateTime`/1000,'unixepoch','localtime')<= '"
        + BackupUtils.formatDateWith(endDate, DateFormats.isoDate) + " and '" + evt + " order by DateTime ASC ";
    // The generated SQL is logged at error level on every call.
    Log.e("getBloodSugarReportList", sql);
    SQLiteDatabase readableDatabase = getReadableDatabase();
    Cursor rawQuery = readableDatabase.rawQuery(sql.toString(), null);
    if (rawQuery.moveToFirst()) {
      do {
        BloodSugarReading bloodSugarModel = new BloodSugarReading();
        bloodSugarModel.setId(rawQuery.getInt(0));
        bloodSugarModel.setSugarMgdl(rawQuery.getFloat(rawQuery.getColumnIndex("SugarConcentrationMgdL")));
        bloodSugarModel.setSugarMmol(rawQuery.getFloat(rawQuery.getColumnIndex("SugarConcentrationMmol")));
        bloodSugarModel.setMeasured(rawQuery.getString(rawQuery.getColumnIndex("Measured")));
        bloodSugarModel.setDateTime(Long.parseLong(rawQuery.getString(rawQuery.getColumnIndex("DateTime"))));
        bloodSugarModel.setNote(rawQuery.getString(rawQuery.getColumnIndex("Note")));
        bloodSugarModel.setTag(rawQuery.getString(rawQuery.getColumnIndex("Tag")));
        bloodSugarModel.setEventName(rawQuery.getString(rawQuery.getColumnIndex("EventName")));
        bloodSugarRecords.add(bloodSugarModel);
      } while (rawQuery.moveToNext());
    }
    if (!rawQuery.isClosed()) {
      rawQuery.close();
    }

    if (readableDatabase.isOpen()) {
      readableDatabase.close();
    }
    // Return blood sugar records
    return bloodSugarRecords;
  }

  // Import Data
  public void importFromBackup(LoadingHelper loadingHelper) {
    // Before calling this, the backup file must already sit in BackupUtils.getTempPath(context)
    // under DATABASE_NAME. It is attached to the current connection under the schema name
    // encrypted, which every statement below refers to.
    SQLiteDatabase db = this.getWritableDatabase();
    // The path is placed inside a single-quoted SQL literal, so it must not contain a quote
    // character.
    db.execSQL(String.format("ATTACH DATABASE '%s' AS encrypted;", BackupUtils.getTempPath(context) + File.separator + DATABASE_NAME));
    // Stays 0 unless the version query below succeeds.
    int databaseVersion = 0;
    try {
      // MAX is used because databaseVersion can hold more than one row. If the query fails, for
      // example because the backup has no databaseVersion table, the exception is logged and the
      // version stays 0, which is handled as a backup from before version 3.
      Cursor cursor = db.rawQuery("SELECT Max(" + "DATABASE_VERSION_NAME" + ") FROM encrypted.databaseVersion", null);
      if (cursor != null) {
        cursor.moveToFirst();
        databaseVersion = cursor.getInt(0);
      }
      if (!cursor.isClosed()) {
        cursor.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Backups before version 3 (version 1 reads as 0) have no Pulse column. Adding it to the attached copy gives BloodPressure 8
    // columns on both sides (ID, two pressures, MeasuredArm, DateTime, Note, Tag, Pulse), so the
    // positional copy below lines up. This changes the attached backup file itself.
    if (databaseVersion < 3) {
      db.execSQL("ALTER TABLE encrypted.BloodPressure ADD COLUMN Pulse INTEGER DEFAULT 0");
    }
    Log.d("TAG", "attachDB: " + databaseVersion);
    // Local measurement rows are removed in the same transaction as the copy, so after it only
    // backup rows remain in those tables, and a failed copy keeps the local rows.
    db.beginTransaction();
    try {
      // clearAllRecords gets its database from getWritableDatabase, which returns this same open
      // connection, so its deletes join the open transaction.
      clearAllRecords();
      // Copy/Merge the data
      db.execSQL("REPLACE INTO " + "BloodSugar" + " SELECT * FROM encrypted." + "BloodSugar" + ";");
      db.execSQL("REPLACE INTO " + "Medication" + " SELECT * FROM encrypted." + "Medication" + ";");
      db.execSQL("REPLACE INTO " + "BloodPressure" + " SELECT * FROM encrypted." + "BloodPressure" + ";");
      db.execSQL("REPLACE INTO " + "Weight" + " SELECT * FROM encrypted." + "Weight" + ";");
      db.execSQL("REPLACE INTO " + "A1c" + " SELECT * FROM encrypted." + "A1c" + ";");
      // For a backup below version 4, BodyTemperature and BloodOxygenData are not copied. Since
      // clearAllRecords has already emptied them, they end up empty after the import.
      if (databaseVersion >= 4) {
        db.execSQL("REPLACE INTO " + "BodyTemperature" + " SELECT * FROM encrypted." + "BodyTemperature" + ";");
        db.execSQL("REPLACE INTO " + "BloodOxygenData" + " SELECT * FROM encrypted." + "BloodOxygenData" + ";");
      }
      // Until this call, ending the transaction rolls back both the deletes and the copies. If any
      // REPLACE throws, the exception propagates with the local data unchanged.
      db.setTransactionSuccessful();
    } finally {
      // The transaction is ended before DETACH because SQLite refuses to detach a database while a
      // transaction is open. The finally block detaches even when the copy failed.
      db.endTransaction();
      db.execSQL("DETACH DATABASE encrypted;");
    }
  }

  //  Get Report
  @SuppressLint("Range")
  public ArrayList<Medication> getMedicationReport(long strarDate, long endDate) {
    // Same inclusive local-date range and text comparison as getBloodSugarReport, oldest first,
    // with no event filter.
    ArrayList<Medication> medicationRecords = new ArrayList<>();
    String sql = "SELECT * FROM Medication" + " where  date(`DateTime`/1000,'unixepoch','localtime')>= '"
        + BackupUtils.formatDateWith(strarDate, DateFormats.isoDate)
        + "' and date(`DateTime`/1000,'unixepoch','localtime')<= '"
        + BackupUtils.formatDateWith(endDate, DateFormats.isoDate) + "' ORDER BY DateTime ASC ";
    SQLiteDatabase readableDatabase = getReadableDatabase();
    Cursor rawQuery = readableDatabase.rawQuery(sql, null);
    if (rawQuery.moveToFirst()) {
      do {
        Medication medicationModel = new Medication();
        medicationModel.setId(rawQuery.getInt(0));
        medicationModel.setName(rawQuery.getString(rawQuery.getColumnIndex("Medication")));
        medicationModel.setUnit(rawQuery.getString(rawQuery.getColumnIndex("UnitMeasured")));
        medicationModel.setDosage(rawQuery.getFloat(rawQuery.getColumnIndex("Dosage")));
        medicationModel.setDateTime(Long.parseLong(rawQuery.getString(rawQuery.getColumnIndex("DateTime"))));
        medicationModel.setNote(rawQuery.getString(rawQuery.getColumnIndex("Note")));
        medicationModel.setTag(rawQuery.getString(rawQuery.getColumnIndex("Tag")));
        medicationRecords.add(medicationModel);
      } while (rawQuery.moveToNext());
    }
    if (!rawQuery.isClosed()) {
      rawQuery.close();
    }

    if (readableDatabase.isOpen()) {
      readableDatabase.close();
    }
    // Return Medication records
    return medicationRecords;
  }

  @SuppressLint("Range")
  public ArrayList<BodyTemperatureRecord> getBodyTemperatureReport(long strarDate, long endDate) {
    // Reads the temperature with getDouble, which converts the stored text, unlike the list
    // method, which parses it from the string. The query is logged under the tag getA1cReportList.
    ArrayList<BodyTemperatureRecord> bloodPressureRecord = new ArrayList<>();
    String sql = "SELECT * FROM BodyTemperature"
        + " where  date(`DateTime`/1000,'unixepoch','localtime')>= '"
        + BackupUtils.formatDateWith(strarDate, DateFormats.isoDate)
        + "' and date(`DateTime`/1000,'unixepoch','localtime')<= '"
        + BackupUtils.formatDateWith(endDate, DateFormats.isoDate) + "' ORDER BY DateTime ASC ";
    Log.e("getA1cReportList", sql);
    SQLiteDatabase readableDatabase = getReadableDatabase();
    Cursor rawQuery = readableDatabase.rawQuery(sql, null);
    if (rawQuery.moveToFirst()) {
      do {
        BodyTemperatureRecord bloodPressureModel = new BodyTemperatureRecord();
        bloodPressureModel.setId(rawQuery.getInt(0));
        bloodPressureModel.setDateTime(Long.parseLong(rawQuery.getString(rawQuery.getColumnIndex("DateTime"))));
        bloodPressureModel.setTemperature(rawQuery.getDouble(rawQuery.getColumnIndex("BodyTemperature")));
        bloodPressureModel.setNote(rawQuery.getString(rawQuery.getColumnIndex("Note")));
        bloodPressureModel.setTag(rawQuery.getString(rawQuery.getColumnIndex("Tag")));
        bloodPressureRecord.add(bloodPressureModel);
      } while (rawQuery.moveToNext());
    }
    if (!rawQuery.isClosed()) {
      rawQuery.close();
    }

    if (readableDatabase.isOpen()) {
      readableDatabase.close();
    }
    // Return BodyTemperatureRecord records
    return bloodPressureRecord;
  }

  @SuppressLint("Range")
  public ArrayList<BloodOxygenRecord> getBloodOxygenReport(long strarDate, long endDate) {
    // Same range query on BloodOxygenData, oldest first, with BloodOxygen read through getDouble.
    ArrayList<BloodOxygenRecord> bloodPressureRecord = new ArrayList<>();
    String sql = "SELECT * FROM BloodOxygenData"
        + " where  date(`DateTime`/1000,'unixepoch','localtime')>= '"
        + BackupUtils.formatDateWith(strarDate, DateFormats.isoDate)
        + "' and date(`DateTime`/1000,'unixepoch','localtime')<= '"
        + BackupUtils.formatDateWith(endDate, DateFormats.isoDate) + "' ORDER BY DateTime ASC ";
    Log.e("getA1cReportList", sql);
    SQLiteDatabase readableDatabase = getReadableDatabase();
    Cursor rawQuery = readableDatabase.rawQuery(sql, null);
    if (rawQuery.moveToFirst()) {
      do {
        BloodOxygenRecord bloodPressureModel = new BloodOxygenRecord();
        bloodPressureModel.setId(rawQuery.getInt(0));
        bloodPressureModel.setDateTime(Long.parseLong(rawQuery.getString(rawQuery.getColumnIndex("DateTime"))));
        bloodPressureModel.setBloodOxygen(rawQuery.getDouble(rawQuery.getColumnIndex("BloodOxygen")));
        bloodPressureModel.setNote(rawQuery.getString(rawQuery.getColumnIndex("Note")));
        bloodPressureModel.setTag(rawQuery.getString(rawQuery.getColumnIndex("Tag")));
        bloodPressureRecord.add(bloodPressureModel);
      } while (rawQuery.moveToNext());
    }
    if (!rawQuery.isClosed()) {
      rawQuery.close();
    }

    if (readableDatabase.isOpen()) {
      readableDatabase.close();
    }
    // Return BloodOxygenRecord records
    return bloodPressureRecord;
  }

  //  Get Report
  @SuppressLint("Range")
  public ArrayList<BloodPressureRecord> getBloodPressureReport(long startDate, long endDate) {
    // Oldest-first blood pressure rows whose local date is inside the inclusive range, including
    // Pulse.
    ArrayList<BloodPressureRecord> bloodPressureRecord = new ArrayList<>();
    String sql = "SELECT * FROM BloodPressure"
        + " where  date(`DateTime`/1000,'unixepoch','localtime')>= '"
        + BackupUtils.formatDateWith(startDate, DateFormats.isoDate)
        + "' and date(`DateTime`/1000,'unixepoch','localtime')<= '"
        + BackupUtils.formatDateWith(endDate, DateFormats.isoDate) + "' ORDER BY DateTime ASC ";
    SQLiteDatabase readableDatabase = getReadableDatabase();
    Cursor rawQuery = readableDatabase.rawQuery(sql, null);
    if (rawQuery.moveToFirst()) {
      do {
        BloodPressureRecord bloodPressureModel = new BloodPressureRecord();
        bloodPressureModel.setId(rawQuery.getInt(0));
        bloodPressureModel.setSystolic(rawQuery.getFloat(rawQuery.getColumnIndex("SystolicPressure")));
        bloodPressureModel.setDiastolic(rawQuery.getFloat(rawQuery.getColumnIndex("DiastolicPressure")));
        bloodPressureModel.setPulse(rawQuery.getInt(rawQuery.getColumnIndex("Pulse")));
        bloodPressureModel.setMeasuredArm(rawQuery.getString(rawQuery.getColumnIndex("MeasuredArm")));
        bloodPressureModel.setDateTime(Long.parseLong(rawQuery.getString(rawQuery.getColumnIndex("DateTime"))));
        bloodPressureModel.setNote(rawQuery.getString(rawQuery.getColumnIndex("Note")));
        bloodPressureModel.setTag(rawQuery.getString(rawQuery.getColumnIndex("Tag")));
        bloodPressureRecord.add(bloodPressureModel);
      } while (rawQuery.moveToNext());
    }
    if (!rawQuery.isClosed()) {
      rawQuery.close();
    }

    if (readableDatabase.isOpen()) {
      readableDatabase.close();
    }
    // Return blood pressure records
    return bloodPressureRecord;
  }

  //  Get Report
  @SuppressLint("Range")
  public ArrayList<A1cRecord> getA1cReport(long strarDate, long endDate) {
    // Oldest-first A1c rows in the inclusive local-date range. The SQL is logged at error level.
    ArrayList<A1cRecord> a1cRecord = new ArrayList<>();
    String sql = "SELECT * FROM A1c"
        + " where  date(`DateTime`/1000,'unixepoch','localtime')>= '"
        + BackupUtils.formatDateWith(strarDate, DateFormats.isoDate)
        + "' and date(`DateTime`/1000,'unixepoch','localtime')<= '"
        + BackupUtils.formatDateWith(endDate, DateFormats.isoDate) + "' ORDER BY DateTime ASC ";
    Log.e("getA1cReportList", sql);
    SQLiteDatabase readableDatabase = getReadableDatabase();
    Cursor rawQuery = readableDatabase.rawQuery(sql, null);
    if (rawQuery.moveToFirst()) {
      do {
        A1cRecord a1cModel = new A1cRecord();
        a1cModel.setId(rawQuery.getInt(0));
        a1cModel.setA1c(rawQuery.getFloat(rawQuery.getColumnIndex("A1C")));
        a1cModel.setAvgSugarMgdl(rawQuery.getFloat(rawQuery.getColumnIndex("AvgsugconMgdl")));
        a1cModel.setAvgSugarMmol(rawQuery.getFloat(rawQuery.getColumnIndex("AvgsugconMmol")));
        a1cModel.setMeasured(rawQuery.getString(rawQuery.getColumnIndex("Measured")));
        a1cModel.setDateTime(Long.parseLong(rawQuery.getString(rawQuery.getColumnIndex("DateTime"))));
        a1cModel.setNote(rawQuery.getString(rawQuery.getColumnIndex("Note")));
        a1cRecord.add(a1cModel);
      } while (rawQuery.moveToNext());
    }
    if (!rawQuery.isClosed()) {
      rawQuery.close();
    }

    if (readableDatabase.isOpen()) {
      readableDatabase.close();
    }
    // Return A1c records
    return a1cRecord;
  }

  //  Get Report
  @SuppressLint("Range")
  public ArrayList<WeightRecord> getWeightReport(long strarDate, long endDate) {
    // Oldest-first weight rows in the inclusive local-date range, with both units filled in.
    ArrayList<WeightRecord> weightRecords = new ArrayList<>();
    String sql = "SELECT * FROM Weight"
        + " where  date(`DateTime`/1000,'unixepoch','localtime')>= '"
        + BackupUtils.formatDateWith(strarDate, DateFormats.isoDate)
        + "' and date(`DateTime`/1000,'unixepoch','localtime')<= '"
        + BackupUtils.formatDateWith(endDate, DateFormats.isoDate) + "' ORDER BY DateTime ASC ";
    SQLiteDatabase readableDatabase = getReadableDatabase();
    Cursor rawQuery = readableDatabase.rawQuery(sql, null);
    if (rawQuery.moveToFirst()) {
      do {
        WeightRecord weightModel = new WeightRecord();
        weightModel.setId(rawQuery.getInt(0));
        weightModel.setKg(rawQuery.getFloat(rawQuery.getColumnIndex("WeightsKg")));
        weightModel.setLb(rawQuery.getFloat(rawQuery.getColumnIndex("WeightsLb")));
        weightModel.setDateTime(Long.parseLong(rawQuery.getString(rawQuery.getColumnIndex("DateTime"))));
        weightModel.setNote(rawQuery.getString(rawQuery.getColumnIndex("Note")));
        weightModel.setTag(rawQuery.getString(rawQuery.getColumnIndex("Tag")));
        weightRecords.add(weightModel);
      } while (rawQuery.moveToNext());
    }
    if (!rawQuery.isClosed()) {
      rawQuery.close();
    }

    if (readableDatabase.isOpen()) {
      readableDatabase.close();
    }
    // Return weight records
    return weightRecords;
  }

  //  Update Data
  public boolean updateMedication(int ID, String Medication, String UnitMeasured, float Dosage, long DateTime, String Note, String Tag) {
    // Rewrites all columns of one medication row. It returns true even when no row has this ID.
    SQLiteDatabase db = getWritableDatabase();
    ContentValues contentvalues = new ContentValues();
    contentvalues.put("Medication", Medication);
    contentvalues.put("UnitMeasured", UnitMeasured);
    contentvalues.put("Dosage", Dosage);
    contentvalues.put("DateTime", DateTime);
    contentvalues.put("Note", Note);
    contentvalues.put("Tag", Tag);
    db.update("Medication", contentvalues, "ID = ? ", new String[] { String.valueOf(ID) });
    return true;
  }

  //  Update Data
  public boolean updateEstimate(int ID, String FoodName, float FoodGrams) {
    // Changes only the name and grams of one estimate, and always returns true.
    SQLiteDatabase db = getWritableDatabase();
    ContentValues contentvalues = new ContentValues();
    contentvalues.put("FoodName", FoodName);
    contentvalues.put("FoodGrams", FoodGrams);
    db.update("Estimate", contentvalues, "ID = ? ", new String[] { String.valueOf(ID) });
    return true;
  }

  //  Update Data
  public boolean updateFood(int ID, String Name, int Grams, String Type, int Carbs, int NonCarbs, int OtherCarbs, int Fiber, int Sugar,
      long DateTime, String Note, String Tag) {
    // Rewrites every Food column for the given ID, storing DateTime as text like insertFood does.
    SQLiteDatabase db = getWritableDatabase();
    ContentValues contentvalues = new ContentValues();
    contentvalues.put("Name", Name);
    contentvalues.put("Grams", Grams);
    contentvalues.put("Type", Type);
    contentvalues.put("Carbs", Carbs);
    contentvalues.put("NonCarbs", NonCarbs);
    contentvalues.put("OtherCarbs", OtherCarbs);
    contentvalues.put("Fiber", Fiber);
    contentvalues.put("Sugar", Sugar);
    contentvalues.put("DateTime", String.valueOf(DateTime));
    contentvalues.put("Note", Note);
    contentvalues.put("Tag", Tag);
    db.update("Food", contentvalues, "ID = ? ", new String[] { String.valueOf(ID) });
    return true;
  }

  //  Update Data
  public boolean updateBloodPressure(int ID, Float SystolicPressure, Float DiastolicPressure, int Pulse, String MeasuredArm, long DateTime,
      String Note, String Tag) {
    // Rewrites all blood pressure columns including Pulse, so callers must pass the current pulse
    // even when it has not changed.
    SQLiteDatabase db = getWritableDatabase();
    ContentValues contentvalues = new ContentValues();
    contentvalues.put("SystolicPressure", SystolicPressure);
    contentvalues.put("DiastolicPressure", DiastolicPressure);
    contentvalues.put("Pulse", Pulse);
    contentvalues.put("MeasuredArm", MeasuredArm);
    contentvalues.put("DateTime", DateTime);
    contentvalues.put("Note", Note);
    contentvalues.put("Tag", Tag);
    db.update("BloodPressure", contentvalues, "ID = ? ", new String[] { String.valueOf(ID) });
    return true;
  }

  //  Update Data
  public boolean updateWeight(int ID, float WeightsKg, float WeightsLb, long DateTime, String Note, String Tag) {
    // Rewrites both unit columns. Callers keep kg and lb consistent themselves, because nothing
    // here derives one from the other.
    SQLiteDatabase db = getWritableDatabase();
    ContentValues contentvalues = new ContentValues();
    contentvalues.put("WeightsKg", WeightsKg);
    contentvalues.put("WeightsLb", WeightsLb);
    contentvalues.put("DateTime", DateTime);
    contentvalues.put("Note", Note);
    contentvalues.put("Tag", Tag);
    db.update("Weight", contentvalues, "ID = ? ", new String[] { String.valueOf(ID) });
    return true;
  }

  //  Update Data
  public boolean updateA1c(int ID, float A1C, float AvgsugconMgdl, float AvgsugconMmol, String Measured, long DateTime, String Note) {
    // Rewrites one A1c row without touching any tag, since the table has no Tag column.
    SQLiteDatabase db = getWritableDatabase();
    ContentValues contentvalues = new ContentValues();
    contentvalues.put("A1C", A1C);
    contentvalues.put("AvgsugconMgdl", AvgsugconMgdl);
    contentvalues.put("AvgsugconMmol", AvgsugconMmol);
    contentvalues.put("Measured", Measured);
    contentvalues.put("DateTime", String.valueOf(DateTime));
    contentvalues.put("Note", Note);
    db.update("A1c", contentvalues, "ID = ? ", new String[] { String.valueOf(ID) });
    return true;
  }

  /**
   * The double is stored as text in the TEXT column, as on insert, and the method always returns
   * true.
   */
  public boolean updateBodyTemperature(int ID, double bodyTemperature, long DateTime, String Note, String Tag) {
    SQLiteDatabase db = getWritableDatabase();
    ContentValues contentvalues = new ContentValues();
    contentvalues.put("BodyTemperature", bodyTemperature);
    contentvalues.put("DateTime", String.valueOf(DateTime));
    contentvalues.put("Note", Note);
    contentvalues.put("Tag", Tag);
    db.update("BodyTemperature", contentvalues, "ID = ? ", new String[] { String.valueOf(ID) });
    return true;
  }

  /**
   * The second argument is written to the BloodOxygen column of BloodOxygenData. The method always
   * returns true.
   */
  public boolean updateBloodOxygen(int ID, double bodyTemperature, long DateTime, String Note, String Tag) {
    SQLiteDatabase db = getWritableDatabase();
    ContentValues contentvalues = new ContentValues();
    contentvalues.put("BloodOxygen", bodyTemperature);
    contentvalues.put("DateTime", String.valueOf(DateTime));
    contentvalues.put("Note", Note);
    contentvalues.put("Tag", Tag);
    db.update("BloodOxygenData", contentvalues, "ID = ? ", new String[] { String.valueOf(ID) });
    return true;
  }

  //  Delete Data
  public int deleteReminder(int ID) {
    // Returns the number of rows removed, which is 0 when no reminder has this ID. The delete
    // methods below follow the same rule for their own tables.
    SQLiteDatabase db = getWritableDatabase();
    return db.delete("Reminder", "ID = ? ", new String[] { String.valueOf(ID) });
  }

  //  Delete Data
  public int deleteBloodSugar(int ID) {
    // Removing a reading leaves its event untouched. Events are only referenced from
    // BloodSugar.Measured, never the other way round.
    SQLiteDatabase db = getWritableDatabase();
    return db.delete("BloodSugar", "ID = ? ", new String[] { String.valueOf(ID) });
  }

  //  Delete Data
  public int deleteBloodPressure(int ID) {
    SQLiteDatabase db = getWritableDatabase();
    return db.delete("BloodPressure", "ID = ? ", new String[] { String.valueOf(ID) });
  }

  public int deleteBodyTemperature(int ID) {
    SQLiteDatabase db = getWritableDatabase();
    return db.delete("BodyTemperature", "ID = ? ", new String[] { String.valueOf(ID) });
  }

  public int deleteBloodOxygen(int ID) {
    SQLiteDatabase db = getWritableDatabase();
    return db.delete("BloodOxygenData", "ID = ? ", new String[] { String.valueOf(ID) });
  }

  //  Delete Data
  public int deleteMedication(int ID) {
    SQLiteDatabase db = getWritableDatabase();
    return db.delete("Medication", "ID = ? ", new String[] { String.valueOf(ID) });
  }

  //  Delete Data
  public int deleteWeight(int ID) {
    SQLiteDatabase db = getWritableDatabase();
    return db.delete("Weight", "ID = ? ", new String[] { String.valueOf(ID) });
  }

  //  Delete Data
  public int deleteA1c(int ID) {
    SQLiteDatabase db = getWritableDatabase();
    return db.delete("A1c", "ID = ? ", new String[] { String.valueOf(ID) });
  }

  // Delete Data
  public int deleteEstimate(int ID) {
    SQLiteDatabase db = getWritableDatabase();
    return db.delete("Estimate", "ID = ? ", new String[] { String.valueOf(ID) });
  }

  /**
   * Empties only the seven measurement tables. Reminder, Tab, Event, Estimate, Food and
   * databaseVersion keep their rows. AUTOINCREMENT counters are not reset, so new IDs continue
   * past the deleted ones.
   */
  public void clearAllRecords() {
    SQLiteDatabase db = this.getWritableDatabase();
    db.delete("BloodSugar", null, null);
    db.delete("Medication", null, null);
    db.delete("BloodPressure", null, null);
    db.delete("Weight", null, null);
    db.delete("A1c", null, null);
    db.delete("BodyTemperature", null, null);
    db.delete("BloodOxygenData", null, null);
  }

  /**
   * Returns one row per event whose EventStatus is 1, then an "All Events" row. Each row holds the
   * average reading over the last 7, 30 and 90 days in the unit chosen by UserPrefs.
   */
  @SuppressLint("Range")
  public ArrayList<EventSummaryRecord> getEventSummaries(Context context) {
    ArrayList<EventSummaryRecord> eventSummaryRecordList = new ArrayList<>();
    // The column is prefixed with m because the query aliases BloodSugar as m and Event as s.
    String concatColoum =
        UserPrefs.isStandardCalculation(context) ? "m." + "SugarConcentrationMmol" : "m." + "SugarConcentrationMgdL";
    // Each average is the sum of in-window values divided by the count of in-window rows, rounded
    // to one decimal. Readings of 100 and 120 in the last seven days give 220 / 2 = 110.0. When no
    // reading falls in a window, the division yields NULL and ifnull turns it into '-'. The UNION
    // adds a row with ID 99 and ord 1, and ORDER BY ID, ord places it after every event whose ID
    // is below 99.
    String selectQuery =
        "select s.ID,s.eventname eventname,  ifnull(round(sum(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-7 day'))) THEN "
            + concatColoum + " else 0 end)  / count(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT "
            + "DATE('now', '-7 day'))) THEN m.Id end),1),'-') weekly, "
            + "ifnull(round(sum(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-30 day'))) THEN "
            + concatColoum + " else 0 end)  / count(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT "
            + "DATE('now', '-30 day'))) THEN " + concatColoum + " end),1),'-') monthly, "
            + "ifnull(round(sum(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-90 day'))) THEN "
            + concatColoum + " else 0 end)  / count(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT "
            + "DATE('now', '-90 day'))) THEN " + concatColoum + " end),1),'-') tmonthly, 0 ord from event s "
            + " left join BloodSugar m on m.measured = s.id and date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > "
            + "(SELECT DATE('now', '-90 day')) \n" + " where 1=1 and s.eventstatus = 1 group by s.ID,s.eventname UNION "
            + " select 99 ID,'All Events' eventname,  ifnull(round(sum(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-7 day'))) THEN "
            + concatColoum + " else 0 end ) / "
                + "count(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-7 day'))) "
                + "THEN m.Id end),1),'-') weekly, "
            + "ifnull(round(sum(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-30 day'))) THEN " + concatColoum + " else 0 end)  /"
                + "count(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-30 day'))) THEN "
                + concatColoum + " end),1),'-') monthly, "
            + " ifnull(round(sum(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-90 day'))) THEN " + concatColoum + " else 0 end)  /"
                + "count(case when (date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) > (SELECT DATE('now', '-90 day'))) THEN "
                + concatColoum + " end),1),'-') tmonthly, 1 ord from BloodSugar m left join event s on m.measured = s.id and "
            + "date(strftime('%Y-%m-%d', m.`datetime` / 1000, 'unixepoch')) >  (SELECT DATE('now', '-90 day'))  where 1=1  and s.eventstatus in (0,1) order by ID,ord";
    // The cursor is closed at the end, but the connection is left open, unlike the list methods.
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery(selectQuery.toString(), null);
    if (cursor.moveToFirst()) {
      do {
        EventSummaryRecord eventSummaryRecord = new EventSummaryRecord();
        eventSummaryRecord.setEventName(cursor.getString(cursor.getColumnIndex("eventname")));
        eventSummaryRecord.setWeekly(cursor.getFloat(cursor.getColumnIndex("weekly")));
        eventSummaryRecord.setMonthly(cursor.getFloat(cursor.getColumnIndex("monthly")));
        eventSummaryRecord.setThreeMonthly(cursor.getFloat(cursor.getColumnIndex("tmonthly")));
        eventSummaryRecordList.add(eventSummaryRecord);
      } while (cursor.moveToNext());
    }
    cursor.close();
    return eventSummaryRecordList;
  }

  /**
   * Overwrites the version in every row of databaseVersion, so the several rows that upgrades
   * insert all end up with the same value. An SQL error is printed and swallowed, leaving the
   * stored version as it was.
   */
  public void setDatabaseVersion(int version, SQLiteDatabase db) {
    try {
      db.execSQL("UPDATE " + "databaseVersion" + " SET " + "DATABASE_VERSION_NAME" + " = " + version);
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  /**
   * Adds a new row on every call instead of updating the existing one, and ignores insert's
   * result. importFromBackup reads MAX() because of this.
   */
  private void insertDatabaseVersion(int version, SQLiteDatabase db) {
    ContentValues contentvalues = new ContentValues();
    contentvalues.put("DATABASE_VERSION_NAME", version);
    db.insert("databaseVersion", null, contentvalues);
  }

  /**
   * Steps run cumulatively, each guarded by the old version, so a version 1 file runs all three.
   * For example, upgrading 2 to 4 adds Pulse, creates the two v4 tables and Food, inserts a version row,
   * and the last line then sets every version row to 4.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    if (oldVersion < 2) {
      db.execSQL(
          "CREATE TABLE IF NOT EXISTS " + "databaseVersion" + "(" + "DATABASE_VERSION_NAME" + " INTEGER );");
      insertDatabaseVersion(DB_VERSION, db);
    }
    if (oldVersion < 3) {
      // The new column is appended at the end of BloodPressure, and existing rows get 0, matching
      // the column order that onCreate declares.
      db.execSQL("ALTER TABLE " + "BloodPressure" + " ADD COLUMN Pulse INTEGER DEFAULT 0");
    }
    if (oldVersion < 4) {
      // These CREATE TABLE statements have no IF NOT EXISTS. They rely on onUpgrade running this
      // step only for files older than version 4, which never had these tables.
      db.execSQL("create table " + "BodyTemperature"
          + " ( ID INTEGER PRIMARY KEY AUTOINCREMENT,BodyTemperature TEXT , DateTime TEXT,Note TEXT,Tag TEXT)");
      db.execSQL("create table " + "BloodOxygenData"
          + " ( ID INTEGER PRIMARY KEY AUTOINCREMENT,BloodOxygen TEXT , DateTime TEXT,Note TEXT,Tag TEXT)");
      db.execSQL("create table " + "Food"
          + " ( ID INTEGER PRIMARY KEY AUTOINCREMENT,Name TEXT,Grams INTEGER,Type TEXT,Carbs INTEGER,NonCarbs INTEGER,OtherCarbs INTEGER,Fiber INTEGER,Sugar INTEGER,DateTime TEXT,Note TEXT,Tag TEXT)");
      insertDatabaseVersion(DB_VERSION, db);
    }

    // This runs for every upgrade, whichever steps ran above, so the stored version always ends
    // equal to newVersion unless the UPDATE fails.
    setDatabaseVersion(newVersion, db);
  }
}
