/*
 * Smoke test of a launched MainActivity: it is resumed, the app channel answers isInForeground,
 * and the kiosk channel reports the same method as not implemented. A payment channel call starts
 * an external activity for result, and the result code fed back must appear in the reply map.
 */
package de.alfi.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends LaunchedTest {
    @Test
    public void appStartsAndEachChannelAnswers() {
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        assertEquals(true, TestChannels.call(activity, MainActivity.APP_CHANNEL, "isInForeground").value);
        assertTrue(TestChannels.call(activity, MainActivity.KIOSK_CHANNEL, "isInForeground").notImplemented);

        TestChannels payment = TestChannels.call(activity, "s_pos", "RECONCILIATION");
        // The reply is still empty at this point; it fills in only once the started activity's
        // result is received below.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("de.spayment.akzeptanz.RECONCILIATION", started.getAction());
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent());
        assertEquals(Activity.RESULT_OK, ((Map<?, ?>) payment.value).get("resultCode"));
    }
}
