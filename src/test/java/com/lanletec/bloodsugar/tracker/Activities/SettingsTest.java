/*
 * Drives Settings and the screens it leads to through their views, then checks the effect where
 * the app uses it: a bound blood sugar row, MainActivity's tabs and list, the blood sugar editor's
 * event spinner and the saved user profile. Each test writes through a HealthDbHelper on the
 * Robolectric application and runs Rx work inline. Helpers lay out RecyclerViews so their rows
 * exist, bind a fresh list row, and drive spinners by calling their listeners directly.
 */
package com.lanletec.bloodsugar.tracker.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanletec.bloodsugar.tracker.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import adapters.GlucoseLogAdapter2;
import app.db.HealthDbHelper;
import app.model.EventEntry;
import app.time.BackupUtils;
import app.time.UserPrefs;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.robolectric.Shadows.shadowOf;

/** Settings and its screens: units and formats, trackers shown, events, delete all. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    Context context;
    HealthDbHelper db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        db = new HealthDbHelper(context);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * A RecyclerView has child views and view holders only after layout; the 1000 by 2000 bounds
     * leave room for the positions the tests use, up to 4 in the tracker list.
     */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** The blood sugar list's row for the first stored reading. */
    View shownRow(AppCompatActivity activity) {
        // A new adapter over the current records is bound at position 0 on every call, so the row
        // reflects the unit and format settings in force at that moment.
        GlucoseLogAdapter2 adapter = new GlucoseLogAdapter2(activity, db.getBloodSugarRecords(), null);
        GlucoseLogAdapter2.GlucoseViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);
        adapter.bindViewHolder(holder, 0);
        return holder.itemView;
    }

    static String text(View row, int id) {
        return String.valueOf(((TextView) row.findViewById(id)).getText());
    }

    @Test
    public void theChosenUnitClockAndDateFormatShowInTheList() {
        long at = 1445970600000L;
        db.insertBloodSugar(100f, 5.6f, "1", at, "", "");
        // With this set to false, the first row must read in mg/dL, as the first assert checks.
        UserPrefs.setStandardCalculation(context, false);
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        View row = shownRow(settings);
        assertEquals("100 mg/dL", text(row, R.id.table_value2) + " " + text(row, R.id.text_unit2));

        // The header's dialog option, the toggle and spinner position 1 are the three steps after
        // which the asserts below expect mmol/L, HH:mm and dd.MM.yy.
        settings.activityBinding.headerLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.first_option).performClick();
        settings.activityBinding.switchToggle.performClick();
        Spinner formats = settings.activityBinding.spinner;
        // Calling the listener directly runs the format change at once, without depending on the
        // spinner to deliver the selection.
        formats.getOnItemSelectedListener().onItemSelected(formats, null, 1, 1);

        row = shownRow(settings);
        assertEquals("5.6 mmol/L", text(row, R.id.table_value2) + " " + text(row, R.id.text_unit2));
        assertEquals(BackupUtils.formatDate(at, "HH:mm"), text(row, R.id.table_subtitle2));
        assertEquals(BackupUtils.formatDate(at, "dd.MM.yy"), text(row, R.id.text_note2));
    }

    @Test
    public void hidingATrackerRemovesItsTabAndDeleteAllEmptiesTheLists() {
        db.insertBloodSugar(100f, 5.6f, "1", System.currentTimeMillis(), "", "");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, bloodSugarList(main.get()).getAdapter().getItemCount());
        // With the activity paused, resume below is where MainActivity must pick up the changes
        // made on the other screens, as the asserts after it check.
        main.pause();

        DataToTrack screen = Robolectric.buildActivity(DataToTrack.class).setup().get();
        RecyclerView list = laidOut(screen.findViewById(R.id.data_list));
        // Turning off the Weight row must flag MainActivity for a refresh.
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.switchbutton).performClick(); // Weight
        assertTrue(MainActivity.needsRefresh);

        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.findViewById(R.id.card_eight).performClick();
        // The delete-all card only asks first: the reading stays stored until the dialog's confirm
        // button is clicked.
        assertEquals(1, db.getBloodSugarRecords().size());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertEquals(0, db.getBloodSugarRecords().size());

        main.resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ViewPager pager = main.get().findViewById(R.id.viewpager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        assertEquals(7, titles.size());
        assertFalse(titles.contains("Weight"));
        assertEquals(0, bloodSugarList(main.get()).getAdapter().getItemCount());
    }

    static RecyclerView bloodSugarList(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Tab index 1 holds the blood sugar list; its fragment must already have created its view.
        View tab = ((adapters.TabPagerAdapter) pager.getAdapter()).getItem(1).getView();
        return tab.findViewById(R.id.recycler_view);
    }

    @Test
    public void theEventsImportantEventListsAreTheOnesTheBloodSugarEditorOffers() {
        // Fasting starts with status 0 and sits at position 1 in both the events screen and the
        // editor's spinner, which the clicks and asserts below rely on.
        db.insertEvent("Before breakfast", 1);
        db.insertEvent("Fasting", 0);
        ImportantEvent screen = Robolectric.buildActivity(ImportantEvent.class).setup().get();
        RecyclerView list = laidOut(screen.findViewById(R.id.events_list_package));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.event_switch).performClick();
        // The click must write status 1 to the record at once; rebinding and laying out the row
        // again checks that the switch shows the stored state.
        assertEquals(1, db.getEventRecords().get(1).getStatus());
        list.getAdapter().notifyItemChanged(1);
        laidOut(list);
        assertTrue(((Switch) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.event_switch)).isChecked());

        CreateBloodSugarDetail editor = Robolectric.buildActivity(CreateBloodSugarDetail.class).setup().get();
        Spinner events = editor.findViewById(R.id.sugarTypeSpinner);
        // The editor offers the same two events, in the same order as the events screen.
        assertEquals(2, events.getAdapter().getCount());
        assertEquals(text(list.findViewHolderForAdapterPosition(1).itemView, R.id.event_title),
                ((EventEntry) events.getAdapter().getItem(1)).getName());
        events.setSelection(1);
        ((EditText) editor.findViewById(R.id.editTextBloodSugarCount)).setText("100");
        shadowOf(editor).clickMenuItem(R.id.action_create_save);
        assertEquals("Fasting", db.getBloodSugarRecords().get(0).getTypeName());
    }

    /** Picks a blood group in a profile dialog's spinner as a user does, and saves the dialog with a name. */
    static void pickAndSave(android.app.Dialog dialog, String bloodGroup, boolean save) {
        Spinner groups = dialog.findViewById(R.id.spinner);
        // The position is looked up in BackupUtils.getBloodGroups(); setSelection moves the
        // spinner, and the direct listener call makes the dialog take the choice at once.
        int at = BackupUtils.getBloodGroups().indexOf(bloodGroup);
        groups.setSelection(at);
        groups.getOnItemSelectedListener().onItemSelected(groups, null, at, at);
        // Without save, the dialog stays open with only the spinner changed, so a later pick on
        // the same dialog replaces this one.
        if (!save) return;
        ((EditText) dialog.findViewById(R.id.input_field)).setText("Ann");
        dialog.findViewById(R.id.card_view).performClick();
    }

    /** The blood group of the first-start dialog, Settings' dialog and the reports is one value. */
    @Test
    public void bothProfileDialogsShareTheBloodGroupTheReportsRead() {
        // With this flag set, starting the app shows the profile dialog that the next line fills
        // in and saves.
        UserPrefs.setVersion14(true);
        MainActivityTest.startFromSplash();
        pickAndSave(ShadowDialog.getLatestDialog(), "O+", true);

        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.activityBinding.footerLayout.performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("O+", ((Spinner) dialog.findViewById(R.id.spinner)).getSelectedItem().toString());
        // B+ is picked but not saved, then A+ is picked and saved; only A+ must reach the stored
        // profile.
        pickAndSave(dialog, "B+", false);
        pickAndSave(dialog, "A+", true);
        assertEquals("A+", UserPrefs.getUserProfile().getBloodGroup()); // what the report header and Excel sheet print
    }
}
