/*
 * Runs the log database under Robolectric: init creates npth_log.db in the application's database
 * folder, two records are inserted, and exists finds each inserted key while reporting an absent
 * one as missing.
 */
package log.db;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cynemex.ai37.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import entity.LogRecord;

/** The log database: opened through a context wrapper, then written and looked up by key. */
@RunWith(RobolectricTestRunner.class)
public class LogDbTest {
    @Test
    public void insertedKeysAreFound() {
        LogDbManager manager = LogDbManager.getInstance();
        manager.init(MyApplication.getContext());
        assertTrue(MyApplication.getContext().getDatabasePath("npth_log.db").exists());

        manager.insert(new LogRecord("crash-1", "NullPointerException", System.currentTimeMillis()));
        // The key holds an apostrophe, so the test shows that a quote character in a key is stored
        // and found like any other key.
        manager.insert(new LogRecord("it's", "a key with a quote", System.currentTimeMillis()));

        assertTrue(manager.exists("crash-1"));
        assertTrue(manager.exists("it's"));
        assertFalse(manager.exists("crash-2"));
    }
}
