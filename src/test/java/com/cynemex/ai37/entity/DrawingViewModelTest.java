/*
 * Runs DrawingViewModel.accessAIImage against the test servers and checks every effect of one AI
 * drawing: both reference pictures are uploaded to storage and then deleted, the result is saved
 * as a JPEG with a visible label and AIGC metadata, and one row lands in the database. A blank
 * prompt must reach the error callback instead. The two callbacks write into fields that the tests
 * poll with waitUntil. The shadow on InetAddresses is installed for the whole class so that
 * storage endpoints given as host names are not taken for numeric addresses.
 */
package com.cynemex.ai37.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.InetAddresses;
import android.os.Looper;

import utils.WatermarkUtils;

import com.cynemex.ai37.MyApplication;
import com.cynemex.ai37.TestSupport;
import com.cynemex.ai37.database.DatabaseSingle;
import com.cynemex.ai37.net.CacheUtils;
import com.cynemex.ai37.net.common.vo.AliTokenVO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.AppConfig;
import utils.MetadataUtils;

/** An AI drawing from two reference pictures, against the app server's image service and the OSS stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DrawingViewModelTest.ShadowInetAddresses.class)
public class DrawingViewModelTest {
    /**
     * Set by the success callback. Null until it runs, and possibly an empty list.
     */
    private List<DrawBean> beans;
    private String error;
    /**
     * Records whether the success callback ran on the main looper, which both tests require.
     */
    private boolean onMainThread;

    /** Robolectric answers true for every resolvable host name; the OSS SDK asks it of the endpoint. */
    @Implements(InetAddresses.class)
    public static class ShadowInetAddresses {
        @Implementation
        protected static boolean isNumericAddress(String address) {
            // Only strings made of digits and dots, or containing a colon, count as numeric. A
            // host name with letters answers false, which Robolectric's default would not.
            return address.matches("[0-9.]+") || address.contains(":");
        }
    }

    @Before
    public void setUp() {
        TestSupport.startServers();
    }

    private DrawingViewModel model() {
        // The first callback stores the list and the thread it came on. The second keeps the error
        // message.
        return new DrawingViewModel(list -> {
            beans = list;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }, msg -> error = msg);
    }

    private static File picture(String name, int color, int size) throws Exception {
        // A solid square of one colour written as PNG. The different sizes make the two files'
        // byte lengths differ, which the upload log checks rely on.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(MyApplication.getContext().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The storage stand-in's log under the key prefix: "key size" for "put", the key for "deleted". */
    private static List<String> logged(AliTokenVO token, String kind, String prefix) {
        List<String> found = new ArrayList<>();
        try (InputStream in = new URL("https://" + token.getEndPoint() + "/_log").openStream()) {
            JSONArray list = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray(kind);
            for (int i = 0; i < list.length(); i++) {
                JSONObject put = list.optJSONObject(i);
                String key = put != null ? put.getString("key") : list.getString(i);
                if (key.startsWith(prefix)) found.add(put != null ? key + " " + put.getLong("size") : key);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return found;
    }

    /** Mean colour distance of two pictures over the label's corner. */
    private static double distance(Bitmap a, Bitmap b) {
        double sum = 0;
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 16; y++) {
                int p = a.getPixel(x, y), q = b.getPixel(x, y);
                sum += Math.abs(Color.red(p) - Color.red(q)) + Math.abs(Color.green(p) - Color.green(q)) + Math.abs(Color.blue(p) - Color.blue(q));
            }
        }
        return sum / 640;
    }

    @Test
    public void drawsLabelsSavesAndCleansUp() throws Exception {
        File first = picture("ref1.png", Color.RED, 96), second = picture("ref2.png", Color.GREEN, 64);
        DrawBean bean = new DrawBean();
        bean.setPrompt("夕阳下的山和蓝色大海");
        bean.setImagePath(first.getPath());
        bean.setImagePath2(second.getPath());
        model().accessAIImage(bean);
        TestSupport.waitUntil(() -> beans != null);

        assertNull(error);
        assertTrue(onMainThread);
        assertEquals(1, beans.size());
        DrawBean drawn = beans.get(0);
        assertFalse(drawn.getTask_id().isEmpty());
        AliTokenVO token = CacheUtils.getAliToken();
        // Only uploads under the app's image folder inside the token's directory are counted, so
        // other traffic in the log is ignored.
        String prefix = token.getFileDir() + "/" + AppConfig.getImageDir(MyApplication.getContext());
        List<String> puts = logged(token, "put", prefix);
        assertEquals(2, puts.size());
        // The first reference is uploaded first and the second second, matched by file length.
        assertTrue(puts.get(0).endsWith(" " + first.length()));
        assertTrue(puts.get(1).endsWith(" " + second.length()));
        List<String> keys = new ArrayList<>();
        // Strips the trailing " size" at the last space, leaving the stored key.
        for (String put : puts) keys.add(put.substring(0, put.lastIndexOf(' ')));
        assertEquals("https://" + token.getBucketName() + "." + token.getEndPoint() + "/" + keys.get(1), drawn.getImageUrl2());
        // Deletion can happen after the result callback, so the log is polled until both keys show
        // up as deleted.
        TestSupport.waitUntil(() -> logged(token, "deleted", prefix).containsAll(keys));

        byte[] head = new byte[2];
        try (InputStream in = new FileInputStream(drawn.getImagePath())) {
            assertEquals(2, in.read(head));
        }
        // The first two bytes form the JPEG start-of-image marker, so the saved file is a JPEG
        // whatever the service returned.
        assertEquals(0xFFD8, ((head[0] & 0xFF) << 8) | (head[1] & 0xFF));
        Bitmap saved = BitmapFactory.decodeFile(drawn.getImagePath());
        Bitmap served;
        try (InputStream in = new URL(drawn.getImageUrl()).openStream()) {
            served = BitmapFactory.decodeStream(in);
        }
        // The label size is the served width × 2 / 320, but at least 6. A width of 1024 gives 6.4,
        // cut to 6, and a width of 1600 gives 10.
        int size = Math.max(6, (int) (served.getWidth() * 2.0f / 320));
        Bitmap labelled = WatermarkUtils.addWatermark(served, "AI生成", size, Color.WHITE, 3, 3);
        // Labelling the served picture again brings it at least twice as close to the saved one as
        // the bare picture is, so the saved corner really carries the label.
        assertTrue(distance(saved, labelled) < distance(saved, served) / 2);

        // The metadata is a JSON object whose AIGC part stores the producer and propagator names
        // URL-encoded, so they are decoded before comparing.
        JSONObject aigc = new JSONObject(MetadataUtils.read(drawn.getImagePath())).getJSONObject("AIGC");
        assertEquals("1", aigc.getString("Label"));
        assertEquals("阿里云计算有限公司", URLDecoder.decode(aigc.getString("ContentProducer"), "UTF-8"));
        assertEquals("文档智作", URLDecoder.decode(aigc.getString("ContentPropagator"), "UTF-8"));
        assertFalse(aigc.getString("ProduceID").isEmpty());

        // Exactly one row holds the drawing's task id and local path.
        try (Cursor rows = DatabaseSingle.getInstance().db.query("SELECT task_id, imagePath FROM DrawBean", null)) {
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertEquals(drawn.getTask_id(), rows.getString(0));
            assertEquals(drawn.getImagePath(), rows.getString(1));
        }
    }

    @Test
    public void refusedPromptReachesTheErrorEvent() {
        DrawBean bean = new DrawBean();
        // A prompt of one space is refused. The empty, non-null beans shows that the success
        // callback also ran, with an empty list.
        bean.setPrompt(" ");
        model().accessAIImage(bean);
        TestSupport.waitUntil(() -> error != null);

        assertEquals("提示词不能为空", error);
        assertTrue(beans.isEmpty());
        assertTrue(onMainThread);
    }
}
