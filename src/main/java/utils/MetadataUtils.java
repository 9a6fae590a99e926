package utils;

import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

/**
 * The AIGC label JSON kept in a JPEG's EXIF UserComment. EXIF strings are ASCII: encode other
 * text first (TextCodec).
 */
public class MetadataUtils {
    private static final String TAG = "MetadataUtils";

    public static void write(String path, String json) {
        try {
            ExifInterface exif = new ExifInterface(path);
            exif.setAttribute(ExifInterface.TAG_USER_COMMENT, json);
            exif.saveAttributes();
        } catch (IOException e) {
            Log.e(TAG, "write " + path, e);
        }
    }

    /** The stored JSON, or "" when the file has none or cannot be read. */
    public static String read(String path) {
        try {
            String json = new ExifInterface(path).getAttribute(ExifInterface.TAG_USER_COMMENT);
            return json == null ? "" : json;
        } catch (IOException e) {
            Log.e(TAG, "read " + path, e);
            return "";
        }
    }
}
