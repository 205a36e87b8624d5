package app.bloodpressure.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.R;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.lanletec.bloodsugar.tracker.Activities.MainActivity;
import com.lanletec.bloodsugar.tracker.Activities.MainActivityTest;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Drives a tracker tab the way a user does: its filter dialog, a row's popup and the delete confirmation. */
final class TabTestSupport {

    static void rxOnCallingThread() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    static void rxReset() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Starts the app from its splash, as a user does, and shows MainActivity's tab of this type.
     * Rx must run on the calling thread (rxOnCallingThread) for the tabs to load at once.
     */
    static <F extends Fragment> F tab(Class<F> type) {
        MainActivity main = MainActivityTest.startFromSplash();
        ViewPager pager = main.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
            if (type.isInstance(page)) {
                pager.setCurrentItem(i, false);
                shadowOf(Looper.getMainLooper()).idle();
                return type.cast(page);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not one of the tabs");
    }

    /** Taps the tab's add button and returns the intent the app started for it. */
    static Intent addIntent(Fragment tab, int addButtonId) {
        tab.requireView().findViewById(addButtonId).performClick();
        return shadowOf(tab.requireActivity()).getNextStartedActivity();
    }


    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Opens the filter dialog, types the text and applies it. */
    static void applyFilter(View tab, int filterIconId, String text) {
        tab.findViewById(filterIconId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.search_input)).setText(text);
        dialog.findViewById(R.id.apply_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Filters the tab by text, then closes its date chip so the text filter alone is on; two taps on
     * sort must then show the two matching rows oldest-first, then newest-first.
     */
    static void sortsTheRowsShownUnderTheTextFilter(View tab, View filterIcon, String text, View dateChipClose, View sort,
                                                    Supplier<List<Long>> shownTimes, long oldest, long newest) {
        applyFilter(tab, filterIcon.getId(), text);
        dateChipClose.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sort.performClick();
        assertEquals(Arrays.asList(oldest, newest), shownTimes.get());
        sort.performClick();
        assertEquals(Arrays.asList(newest, oldest), shownTimes.get());
    }

    /** Deletes the one row shown under a text filter and closes both chips: the list shows what is stored. */
    static void deletedUnderAFilterStaysDeleted(View tab, View filterIcon, String text, RecyclerView list, int menuButtonId,
                                                int itemId, View dateChipClose, View textChipClose, IntSupplier stored) {
        applyFilter(tab, filterIcon.getId(), text);
        assertEquals(1, list.getAdapter().getItemCount());
        deleteFirstRow(list, menuButtonId, itemId);
        dateChipClose.performClick();
        textChipClose.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(stored.getAsInt(), list.getAdapter().getItemCount());
    }

    /**
     * Long-presses the second row, removes the first from its popup, then long-presses the row now
     * first and deletes the selection from the contextual bar: only that row goes, as removing a row
     * ended the first selection.
     */
    static void removingARowEndsTheSelection(RecyclerView list, int menuButtonId, int itemId, Supplier<ActionMode> selection) {
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        deleteFirstRow(list, menuButtonId, itemId);
        layout(list.getRootView());
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        Menu bar = selection.get().getMenu();
        bar.performIdentifierAction(bar.getItem(0).getItemId(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the first row's menu button, picks the item and confirms the delete dialog. */
    static void deleteFirstRow(RecyclerView list, int menuButtonId, int itemId) {
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(menuButtonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView popup = popupList();
        for (int i = 0; i < popup.getCount(); i++) {
            if (((android.view.MenuItem) popup.getItemAtPosition(i)).getItemId() == itemId) {
                popup.performItemClick(null, i, itemId);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of the popup window shown last. */
    @SuppressWarnings("unchecked")
    private static ListView popupList() {
        try {
            Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> roots = (List<View>) views.get(WindowManagerGlobal.getInstance());
            for (int i = roots.size() - 1; i >= 0; i--) {
                ListView list = find(roots.get(i));
                if (list != null) {
                    return list;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no popup shown");
    }

    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
