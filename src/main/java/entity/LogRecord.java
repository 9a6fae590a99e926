package entity;

/**
 * One stored log line: the key it is found by, its text and when it was written (ms).
 */
public class LogRecord {
    public final String key;
    public final String content;
    public final long time;

    public LogRecord(String key, String content, long time) {
        this.key = key;
        this.content = content;
        this.time = time;
    }
}
