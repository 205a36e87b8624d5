/*
 * Tests the report screen end to end under Robolectric. Each test builds ReportActivity over a
 * database seeded with one reading, clicks an export card, and reads the written file back through
 * the rows that MediaTestProvider records. setUp makes Rx io and main-thread work run inline, so
 * an export finishes before the assertions run, and tearDown undoes those hooks. The list test
 * writes both reports, opens ReportsListActivity, and deletes one through the row's popup menu and
 * a confirm dialog.
 */
package com.lanletec.bloodsugar.tracker.Activities.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.db.DatabaseBloodSugar;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.Calendar;

import app.model.ProfileStore;
import app.time.UserPrefs;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import jxl.Sheet;
import jxl.Workbook;

/** PDF and Excel reports hold the stored readings; the list shows them; delete removes one. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Before
    public void setUp() {
        // Trampoline runs each task at once on the calling thread, so export work scheduled on io
        // ends within the click and the looper idle that follows it.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // "media" is the MediaStore authority, so the activity's inserts of report files go to
        // MediaTestProvider, whose rows the helpers below search.
        Robolectric.setupContentProvider(MediaTestProvider.class, "media");
        DatabaseBloodSugar db = new DatabaseBloodSugar(RuntimeEnvironment.getApplication());
        // The event name Fasting and the note after run, stored below, are strings that the export
        // tests look for in the written files.
        db.insertData_Tab("Blood Sugar", 1, 0);
        db.insertData_Event("Fasting", 0);
        // 3600_000L ms is one hour, so the reading is dated one hour before the test runs.
        long oneHourAgo = Calendar.getInstance().getTimeInMillis() - 3600_000L;
        // The tests expect the second value, 7.9, to appear as "7.9 mmol/L" next to the event and
        // the note.
        db.insertData_BloodSugar(142.5f, 7.9f, "1", oneHourAgo, "after run", "sport");
        UserPrefs.setIsAdfree(RuntimeEnvironment.getApplication(), true);
        ProfileStore profile = new ProfileStore(); // MainActivity's first-start person dialog saves one
        profile.setName("Ann");
        UserPrefs.setUserProfile(profile);
    }

    @After
    public void tearDown() {
        // Resets the scheduler hooks, so trampoline does not carry over into other test classes
        // run in the same JVM.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void pdfReportHoldsTheReadings() throws Exception {
        // setup() runs the activity through create, start and resume, so the export card's click
        // listener is in place before writePdf clicks it.
        File pdf = writePdf(Robolectric.buildActivity(ReportActivity.class).setup().get());
        assertNotNull("no PDF written", pdf);
        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        // Only page 1 is read, because the single stored reading is expected there.
        String text = new PdfTextExtractor(reader).getTextFromPage(1);
        reader.close();
        assertTrue(text, text.contains("7.9 mmol/L") && text.contains("Fasting") && text.contains("after run"));
    }

    @Test
    public void excelReportHoldsTheReadings() throws Exception {
        File xls = writeExcel(Robolectric.buildActivity(ReportActivity.class).setup().get(), "sugar");
        assertNotNull("no Excel file written", xls);
        Sheet sheet = Workbook.getWorkbook(xls).getSheet(0);
        // Every cell's contents is followed by '|', row by row, so the expected string means the
        // three values sit in adjacent columns of one row, in that order.
        StringBuilder cells = new StringBuilder();
        for (int row = 0; row < sheet.getRows(); row++)
            for (int col = 0; col < sheet.getColumns(); col++) cells.append(sheet.getCell(col, row).getContents()).append('|');
        assertTrue(cells.toString(), cells.toString().contains("7.9 mmol/L|Fasting|after run|"));
    }

    @Test
    public void aRefusedExcelEntryEndsTheExport() {
        // With full set, the provider is expected to refuse the Excel entry, so nothing named
        // sugar.xls is recorded and writeExcel returns null.
        MediaTestProvider.full = true;
        assertNull(writeExcel(Robolectric.buildActivity(ReportActivity.class).setup().get(), "sugar"));
    }

    @Test
    public void listShowsTheReportsAndDeleteRemovesOne() {
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
        writePdf(activity);
        writeExcel(activity, "sugar");

        ReportsListActivity list = Robolectric.buildActivity(ReportsListActivity.class).setup().get();
        // Runs the posted work that fills the list of reports.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recycler = list.findViewById(R.id.list);
        // The recycler only creates view holders when it is laid out, so it is measured and given
        // a 1000 by 2000 frame; without this, findViewHolderForAdapterPosition(0) would return
        // null.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        // Two entries: the PDF and the Excel file written above.
        assertEquals(2, recycler.getAdapter().getItemCount());

        View row = recycler.findViewHolderForAdapterPosition(0).itemView;
        // This view in the row opens the popup menu that is read next.
        row.findViewById(R.id.recyclerViewreminder).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(findDeleteItem(popup)));
        // Delete asks for confirmation first; clickConfirm searches the dialog's view tree for the
        // button.
        clickConfirm(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, recycler.getAdapter().getItemCount());
        // The provider's rows drop from 2 to 1, so delete removes the media entry as well as the
        // list row.
        assertEquals(1, MediaTestProvider.rows.size());
    }

    /** Clicks the PDF export card; returns the PDF file written. */
    private static File writePdf(ReportActivity activity) {
        activity.findViewById(R.id.cardExport).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Column 1 of a recorded row is matched as the display name, and column 3 is taken as the
        // File written.
        for (Object[] r : MediaTestProvider.rows) if (((String) r[1]).endsWith(".pdf")) return (File) r[3];
        return null;
    }

    /** Clicks the Excel export card and names the file; returns the file written. */
    private static File writeExcel(ReportActivity activity, String name) {
        // The Excel export first asks for a file name in a dialog; done starts the write, and the
        // idle lets it finish.
        activity.findViewById(R.id.cardExportCsv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtFileName)).setText(name);
        dialog.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The name gets .xls added, so "sugar" looks up sugar.xls.
        return MediaTestProvider.file(name + ".xls");
    }

    private static int findDeleteItem(PopupMenu popup) {
        // The item is found by its shown title, so a menu without an item titled Delete fails the
        // test instead of clicking another item.
        for (int i = 0; i < popup.getMenu().size(); i++)
            if ("Delete".contentEquals(popup.getMenu().getItem(i).getTitle())) return popup.getMenu().getItem(i).getItemId();
        throw new AssertionError("no Delete item");
    }

    /** Clicks the confirm button of the confirm dialog (the view whose id name holds "confirm"). */
    private static boolean clickConfirm(View view) {
        String name = "";
        // A view with no id, or with an id made at run time, has no resource name; the exception
        // is swallowed and name stays empty, so such a view never matches.
        try { name = view.getResources().getResourceEntryName(view.getId()); } catch (RuntimeException ignored) { }
        // The first view in depth-first order whose id name contains "confirm" is clicked, and the
        // search stops there.
        if (name.contains("confirm")) {
            view.performClick();
            return true;
        }
        // Recurses into the children; a true from any child ends the walk.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (clickConfirm(((ViewGroup) view).getChildAt(i))) return true;
        return false;
    }
}
