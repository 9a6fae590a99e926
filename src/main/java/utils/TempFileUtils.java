package utils;

import com.cynemex.ai37.MyApplication;

import java.io.File;
import java.util.UUID;

/**
 * Paths for files the app writes for itself, in the cache folder.
 */
public class TempFileUtils {
    /** A path no file has yet, for a JPEG; the folder exists. */
    public static String newFilePath() {
        File dir = new File(MyApplication.getContext().getCacheDir(), "temp");
        dir.mkdirs();
        return new File(dir, UUID.randomUUID() + ".jpg").getAbsolutePath();
    }
}
