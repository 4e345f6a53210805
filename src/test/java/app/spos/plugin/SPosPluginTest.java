package app.spos.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import de.alfi.management.LaunchedTest;
import de.alfi.management.MainActivity;
import de.alfi.management.TestChannels;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SPosPluginTest extends LaunchedTest {
    private TestChannels call(String method, Object... arguments) {
        return TestChannels.call(activity, "s_pos", method, arguments);
    }

    /** The terminal app's part: takes the started request and answers it. */
    private Intent answer(String action, int requestCode, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        assertEquals(requestCode, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        return started.intent;
    }

    @Test
    public void connectAndDisconnectCarryTheAppId() {
        TestChannels connect = call("CONNECT", "appId", "kasse-1");
        assertEquals("kasse-1", answer("de.spayment.akzeptanz.S_SWITCH_CONNECT", 10001, null).getStringExtra("APP_ID"));
        assertEquals(Map.of("resultCode", Activity.RESULT_OK), connect.value);
        TestChannels disconnect = call("DISCONNECT", "appId", "kasse-1");
        assertEquals("kasse-1", answer("de.spayment.akzeptanz.S_SWITCH_DISCONNECT", 10002, null).getStringExtra("APP_ID"));
        assertEquals(1, disconnect.replies);
    }

    @Test
    public void startPaymentSendsItsArgumentsAndAnswersTheResult() {
        TestChannels payment = call("START_PAYMENT", "transactionType", "SALE", "currencyIso", "EUR", "amount", "12.50",
                "tipAmount", null, "taxAmount", "2.00", "transactionId", "T1", "transactionData", "d", "languageCode", "de");
        Intent data = new Intent().putExtra("de.spayment.akzeptanz.TransactionResult", "APPROVED")
                .putExtra("de.spayment.akzeptanz.CardPAN", "****1234");
        Intent sent = answer("de.spayment.akzeptanz.TRANSACTION", 11000, data);
        assertEquals("12.50", sent.getStringExtra("de.spayment.akzeptanz.Amount"));
        assertEquals("de", sent.getStringExtra("de.spayment.akzeptanz.LanguageCode"));
        assertFalse(sent.hasExtra("de.spayment.akzeptanz.TipAmount"));
        assertEquals(7, sent.getExtras().size());
        assertEquals(Map.of("resultCode", Activity.RESULT_OK, "transactionResult", "APPROVED", "cardPAN", "****1234"), payment.value);
    }

    @Test
    public void terminalOperationsUseTheirOwnRequestCodes() {
        String[][] operations = {{"RECONCILIATION", "RECONCILIATION"}, {"PAYMENT_RECOVERY", "REPEAT_LAST_MESSAGE"},
                {"REPRINT_TICKET", "REPRINT_TICKET"}};
        TestChannels reprint = null;
        for (int i = 0; i < operations.length; i++) {
            reprint = call(operations[i][0]);
            answer("de.spayment.akzeptanz." + operations[i][1], 12000 + 1000 * i, null);
            assertEquals(1, reprint.replies);
        }
        assertTrue(reprint.value instanceof Map);
    }

    @Test
    public void errorsAndDetachAnswerAsTheCallerExpects() {
        assertTrue(call("REFUND").notImplemented);
        TestChannels first = call("RECONCILIATION");
        assertEquals("concurrent_call", call("RECONCILIATION").error);
        activity.getFlutterEngine().onActivityResult(4711, Activity.RESULT_OK, null);
        assertEquals(0, first.replies);
        answer("de.spayment.akzeptanz.RECONCILIATION", 12000, null);
        assertFalse(activity.getFlutterEngine().onActivityResult(12000, Activity.RESULT_OK, null));
        assertEquals(1, first.replies);

        FlutterEngine engine = activity.getFlutterEngine();
        engine.reattachToActivityForConfigChanges(activity);
        TestChannels again = call("REPRINT_TICKET");
        answer("de.spayment.akzeptanz.REPRINT_TICKET", 14000, null);
        assertEquals(1, again.replies);

        new SPosPlugin().onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(engine.getDartExecutor()));
        assertEquals("android_error", call("CONNECT", "appId", "a").error);
        engine.destroy();
        assertTrue(call("CONNECT", "appId", "a").notImplemented);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
