package utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Makes text fit the ASCII-only EXIF fields that carry the AIGC label.
 */
public class TextCodec {
    /** The text's UTF-8 bytes percent-encoded (URLDecoder reverses it); "" for null. */
    public static String transform(String text) {
        if (text == null) return "";
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
