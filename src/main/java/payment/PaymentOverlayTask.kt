/*
 * Performs one deferred UI step for the payment flow on the main thread, chosen by mode. Mode 0
 * removes the on-screen notice, 1 builds and adds it, and any other value relaunches the activity
 * if it is below STARTED. The activity's paymentOverlay field is the shared record of the added
 * view. It is set only after a successful add and cleared on every removal, which keeps this code
 * to at most one notice showing. PaymentChannelHandler posts these tasks through a main-looper
 * Handler.
 */
package payment

import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle

import de.alfi.management.MainActivity

class PaymentOverlayTask(
        val activity: MainActivity,
        val mode: Int
    ) : Runnable {

        @Suppress("DEPRECATION")
        override fun run() {
            when(mode) {
                0 -> {
                    // Entfernen
                    val view = activity.paymentOverlay ?: return
                    val wm = activity.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    // Any exception from removeViewImmediate is swallowed. The finally block
                    // clears the reference in every case, so a later mode-1 run can add a fresh
                    // view.
                    try {
                        wm.removeViewImmediate(view)
                    } catch (_: Exception) { }
                    finally {
                        activity.paymentOverlay = null
                    }
                }
                1 -> {
                    // AnzeigeHinzufügen
                    if (activity.paymentOverlay != null) return
                    val wm = activity.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val layout = LinearLayout(activity.applicationContext).apply {
                        orientation = LinearLayout.VERTICAL
                        setPadding(activity.dpToPx(18), activity.dpToPx(14), activity.dpToPx(18), activity.dpToPx(14))
                        val radius = activity.dpToPx(16).toFloat()
                        background = GradientDrawable().apply {
                            shape = GradientDrawable.RECTANGLE
                            cornerRadius = radius
                            setColor(Color.parseColor("#DD111827"))
                            setStroke(activity.dpToPx(1), Color.parseColor("#80F59E0B"))
                        }
                        elevation = activity.dpToPx(8).toFloat()
                    }
                    val titleView = TextView(activity.applicationContext).apply {
                        text = "Kartenzahlung wird gestartet"
                        setTextColor(Color.WHITE)
                        textSize = 16f
                    }
                    val bodyView = TextView(activity.applicationContext).apply {
                        text = "KassenApp holt die Zahlung in den Vordergrund."
                        setTextColor(Color.parseColor("#FFE5E7EB"))
                        textSize = 13f
                    }
                    layout.addView(titleView)
                    layout.addView(bodyView)

                    // TYPE_APPLICATION_OVERLAY needs the draw-over-apps permission. NOT_FOCUSABLE
                    // and NOT_TOUCHABLE let keys and touches pass to whatever is underneath, so
                    // the notice is display only. WRAP_CONTENT sizes the window to the two text
                    // lines plus padding.
                    val params = WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        PixelFormat.TRANSLUCENT
                    ).apply {
                        // The notice is centred horizontally at the top, pushed down 48 dp from
                        // the top edge.
                        gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                        y = activity.dpToPx(48)
                    }

                    // paymentOverlay is assigned only after addView returns. If adding throws, for
                    // instance without overlay permission, the field is set back to null and
                    // nothing is shown.
                    try {
                        wm.addView(layout, params)
                        activity.paymentOverlay = layout
                    } catch (_: Exception) {
                        activity.paymentOverlay = null
                    }
                }
                else -> {
                    // AppIm Vordergrund versuchen
                    if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        activity.relaunchToForeground()
                    }
                }
            }
        }

    }
