/*
 * Follows the launch path under Robolectric. It resolves the launcher intent from the package
 * manager, builds that activity, and advances the main looper past the seven-second splash. It
 * then builds whatever activity the splash started and prints that activity's title and tab
 * titles. launch turns any intent's component into a running activity, so neither step names a
 * class.
 */
package com.dortenex.digitalvalley.arabicDictionary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app under Robolectric as a user would: launches the manifest's launcher activity,
 * lets the splash time pass and prints the screen it reaches. Not a test; the README runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity splash = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        System.out.println("Started " + splash.getClass().getSimpleName() + ", waiting for the splash time");
        // Seven seconds is the splash delay LoadingDataTest checks; with less,
        // getNextStartedActivity gives null and launch fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));

        Activity main = launch(shadowOf(splash).getNextStartedActivity());
        PagerAdapter tabs = ((ViewPager) main.findViewById(R.id.pager)).getAdapter();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getCount(); i++) {
            // A separator goes before every title but the first, giving "Dictionary, …, About".
            titles.append(i == 0 ? "" : ", ").append(tabs.getPageTitle(i));
        }
        System.out.println("Reached " + main.getClass().getSimpleName() + " titled \"" + main.getTitle()
                + "\" with " + tabs.getCount() + " tabs: " + titles);
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the intent names a class that is not an
        // Activity.
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The intent is passed on, so the activity sees the same intent the real launch gave it.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }
}
