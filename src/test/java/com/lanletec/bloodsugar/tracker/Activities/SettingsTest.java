package com.lanletec.bloodsugar.tracker.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.R;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import adapters.GlucoseLogAdapter2;
import app.db.HealthDbHelper;
import app.time.UserPrefs;

/** Settings and its screens: glucose unit, trackers shown, events, delete all. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    Context context;
    HealthDbHelper db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        db = new HealthDbHelper(context);
    }

    static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** The value the blood sugar list shows for the first stored reading. */
    String shownReading(AppCompatActivity activity) {
        GlucoseLogAdapter2 adapter = new GlucoseLogAdapter2(activity, db.getBloodSugarRecords(), null);
        GlucoseLogAdapter2.GlucoseViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);
        adapter.bindViewHolder(holder, 0);
        return ((TextView) holder.itemView.findViewById(R.id.table_value2)).getText() + " "
                + ((TextView) holder.itemView.findViewById(R.id.text_unit2)).getText();
    }

    @Test
    public void choosingMmolChangesHowAReadingIsShown() {
        db.insertBloodSugar(100f, 5.6f, "1", System.currentTimeMillis(), "", "");
        UserPrefs.setStandardCalculation(context, false);
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        assertEquals("100 mg/dL", shownReading(settings));

        settings.activityBinding.headerLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.first_option).performClick();

        assertEquals("5.6 mmol/L", shownReading(settings));
    }

    @Test
    public void hidingATrackerStoresItsTabStatusAndAsksForARefresh() {
        db.insertTab("Statistics", 1, 0);
        db.insertTab("Blood Sugar", 1, 0);
        db.insertTab("Weight", 1, 0);
        MainActivity.needsRefresh = false;
        DataToTrack screen = Robolectric.buildActivity(DataToTrack.class).setup().get();

        RecyclerView list = laidOut(screen.findViewById(R.id.data_list));
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.switchbutton).performClick();

        assertEquals(0, db.getTabRecords().get(2).getStatus());
        assertEquals(1, db.getTabRecords().get(1).getStatus());
        assertTrue(MainActivity.needsRefresh);
    }

    @Test
    public void anEventSwitchedOnIsOfferedToTheEditors() {
        db.insertEvent("Before breakfast", 1);
        db.insertEvent("Fasting", 0);
        ImportantEvent screen = Robolectric.buildActivity(ImportantEvent.class).setup().get();

        RecyclerView list = laidOut(screen.findViewById(R.id.events_list_package));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.event_switch).performClick();

        assertEquals("Fasting", db.getEventRecords().get(1).getName());
        assertEquals(1, db.getEventRecords().get(1).getStatus());
    }

    @Test
    public void deleteAllEmptiesTheRecordsAfterItsConfirm() {
        db.insertBloodSugar(100f, 5.6f, "1", System.currentTimeMillis(), "", "");
        db.insertWeight(70f, 154f, System.currentTimeMillis(), "", "");
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();

        settings.findViewById(R.id.card_eight).performClick();
        assertEquals(1, db.getBloodSugarRecords().size());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();

        assertEquals(0, db.getBloodSugarRecords().size());
        assertEquals(0, db.getWeightRecords().size());
    }
}
