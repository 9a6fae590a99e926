package stubs;

import static stubs.StubServers.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for Aliyun OSS and its STS token service, as the OSS Android SDK
 * (com.alibaba.sdk.android.oss, used by DrawingViewModel) talks to them: one bucket
 * (StubServers.BUCKET) at https://oss.wendangzhizu.local:9443, reached as the SDK does for a custom
 * domain (the bucket's own host) or as bucket.oss.wendangzhizu.local. PUT and DELETE need the SDK's
 * "OSS ak:signature" header (V1: HMAC-SHA1 over verb, Content-MD5, Content-Type, Date, x-oss-
 * headers and /bucket/key) made with credentials from issue(); GET reads an object (public read).
 * PUT answers ETag and x-oss-hash-crc64ecma, which the SDK checks against its own CRC64.
 * GET /_log lists what was put and deleted, for tests in any class loader.
 */
final class OssStorage {
    /** Access key id -> {secret, security token, expiry millis}. */
    private static final Map<String, String[]> CREDS = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();
    /** {put:[{key, size}], deleted:[key]}. */
    private static final JsonObject LOG = obj("put", new JsonArray(), "deleted", new JsonArray());

    private OssStorage() {
    }

    static void start(HttpsServer s) {
        s.createContext("/", guard(OssStorage::handle));
        s.start();
    }

    /** The STS answer that OSSAuthCredentialsProvider reads: temporary credentials for an hour. */
    static JsonObject issue() {
        String ak = "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        String sk = UUID.randomUUID().toString().replace("-", "");
        String token = Base64.getEncoder().encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
        Instant exp = Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS);
        CREDS.put(ak, new String[]{sk, token, String.valueOf(exp.toEpochMilli())});
        return obj("StatusCode", 200, "AccessKeyId", ak, "AccessKeySecret", sk, "SecurityToken", token, "Expiration", exp.toString());
    }

    /** The stored object that a public URL of this storage names, or null. */
    static byte[] fromUrl(String url) {
        int i = url == null ? -1 : url.indexOf("://");
        int slash = i < 0 ? -1 : url.indexOf('/', i + 3);
        if (slash < 0) return null;
        String host = url.substring(i + 3, slash);
        return host.equals(OSS_HOST) || host.equals(BUCKET + "." + OSS_HOST) ? OBJECTS.get(url.substring(slash + 1)) : null;
    }

    private static void handle(HttpExchange ex) throws Exception {
        String key = ex.getRequestURI().getPath().substring(1), method = ex.getRequestMethod();
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host != null && !host.equals(OSS_HOST) && !host.startsWith(BUCKET + ".")) {
            error(ex, 404, "NoSuchBucket", "The specified bucket does not exist.");
            return;
        }
        if (method.equals("GET") && key.equals("_log")) {
            synchronized (LOG) {
                json(ex, LOG);
            }
            return;
        }
        if (method.equals("GET")) {
            byte[] data = OBJECTS.get(key);
            if (data == null) error(ex, 404, "NoSuchKey", "The specified key does not exist.");
            else send(ex, 200, "application/octet-stream", data);
            return;
        }
        String denied = authorize(ex.getRequestHeaders(), method, key);
        if (denied != null) {
            error(ex, 403, denied.substring(0, denied.indexOf(' ')), denied.substring(denied.indexOf(' ') + 1));
        } else if (method.equals("PUT")) {
            byte[] data = body(ex);
            byte[] md5 = MessageDigest.getInstance("MD5").digest(data);
            OBJECTS.put(key, data);
            synchronized (LOG) {
                LOG.getAsJsonArray("put").add(obj("key", key, "size", data.length));
            }
            StringBuilder etag = new StringBuilder();
            for (byte b : md5) etag.append(String.format("%02X", b));
            ex.getResponseHeaders().set("ETag", "\"" + etag + "\"");
            ex.getResponseHeaders().set("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(data)));
            ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
            send(ex, 200, null, new byte[0]);
        } else if (method.equals("DELETE")) {
            OBJECTS.remove(key);
            synchronized (LOG) {
                LOG.getAsJsonArray("deleted").add(key);
            }
            ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
            send(ex, 204, null, new byte[0]);
        } else {
            error(ex, 405, "MethodNotAllowed", "The method is not allowed.");
        }
    }

    /** Null when the request is signed with live credentials; else "Code message". */
    private static String authorize(Headers h, String method, String key) throws Exception {
        String auth = h.getFirst("Authorization");
        int colon = auth == null ? -1 : auth.lastIndexOf(':');
        if (auth == null || !auth.startsWith("OSS ") || colon < 4) return "AccessDenied Anonymous access is forbidden.";
        String[] c = CREDS.get(auth.substring(4, colon));
        if (c == null) return "InvalidAccessKeyId The access key id does not exist.";
        if (System.currentTimeMillis() > Long.parseLong(c[2])) return "SecurityTokenExpired The security token has expired.";
        if (!c[1].equals(h.getFirst("x-oss-security-token"))) return "InvalidSecurityToken The security token is invalid.";
        TreeMap<String, String> oss = new TreeMap<>();
        h.forEach((k, v) -> {
            if (k.toLowerCase().startsWith("x-oss-")) oss.put(k.toLowerCase(), v.get(0).trim());
        });
        StringBuilder sts = new StringBuilder(method).append('\n').append(value(h, "Content-MD5")).append('\n')
                .append(value(h, "Content-Type")).append('\n').append(value(h, "Date")).append('\n');
        oss.forEach((k, v) -> sts.append(k).append(':').append(v).append('\n'));
        sts.append('/').append(BUCKET).append('/').append(key);
        String want = hmacSha1(c[0], sts.toString());
        return want.equals(auth.substring(colon + 1)) ? null : "SignatureDoesNotMatch The request signature does not match.";
    }

    private static String value(Headers h, String name) {
        String v = h.getFirst(name);
        return v == null ? "" : v.trim();
    }

    private static void error(HttpExchange ex, int status, String code, String msg) throws IOException {
        String id = UUID.randomUUID().toString();
        ex.getResponseHeaders().set("x-oss-request-id", id);
        send(ex, status, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code
                + "</Code><Message>" + msg + "</Message><RequestId>" + id + "</RequestId><HostId>" + OSS_HOST
                + "</HostId></Error>").getBytes(StandardCharsets.UTF_8));
    }

    /** CRC-64/ECMA-182 as OSS computes it (reflected, initial and final value all ones). */
    private static long crc64(byte[] data) {
        long c = -1;
        for (byte b : data) {
            c ^= b & 0xff;
            for (int k = 0; k < 8; k++) c = (c & 1) != 0 ? (c >>> 1) ^ 0xC96C5795D7870F42L : c >>> 1;
        }
        return ~c;
    }
}
