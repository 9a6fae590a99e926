/*
 * The picture is drawn at submit time from keywords in the prompt with Java2D, not generated by a
 * model, and the same lowercased prompt seeds the same random layout. Task state advances only by
 * poll count, not elapsed time: the first query reports RUNNING at 50 percent and any later query
 * reports the final state. The PNG under /files/aigc/ answers 404 until that second poll.
 */
package stubs;

import static stubs.StubServers.*;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stands in for the AI drawing service behind the app server's aigcSubmit / aigcQuery (client
 * AigcApi, used by DrawingViewModel): a submitted task draws a picture from the prompt's words,
 * with the reference pictures (OssStorage objects or earlier results) set in. Submitted PENDING,
 * the first query finds it RUNNING, the next SUCCEEDED with its address under /files/aigc/, or
 * FAILED when a reference could not be read.
 */
final class ImageService {
    /** A task: its picture or the reason it fails, and how often it was polled. */
    private static final class Draw {
        String requestId = UUID.randomUUID().toString(), error;
        byte[] png;
        int polls;
    }
    private static final Map<String, Draw> DRAWS = new ConcurrentHashMap<>();
    private static final String FILES = APP_HOST + "/files/aigc/";

    private ImageService() {
    }

    static JsonObject submit(String prompt, String imageUrl, String imageUrl2) throws IOException {
        if (prompt.isBlank()) return AppServer.fail("提示词不能为空");
        if (AppServer.banned(prompt) != null) return AppServer.fail("提示词不合规：含有违禁词：" + AppServer.banned(prompt));
        Draw d = new Draw();
        List<BufferedImage> refs = new ArrayList<>();
        for (String url : new String[]{imageUrl, imageUrl2}) {
            if (url.isEmpty()) continue;
            Draw own = url.startsWith(FILES) ? DRAWS.get(url.substring(FILES.length()).replace(".png", "")) : null;
            byte[] data = own != null ? own.png : OssStorage.fromUrl(url);
            BufferedImage img = data == null ? null : ImageIO.read(new ByteArrayInputStream(data));
            if (img == null) d.error = "参考图片无法读取：" + url;
            else refs.add(img);
        }
        if (d.error == null) d.png = paint(prompt, refs);
        String id = UUID.randomUUID().toString().replace("-", "");
        DRAWS.put(id, d);
        return AppServer.ok(obj("request_id", d.requestId, "output", obj("task_id", id, "task_status", "PENDING")));
    }

    static JsonObject query(String id) {
        Draw d = DRAWS.get(id);
        if (d == null) return AppServer.fail("任务不存在：" + id);
        int polls;
        synchronized (d) {
            polls = ++d.polls;
        }
        String status = polls < 2 ? "RUNNING" : d.error != null ? "FAILED" : "SUCCEEDED";
        JsonObject out = obj("task_id", id, "task_status", status, "task_progress", Math.min(100, polls * 50));
        if (status.equals("SUCCEEDED")) out.add("results", GSON.toJsonTree(List.of(obj("url", FILES + id + ".png"))));
        JsonObject r = obj("request_id", d.requestId, "output", out);
        if (status.equals("FAILED")) r.addProperty("error_msg", d.error);
        return AppServer.ok(r);
    }

    static void file(HttpExchange ex) throws IOException {
        Draw d = DRAWS.get(ex.getRequestURI().getPath().substring("/files/aigc/".length()).replace(".png", ""));
        if (d == null || d.png == null || d.polls < 2) send(ex, 404, null, new byte[0]);
        else send(ex, 200, "image/png", d.png);
    }

    private static final Object[][] COLOURS = {{"红|red", 0xD62828}, {"橙|orange", 0xF77F00}, {"黄|金|yellow|gold", 0xFCBF49},
            {"绿|green", 0x2A9D8F}, {"青|cyan", 0x00B4D8}, {"蓝|blue", 0x1D4ED8}, {"紫|purple", 0x7B2CBF}, {"粉|pink", 0xFF8FAB},
            {"黑|black", 0x222222}, {"白|雪|white|snow", 0xF1F5F9}, {"灰|gray|grey", 0x8D99AE}};

    /** A scene from the prompt's words: its first colour, day or night, mountains, water, trees (else shapes). */
    static byte[] paint(String prompt, List<BufferedImage> refs) throws IOException {
        String p = prompt.toLowerCase();
        Random rnd = new Random(p.hashCode());
        Color main = Color.getHSBColor(rnd.nextFloat(), 0.55f, 0.85f);
        int first = Integer.MAX_VALUE, w = 512, h = 512, sky = 330;
        for (Object[] c : COLOURS) {
            Matcher m = Pattern.compile((String) c[0]).matcher(p);
            if (m.find() && m.start() < first) {
                first = m.start();
                main = new Color((int) c[1]);
            }
        }
        boolean night = has(p, "夜|晚|月|星|night|moon|star"), scene = false;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setPaint(new GradientPaint(0, 0, night ? new Color(0x0B1026) : main.brighter(), 0, sky, night ? main.darker().darker() : Color.WHITE));
        g.fillRect(0, 0, w, h);
        g.setColor(night ? new Color(0xF5F3CE) : new Color(0xFFB703));
        g.fillOval(300 + rnd.nextInt(120), 40 + rnd.nextInt(60), 80, 80);
        for (int i = 0; night && i < 60; i++) g.fillRect(rnd.nextInt(w), rnd.nextInt(sky), 2, 2);
        g.setColor(new Color(night ? 0x1B262C : 0x588157));
        g.fillRect(0, sky, w, h - sky);
        if (has(p, "山|峰|mountain")) for (int i = 0, x, top; i < 4; i++) {
            scene = true;
            x = rnd.nextInt(w);
            top = 140 + rnd.nextInt(100);
            g.setColor(new Color(0x4A5568));
            g.fillPolygon(new int[]{x - 160, x, x + 160}, new int[]{sky, top, sky}, 3);
            g.setColor(Color.WHITE);
            g.fillPolygon(new int[]{x - 30, x, x + 30}, new int[]{top + 35, top, top + 35}, 3);
        }
        if (has(p, "海|湖|河|水|sea|lake|river|ocean")) {
            scene = true;
            g.setColor(new Color(0x0077B6));
            g.fillRect(0, sky, w, h - sky);
            g.setColor(new Color(0x90E0EF));
            g.setStroke(new BasicStroke(3));
            for (int y = sky + 20; y < h; y += 30) for (int x = rnd.nextInt(40); x < w; x += 70) g.drawArc(x, y, 40, 12, 0, 180);
        }
        if (has(p, "树|林|森|tree|forest")) for (int i = 0, x, y; i < 7; i++) {
            scene = true;
            x = rnd.nextInt(w - 40);
            y = sky + rnd.nextInt(120);
            g.setColor(new Color(0x6F4E37));
            g.fillRect(x + 16, y - 30, 10, 50);
            g.setColor(new Color(0x2D6A4F));
            g.fillOval(x, y - 80, 44, 60);
        }
        float hue = Color.RGBtoHSB(main.getRed(), main.getGreen(), main.getBlue(), null)[0];
        for (int i = 0, s; !scene && i < 12; i++) {
            Color c = Color.getHSBColor(hue + rnd.nextFloat() * 0.2f, 0.6f, 0.9f);
            g.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), 170));
            s = 40 + rnd.nextInt(120);
            g.fillRoundRect(rnd.nextInt(w - s), rnd.nextInt(h - s), s, s, i % 2 == 0 ? s : 20, i % 2 == 0 ? s : 20);
        }
        for (int i = 0; i < refs.size(); i++) {
            g.setColor(Color.WHITE);
            g.fillRect(12 + i * 176, h - 180, 168, 168);
            g.drawImage(refs.get(i), 16 + i * 176, h - 176, 160, 160, null);
        }
        g.dispose();
        return png(img);
    }

    private static boolean has(String p, String words) {
        return Pattern.compile(words).matcher(p).find();
    }
}
