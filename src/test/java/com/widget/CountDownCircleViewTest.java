/*
 * Checks that CountDownCircleView's timer, driven by the main looper, calls onFinish2 only after
 * the given time has passed: nothing fires at 4 seconds into a 5-second count, and the callback
 * has fired by 6 seconds.
 */
package com.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

// The countdown circle: the timer runs for the time left.
@RunWith(RobolectricTestRunner.class)
public class CountDownCircleViewTest {

    @Test
    public void countdownRunsForTheTimeLeft() {
        CountDownCircleView view = new CountDownCircleView(RuntimeEnvironment.getApplication());
        // A one-element array lets the anonymous listener set the flag, because a captured local
        // must be effectively final.
        final boolean[] finished = {false};
        view.setCountDownTimerListener(new CountDownCircleView.CountDownListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish2() {
                finished[0] = true;
            }
        });
        view.setTimeLength(5000);
        view.startCountDown(5000);
        // idleFor advances the main looper's simulated clock, so the test waits no real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(finished[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(finished[0]);
    }
}
