/*
 * Runs TimeCheckerView on Robolectric's main looper. startTimer(3, ...) disables the view and
 * shows the seconds left. Each second of idled looper time lowers the shown count by one, and the
 * ITimeChecker timeout callback fires when the count runs out. The AtomicInteger counts callback
 * calls, so a repeated end would show up as 2.
 */
package com.renledex.game.game7724.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** The SMS countdown of the register, find-password and bind-phone screens. */
@RunWith(RobolectricTestRunner.class)
public class TimeCheckerViewTest {
    @Test
    public void countsDownEachSecondAndEndsOnce() {
        TimeCheckerView view = new TimeCheckerView(RuntimeEnvironment.getApplication());
        final AtomicInteger ends = new AtomicInteger();
        view.startTimer(3, new TimeCheckerView.ITimeChecker() {
            @Override
            public void timeout() {
                ends.incrementAndGet();
            }
        });
        assertFalse(view.isEnabled());
        assertEquals("Resend in 3 s", view.getText().toString());
        // Idling exactly one second moves the text from 3 to 2 without ending the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Resend in 2 s", view.getText().toString());
        assertEquals(0, ends.get());
        // Five more seconds runs well past the two left, so a count of 1 proves timeout fires once
        // rather than once per extra tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, ends.get());
    }
}
