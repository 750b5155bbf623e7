package com.renvarix.yixunwang;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the stand-in servers on 127.0.0.1, points the app at them, launches the
 * manifest's launcher activity under Robolectric (the host) and prints the screen.
 * Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        TestServers.backend();
        TestServers.signal();
        // Read from the package manager, so whichever activity the manifest marks as launcher is
        // the one started.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(launch.getComponent().getClassName().equals("")
                ? null : activityClass(launch), launch).setup().get();
        Screens.settle(3000);
        System.out.println("[app] launcher activity = " + activity.getClass().getName());
        System.out.print(Screens.dump(activity));
        // the first run asks for a channel: choose the first one, as a user would, then show home
        Screens.click(activity, "会计从业");
        Screens.settle(3000);
        System.out.println("[app] after choosing a channel:");
        System.out.print(Screens.dump(activity));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent launch) {
        try {
            return (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
