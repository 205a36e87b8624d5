package app.bloodpressure.history;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/** Lays a screen out and deletes a tracker tab's row through its popup menu. */
final class TrackerTestSupport {


    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Opens the row's menu, picks its last item (delete) and confirms the dialog. */
    static void deleteRow(RecyclerView list, int position, int menuButtonId) {
        list.getChildAt(position).findViewById(menuButtonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = findList(popup.getContentView());
        int last = items.getAdapter().getCount() - 1;
        items.performItemClick(items.getAdapter().getView(last, null, items), last, last);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        layout(list.getRootView());
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
