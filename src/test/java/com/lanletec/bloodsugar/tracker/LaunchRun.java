package com.lanletec.bloodsugar.tracker;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.time.BackupUtils;
import drivestub.DriveServer;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Not a unit test (its name matches no Surefire pattern): starts the program as Android would
 * (MyApp, the manifest's launcher activity, then each activity it starts), prints the screen's view
 * tree and writes target/launch-N.png. Run with `mvn -q test-compile exec:exec@launch`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchRun {
    @Test
    public void run() throws Exception {
        // Google sign-in and Drive can't be reached here: one local account, and the Drive
        // stand-in on 127.0.0.1 that the app's endpoint setting points at.
        Account account = new Account("me@example.com", "com.google");
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(account);
        AccountManager.get(RuntimeEnvironment.getApplication()).setAuthToken(account, "oauth2", "local-token");
        DriveServer drive = new DriveServer(new File("target/launch-drive"), account.name, "local-token");
        drive.start();
        BackupUtils.driveRootUrl = drive.getBaseUrl();
        BackupUtils.userInfoUrl = drive.getBaseUrl() + "oauth2/v3/userinfo";
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (int step = 1; intent != null && intent.getComponent() != null && step <= 5; step++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            System.out.println("== " + type.getName() + (a.isFinishing() ? " (finished)" : ""));
            if (!a.isFinishing()) {
                View root = a.getWindow().getDecorView();
                dump(root, "");
                System.out.println("screenshot: " + capture(root, new File("target/launch-" + step + ".png")));
                DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
                if (drawer != null) {
                    drawer.openDrawer(GravityCompat.START, false);
                    settle();
                    System.out.println("screenshot: " + capture(root, new File("target/launch-" + step + "-drawer.png")));
                }
            }
            intent = shadowOf(a).getNextStartedActivity();
        }
        drive.stop();
    }

    /** Lets the main looper, and the background work that it waits for, run for a few seconds. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** Draws the view into a PNG file. */
    public static File capture(View root, File out) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }

    static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() == View.NO_ID ? "" : " #" + Integer.toHexString(v.getId());
        try {
            if (v.getId() != View.NO_ID) id = " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException unnamed) {
            // a view id made at run time has no name
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
