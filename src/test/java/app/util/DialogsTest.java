/*
 * Exercises dialog building, bitmap transcoding and worker-thread naming under Robolectric with
 * native graphics. Each test gets a fresh activity, a results list that listeners append to, and a
 * ParamsHolder whose value the tests fill in before calling buildDialog. The built dialog is shown
 * and read back through Robolectric shadows and the standard Android view ids.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.dialog.DialogButtonListener;
import app.dialog.DialogCancelListener;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogsTest {
    /**
     * Built fully set up, so the dialog has a window to attach to when it is shown.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Listeners append here in call order, so a single list equality check covers both the values
     * and their order.
     */
    private final List<Object> results = new ArrayList<>();
    private final ParamsHolder holder = new ParamsHolder(activity);
    /**
     * This is the same object as holder.value, so every field set on it is what buildDialog sees.
     */
    private final h.e_2 params = (h.e_2) holder.value;

    @Test
    public void buildDialogShowsItsParameters() {
        params.d = "Bon";
        params.f = "Drucken?";
        params.g = "Ja";
        params.i = "Nein";
        // Two items, so the shown list must report a count of 2.
        params.m = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"A", "B"});
        params.n = (dialog, which) -> results.add(which);
        h.h_2 dialog = holder.buildDialog();
        dialog.show();
        assertEquals("Bon", shadowOf(dialog).getTitle());
        assertEquals("Drucken?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Ja", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Nein", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        ListView list = dialog.j.f;
        assertTrue(list.isShown());
        assertEquals(2, list.getAdapter().getCount());
        // Clicking position 1 should pass 1 to the item listener and also close the dialog, as the
        // last two assertions check.
        list.performItemClick(list, 1, 1);
        assertEquals(List.of(1), results);
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void buttonsAndCancelReportTheirResults() {
        params.d = "Fehler";
        params.g = "OK";
        // The final assertion expects code 8 to report "ok", 13 to report "no", the cancel
        // listener with 0 to report "cancel" and -4 to report "negative_button".
        params.h = new DialogButtonListener(results::add, 8);
        params.i = "Nein";
        params.j = new DialogButtonListener(results::add, 13);
        params.k = new DialogCancelListener(results::add, 0);
        h.h_2 dialog = holder.buildDialog();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the posted listener work; without it the result would not be
        // in the list yet.
        shadowOf(Looper.getMainLooper()).idle();
        // Shown again because the button click dismissed it.
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.show();
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // Called directly with a null dialog, so this listener must produce its result without
        // using the dialog argument.
        new DialogButtonListener(results::add, -4).onClick(null, DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("ok", "no", "cancel", "negative_button"), results);
    }

    @Test
    public void bitmapsAreTranscodedToJpeg() {
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        // The 30 by 20 bitmap must come back as bytes that decode to the same size, and the source
        // bitmap is expected to be recycled afterwards.
        byte[] jpeg = new ParamsHolder(9, false).transcode(BitmapResource.obtain(bitmap, new BitmapPoolAdapter()), new Options()).get();
        Bitmap decoded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(30, decoded.getWidth());
        assertEquals(20, decoded.getHeight());
        assertTrue(bitmap.isRecycled());
    }

    @Test
    public void workerThreadsAreNamedByType() throws Exception {
        // The name is read inside the running thread, and join waits for it so results is filled
        // before the check.
        Thread active = new WorkerThreadFactory(1).newThread(() -> results.add(Thread.currentThread().getName()));
        active.start();
        active.join();
        assertEquals(List.of("glide-active-resources"), results);
        // Type 7 is expected to take its name from r3.c_2.h.
        assertEquals(r3.c_2.h, new WorkerThreadFactory(7).newThread(() -> { }).getName());
    }
}
