/*
 * Checks the splash activity's timing on Robolectric's paused main looper. Nothing starts at six
 * seconds; at seven, MainActivity starts and the splash finishes. A splash left early through back
 * and destroyed starts nothing even after seven seconds.
 */
package com.dortenex.digitalvalley.arabicDictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoadingDataTest {

    @Test
    public void splashStartsMainActivityAfterSevenSecondsAndFinishes() {
        LoadingData splash = Robolectric.buildActivity(LoadingData.class).setup().get();

        // Idling 6 seconds and then 1 more brackets the seven-second delay from both sides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingTheSplashEarlyStartsNothing() {
        ActivityController<LoadingData> controller = Robolectric.buildActivity(LoadingData.class).setup();
        controller.get().onBackPressed();
        controller.pause().stop().destroy();

        // The activity is already destroyed when the delay passes, so the delayed start must not
        // happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
