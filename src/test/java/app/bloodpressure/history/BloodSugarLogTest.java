package app.bloodpressure.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanletec.bloodsugar.tracker.Activities.CreateBloodSugarDetail;
import com.lanletec.bloodsugar.tracker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.db.HealthDbHelper;
import app.model.BloodSugarReading;
import app.time.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class BloodSugarLogTest {
    private HealthDbHelper db;

    @Before
    public void setUp() {
        UserPrefs.setStandardCalculation(RuntimeEnvironment.getApplication(), false); // mg/dL
        db = new HealthDbHelper(RuntimeEnvironment.getApplication());
        db.insertEvent("Fasting", 1);
    }

    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        assertTrue(done.getAsBoolean());
    }

    private static void assertTrue(boolean b) { org.junit.Assert.assertTrue(b); }

    private CreateBloodSugarDetail save(Intent intent, String value) {
        CreateBloodSugarDetail editor = Robolectric.buildActivity(CreateBloodSugarDetail.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.editTextBloodSugarCount)).setText(value);
        shadowOf(editor).clickMenuItem(R.id.action_create_save);
        return editor;
    }

    private HistoryFragment showList() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HistoryFragment fragment = new HistoryFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> fragment.adapter != null);
        return fragment;
    }

    private static List<String> shownValues(HistoryFragment fragment) {
        fragment.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        fragment.recyclerView.layout(0, 0, 1080, 1920);
        List<String> values = new ArrayList<>();
        for (int i = 0; i < fragment.recyclerView.getChildCount(); i++) {
            View row = fragment.recyclerView.getChildAt(i);
            values.add(((TextView) row.findViewById(R.id.table_value2)).getText() + " "
                    + ((TextView) row.findViewById(R.id.text_unit2)).getText());
        }
        return values;
    }

    private static String value(float mgDl) {
        return String.valueOf(Math.round(mgDl));
    }

    @Test
    public void addTwoThenEditAndDeleteOne() {
        assertTrue(save(new Intent(), "110").isFinishing());
        assertTrue(save(new Intent(), "140").isFinishing());

        HistoryFragment list = showList();
        List<String> shown = shownValues(list);
        assertEquals(2, shown.size());
        assertTrue(shown.get(0).startsWith("140") && shown.get(0).endsWith("mg/dL"));
        assertTrue(shown.get(1).startsWith("110"));

        // edit the 110 reading to 125
        BloodSugarReading reading = db.getBloodSugarRecords().get(1);
        Intent edit = new Intent().putExtra("BS", reading).putExtra("Edit", true);
        CreateBloodSugarDetail editor = Robolectric.buildActivity(CreateBloodSugarDetail.class, edit).setup().get();
        assertTrue(((EditText) editor.findViewById(R.id.editTextBloodSugarCount)).getText().toString().startsWith("110"));
        assertTrue(save(edit, "125").isFinishing());
        List<BloodSugarReading> stored = db.getBloodSugarRecords();
        assertEquals(2, stored.size());
        assertEquals(125f, stored.get(1).getMgDl(), 0.01f);
        assertEquals(reading.getId(), stored.get(1).getId());

        // delete the 140 reading through its row popup and the confirmation dialog
        list.reloadRecords();
        shownValues(list);
        list.recyclerView.getChildAt(0).findViewById(R.id.img_edit).performClick();
        ListView menu = (ListView) ShadowApplication.getInstance().getLatestPopupWindow().getContentView().findViewById(android.R.id.list);
        // TODO: menu list lookup
    }
}
