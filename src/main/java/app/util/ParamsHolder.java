/*
 * Holds one final Object and one mutable int whose meaning depends on the constructor used.
 * FontLoader reads a fetch result from it as a status in extra and a FontEntry array in value.
 * transcode needs value to be a Bitmap.CompressFormat and extra a compression quality, as the kind
 * 9 constructor sets up, and turns a Glide Bitmap resource into a byte array resource. buildDialog
 * needs value to be an h.e_2, as the Context constructors set up, and copies its fields into a new
 * h.h_2 and the h.g_2 held in that builder's field j.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.Preconditions;

import l.p_2;

import M1.a_2;

import java.io.ByteArrayOutputStream;

public final class ParamsHolder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Object value;
    public int extra;

    // Kind 9 holds JPEG compression at quality 100; any other kind holds a 1024-slot string table.
    public ParamsHolder(int kind, boolean flag) {
        switch (kind) {
            case 9: {
                this.value = Bitmap.CompressFormat.JPEG;
                this.extra = 100;
                return;
            }
            default: {
                // The loop doubles 2 nine times, so size is 1024 and extra is 1023, the highest
                // valid index of the table.
                int size = 2;
                for (int i = 1; i < 10; i++) {
                    size *= 2;
                }
                this.extra = size - 1;
                this.value = new String[size];
                return;
            }
        }
    }

    public ParamsHolder(a_2 resourceHolder, int extra) {
        // Glide's Preconditions.checkNotNull throws NullPointerException on null, so a holder
        // built this way never has a null value.
        Preconditions.checkNotNull(resourceHolder);
        this.value = resourceHolder;
        this.extra = extra;
    }

    public ParamsHolder(int extra, Object value) {
        this.value = value;
        this.extra = extra;
    }

    public ParamsHolder(int extra, Object[] value) {
        this.extra = extra;
        this.value = value;
    }

    /**
     * Allocates a zero-filled byte buffer of the given length with extra starting at 0.
     */
    public ParamsHolder(int size) {
        this.value = new byte[size];
        this.extra = 0;
    }

    public ParamsHolder(Context context) {
        // Passes whatever h.h_2.e returns for 0 as themeResId, so the next constructor stores that
        // value in extra and passes it through h.h_2.e again for the wrapper.
        this(context, h.h_2.e(context, 0));
    }

    public ParamsHolder(Context context, int themeResId) {
        this.value = new h.e_2(new ContextThemeWrapper(context, h.h_2.e(context, themeResId)));
        this.extra = themeResId;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> resource, Options options) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Bitmap.compress throws IllegalArgumentException for a quality outside 0 to 100; kind 9
        // supplies JPEG at 100.
        resource.get().compress((Bitmap.CompressFormat) this.value, this.extra, outputStream);
        // The bytes are already captured in outputStream before resource.recycle() is called.
        resource.recycle();
        return new BytesResource(outputStream.toByteArray());
    }

    /**
     * The new h.h_2 receives the context in field a of the held h.e_2 and the int stored in extra.
     */
    public h.h_2 buildDialog() {
        h.h_2 builder = new h.h_2(((h.e_2) this.value).a, this.extra);
        View view = ((h.e_2) this.value).e;
        h.g_2 dialogController = builder.j;
        // A non-null e takes priority: d and c are then not copied at all, while f, the buttons
        // and the list are copied either way.
        if (view != null) {
            dialogController.w = view;
        } else {
            CharSequence charSequence = ((h.e_2) this.value).d;
            if (charSequence != null) {
                dialogController.d = charSequence;
                // The value is stored on the controller even when its view is null and is set on
                // the view only when the view already exists.
                TextView textView = dialogController.u;
                if (textView != null) {
                    textView.setText(charSequence);
                }
            }
            Drawable drawable = ((h.e_2) this.value).c;
            if (drawable != null) {
                dialogController.s = drawable;
                ImageView imageView = dialogController.t;
                if (imageView != null) {
                    // The icon view is shown only when a drawable is set.
                    imageView.setVisibility(View.VISIBLE);
                    dialogController.t.setImageDrawable(drawable);
                }
            }
        }
        String string = ((h.e_2) this.value).f;
        if (string != null) {
            dialogController.e = string;
            TextView textView = dialogController.v;
            if (textView != null) {
                textView.setText(string);
            }
        }
        CharSequence charSequence = ((h.e_2) this.value).g;
        if (charSequence != null) {
            // Each button is registered only when its label is non-null, together with the
            // listener held next to that label.
            dialogController.c(DialogInterface.BUTTON_POSITIVE, charSequence, ((h.e_2) this.value).h);
        }
        charSequence = ((h.e_2) this.value).i;
        if (charSequence != null) {
            dialogController.c(DialogInterface.BUTTON_NEGATIVE, charSequence, ((h.e_2) this.value).j);
        }
        if (((h.e_2) this.value).m != null) {
            // The list view is inflated from layout resource A with no parent, and only when m is
            // set.
            AlertController$RecycleListView listView = (AlertController$RecycleListView) ((h.e_2) this.value).b.inflate(dialogController.A, null);
            int layout;
            if (((h.e_2) this.value).o) {
                layout = dialogController.B;
            } else {
                layout = dialogController.C;
            }
            Object items = ((h.e_2) this.value).m;
            dialogController.x = items == null ? new h.f_2(((h.e_2) this.value).a, layout, android.R.id.text1, null) : (ListAdapter) items;
            dialogController.y = ((h.e_2) this.value).p;
            if (((h.e_2) this.value).n != null) {
                // An item click listener is attached only when n is non-null.
                listView.setOnItemClickListener(new h.d_2((h.e_2) this.value, dialogController));
            }
            if (((h.e_2) this.value).o) {
                // Single choice only when o is set, the same flag that picks the layout above.
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            }
            dialogController.f = listView;
        }
        // The result is always cancelable, including by an outside touch; k is passed on even when
        // null, and the dismiss listener is cleared.
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        builder.setOnCancelListener(((h.e_2) this.value).k);
        builder.setOnDismissListener(null);
        p_2 keyListener = ((h.e_2) this.value).l;
        // A null l leaves the key listener unset instead of passing null.
        if (keyListener != null) {
            builder.setOnKeyListener(keyListener);
        }
        return builder;
    }

}
