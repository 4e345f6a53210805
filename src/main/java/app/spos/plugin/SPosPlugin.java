/*
 * Bridges a Flutter method channel named s_pos to an external app reached through intents. Each
 * supported call checks for an attached Activity, builds an intent with its own action and request
 * code, and parks the channel Result in pendingResults under that code. onActivityResult later
 * removes that Result and answers it with a map of the returned extras. Attaching to the engine
 * sets up the channel and attaching to an Activity registers the result listener; each detach
 * undoes its attach. At most one request per request code can wait at a time.
 */
package app.spos.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;

public class SPosPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware, PluginRegistry.ActivityResultListener {
    /**
     * Set when the plugin attaches to the engine and cleared on detach, after which method calls
     * are no longer routed here.
     */
    public MethodChannel channel;
    /**
     * Set on activity attach and cleared on either kind of detach. ensureActivity rejects calls
     * while it is null.
     */
    public Activity activity;
    /**
     * Kept so the result listener can be removed from the same binding it was added to.
     */
    public ActivityPluginBinding activityBinding;

    /**
     * Maps a boxed request code to the Flutter Result still waiting for that activity's answer.
     * Entries are added in startRequest and removed in onActivityResult or when the launch throws.
     * Distinct codes, such as 10001 for connect and 11000 for payments, let different request
     * types wait side by side.
     */
    public final HashMap pendingResults = new HashMap<>();

    @Override
    public final void onAttachedToEngine(FlutterPluginBinding binding) {
        // The Dart side must open a channel with this exact name for its calls to reach
        // onMethodCall.
        channel = new MethodChannel(binding.getBinaryMessenger(), "s_pos");
        channel.setMethodCallHandler(this);
    }

    @Override
    public final void onDetachedFromEngine(FlutterPluginBinding binding) {
        // The null check lets a second detach pass without error.
        if (channel != null) {
            channel.setMethodCallHandler(null);
            channel = null;
        }
    }

    @Override
    public final void onAttachedToActivity(ActivityPluginBinding binding) {
        activityBinding = binding;
        // Registers this plugin with the binding. The removeActivityResultListener(this) call on
        // detach undoes it, so attach and detach must stay paired.
        activity = binding.getActivity();
        binding.addActivityResultListener(this);
    }

    @Override
    public final void onDetachedFromActivity() {
        // A full detach does the same cleanup as a configuration-change detach.
        onDetachedFromActivityForConfigChanges();
    }

    @Override
    public final void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        // Reattaching runs the normal attach path, which registers the listener with the new
        // binding.
        onAttachedToActivity(binding);
    }

    @Override
    public final void onDetachedFromActivityForConfigChanges() {
        // Removing the listener from the stored binding stops this plugin from receiving result
        // callbacks for that Activity.
        if (activityBinding != null) {
            activityBinding.removeActivityResultListener(this);
            activityBinding = null;
        }
        activity = null;
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Any Throwable from a handler is answered once here as android_error with the exception's
        // message. Examples are ensureActivity's IllegalStateException and a ClassCastException
        // from an argument that is not a string.
        try {
            switch (call.method) {
                case "CONNECT":
                    handleConnect(call, result);
                    break;
                case "DISCONNECT":
                    handleDisconnect(call, result);
                    break;
                case "START_PAYMENT":
                    handleStartPayment(call, result);
                    break;
                case "RECONCILIATION":
                    handleReconciliation(result);
                    break;
                case "PAYMENT_RECOVERY":
                    handlePaymentRecovery(result);
                    break;
                case "REPRINT_TICKET":
                    handleReprintTicket(result);
                    break;
                default:
                    // Unknown method names are reported as not implemented rather than as errors.
                    result.notImplemented();
                    break;
            }
        } catch (Throwable t) {
            result.error("android_error", t.getMessage(), null);
        }
    }

    private void handleConnect(MethodCall call, MethodChannel.Result result) {
        // A missing appId comes back as null and is stored as a null extra, unlike the arguments
        // in handleStartPayment, which are skipped when null.
        String appId = call.argument("appId");
        ensureActivity();
        Intent intent = new Intent("de.spayment.akzeptanz.S_SWITCH_CONNECT");
        intent.putExtra("APP_ID", appId);
        // The request then occupies key 10001 in pendingResults until its result arrives.
        startRequest(intent, 10001, result);
    }

    private void handleDisconnect(MethodCall call, MethodChannel.Result result) {
        String appId = call.argument("appId");
        ensureActivity();
        Intent intent = new Intent("de.spayment.akzeptanz.S_SWITCH_DISCONNECT");
        intent.putExtra("APP_ID", appId);
        // Disconnect uses its own code 10002, so it can wait while a connect is also waiting.
        startRequest(intent, 10002, result);
    }

    private void handleStartPayment(MethodCall call, MethodChannel.Result result) {
        // Every argument is read as a String, so amounts must be sent as strings. A number would
        // fail the cast and come back as android_error.
        String transactionType = call.argument("transactionType");
        String currencyIso = call.argument("currencyIso");
        String amount = call.argument("amount");
        String tipAmount = call.argument("tipAmount");
        String taxAmount = call.argument("taxAmount");
        String transactionId = call.argument("transactionId");
        String transactionData = call.argument("transactionData");
        String languageCode = call.argument("languageCode");

        ensureActivity();

        Intent intent = new Intent("de.spayment.akzeptanz.TRANSACTION");
        // putStringExtra leaves out any argument the caller did not send. A payment without
        // tipAmount, for example, carries no TipAmount extra at all.
        putStringExtra(intent, "de.spayment.akzeptanz.TransactionType", transactionType);
        putStringExtra(intent, "de.spayment.akzeptanz.CurrencyISO", currencyIso);
        putStringExtra(intent, "de.spayment.akzeptanz.Amount", amount);
        putStringExtra(intent, "de.spayment.akzeptanz.TipAmount", tipAmount);
        putStringExtra(intent, "de.spayment.akzeptanz.TaxAmount", taxAmount);
        putStringExtra(intent, "de.spayment.akzeptanz.TransactionId", transactionId);
        putStringExtra(intent, "de.spayment.akzeptanz.TransactionData", transactionData);
        putStringExtra(intent, "de.spayment.akzeptanz.LanguageCode", languageCode);

        // All transaction types share request code 11000.
        startRequest(intent, 11000, result);
    }

    private void handleReconciliation(MethodChannel.Result result) {
        ensureActivity();
        // Reconciliation, recovery and reprint each send an intent with no extras under their own
        // code.
        Intent intent = new Intent("de.spayment.akzeptanz.RECONCILIATION");
        startRequest(intent, 12000, result);
    }

    private void handlePaymentRecovery(MethodChannel.Result result) {
        ensureActivity();
        Intent intent = new Intent("de.spayment.akzeptanz.REPEAT_LAST_MESSAGE");
        startRequest(intent, 13000, result);
    }

    private void handleReprintTicket(MethodChannel.Result result) {
        ensureActivity();
        Intent intent = new Intent("de.spayment.akzeptanz.REPRINT_TICKET");
        startRequest(intent, 14000, result);
    }

    public final void ensureActivity() {
        if (activity == null) {
            // Thrown rather than answered directly, so that onMethodCall turns it into an
            // android_error reply.
            throw new IllegalStateException("SPos plugin requires a foreground Activity.");
        }
    }

    public final void startRequest(Intent intent, int requestCode, MethodChannel.Result result) {
        // Example: START_PAYMENT is called twice before the first answer arrives. The second call
        // finds 11000 already present and gets concurrent_call, while the first keeps waiting.
        if (pendingResults.containsKey(requestCode)) {
            result.error("concurrent_call", "A request with the same type is already pending.", null);
            return;
        }
        // Registered before the launch so that a result delivered for this code finds its Result.
        pendingResults.put(requestCode, result);
        try {
            // activity must be non-null here. Each handler calls ensureActivity before reaching
            // this point.
            activity.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            // The request never started, so it must not block later requests of the same type
            pendingResults.remove(requestCode);
            // Rethrown so that onMethodCall answers the Result with android_error.
            throw e;
        }
    }

    public static void putStringExtra(Intent intent, String key, String value) {
        // A null value is skipped, so the intent has no such key instead of one mapped to null.
        if (value != null) {
            intent.putExtra(key, value);
        }
    }

    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Removing first means each Result is answered at most once, and a code this plugin did
        // not start finds nothing.
        MethodChannel.Result pending = (MethodChannel.Result) pendingResults.remove(requestCode);
        if (pending == null) {
            // Returning false leaves the result to other registered listeners.
            return false;
        }

        try {
            HashMap<String, Object> map = new HashMap<>();
            // resultCode is always present, even when the app returned no data.
            map.put("resultCode", resultCode);
            // Without extras the map holds only resultCode.
            if (data != null && data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                // Each key is copied only if present, so absent extras are missing from the map
                // rather than null. The first name is the channel key and the second is the intent
                // extra.
                copyStringExtra(bundle, map, "transactionResult", "de.spayment.akzeptanz.TransactionResult");
                copyStringExtra(bundle, map, "transactionType", "de.spayment.akzeptanz.TransactionType");
                copyStringExtra(bundle, map, "resultState", "de.spayment.akzeptanz.ResultState");
                copyStringExtra(bundle, map, "amount", "de.spayment.akzeptanz.Amount");
                copyStringExtra(bundle, map, "tipAmount", "de.spayment.akzeptanz.TipAmount");
                copyStringExtra(bundle, map, "taxAmount", "de.spayment.akzeptanz.TaxAmount");
                copyStringExtra(bundle, map, "transactionData", "de.spayment.akzeptanz.TransactionData");
                copyStringExtra(bundle, map, "cardCircuit", "de.spayment.akzeptanz.CardCircuit");
                copyStringExtra(bundle, map, "cardPAN", "de.spayment.akzeptanz.CardPAN");
                copyStringExtra(bundle, map, "merchant", "de.spayment.akzeptanz.Merchant");
                copyStringExtra(bundle, map, "terminalId", "de.spayment.akzeptanz.TerminalID");
                copyStringExtra(bundle, map, "merchantReceiptXml", "de.spayment.akzeptanz.MerchantReceipt");
                copyStringExtra(bundle, map, "customerReceiptXml", "de.spayment.akzeptanz.CustomerReceipt");
                copyStringExtra(bundle, map, "reconciliationDataXml", "de.spayment.akzeptanz.ReconciliationData");
                copyStringExtra(bundle, map, "errorMessage", "de.spayment.akzeptanz.ErrorMessage");
            }
            pending.success(map);
        } catch (Throwable t) {
            // A failure while building the map still answers the pending Result, as parse_error.
            pending.error("parse_error", t.getMessage(), null);
        }

        // Returns true even after parse_error, because the request code belonged to this plugin.
        return true;
    }

    public static void copyStringExtra(Bundle bundle, HashMap<String, Object> destination, String key, String extra) {
        if (bundle.containsKey(extra)) {
            // getString yields null for a key that holds a value that is not a string, so such an
            // entry is present but null.
            destination.put(key, bundle.getString(extra));
        }
    }
}
