package com.lanletec.bloodsugar.tracker;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import androidx.viewpager.widget.ViewPager;
import java.io.File;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import com.lanletec.bloodsugar.tracker.Activities.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShotsRun {
    static void settle() throws Exception { for (int i = 0; i < 60; i++) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(10);} }
    @Test public void run() throws Exception {
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(s).getNextStartedActivity();
        MainActivity m = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        ViewPager vp = m.findViewById(R.id.viewpager);
        for (int i = 0; i < vp.getAdapter().getCount(); i++) { vp.setCurrentItem(i, false); settle();
            LaunchRun.capture(m.getWindow().getDecorView(), new File("/tmp/shots/tab" + i + ".png")); }
        Class<?>[] acts = {Settings.class, CreateBloodSugarDetail.class, CreateBloodPressureDetail.class, CreateMedicationDetail.class, CreateWeightDetail.class, CreateA1cDetail.class, CreateBodyTemperatureDetail.class, CreateBloodOxygen.class, DailyReminder.class, DataToTrack.class, ImportantEvent.class, com.lanletec.bloodsugar.tracker.Activities.report.ReportActivity.class, com.lanletec.bloodsugar.tracker.Activities.report.ReportsListActivity.class};
        for (Class<?> c : acts) { try { Activity a = Robolectric.buildActivity(c.asSubclass(Activity.class)).setup().get(); settle();
            LaunchRun.capture(a.getWindow().getDecorView(), new File("/tmp/shots/" + c.getSimpleName() + ".png")); } catch (Throwable t) { System.out.println("FAIL " + c + " " + t); } }
    }
}
