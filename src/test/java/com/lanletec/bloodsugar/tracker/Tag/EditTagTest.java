/*
 * Checks that EditTag turns text ended with Enter into a tag view and reports it through the add
 * callback, and that two delete presses on the empty input remove that tag again, with the
 * callbacks keeping a plain list in step.
 */
package com.lanletec.bloodsugar.tracker.Tag;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the test needs no app start
public class EditTagTest {

    @Test
    public void enterAddsTagAndDeleteRemovesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditTag editTag = new EditTag(activity, null);
        List<String> tags = new ArrayList<>();
        editTag.setContext(activity);
        editTag.setTagAddCallBack(tag -> tags.add(tag));
        editTag.setTagDeletedCallback(tags::remove);
        editTag.setEditable(true);
        // The input is the group's last child; tags are added before it, so the first tag sits at
        // index 0.
        MEditText input = (MEditText) editTag.getChildAt(editTag.getChildCount() - 1);

        input.setText("fasting");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(List.of("fasting"), tags);
        assertEquals("fasting", ((TextView) editTag.getChildAt(0)).getText().toString());
        assertEquals("", input.getText().toString());

        // the first delete marks the tag, the second removes it
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals(List.of(), tags);
        // Only the input remains.
        assertEquals(1, editTag.getChildCount());
    }
}
