package helpers;

import android.content.Context;
import android.widget.EditText;

/**
 * Checks an entry form's fields. A failed check shows its message as the field's error, moves the
 * focus there and answers false.
 */
public class InputValidator {

    private final Context context;

    public InputValidator(Context context) {
        this.context = context;
    }

    public boolean isFilled(EditText field, String message) {
        return check(field, message, !field.getText().toString().trim().isEmpty());
    }

    /** A positive number. */
    public boolean isNumeric(EditText field, String message) {
        Double value = number(field);
        return check(field, message, value != null && value > 0);
    }

    /** An oxygen saturation: a percentage above 0, at most 100. */
    public boolean isOxygenInRange(EditText field, String message) {
        Double value = number(field);
        return check(field, message, value != null && value > 0 && value <= 100);
    }

    private static Double number(EditText field) {
        try {
            return Double.parseDouble(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean check(EditText field, String message, boolean ok) {
        if (!ok) {
            field.setError(message);
            field.requestFocus();
        }
        return ok;
    }
}
