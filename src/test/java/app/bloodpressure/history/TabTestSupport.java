package app.bloodpressure.history;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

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

    static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the filter dialog, types the text and applies it. */
    static void applyFilter(AppCompatActivity host, int filterIconId, String text) {
        host.findViewById(filterIconId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.search_input)).setText(text);
        dialog.findViewById(R.id.apply_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the first row's menu button, picks the item and confirms the delete dialog. */
    static void deleteFirstRow(AppCompatActivity host, RecyclerView list, int menuButtonId, int itemId) {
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
