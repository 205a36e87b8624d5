package app.binding;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import org.robolectric.RuntimeEnvironment;

import com.lanletec.bloodsugar.tracker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the test needs no app start
public class DataBindingTest {

    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void inflatedLayoutMapsItsViewsAndItsInclude() {
        // main_homeactivity includes nav_drawer, which gets its own binding
        DrawerLayoutBindingBase binding = DataBindingUtil.inflate(inflater, R.layout.main_homeactivity, null, false);

        assertTrue(binding instanceof NavDrawerLayoutBinding);
        assertSame(binding.getRoot(), binding.drawerLayout);
        assertSame(binding.getRoot().findViewById(R.id.scrim_view), binding.scrimView);
        assertTrue(binding.navDrawer instanceof PreferencesBinding);
        assertSame(binding.getRoot().findViewById(R.id.nav_drawer), binding.navDrawer.getRoot());
        assertSame(binding.navDrawer.getRoot().findViewById(R.id.theme_switch), binding.navDrawer.themeSwitch);
        assertSame(binding.navDrawer.getRoot().findViewById(R.id.toolbar), binding.navDrawer.toolbar);
    }

    @Test
    public void rawLayoutNumberBindsTheClassItsCallerCasts() {
        // the list screens inflate 2131558498 as their date-range filter dialog
        DateRangeDialogBinding binding = DataBindingUtil.inflate(inflater, 2131558498, null, false);

        assertSame(binding.getRoot().findViewById(R.id.start_date_text), binding.startDateText);
        assertSame(binding.getRoot().findViewById(R.id.search_input), binding.searchInput);
        assertSame(binding, DataBindingUtil.bind(binding.getRoot()));
    }
}
