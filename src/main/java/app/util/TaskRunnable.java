/*
 * Runs one of two jobs, fixed by the constructor through mode. Mode 0, whose fields are filled in
 * by the caller as in FontLoader.requestFont, calls a CallableTask on the worker thread and posts
 * a ResultRunnable carrying the ResultDispatcher and the call's result to the Handler. Mode 1
 * reads a message id from the event's Intent and, when one is present, sends a Bundle with it
 * through the L1.o_2 client for the context; the resulting task, or a.a_2.x(null) when no id is
 * present, receives an L1.i built with the latch.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import java.util.concurrent.CountDownLatch;

public final class TaskRunnable implements Runnable {
    public Object source;
    public Object payload;
    public Object target;
    public final int mode;

    public TaskRunnable() {
        this.mode = 0;
    }

    public TaskRunnable(Context context, L1.a_2 event, CountDownLatch latch){
            this.mode = 1;
            this.source = context;
            this.payload = event;
            this.target = latch;
    }

    @Override
    public final void run() {
        switch(mode){
            case 0:
                Object callResult = null;
                try {
                    // Any exception is swallowed, leaving callResult null, and that null is posted
                    // in place of a result.
                    callResult = ((CallableTask) source).call();
                } catch (Exception ignored) {
                }
                ResultDispatcher callback = (ResultDispatcher) payload;
                ResultRunnable runnable = new ResultRunnable(callback, 1, callResult);
                ((Handler) target).post(runnable);
                break;
            default:
                L1.a_2 messageEvent = (L1.a_2) payload;
                Intent intent = messageEvent.a;
                String messageIdKey = intent.getStringExtra("google.message_id");
                Integer productId = null;
                h2.n_2 task;
                // "google.message_id" is preferred and "message_id" is the fallback; when both are
                // missing or empty, no Bundle is built and nothing goes to the client.
                if (TextUtils.isEmpty(messageIdKey == null ? intent.getStringExtra("message_id") : messageIdKey)) {
                    task = a.a_2.x(null);
                } else {
                    Bundle bundle = new Bundle();
                    String messageId = messageEvent.a.getStringExtra("google.message_id");
                    bundle.putString("google.message_id", messageId == null ? messageEvent.a.getStringExtra("message_id") : messageId);
                    // getIntExtra's default 0 applies only when the extra is present but not an
                    // int, because a missing extra leaves productId null and the key out of the
                    // Bundle.
                    if (messageEvent.a.hasExtra("google.product_id")) {
                        productId = messageEvent.a.getIntExtra("google.product_id", 0);
                    }
                    if (productId != null) {
                        bundle.putInt("google.product_id", productId);
                    }
                    bundle.putBoolean("supports_message_handled", true);
                    L1.o_2 client = L1.o_2.b((Context) source);
                    int id;
                    // The increment runs while holding the client's monitor so that concurrent
                    // runs get distinct consecutive ids; post-increment means the current value is
                    // used before it advances.
                    synchronized (client) {
                        id = client.a++;
                    }
                    task = client.c(new L1.n_2(id, 2, bundle, 0));
                }
                task.h(L1.h_2.f, new L1.i((CountDownLatch) this.target));
                break;
        }

    }

}
