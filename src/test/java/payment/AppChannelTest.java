/*
 * Drives the app and kiosk method channels of a launched MainActivity and checks their Android
 * side effects through Robolectric shadows: started intents, task state, notifications, overlay
 * windows and lock-task mode. The app helper sends a method on the app channel and returns only
 * its success value. Several tests first check the primary settings intent, then call
 * onlyResolvable so activity resolution becomes strict and the handler must fall back to a second
 * settings action.
 */
package payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import de.alfi.management.LaunchedTest;
import de.alfi.management.MainActivity;
import de.alfi.management.TestChannels;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class AppChannelTest extends LaunchedTest {
    private Object app(String method) {
        // An error or notImplemented reply leaves value null, so it shows up here as null.
        return TestChannels.call(activity, MainActivity.APP_CHANNEL, method).value;
    }

    private Intent nextStarted() {
        // Each call consumes one started intent, so successive calls walk them in order and null
        // means none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Only activities that something resolves can start; the given action gets a resolver. */
    private void onlyResolvable(String action) {
        // With activity checking on, an intent that nothing resolves cannot start, which pushes
        // the handler onto its fallback.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName settings = new ComponentName("com.android.settings", "Settings");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(settings);
        // The filter is added once without data and once with the package scheme, so the action
        // resolves whether or not the intent carries a package URI.
        for (String scheme : new String[]{null, "package"}) {
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            if (scheme != null) {
                filter.addDataScheme(scheme);
            }
            shadowOf(activity.getPackageManager()).addIntentFilterForActivity(settings, filter);
        }
    }

    @Test
    public void overlayPermissionIsReportedAndItsSettingsOpen() throws Exception {
        // The shadow setting controls what the handler reports.
        ShadowSettings.setCanDrawOverlays(false);
        assertEquals(false, app("canDrawOverlays"));
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals(true, app("canDrawOverlays"));

        assertEquals(true, app("openOverlayPermissionSettings"));
        Intent intent = nextStarted();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        // The overlay settings are opened for this app's own package.
        assertEquals("package:de.alfi.management", intent.getDataString());

        // Now only application details settings resolve, so the same call must fall back to that
        // action.
        onlyResolvable(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        assertEquals(true, app("openOverlayPermissionSettings"));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());
    }

    @Test
    public void foregroundFollowsTheLifecycle() {
        assertEquals(true, app("isInForeground"));
        // While resumed, moving the task back is recorded and bringing it forward starts nothing.
        assertEquals(true, app("moveTaskToBack"));
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertEquals(true, app("bringToForeground"));
        assertNull(nextStarted());

        // After stop the app reports background, and bringToForeground starts MainActivity at once
        // and once more after 300 ms of main looper time.
        controller.pause().stop();
        assertEquals(false, app("isInForeground"));
        assertEquals(true, app("bringToForeground"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void batterySettingsOpenWithTheirFallback() {
        assertEquals(true, app("openBatteryOptimizationSettings"));
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, nextStarted().getAction());

        // Only the ignore-optimization settings list resolves now, so the request action gives way
        // to it.
        onlyResolvable(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        assertEquals(true, app("openBatteryOptimizationSettings"));
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, nextStarted().getAction());
    }

    @Test
    public void resumeNotificationIsPostedAndDismissed() {
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        assertEquals(true, app("showPaymentResumeNotification"));
        // Looked up by the id the activity exposes, so the notification must be posted under that
        // id.
        Notification notification = shadowOf(manager).getNotification(activity.getPaymentNotificationId());
        assertEquals(activity.getPaymentChannelId(), notification.getChannelId());
        assertEquals("Zahlung wartet", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(NotificationCompat.PRIORITY_HIGH, notification.priority);
        // Both the ongoing and the auto-cancel flags must be set.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // Tapping the notification must reopen MainActivity.
        Intent back = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());

        assertEquals(true, app("dismissPaymentResumeNotification"));
        assertNull(shadowOf(manager).getNotification(activity.getPaymentNotificationId()));
    }

    private static int overlays(WindowManager windows) {
        // Counts the views on the shadow window manager, so adding or removing an overlay shows as
        // a change of one.
        return ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().size();
    }

    @Test
    public void paymentOverlayNeedsThePermissionAndIsAddedOnce() {
        WindowManager windows = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Compared against this starting count because other windows may already be present.
        int before = overlays(windows);
        ShadowSettings.setCanDrawOverlays(false);
        assertEquals(false, app("showPaymentOverlay"));
        // Idles the main looper so any posted overlay work has run before checking that none was
        // added.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getPaymentOverlay());

        ShadowSettings.setCanDrawOverlays(true);
        assertEquals(true, app("showPaymentOverlay"));
        // The second call still returns true but must not add a second view, as the count after
        // idling shows.
        assertEquals(true, app("showPaymentOverlay"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getPaymentOverlay());
        assertEquals(before + 1, overlays(windows));

        assertEquals(true, app("dismissPaymentOverlay"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getPaymentOverlay());
        assertEquals(before, overlays(windows));
    }

    @Test
    public void kioskModeLocksTheTaskAndKeepsItInFront() {
        // Each channel answers only its own methods: the kiosk channel rejects disableKioskMode
        // and the app channel rejects enableKioskMode.
        assertTrue(TestChannels.call(activity, MainActivity.KIOSK_CHANNEL, "disableKioskMode").notImplemented);
        assertTrue(TestChannels.call(activity, MainActivity.APP_CHANNEL, "enableKioskMode").notImplemented);

        assertEquals(true, TestChannels.call(activity, MainActivity.KIOSK_CHANNEL, "enableKioskMode").value);
        assertTrue(activity.getKioskMode());
        assertTrue(shadowOf(activity).isLockTask());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // In kiosk mode moveTaskToBack still reports true, but the task stays in front.
        assertEquals(true, app("moveTaskToBack"));
        assertFalse(shadowOf(activity).isTaskMovedToBack());
    }
}
