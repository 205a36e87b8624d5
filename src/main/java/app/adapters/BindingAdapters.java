package app.adapters;

import android.util.TypedValue;
import android.widget.TextView;

/**
 * The setters that the app.binding classes call for their bound texts.
 */
public class BindingAdapters {

    public static void setText(TextView view, String text) {
        view.setText(text);
    }

    /** size in sp */
    public static void setTextSize(TextView view, int size) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
