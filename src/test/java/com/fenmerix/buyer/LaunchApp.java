/*
 * Resolves the launcher intent through the package manager and builds that activity by class name
 * through the full setup lifecycle. It then alternates looper time with real sleep until the
 * deadline, so answers from network threads can reach the screen. Finally it prints the activity's
 * visible text, the latest dialog if it is still showing, and any next started activity.
 */
package com.fenmerix.buyer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the app as Android would, against the server at -Dbuyer.baseUrl (README): the application,
 * then the manifest's launcher activity, then the main looper for -Dlaunch.seconds (10), printing
 * what the screen shows. Run only by name.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName()), launcher).setup().get();
        // Integer.getInteger reads the launch.seconds system property and falls back to 10, so the
        // default deadline is 10000 ms away.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("launch.seconds", 10);
        while (System.currentTimeMillis() < end) {
            // Each round advances the main looper's clock by 100 ms, then sleeps 100 ms of real
            // time so that other threads can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        System.out.println("screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            print(dialog.getWindow().getDecorView());
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) System.out.println("started: " + next.getComponent().getClassName());
    }

    static void print(View view) {
        // A view that is not VISIBLE is skipped with its whole subtree, even where some children
        // are visible.
        if (view.getVisibility() != View.VISIBLE) return;
        // Only text views with non-empty text print, indented by two spaces, in depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
