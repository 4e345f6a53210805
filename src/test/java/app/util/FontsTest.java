/*
 * Tests font loading against a real content provider registered in Robolectric, backed by a
 * temporary folder holding two DejaVu font files and a three-byte file that is not a font.
 * CountingProvider counts the queries it answers, so the tests can prove that caching and merged
 * requests keep the provider to a single fetch. The tests cover the synchronous loadFont path with
 * its status codes, and the asynchronous requestFont path that delivers results through a
 * main-thread Handler. They also check that a resource font family picks the closest weight for a
 * style.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.font.SystemFontProvider;
import de.alfi.management.R;
import fonts.ResourceFontEntry;
import fonts.ResourceFontFamily;
import fontprovider.FontFileProvider;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FontsTest {
    /** The provider app, counting the queries it answers. */
    public static class CountingProvider extends FontFileProvider {
        /**
         * Static, so the count is shared by every provider instance; installProvider resets it
         * before each test.
         */
        static int queries;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Counted before delegating, so queries that fail still count.
            queries++;
            return super.query(uri, projection, selection, selectionArgs, sortOrder);
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void installProvider() throws Exception {
        // The fonts are copied from the host system, so these files must exist there for the tests
        // to run.
        Path dejavu = Path.of("/usr/share/fonts/truetype/dejavu");
        for (String name : new String[]{"DejaVuSans.ttf", "DejaVuSans-Bold.ttf"}) {
            Files.copy(dejavu.resolve(name), folder.getRoot().toPath().resolve(name));
        }
        // Three bytes the provider can serve but that cannot become a typeface, giving status -3
        // below.
        Files.write(new File(folder.getRoot(), "Broken.ttf").toPath(), new byte[]{1, 2, 3});
        // Points the provider at the temporary folder through a system property, set before the
        // provider is created.
        System.setProperty("fontprovider.dir", folder.getRoot().getPath());
        ProviderInfo info = new ProviderInfo();
        info.authority = "fonts.provider";
        info.packageName = "fonts.provider.app";
        info.name = CountingProvider.class.getName();
        // Registering with the package manager lets the authority resolve; buildContentProvider
        // then creates the instance that answers the queries.
        shadowOf(context.getPackageManager()).addOrUpdateProvider(info);
        Robolectric.buildContentProvider(CountingProvider.class).create(info);
        // Reset after creation, so setup and earlier tests add nothing to the count.
        CountingProvider.queries = 0;
    }

    /**
     * Builds a request to the registered authority and package with the given query.
     */
    private static FontRequest request(String query) {
        return new FontRequest("fonts.provider", "fonts.provider.app", query);
    }

    @Test
    public void loadFontFetchesBuildsAndCaches() {
        // Bold is requested, so the typeface weight must be 700.
        FontResult loaded = FontLoader.loadFont("DejaVu Sans", context, request("DejaVu Sans"), Typeface.BOLD);
        assertEquals(0, loaded.status);
        assertEquals(700, loaded.typeface.getWeight());
        // The same key with a different query and style must return the identical typeface from
        // the cache, so the provider count stays at one.
        assertSame(loaded.typeface, FontLoader.loadFont("DejaVu Sans", context, request("x"), 0).typeface);
        assertEquals(1, CountingProvider.queries);

        // The assertions expect -1 for an unknown authority, -2 for a package that does not match,
        // -3 for a file that cannot become a typeface and 1 for a query with no match.
        assertEquals(-1, FontLoader.loadFont("a", context, new FontRequest("none", "none", "x"), 0).status);
        assertEquals(-2, FontLoader.loadFont("b", context, new FontRequest("fonts.provider", "other", "x"), 0).status);
        assertEquals(-3, FontLoader.loadFont("c", context, request("Broken"), 0).status);
        assertEquals(1, FontLoader.loadFont("d", context, request("Nope"), 0).status);
        // A failed load leaves nothing cached under its key.
        assertNull(FontLoader.typefaceCache.get("c"));
    }

    @Test
    public void oneFetchAnswersEveryWaitingRequestOnce() throws Exception {
        List<Object> answers = new ArrayList<>();
        Handler main = new Handler(Looper.getMainLooper());
        // Two requests with the same key before either finishes; both callbacks must get the same
        // FontResult from one provider query.
        FontLoader.requestFont("Sans async", context, request("DejaVuSans"), 0, main, answers::add);
        FontLoader.requestFont("Sans async", context, request("DejaVuSans"), 0, main, answers::add);
        // Polls up to 250 times 20 ms, about five seconds, idling the main looper each round so
        // posted callbacks run.
        for (int i = 0; i < 250 && answers.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, answers.size());
        assertSame(answers.get(0), answers.get(1));
        assertEquals(0, ((FontResult) answers.get(0)).status);
        assertEquals(1, CountingProvider.queries);
        // After both answers no request is left pending.
        assertTrue(FontLoader.pendingRequests.isEmpty());

        FontResult[] single = new FontResult[1];
        // Given a null value, the dispatcher must pass its callback a result with status -3; only
        // o records anything here.
        new ResultDispatcher(0, new A3.b_2() {
            @Override
            public Object d(Object value, kotlin.coroutines.Continuation<Object> continuation) {
                return null;
            }

            @Override
            public void o(Object result) {
                single[0] = (FontResult) result;
            }
        }).accept(null);
        assertEquals(-3, single[0].status);
        // Type 0 names its thread "font-loader".
        assertEquals("font-loader", new WorkerThreadFactory(0).newThread(() -> { }).getName());
    }

    @Test
    public void fontResourcesGiveTheClosestStyle() {
        SystemFontProvider fonts = (SystemFontProvider) x.f_2.a;
        ResourceFontFamily family = new ResourceFontFamily(new ResourceFontEntry(R.font.android_clock, 400, false, 0, null),
                new ResourceFontEntry(R.font.android_clock, 700, false, 0, null));
        // The family holds weights 400 and 700 of one font: BOLD picks 700, and ITALIC, with no
        // italic entry, falls back to 400.
        Typeface bold = fonts.k(context, family, context.getResources(), Typeface.BOLD);
        assertEquals(700, bold.getWeight());
        assertEquals(400, fonts.k(context, family, context.getResources(), Typeface.ITALIC).getWeight());
        assertNotNull(fonts.m(context, context.getResources(), R.font.android_clock, null, 0));
        // An empty family yields null.
        assertNull(fonts.k(context, new ResourceFontFamily(), context.getResources(), 0));
    }
}
