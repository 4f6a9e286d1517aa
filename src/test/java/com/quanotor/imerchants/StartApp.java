package com.quanotor.imerchants;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanotor.imerchants.server.MerchantsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * "Start" the app: starts the server replacement (stubs/server), then launches the MAIN/LAUNCHER activity of the
 * manifest under Robolectric and prints the visible texts. Not a test (its name doesn't match surefire's includes); run with
 *   mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        MerchantsServer.start();
        Context ctx = RuntimeEnvironment.getApplication();
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        // getLaunchIntentForPackage returns null when the manifest has no MAIN/LAUNCHER activity.
        if (launch == null) {
            throw new AssertionError("no MAIN/LAUNCHER activity in the manifest yet: LoginActivity is not in the build");
        }
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume; idling the main looper then
        // runs posted work before anything is printed.
        Activity a = Robolectric.buildActivity(cls, launch).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("Started " + cls.getName() + " - \"" + a.getTitle() + "\"");
        print(a.getWindow().getDecorView(), 1);
    }

    private static void print(View v, int depth) {
        // A view that is not VISIBLE hides its whole subtree, so its children are skipped too.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // an empty field shows its hint, as the screen does
            String text = t.getText().length() > 0 ? t.getText().toString()
                    : t.getHint() != null && t.getHint().length() > 0 ? "[" + t.getHint() + "]" : null;
            if (text != null) {
                // Disabled views get a marker, since their text alone doesn't show it.
                System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + ": " + text + (v.isEnabled() ? "" : " (disabled)"));
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), depth);
            }
        }
    }
}
