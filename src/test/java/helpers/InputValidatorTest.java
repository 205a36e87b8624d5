package helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the test needs no app start
public class InputValidatorTest {

    @Test
    public void emptyFieldIsRejectedWithItsMessage() {
        Application app = RuntimeEnvironment.getApplication();
        EditText field = new EditText(app);
        InputValidator validator = new InputValidator(app);

        assertFalse(validator.isFilled(field, "Enter valid Weight"));
        assertEquals("Enter valid Weight", field.getError().toString());

        field.setText("72.5");
        assertTrue(validator.isFilled(field, "Enter valid Weight"));
        assertTrue(validator.isNumeric(field, "Enter valid Weight"));
    }
}
