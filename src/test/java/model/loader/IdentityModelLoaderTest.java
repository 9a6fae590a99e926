/*
 * Builds the loader through its factory's shared instance and asks it for load data for one model.
 * The test then checks three things: the source key wraps that model, the fetcher reports
 * StringBuilder data from a local source, and loadData hands back the very object it was given.
 */
package model.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;


/** The Glide loader that hands its model on as the data, keyed by the model. */
@RunWith(RobolectricTestRunner.class)
public class IdentityModelLoaderTest {
    @Test
    public void fetcherDeliversTheModel() {
        // A StringBuilder compares by identity, so both the ObjectKey equality and assertSame tie
        // to this one object and not to its text.
        StringBuilder model = new StringBuilder("drawing");
        ModelLoader<StringBuilder, StringBuilder> loader = IdentityModelLoader.Factory.<StringBuilder>getInstance().build(null);
        ModelLoader.LoadData<StringBuilder> data = loader.buildLoadData(model, 100, 100, new Options());

        assertEquals(new ObjectKey(model), data.sourceKey);
        assertEquals(StringBuilder.class, data.fetcher.getDataClass());
        assertEquals(DataSource.LOCAL, data.fetcher.getDataSource());
        AtomicReference<StringBuilder> delivered = new AtomicReference<>();
        data.fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback<StringBuilder>() {
            @Override
            public void onDataReady(StringBuilder d) {
                delivered.set(d);
            }

            @Override
            public void onLoadFailed(Exception e) {
                // A failed load becomes an assertion error, so the test fails at once instead of
                // going on with delivered left null.
                throw new AssertionError(e);
            }
        });
        // This passes only if the fetcher calls back before loadData returns, because nothing here
        // waits for a later callback.
        assertSame(model, delivered.get());
    }
}
