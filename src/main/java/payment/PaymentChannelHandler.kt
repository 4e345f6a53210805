/*
 * Serves Flutter method-channel calls for a card-payment flow. It reports overlay permission and
 * foreground state, moves the app's task back or to the front, opens permission and battery
 * settings, shows or cancels a resume notification, and shows or removes an on-screen notice.
 * Overlay work and delayed foreground retries are handed to PaymentOverlayTask runnables posted to
 * the main looper, and these share the activity's paymentOverlay field. A second handler mode
 * answers only the kiosk-mode call. Each handled branch ends by replying through result once.
 */
package payment

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle

import de.alfi.management.MainActivity
import de.alfi.management.R

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * mode selects the set of calls: 0 routes the payment and overlay methods, and any other value
 * routes only enableKioskMode. A method name from one set therefore gets notImplemented from a
 * handler created with the other mode.
 */
class PaymentChannelHandler(
    val activity: MainActivity,
    val mode: Int
) : MethodChannel.MethodCallHandler {

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when(mode) {
            0 -> {
                when (call.method) {
                    // Berechtigung zum Zeichnen über anderen Apps erteilt?
                    "canDrawOverlays" ->
                        result.success(Settings.canDrawOverlays(activity))
                    // AppVordergrund?
                    "isInForeground" ->
                        result.success(activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))

                    // ins Hintergrund
                    "moveTaskToBack" -> {
                        // The task is sent back only when kiosk mode is off and the activity is at
                        // least STARTED. Otherwise nothing moves, yet the reply is still true, so
                        // the caller cannot tell the two cases apart.
                        if (!activity.kioskMode && activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
                            activity.moveTaskToBack(true)
                        result.success(true)
                    }

                    // in Vordergrund
                    "bringToForeground" -> {
                        // Nothing happens when the activity is already STARTED or RESUMED.
                        // Otherwise moveTaskToFront is tried first, and relaunchToForeground is
                        // the fallback when it throws.
                        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                            try {
                                val am = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                                am.moveTaskToFront(activity.taskId, 0)
                            } catch (_: SecurityException) {
                                activity.relaunchToForeground()
                            } catch (_: Exception) {
                                activity.relaunchToForeground()
                            }
                            // The state is read again straight after the attempt, and
                            // relaunchToForeground runs if it is still below STARTED. After a
                            // caught exception it can therefore run twice in one call.
                            if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                                activity.relaunchToForeground()
                            }


                            // A mode-2 task checks the lifecycle once more 300 ms later and
                            // relaunches again if the app has still not reached STARTED.
                            Handler(Looper.getMainLooper()).postDelayed(
                                PaymentOverlayTask(activity, 2),
                                300
                            )
                        }
                        // The reply is true in every path, whether or not the app actually reached
                        // the foreground.
                        result.success(true)
                    }

                    // Einstellungen der Overlay-Berechtigung öffnen, sonst die App-Details
                    "openOverlayPermissionSettings" -> {
                        // The package: URI points the overlay-permission screen at this app rather
                        // than at the list of all apps.
                        val intent = Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:${activity.packageName}")
                        ).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        // If starting the overlay screen throws, the app-details screen is opened
                        // instead. An exception from that second start is not caught here, so no
                        // reply is sent in that case.
                        try {
                            activity.startActivity(intent)
                        } catch (_: Exception) {
                            val fb = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                data = Uri.parse("package:${activity.packageName}")
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            activity.startActivity(fb)
                        }
                        result.success(true)
                    }

                    // Ausnahme von der Akku-Optimierung anfragen
                    "openBatteryOptimizationSettings" -> {
                        val intent = Intent(
                            Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                            Uri.parse("package:${activity.packageName}")
                        ).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        // The fallback intent is built up front and only started when the direct
                        // exemption request throws.
                        val fbByIntentMng = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        try {
                            activity.startActivity(intent)
                        } catch (_: Exception) {
                            // Auf generische Akkuverwaltungseinstellungen
                            activity.startActivity(fbByIntentMng)
                        }
                        result.success(true)
                    }

                    // ZVT Zahlung - Benachrichtigung zum Fortsetzen
                    "showPaymentResumeNotification" -> {
                        // The channel is created on every call. Creating one whose ID already
                        // exists does not add a second channel, so repeated calls keep a single
                        // channel.
                        val channel = NotificationChannel(
                            activity.paymentChannelId,
                            "ZVT Zahlung",
                            NotificationManager.IMPORTANCE_HIGH,
                        ).apply {
                            description = "Benachrichtigungen zum Fortsetzen einer Kartenzahlung"
                        }
                        activity.getSystemService(NotificationManager::class.java)
                            .createNotificationChannel(channel)

                        // The launcher action plus CLEAR_TOP, SINGLE_TOP and REORDER_TO_FRONT ask
                        // the system to bring the existing MainActivity forward instead of
                        // stacking a new copy.
                        val intent = Intent(activity, MainActivity::class.java).apply {
                            action = Intent.ACTION_MAIN
                            addCategory(Intent.CATEGORY_LAUNCHER)
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        }

                        // paymentNotificationId doubles as the request code. FLAG_UPDATE_CURRENT
                        // lets a later call refresh that same PendingIntent, and FLAG_IMMUTABLE
                        // stops its intent from being altered by the sender's recipients.
                        val pendingFg = PendingIntent.getActivity(
                            activity, activity.paymentNotificationId,
                            intent, PendingIntent.FLAG_UPDATE_CURRENT or
                                    PendingIntent.FLAG_IMMUTABLE
                        )

                        // setOngoing keeps the user from swiping it away, while setAutoCancel
                        // removes it once tapped. Otherwise it stays until
                        // dismissPaymentResumeNotification cancels the same ID.
                        val n = NotificationCompat.Builder(activity, activity.paymentChannelId).apply {
                            setSmallIcon(R.drawable.fg_foreground)
                            setContentTitle("Zahlung wartet")
                            setContentText("App antippen, um Kartenzahlung zu starten")
                            setPriority(NotificationCompat.PRIORITY_HIGH)
                            setAutoCancel(true)
                            setContentIntent(pendingFg)
                            setOngoing(true)
                        }.build()

                        // Posting under the fixed paymentNotificationId replaces any earlier
                        // resume notification instead of adding another.
                        NotificationManagerCompat.from(activity).notify(
                            activity.paymentNotificationId,
                            n
                        )

                        result.success(true)
                    }
                    // Benachrichtigung entfernen
                    "dismissPaymentResumeNotification" -> {
                        NotificationManagerCompat.from(activity).cancel(activity.paymentNotificationId)
                        result.success(true)
                    }
                    // Overlay (Anzeige) über anderen Apps
                    "showPaymentOverlay" -> {
                        // Without overlay permission nothing is posted and false is returned. With
                        // it, true means only that creation was queued, because PaymentOverlayTask
                        // can still fail to add the view and leave paymentOverlay null.
                        if (Settings.canDrawOverlays(activity)) {
                            Handler(Looper.getMainLooper())
                                .post(PaymentOverlayTask(activity, 1))
                            result.success(true)
                        } else {
                            result.success(false)
                        }
                    }
                    // Overlay entfernen
                    "dismissPaymentOverlay" -> {
                        // Removal is posted unconditionally, and the task itself returns early
                        // when no overlay is recorded.
                        Handler(Looper.getMainLooper()).post(PaymentOverlayTask(activity, 0))
                        result.success(true)
                    }
                    else ->
                        result.notImplemented()
                }
            }
            else -> {
                // Kiosk Mode
                if (call.method == "enableKioskMode") {
                    // kioskMode is set before lock task is tried. It stays true even when
                    // startLockTask throws and ok is false, so moveTaskToBack stays disabled
                    // either way.
                    activity.kioskMode = true
                    activity.applyKioskMode()
                    // Sperrmodus machen
                    val ok = try {
                        activity.startLockTask(); true
                    } catch (_: IllegalArgumentException) {
                        false
                    } catch (_: IllegalStateException) {
                        false
                    } catch (_: SecurityException) {
                        false
                    }
                    result.success(ok)
                } else {
                    result.notImplemented()
                }
            }
        }
    }
}
