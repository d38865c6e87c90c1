package com.dalveria.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.browser.pro.videodownloader.videobrowser.R;
import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.Activity.StartActivity;
import com.dalveria.videodownloader.Activity.StartScreen_One;
import com.dalveria.videodownloader.Activity.StartScreen_Two;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Starts the app as Android would: the manifest's launcher activity under WebApplication, then each
 * activity it starts, with the main looper running, until the home screen shows. Each screen is
 * saved as target/screens/NN_Name.png and its name printed. No network: the device is offline.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    /** The control a user taps on each screen that waits for one. */
    static final Map<Class<?>, Integer> TAPS = new HashMap<>();

    static {
        // Both start screens use the same control id.
        TAPS.put(StartScreen_One.class, R.id.safe_browser);
        TAPS.put(StartScreen_Two.class, R.id.safe_browser);
        TAPS.put(StartActivity.class, R.id.startApp);
    }

    /** Host part: offline device, storage granted, launcher intent, follow started activities. */
    static Activity launch(String run, int maxScreens) throws Exception {
        // Cleared so this run reads the ad settings afresh, including the preference a test writes
        // first.
        AdsManager.adSettings = null;
        AppHost.host();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // Stops when a screen starts nothing, or after maxScreens, which bounds screens that start
        // each other in a loop.
        for (int screen = 0; intent != null && screen < maxScreens; screen++) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            activity = controller.get();
            AppHost.settle();
            System.out.println("screen " + screen + ": " + activity.getClass().getName());
            // Saved as run, screen index and class name.
            save(activity, run + "_" + screen + "_" + activity.getClass().getSimpleName());
            intent = shadowOf(activity).getNextStartedActivity();
            Integer button = TAPS.get(activity.getClass());
            // Tap only when the screen started nothing on its own.
            if (intent == null && button != null) {
                // The user's part on a screen that waits for a tap: its start/continue control.
                activity.findViewById(button).performClick();
                AppHost.settle();
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        return activity;
    }

    static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A window not yet laid out has width 0, and createBitmap rejects a 0 size.
        if (root.getWidth() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void launcherReachesHomeScreen() throws Exception {
        Activity last = launch("default", 5);
        assertEquals(Main_Activity.class, last.getClass());
    }

    @Test
    public void onboardingFlagLeadsThroughStartScreensToHome() throws Exception {
        // commit writes at once, before launch reads the flag. Onboarding adds screens, hence 6
        // allowed.
        RuntimeEnvironment.getApplication().getSharedPreferences("ad_settings", Context.MODE_PRIVATE)
                .edit().putBoolean("key_show_extra_screens", true).commit();
        Activity last = launch("onboarding", 6);
        assertEquals(Main_Activity.class, last.getClass());
    }
}
