/*
 * Checks that in CreateFodDetail an emptied consumed field reads "0" once focus moves away, and
 * that saving the filled form finishes the activity.
 */
package com.lanletec.bloodsugar.tracker.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.lanletec.bloodsugar.tracker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The food form: a cleared consumed amount reads as 0 when focus leaves it, and the entry saves. */
@RunWith(RobolectricTestRunner.class)
public class FoodEntryTest {

    @Test
    public void aClearedConsumedAmountIsSavedAsZero() {
        CreateFodDetail form = Robolectric.buildActivity(CreateFodDetail.class).setup().get();
        ((EditText) form.findViewById(R.id.et_food_name)).setText("Rice");
        ((EditText) form.findViewById(R.id.et_auto)).setText("150");
        EditText consumed = form.findViewById(R.id.et_consumed);
        // Focus is taken first so that moving it to et_firstPart later counts as this field losing
        // focus, which is when the empty text becomes 0.
        consumed.requestFocus();
        consumed.setText("");
        form.findViewById(R.id.et_firstPart).requestFocus();
        assertEquals("0", consumed.getText().toString());

        shadowOf(form).clickMenuItem(R.id.action_save);
        assertTrue(form.isFinishing());
    }
}
