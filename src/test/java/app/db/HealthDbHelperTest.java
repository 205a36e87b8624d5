/*
 * Robolectric tests call HealthDbHelper directly. For each record kind they insert two rows, read
 * them back newest first, update one, read a report bounded by dates, and delete one. Further
 * tests cover the per-event summary averages, clearing the measurements, and importing backup
 * databases written to the BackupUtils temp path. Each test opens a helper on the application
 * context in setUp and closes it in tearDown. Fixed timestamps fall at noon local time, so a
 * report whose start and end are the same instant still lands inside that day.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lanletec.bloodsugar.tracker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

import app.model.A1cRecord;
import app.model.BloodOxygenRecord;
import app.model.BloodPressureRecord;
import app.model.BloodSugarReading;
import app.model.BodyTemperatureRecord;
import app.model.ChartEntry;
import app.model.EstimateRecord;
import app.model.EventEntry;
import app.model.EventSummaryRecord;
import app.model.LogEntry;
import app.model.Medication;
import app.model.ReportType;
import app.model.WeightRecord;
import app.time.BackupUtils;

/** Each record kind through HealthDbHelper: insert two, read, update one, delete one, a date range. */
@RunWith(RobolectricTestRunner.class)
public class HealthDbHelperTest {
    /**
     * Milliseconds in a day, used to place readings whole days before now.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private Context context;
    private HealthDbHelper db;
    // noon local time: 10 and 20 March 2024
    private final long march10 = noon(10), march20 = noon(20);

    /**
     * clear() zeroes every field, seconds and milliseconds included, so the result is exactly
     * 12:00:00.000 local on the given day of March.
     */
    private static long noon(int dayOfMarch) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2024, Calendar.MARCH, dayOfMarch, 12, 0);
        return c.getTimeInMillis();
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        db = new HealthDbHelper(context);
    }

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void bloodSugar() {
        // One event is created so the readings can refer to its id, passed as a string.
        db.insertEvent("Fasting", 1);
        int event = db.getEventRecords().get(0).getId();
        // The insert reports success as a boolean.
        assertTrue(db.insertBloodSugar(90f, 5f, String.valueOf(event), march10, "n1", "a,b"));
        assertTrue(db.insertBloodSugar(126f, 7f, String.valueOf(event), march20, "n2", ""));
        ArrayList<BloodSugarReading> all = db.getBloodSugarRecords();
        assertEquals(2, all.size());
        BloodSugarReading newest = all.get(0); // newest first
        assertEquals(march20, newest.getTimestamp());
        assertEquals(126f, newest.getMgDl(), 0f);
        // The type name is resolved from the stored event id.
        assertEquals("Fasting", newest.getTypeName());
        assertEquals("n2", newest.getNotes());

        db.updateBloodSugar(newest.getId(), 144f, 8f, String.valueOf(event), march20, "edited", "x");
        // A one-day report filtered by the event id finds the edited reading. Passing 0 as the
        // event still finds it, while an id with no event (event + 1) finds nothing over the whole
        // range.
        assertEquals(1, db.getBloodSugarReport("Blood Sugar", march20, march20, event).size());
        BloodSugarReading edited = db.getBloodSugarReport("Blood Sugar", march20, march20, 0).get(0);
        assertEquals(8f, edited.getMmol(), 0f);
        assertEquals("edited", edited.getNotes());
        assertEquals(0, db.getBloodSugarReport("Blood Sugar", march10, march20, event + 1).size());

        // chart: mmol (the default unit) averaged per day over a custom range
        LinkedHashMap map = db.buildReportMap("Blood Sugar", "Average Per Day", context, "SystolicPressure",
                context.getString(R.string.custom_range), march10, march20, 0);
        // One map entry per day with a reading, keyed 0 and 1. The first is labelled with the day
        // and month; the second averages that day's only mmol value, the edited 8.
        assertEquals(2, map.size());
        assertEquals("10 Mar", ((ChartEntry) map.get(0)).getLabel());
        assertEquals(8f, ((ChartEntry) map.get(1)).getValue(), 0.001f);

        // Delete returns the number of rows removed: 1, then 0 once the row is gone.
        assertEquals(1, db.deleteBloodSugar(newest.getId()));
        assertEquals(0, db.deleteBloodSugar(newest.getId())); // no such row any more
        assertEquals(1, db.getBloodSugarRecords().size());
    }

    @Test
    public void medication() {
        db.insertMedication("Insulin", "unit", 10f, march10, "", "");
        db.insertMedication("Metformin", "mg", 500f, march20, "with food", "t");
        ArrayList<Medication> all = db.getMedicationRecords();
        // Newest first puts the later Metformin row at index 0, so index 1 below is the Insulin
        // row.
        assertEquals("Metformin", all.get(0).getName());
        db.updateMedication(all.get(1).getId(), "Insulin", "unit", 12f, march10, "more", "");
        // A report from a day's noon to the same noon still returns that day's row.
        ArrayList<Medication> march10Only = db.getMedicationReport(march10, march10);
        assertEquals(1, march10Only.size());
        assertEquals(12f, march10Only.get(0).getDosage(), 0f);
        assertEquals("more", march10Only.get(0).getNote());
        db.deleteMedication(all.get(0).getId());
        assertEquals(1, db.getMedicationRecords().size());
    }

    @Test
    public void bloodPressure() {
        db.insertBloodPressure(120f, 80f, 70, "Left Arm", march10, "", "");
        db.insertBloodPressure(140f, 90f, 0, "Right Arm", march20, "", "");
        ArrayList<BloodPressureRecord> all = db.getBloodPressureRecords();
        assertEquals(2, all.size());
        assertEquals("Right Arm", all.get(0).getArm());
        db.updateBloodPressure(all.get(1).getId(), 125f, 82f, 72, "Left Arm", march10, "calm", "");
        BloodPressureRecord edited = db.getBloodPressureReport(march10, march10).get(0);
        assertEquals(125f, edited.getSystolic(), 0f);
        assertEquals(72, edited.getPulse());
        assertEquals(1, db.getBloodPressureReport(march10, march10).size());
        db.deleteBloodPressure(all.get(0).getId());
        assertEquals(1, db.getBloodPressureRecords().size());
    }

    @Test
    public void weight() {
        // Both the kilogram and pound values are given; the update below shows both are stored as
        // passed, 152.1 lb included.
        db.insertWeight(70f, 154.3f, march10, "", "");
        db.insertWeight(72f, 158.7f, march20, "", "");
        ArrayList<WeightRecord> all = db.getWeightRecords();
        assertEquals(72f, all.get(0).getWeightKg(), 0f);
        db.updateWeight(all.get(1).getId(), 69f, 152.1f, march10, "morning", "");
        WeightRecord edited = db.getWeightReport(march10, march10).get(0);
        assertEquals(69f, edited.getWeightKg(), 0f);
        assertEquals(152.1f, edited.getWeightLb(), 0.001f);
        db.deleteWeight(all.get(0).getId());
        assertEquals(1, db.getWeightRecords().size());
    }

    @Test
    public void a1c() {
        db.insertA1c(5.7f, 117f, 6.5f, "Lab", march10, "");
        db.insertA1c(6.5f, 140f, 7.8f, "Home", march20, "");
        ArrayList<A1cRecord> all = db.getA1cRecords();
        assertEquals("Home", all.get(0).getType());
        db.updateA1c(all.get(1).getId(), 6.0f, 126f, 7.0f, "Lab", march10, "fasting");
        A1cRecord edited = db.getA1cReport(march10, march10).get(0);
        assertEquals(6.0f, edited.getValue(), 0f);
        assertEquals(126f, edited.getMgdl(), 0f);
        db.deleteA1c(all.get(0).getId());
        assertEquals(1, db.getA1cRecords().size());
    }

    @Test
    public void bodyTemperatureAndBloodOxygen() {
        db.insertBodyTemperature(36.6, march10, "", "");
        db.insertBodyTemperature(38.2, march20, "fever", "");
        ArrayList<BodyTemperatureRecord> temps = db.getBodyTemperatureRecords();
        // Doubles are compared with zero tolerance, so the value must round-trip unchanged.
        assertEquals(38.2, temps.get(0).getTemperature(), 0);
        db.updateBodyTemperature(temps.get(1).getId(), 37.1, march10, "", "t");
        assertEquals(37.1, db.getBodyTemperatureReport(march10, march10).get(0).getTemperature(), 0);
        db.deleteBodyTemperature(temps.get(0).getId());
        assertEquals(1, db.getBodyTemperatureRecords().size());

        db.insertBloodOxygen(97.5, march10, "", "");
        db.insertBloodOxygen(94.0, march20, "", "");
        ArrayList<BloodOxygenRecord> oxygen = db.getBloodOxygenRecords();
        assertEquals(94.0, oxygen.get(0).getValue(), 0);
        db.updateBloodOxygen(oxygen.get(1).getId(), 98.0, march10, "rest", "");
        BloodOxygenRecord edited = db.getBloodOxygenReport(march10, march10).get(0);
        assertEquals(98.0, edited.getValue(), 0);
        assertEquals("rest", edited.getNote());
        db.deleteBloodOxygen(oxygen.get(0).getId());
        assertEquals(1, db.getBloodOxygenRecords().size());
    }

    @Test
    public void estimatesTabsEventsReminders() {
        db.insertEstimate("Rice", 150f);
        db.insertEstimate("Bread", 60f);
        ArrayList<EstimateRecord> estimates = db.getEstimateRecords();
        // Estimates come back in insertion order, not newest first: Rice at 0, Bread at 1.
        assertEquals("Rice", estimates.get(0).getFoodName());
        db.updateEstimate(estimates.get(1).getId(), "Toast", 40f);
        db.deleteEstimate(estimates.get(0).getId());
        estimates = db.getEstimateRecords();
        assertEquals(1, estimates.size());
        // After Bread is renamed and Rice deleted, only Toast with 40 grams remains.
        assertEquals("Toast", estimates.get(0).getName());
        assertEquals(40, estimates.get(0).getGrams());
        assertTrue(db.insertFood("Rice", 150, "gram", 40, 0, 0, 2, 1, 0L, "", ""));
        // Id 1 is the food row just inserted, the first row in a fresh database.
        db.updateFood(1, "Rice", 100, "gram", 30, 0, 0, 2, 1, 0L, "", "");

        db.insertTab("Blood Sugar", 1, 0);
        db.insertTab("Weight", 1, 0);
        // Tabs come back in insertion order, so index 1 is "Weight"; its status is set to 0.
        ArrayList<ReportType> tabs = db.getTabRecords();
        db.updateTab(tabs.get(1).getId(), 0);
        tabs = db.getTabRecords();
        assertEquals("Weight", tabs.get(1).getName());
        assertEquals(0, tabs.get(1).getStatus());

        db.insertEvent("Before Lunch", 1);
        db.insertEvent("Bedtime", 1);
        ArrayList<EventEntry> events = db.getEventRecords();
        db.updateEvent(events.get(0).getId(), 0);
        assertEquals(0, db.getEventRecords().get(0).getStatus());

        assertTrue(db.insertReminder("Blood Sugar", march10, 1, "Bedtime", ""));
        assertTrue(db.insertReminder("Weight", march20, 1, "", ""));
        ArrayList<LogEntry> reminders = db.getReminderRecords();
        assertEquals(2, reminders.size());
        // Reminders come back ordered with the earlier-timed Bedtime entry first.
        assertEquals("Bedtime", reminders.get(0).getDetail());
        assertEquals(march20, reminders.get(1).getTime());
        // Deleting returns 1, and the Weight reminder is then the only one left.
        assertEquals(1, db.deleteReminder(reminders.get(0).getId()));
        assertEquals("Weight", db.getReminderRecords().get(0).getTitle());
    }

    @Test
    public void eventSummariesAverageTheLastWeekMonthAndQuarter() {
        // Readings sit 1, 2, 20 and 200 days before now. The first three windows are the last
        // week, month and quarter; the 200-day reading falls outside all of them.
        long now = System.currentTimeMillis();
        db.insertEvent("Fasting", 1);
        // An event with status 0, whose reading still counts toward the combined row.
        db.insertEvent("Hidden", 0);
        ArrayList<EventEntry> events = db.getEventRecords();
        String fasting = String.valueOf(events.get(0).getId()), hidden = String.valueOf(events.get(1).getId());
        db.insertBloodSugar(90f, 5f, fasting, now - DAY, "", "");
        db.insertBloodSugar(126f, 7f, fasting, now - 2 * DAY, "", "");
        db.insertBloodSugar(162f, 9f, fasting, now - 20 * DAY, "", "");
        db.insertBloodSugar(198f, 11f, hidden, now - DAY, "", "");
        db.insertBloodSugar(300f, 16f, fasting, now - 200 * DAY, "", ""); // outside every window

        ArrayList<EventSummaryRecord> rows = db.getEventSummaries(context);
        // Only the visible Fasting event gets a row, followed by the combined "All Events" row.
        assertEquals(2, rows.size());
        assertEquals("Fasting", rows.get(0).getTitle());
        // Fasting averages the mmol values: week (5+7)/2 = 6, month (5+7+9)/3 = 7, and quarter
        // also 7, since nothing else lies within it.
        assertEquals(6f, rows.get(0).getFirstValue(), 0.001f);
        assertEquals(7f, rows.get(0).getSecondValue(), 0.001f);
        assertEquals(7f, rows.get(0).getThirdValue(), 0.001f);
        // The combined week average of 7.67 comes back as 7.7, which shows the value is rounded to
        // one decimal. The month average, (5+7+9+11)/4, is 8.
        assertEquals("All Events", rows.get(1).getTitle());
        assertEquals(7.7f, rows.get(1).getFirstValue(), 0.001f); // (5+7+11)/3
        assertEquals(8f, rows.get(1).getSecondValue(), 0.001f);
    }

    @Test
    public void clearAllRecordsEmptiesOnlyTheMeasurements() {
        db.insertEvent("Fasting", 1);
        // Event id 1 is the Fasting event just inserted into a fresh database.
        db.insertBloodSugar(90f, 5f, "1", march10, "", "");
        db.insertWeight(70f, 154f, march10, "", "");
        db.insertBloodOxygen(97, march10, "", "");
        db.clearAllRecords();
        assertEquals(0, db.getBloodSugarRecords().size());
        assertEquals(0, db.getWeightRecords().size());
        assertEquals(0, db.getBloodOxygenRecords().size());
        // The event list survives the clear; only the measurement tables are emptied.
        assertEquals(1, db.getEventRecords().size());
    }

    /** A version 2 backup: no Pulse column and no temperature/oxygen tables. */
    @Test
    public void importFromVersion2Backup() {
        // Local rows that the import must replace.
        db.insertBloodPressure(150f, 95f, 80, "Left Arm", march20, "local", "");
        db.insertBodyTemperature(37.0, march20, "local", "");

        // Deleting first means the backup file is built from scratch rather than reusing a file
        // left by an earlier test.
        File backup = new File(BackupUtils.getTempPath(context), HealthDbHelper.DATABASE_NAME);
        backup.delete();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(backup, null);
        // The tables use the column names the import reads. The version table below records 2.
        old.execSQL("create table BloodSugar ( ID INTEGER PRIMARY KEY AUTOINCREMENT,SugarConcentrationMgdL FLOAT,SugarConcentrationMmol FLOAT , Measured TEXT ,DateTime TEXT,Note TEXT,Tag TEXT)");
        old.execSQL("create table Medication ( ID INTEGER PRIMARY KEY AUTOINCREMENT,Medication TEXT , UnitMeasured TEXT,Dosage FLOAT,DateTime TEXT,Note TEXT,Tag TEXT)");
        old.execSQL("create table BloodPressure ( ID INTEGER PRIMARY KEY AUTOINCREMENT,SystolicPressure FLOAT ,DiastolicPressure FLOAT,MeasuredArm TEXT,DateTime TEXT,Note TEXT,Tag TEXT)");
        old.execSQL("create table Weight ( ID INTEGER PRIMARY KEY AUTOINCREMENT,WeightsKg FLOAT,WeightsLb FLOAT ,DateTime TEXT,Note TEXT,Tag TEXT)");
        old.execSQL("create table A1c ( ID INTEGER PRIMARY KEY AUTOINCREMENT,A1C FLOAT,AvgsugconMgdl FLOAT,AvgsugconMmol FLOAT , Measured TEXT ,DateTime TEXT,Note TEXT)");
        old.execSQL("CREATE TABLE databaseVersion(DATABASE_VERSION_NAME INTEGER )");
        ContentValues v = new ContentValues();
        v.put("DATABASE_VERSION_NAME", 2);
        old.insert("databaseVersion", null, v);
        v = new ContentValues();
        v.put("SystolicPressure", 118f);
        v.put("DiastolicPressure", 76f);
        v.put("MeasuredArm", "Right Arm");
        // DateTime is stored as the text of the millisecond timestamp.
        v.put("DateTime", String.valueOf(march10));
        v.put("Note", "backup");
        v.put("Tag", "");
        old.insert("BloodPressure", null, v);
        old.close();

        // After the import, only the backup's pressure row exists; its missing Pulse reads as 0.
        // The temperature table is empty, since the backup had none.
        db.importFromBackup(null);

        ArrayList<BloodPressureRecord> pressures = db.getBloodPressureRecords();
        assertEquals(1, pressures.size());
        assertEquals("backup", pressures.get(0).getNote());
        assertEquals(0, pressures.get(0).getPulse());
        assertEquals(0, db.getBodyTemperatureRecords().size());
    }

    /** A backup whose tables cannot be copied leaves the local records in place. */
    @Test
    public void aFailedImportKeepsTheLocalRecords() {
        db.insertBloodPressure(150f, 95f, 80, "Left Arm", march20, "local", "");
        File backup = new File(BackupUtils.getTempPath(context), HealthDbHelper.DATABASE_NAME);
        backup.delete();
        SQLiteDatabase empty = SQLiteDatabase.openOrCreateDatabase(backup, null);
        // Version 4 with no data tables, so copying the tables must fail.
        empty.execSQL("CREATE TABLE databaseVersion(DATABASE_VERSION_NAME INTEGER )");
        empty.execSQL("INSERT INTO databaseVersion VALUES (4)");
        empty.close();

        // The import must throw SQLiteException; returning normally reaches the AssertionError and
        // fails the test.
        try {
            db.importFromBackup(null);
            throw new AssertionError("the import of a backup without tables went through");
        } catch (android.database.sqlite.SQLiteException expected) {
        }
        // The local note proves the failed import left the existing rows untouched.
        assertEquals("local", db.getBloodPressureRecords().get(0).getNote());
    }
}
