/*
 * Tests MainActivity as reached from the launcher. startFromSplash, which the other test classes
 * here also use, builds SplashActivity, takes the intent it starts and builds MainActivity from
 * that intent. The tests check the tab count and titles, that the app-lock switch stays off on a
 * device without a secure lock, and which screens two drawer rows start.
 */
package com.lanletec.bloodsugar.tracker.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.Activities.report.ReportsListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.time.UserPrefs;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void runRxInline() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** From the launcher: the splash hands on to MainActivity, which then loads its tabs. */
    public static MainActivity startFromSplash() {
        // Sets no Rx hooks itself; each caller in these test classes installs trampoline
        // schedulers first.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Advancing the main looper clock by one second runs the tasks MainActivity posted or
        // delayed up to then, so its tabs are loaded on return.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return main;
    }

    @Test
    public void startShowsTheTrackerTabs() {
        MainActivity main = startFromSplash();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Eight trackers show on a fresh start, and the pager's adapter must agree with the tab
        // layout.
        assertEquals(8, tabs.getTabCount());
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals("Statistics", String.valueOf(pager.getAdapter().getPageTitle(0)));
        assertEquals("Blood Oxygen", String.valueOf(pager.getAdapter().getPageTitle(7)));
    }

    @Test
    public void appLockStaysOffWithoutSecureLock() {
        MainActivity main = startFromSplash();
        // Robolectric's keyguard is not secure unless a test makes it so, so toggling the lock row
        // must leave both the switch and the stored preference off.
        main.findViewById(R.id.row4).performClick();
        assertFalse(main.binding.navDrawer.themeSwitch.isChecked());
        assertFalse(UserPrefs.isSystemLock());
    }

    @Test
    public void drawerItemsStartTheirScreens() {
        MainActivity main = startFromSplash();
        main.findViewById(R.id.row1).performClick();
        assertEquals(Settings.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.row2).performClick();
        assertEquals(ReportsListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
