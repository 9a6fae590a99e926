package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Starts, once per JVM, the stand-ins for the servers the app talks to, on the hosts that
 * stubs/hosts maps to 127.0.0.1: the PPT service (PptService, https://zwapi.xfyun.cn), the app's
 * own server with its image service (AppServer, ImageService; http://appserver.wendangzhizu.local:18080)
 * and the OSS storage (OssStorage, https://oss.wendangzhizu.local:9443). TLS uses
 * target/stub-tls/server.p12 from stubs/tls.sh. Also holds the settings the servers share and their
 * small HTTP helpers.
 */
public final class StubServers {
    static final Gson GSON = new Gson();
    static final String PPT_APP_ID = "wdzz0a17";
    static final String PPT_SECRET = "Zm4yFDS0dGJwr19dcS8mcMAsz6QvfwE3";
    static final String APP_HOST = "http://appserver.wendangzhizu.local:18080";
    static final String OSS_HOST = "oss.wendangzhizu.local:9443";
    static final String BUCKET = "wendangzhizu-draw";
    /** Words the server's text check refuses (2) or flags as doubtful (3). */
    static final Map<String, Integer> CENSORED = Map.of("赌博", 2, "毒品", 2, "枪支", 2, "诈骗", 3, "暴力", 3);
    /** The settings getConfig hands out; the PPT service checks signatures against the same id and secret. */
    static final Map<String, String> CONFIG = Map.of("AITOOL_PPT_APPID", PPT_APP_ID, "AITOOL_PPT_SECRET", PPT_SECRET,
            "AITOOL_TEXT_CENSOR", "true", "AITOOL_BLACK_WORDS", "代写、刷单、外挂", "NEED_PAY", "true", "FREE_USE_COUNT", "3");
    private static final String STARTED = "stubs.servers.started";

    private StubServers() {
    }

    /** Idempotent across Robolectric's per-class class loaders: the guard is a JVM-wide property. */
    public static void start() {
        synchronized (System.getProperties()) {
            if (System.getProperty(STARTED) != null) return;
            System.setProperty("java.awt.headless", "true");
            if (System.getProperty("log4j2.loggerContextFactory") == null) { // POI logs through log4j-api only
                System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
            }
            try {
                SSLContext tls = tls("target/stub-tls/server.p12");
                PptService.start(https(443, tls));
                OssStorage.start(https(9443, tls));
                AppServer.start(server(HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 50)));
            } catch (Exception e) {
                throw new IllegalStateException("stub servers did not start (run stubs/tls.sh first?)", e);
            }
            System.setProperty(STARTED, "true");
        }
    }

    private static SSLContext tls(String p12) throws Exception {
        char[] pw = "changeit".toCharArray();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(KeyStore.getInstance(new File(p12), pw), pw);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static HttpsServer https(int port, SSLContext tls) throws IOException {
        HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        s.setHttpsConfigurator(new HttpsConfigurator(tls));
        return server(s);
    }

    private static <S extends HttpServer> S server(S s) {
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        return s;
    }

    /** Wraps a handler so that an unexpected failure answers 500 instead of hanging the client. */
    static HttpHandler guard(Handler h) {
        return ex -> {
            try {
                h.handle(ex);
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        };
    }

    static byte[] png(RenderedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    interface Handler {
        void handle(HttpExchange ex) throws Exception;
    }

    static byte[] body(HttpExchange ex) throws IOException {
        return ex.getRequestBody().readAllBytes();
    }

    static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) ex.getResponseBody().write(data);
    }

    static void json(HttpExchange ex, JsonObject o) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A JSON object from key, value pairs; JSON values are taken as they are, others go through Gson. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement e ? e : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static String hmacSha1(String key, String data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    static String str(JsonElement o, String key) {
        JsonElement e = o.isJsonObject() ? o.getAsJsonObject().get(key) : null;
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    static JsonArray arr(JsonElement o, String key) {
        JsonElement e = o.isJsonObject() ? o.getAsJsonObject().get(key) : null;
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** A multipart/form-data part: its file name (null for a plain field) and its bytes. */
    record Part(String fileName, byte[] data) {
        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** The parts of a multipart/form-data body by field name. */
    static Map<String, Part> multipart(String contentType, byte[] body) {
        Map<String, Part> parts = new LinkedHashMap<>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!bm.find()) return parts;
        byte[] b = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int i = indexOf(body, b, 0);
        while (i >= 0 && i + b.length + 2 <= body.length && body[i + b.length] != '-') {
            int head = i + b.length + 2, end = indexOf(body, crlf2, head), next = end < 0 ? -1 : indexOf(body, b, end + 4);
            if (next < 0) break;
            String h = new String(body, head, end - head, StandardCharsets.UTF_8);
            Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(h), f = Pattern.compile("filename=\"([^\"]*)\"").matcher(h);
            // Only parts with a name are kept, and a later part with the same name replaces an
            // earlier one, so a repeated form field keeps only its last value.
            if (n.find()) parts.put(n.group(1), new Part(f.find() ? f.group(1) : null, Arrays.copyOfRange(body, end + 4, next - 2)));
            i = next;
        }
        return parts;
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = from; i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }
}
