package app.spos.plugin;

import F3.d_2;

import L3.c_2;

import M3.a_2;
import M3.b_2;

import O3.i;

import P3.m_2;
import P3.n_2;
import P3.o_2;
import P3.p_2;
import P3.r_2;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

/**
 * Bridges the "s_pos" channel calls to activities started for a result. Each operation has its own
 * fixed request code, so at most one call of each type can be pending at a time.
 */
public class SPosPlugin implements c_2, n_2, a_2, r_2 {
    public p_2 channel;
    public d_2 activity;
    public b_2 activityBinding;

    public final HashMap pendingResults = new HashMap<>();

    @Override
    public final void onAttachedToEngine(L3.b_2 binding) {
        // The channel lives only while attached to the engine. Detaching removes the handler and
        // drops the channel.
        channel = new p_2(binding.b, "s_pos");
        channel.b(this);
    }

    @Override
    public final void onDetachedFromEngine(L3.b_2 binding) {
        if (channel != null) {
            channel.b(null);
            channel = null;
        }
    }

    @Override
    public final void onAttachedToActivity(b_2 binding) {
        activityBinding = binding;
        // Registers this plugin with the binding. The c(this) call on detach undoes it, so attach
        // and detach must stay paired.
        activity = ((G3.d_2) binding).a;
        ((G3.d_2) binding).a(this);
    }

    @Override
    public final void onDetachedFromActivity() {
        // A final detach and a config-change detach release the same state. Reattaching reuses the
        // normal attach path.
        onDetachedFromActivityForConfigChanges();
    }

    @Override
    public final void onReattachedToActivityForConfigChanges(b_2 binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public final void onDetachedFromActivityForConfigChanges() {
        if (activityBinding != null) {
            ((G3.d_2) activityBinding).c(this);
            activityBinding = null;
        }
        activity = null;
    }

    @Override
    public final void onMethodCall(m_2 call, o_2 result) {
        // Any exception, including a missing activity or a failed start, becomes an
        // "android_error" reply. The caller therefore always gets an answer.
        try {
            switch (call.a) {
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
                    ((i) result).notImplemented();
                    break;
            }
        } catch (Throwable t) {
            result.error("android_error", t.getMessage(), null);
        }
    }

    private void handleConnect(m_2 call, o_2 result) {
        String appId = (String) call.a("appId");
        ensureActivity();
        Intent intent = new Intent("de.spayment.akzeptanz.S_SWITCH_CONNECT");
        intent.putExtra("APP_ID", appId);
        // The request codes 10001, 10002, 11000, 12000, 13000 and 14000 must stay distinct. A
        // shared code would make two operation types block each other and swap results.
        startRequest(intent, 10001, (i) result);
    }

    private void handleDisconnect(m_2 call, o_2 result) {
        String appId = (String) call.a("appId");
        ensureActivity();
        Intent intent = new Intent("de.spayment.akzeptanz.S_SWITCH_DISCONNECT");
        intent.putExtra("APP_ID", appId);
        startRequest(intent, 10002, (i) result);
    }

    private void handleStartPayment(m_2 call, o_2 result) {
        String transactionType = (String) call.a("transactionType");
        String currencyIso = (String) call.a("currencyIso");
        String amount = (String) call.a("amount");
        String tipAmount = (String) call.a("tipAmount");
        String taxAmount = (String) call.a("taxAmount");
        String transactionId = (String) call.a("transactionId");
        String transactionData = (String) call.a("transactionData");
        String languageCode = (String) call.a("languageCode");

        // The arguments are read before this check. A missing activity therefore fails only after
        // they are read, and before any intent is built.
        ensureActivity();

        Intent intent = new Intent("de.spayment.akzeptanz.TRANSACTION");
        // Every value travels as a String. Arguments that are null are left out, so the receiving
        // activity sees no extra at all.
        putStringExtra(intent, "de.spayment.akzeptanz.TransactionType", transactionType);
        putStringExtra(intent, "de.spayment.akzeptanz.CurrencyISO", currencyIso);
        putStringExtra(intent, "de.spayment.akzeptanz.Amount", amount);
        putStringExtra(intent, "de.spayment.akzeptanz.TipAmount", tipAmount);
        putStringExtra(intent, "de.spayment.akzeptanz.TaxAmount", taxAmount);
        putStringExtra(intent, "de.spayment.akzeptanz.TransactionId", transactionId);
        putStringExtra(intent, "de.spayment.akzeptanz.TransactionData", transactionData);
        putStringExtra(intent, "de.spayment.akzeptanz.LanguageCode", languageCode);

        startRequest(intent, 11000, (i) result);
    }

    private void handleReconciliation(o_2 result) {
        ensureActivity();
        Intent intent = new Intent("de.spayment.akzeptanz.RECONCILIATION");
        startRequest(intent, 12000, (i) result);
    }

    private void handlePaymentRecovery(o_2 result) {
        ensureActivity();
        Intent intent = new Intent("de.spayment.akzeptanz.REPEAT_LAST_MESSAGE");
        startRequest(intent, 13000, (i) result);
    }

    private void handleReprintTicket(o_2 result) {
        ensureActivity();
        Intent intent = new Intent("de.spayment.akzeptanz.REPRINT_TICKET");
        startRequest(intent, 14000, (i) result);
    }

    public final void ensureActivity() {
        if (activity == null) {
            throw new IllegalStateException("SPos plugin requires a foreground Activity.");
        }
    }

    public final void startRequest(Intent intent, int requestCode, i result) {
        // A second call of the same type is rejected at once. The first call's stored result must
        // not be overwritten, or it would never be answered.
        if (pendingResults.containsKey(requestCode)) {
            result.error("concurrent_call", "A request with the same type is already pending.", null);
            return;
        }
        // The result is stored before the start, so a result that comes back for this code can
        // find it.
        pendingResults.put(requestCode, result);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            // The request never started, so it must not block later requests of the same type
            pendingResults.remove(requestCode);
            // The rethrow reaches onMethodCall's catch, which replies with "android_error".
            throw e;
        }
    }

    public static void putStringExtra(Intent intent, String key, String value) {
        if (value != null) {
            intent.putExtra(key, value);
        }
    }

    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Removing the entry means each stored result is answered at most once. Codes this plugin
        // did not start return false and are left for other listeners.
        o_2 pending = (o_2) pendingResults.remove(requestCode);
        if (pending == null) {
            return false;
        }

        try {
            HashMap<String, Object> map = new HashMap<>();
            // resultCode is always present. Other keys appear only when the returned intent
            // carries that extra.
            map.put("resultCode", resultCode);
            if (data != null && data.getExtras() != null) {
                Bundle bundle = data.getExtras();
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
            // An empty map with only resultCode is still a success.
            pending.success(map);
        } catch (Throwable t) {
            pending.error("parse_error", t.getMessage(), null);
        }

        return true;
    }

    public static void copyStringExtra(Bundle bundle, HashMap<String, Object> destination, String key, String extra) {
        // An extra that is absent leaves the key out. An extra present with a non-String value is
        // mapped to null.
        if (bundle.containsKey(extra)) {
            destination.put(key, bundle.getString(extra));
        }
    }
}
