/*
 * Answers the PPT service's calls with rule-driven results instead of generated content. Outlines
 * come from the marks and sentences of the given text, or from the fixed chapter plans in PLANS,
 * and the .pptx is laid out by POI in the chosen template's two colours. A sid holds its cover and
 * built file in memory for the life of the JVM, and progress follows the number of polls rather
 * than any real work.
 */
package stubs;

import static stubs.StubServers.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import org.apache.poi.sl.usermodel.ShapeType;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFAutoShape;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFTextBox;
import org.apache.poi.xslf.usermodel.XSLFTextParagraph;
import org.apache.poi.xslf.usermodel.XSLFTextRun;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Stands in for the iFlytek PPT service at https://zwapi.xfyun.cn (api/ppt/PptApiClient): checks
 * the appId/timestamp/signature headers as api/ppt/RequestSigner makes them, lists templates,
 * builds outlines from a query or an uploaded .txt/.md/.docx, builds a real .pptx with POI from an
 * outline (title slide + one slide per chapter) and hands out its address once progress polls
 * reach 100. Answers {code, desc, data}; errors: 10001 missing headers, 10002 unknown appId,
 * 10003 stale timestamp, 10004 bad signature, 20001 empty query, 20002 unreadable document,
 * 20003 empty outline, 20004 unknown sid, 20005 unknown template.
 */
final class PptService {
    private static final String BASE = "https://zwapi.xfyun.cn", API = "/api/ppt/v2/";
    private record Tpl(String id, String name, String style, String color, String industry, Color bg, Color accent) {
        static Tpl of(String line) {
            String[] f = line.split(",");
            return new Tpl(f[0], f[1], f[2], f[3], f[4], new Color(Integer.parseInt(f[5], 16)), new Color(Integer.parseInt(f[6], 16)));
        }
    }
    /**
     * Only these six templates exist in this stub, so the template list, its filters and any
     * templateId check work against these entries alone.
     */
    private static final List<Tpl> TEMPLATES = Stream.of("1001,商务蓝,简约,蓝色,商务,1E3A8A,60A5FA", "1002,清新绿,清新,绿色,教育培训,065F46,34D399",
            "1003,活力橙,活泼,橙色,营销策划,C2410C,FDBA74", "1004,学术灰,简约,灰色,学术研究,374151,D1D5DB",
            "1005,科技紫,科技,紫色,互联网,4C1D95,A78BFA", "1006,中国红,中国风,红色,党政,991B1B,FCD34D").map(Tpl::of).toList();

    /** One outline or PPT: its cover, the built file (none for an outline) and how often it was polled. */
    private static final class Task {
        byte[] cover, pptx;
        int polls;
    }
    private static final Map<String, Task> TASKS = new ConcurrentHashMap<>();

    private PptService() {
    }

    static void start(HttpsServer s) {
        s.createContext(API, guard(PptService::api));
        s.createContext("/files/", guard(PptService::file));
        s.start();
    }

    private static void api(HttpExchange ex) throws Exception {
        String op = ex.getRequestURI().getPath().substring(API.length());
        JsonObject r = checkSign(ex.getRequestHeaders());
        if (r == null) r = switch (op) {
            case "template/list" -> templates(JsonParser.parseString(new String(body(ex), StandardCharsets.UTF_8)).getAsJsonObject());
            case "createOutline", "createOutlineByDoc", "create" -> create(op, multipart(ex.getRequestHeaders().getFirst("Content-Type"), body(ex)));
            case "createPptByOutline" -> byOutline(JsonParser.parseString(new String(body(ex), StandardCharsets.UTF_8)).getAsJsonObject());
            case "progress" -> progress(String.valueOf(ex.getRequestURI().getQuery()).replaceAll("^(.*&)?sid=([^&]*).*$|.*", "$2"));
            default -> null;
        };
        if (r == null) send(ex, 404, null, new byte[0]);
        else json(ex, r);
    }

    private static JsonObject fail(int code, String desc) {
        return obj("code", code, "desc", desc, "data", null);
    }

    private static JsonObject ok(Object data) {
        return obj("code", 0, "desc", "成功", "data", data);
    }

    /** RequestSigner: Base64(HMAC-SHA1(secret, md5hex(appId + timestamp))). */
    private static JsonObject checkSign(Headers h) throws Exception {
        String appId = h.getFirst("appId"), ts = h.getFirst("timestamp"), sig = h.getFirst("signature");
        if (appId == null || ts == null || sig == null) return fail(10001, "缺少鉴权参数appId、timestamp或signature");
        if (!PPT_APP_ID.equals(appId)) return fail(10002, "appId无效");
        if (!ts.matches("\\d{1,12}") || Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(ts)) > 600) return fail(10003, "时间戳无效或已过期");
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest((appId + ts).getBytes(StandardCharsets.UTF_8))) md5.append(String.format("%02x", b));
        String want = hmacSha1(PPT_SECRET, md5.toString());
        return MessageDigest.isEqual(want.getBytes(StandardCharsets.UTF_8), sig.getBytes(StandardCharsets.UTF_8)) ? null : fail(10004, "签名校验失败");
    }

    /** The templates whose style, colour and industry contain the request's (empty ones match all). */
    private static JsonObject templates(JsonObject q) {
        JsonArray records = new JsonArray();
        TEMPLATES.stream()
                .filter(t -> t.style.contains(str(q, "style")) && t.color.contains(str(q, "color")) && t.industry.contains(str(q, "industry")))
                .forEach(t -> records.add(obj("templateIndexId", t.id, "templateName", t.name, "style", t.style, "color", t.color,
                        "industry", t.industry, "detailImage", BASE + "/files/template/" + t.id + ".png")));
        return ok(obj("records", records, "total", records.size()));
    }

    /** createOutline / createOutlineByDoc / create: by the query field, or by the uploaded file. */
    private static JsonObject create(String op, Map<String, Part> form) throws IOException {
        String author = form.containsKey("author") ? form.get("author").text() : "";
        Part file = form.get("file");
        String text;
        if ("createOutlineByDoc".equals(op) || file != null) {
            text = file == null ? null : docText(file);
            if (text == null || text.isBlank()) return fail(20002, "文档为空或格式不支持，请上传txt、md或docx文档");
        } else {
            text = form.containsKey("query") ? form.get("query").text() : "";
            if (text.isBlank()) return fail(20001, "query不能为空");
        }
        Part t = form.containsKey("templateId") ? form.get("templateId") : form.get("theme");
        String name = file == null || file.fileName() == null ? null : file.fileName().replaceAll("\\.[^.]*$", "");
        return task(outline(text, author, name), t == null ? "" : t.text(), !op.startsWith("createOutline"));
    }

    private static JsonObject byOutline(JsonObject req) throws IOException {
        JsonObject o = req.has("outline") && req.get("outline").isJsonObject() ? req.getAsJsonObject("outline") : new JsonObject();
        JsonArray chapters = new JsonArray();
        for (JsonElement c : arr(o, "chapters")) if (!str(c, "chapterTitle").isBlank()) chapters.add(c);
        if (chapters.isEmpty()) return fail(20003, "大纲不能为空");
        o.add("chapters", chapters);
        if (str(o, "title").isBlank()) o.addProperty("title", str(req, "query"));
        return task(o, str(req, "templateId"), true);
    }

    private static JsonObject task(JsonObject outline, String tplId, boolean build) throws IOException {
        Tpl tpl = TEMPLATES.stream().filter(x -> tplId.isEmpty() || x.id.equals(tplId)).findFirst().orElse(null);
        if (tpl == null) return fail(20005, "模板不存在：" + tplId);
        Task t = new Task();
        t.cover = cover(tpl, str(outline, "title"));
        if (build) t.pptx = pptx(outline, tpl);
        String sid = UUID.randomUUID().toString().replace("-", "");
        TASKS.put(sid, t);
        return ok(obj("sid", sid, "coverImgSrc", BASE + "/files/" + sid + ".png", "outlineFormat", outline));
    }

    /** Each poll moves the work on by a third; at 100 the file's address is handed out. */
    private static JsonObject progress(String sid) {
        Task t = sid == null ? null : TASKS.get(sid);
        if (t == null || t.pptx == null) return fail(20004, "sid不存在：" + sid);
        int p;
        synchronized (t) {
            // Progress here rises by 34 per poll, whatever the time between polls: 34, then 68,
            // then min(100, 102) = 100 on the third poll of a sid, when pptUrl is first given. The
            // real service instead reports how far its generation has actually got.
            p = Math.min(100, ++t.polls * 34);
        }
        return ok(obj("process", p, "pptUrl", p == 100 ? BASE + "/files/" + sid + ".pptx" : null));
    }

    private static void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length()), id = name.replaceAll("^template/|\\..*$", "");
        Task t = TASKS.get(id);
        Tpl tpl = TEMPLATES.stream().filter(x -> name.equals("template/" + x.id + ".png")).findFirst().orElse(null);
        byte[] data = tpl != null ? cover(tpl, null)
                : t == null ? null : name.equals(id + ".png") ? t.cover : name.equals(id + ".pptx") ? t.pptx : null;
        if (data == null) send(ex, 404, null, new byte[0]);
        else send(ex, 200, name.endsWith(".png") ? "image/png"
                : "application/vnd.openxmlformats-officedocument.presentationml.presentation", data);
    }

    /** The text of an uploaded document; headings of a .docx become markdown headings. Null if unsupported. */
    private static String docText(Part p) throws IOException {
        String name = p.fileName() == null ? "" : p.fileName().toLowerCase();
        if (name.endsWith(".txt") || name.endsWith(".md")) {
            try {
                return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(p.data())).toString().replace("\uFEFF", "");
            } catch (CharacterCodingException e) {
                return new String(p.data(), Charset.forName("GBK"));
            }
        }
        if (!name.endsWith(".docx")) return null;
        StringBuilder sb = new StringBuilder();
        try (XWPFDocument d = new XWPFDocument(new ByteArrayInputStream(p.data()))) {
            for (XWPFParagraph para : d.getParagraphs()) {
                String s = para.getStyle() == null ? "" : para.getStyle();
                Matcher m = Pattern.compile("(?i)^(?:heading\\s*)?(\\d)$").matcher(s);
                int level = s.toLowerCase().contains("title") ? 1 : m.find() ? Integer.parseInt(m.group(1)) + 1 : 0;
                if (!para.getText().isBlank()) sb.append("#".repeat(level)).append(level > 0 ? " " : "").append(para.getText().strip()).append('\n');
            }
        } catch (RuntimeException e) {
            return null;
        }
        return sb.toString();
    }

    /** A line of the text: its outline level (0 plain text, 1.. by its mark) and its words. */
    private record Line(int level, String text) {
        boolean plain() {
            return level == 0 && text.length() <= 40;
        }
    }

    private static final Pattern[] MARKS = {Pattern.compile("^(#{1,6})\\s*(.+)$"),
            Pattern.compile("^(第[一二三四五六七八九十百\\d]+[章部分节篇]|[一二三四五六七八九十]+[、.．])\\s*(.+)$"),
            Pattern.compile("^(\\d+[、.．)）](?!\\d))\\s*(.+)$"), Pattern.compile("^(\\d+[.．]\\d+[.．\\d]*)\\s*(.+)$"),
            Pattern.compile("^([-*•·]|[（(]\\d+[)）]|[①-⑳])\\s*(.+)$")};

    /**
     * An outline from text: a marked outline (markdown, 一、/第一章, 1. / 1.1, bullets) keeps its
     * structure; prose gives a chapter per paragraph with its sentences as points; a short topic
     * gets the chapters a talk on that kind of topic usually has.
     */
    static JsonObject outline(String text, String author, String docName) {
        List<Line> lines = new ArrayList<>();
        for (String raw : text.split("\\R")) {
            String s = raw.strip().replace("**", "");
            if (s.isEmpty()) continue;
            int level = 0;
            for (int i = 0; i < MARKS.length && level == 0; i++) {
                Matcher m = MARKS[i].matcher(s);
                if (m.find()) {
                    level = i == 0 ? m.group(1).length() : i + 1;
                    s = m.group(2).strip();
                }
            }
            lines.add(new Line(level, s));
        }
        String title = null, sub = null;
        JsonArray chapters = new JsonArray();
        long marked = lines.stream().filter(l -> l.level > 0).count();
        if (marked >= 2) {
            int min = lines.stream().mapToInt(Line::level).filter(l -> l > 0).min().orElse(1);
            Line first = lines.get(0);
            if (first.level == min && lines.stream().filter(l -> l.level == min).count() == 1 || first.plain()) {
                title = lines.remove(0).text;
                if (!lines.isEmpty() && lines.get(0).plain()) sub = lines.remove(0).text;
            }
            int chap = lines.stream().mapToInt(Line::level).filter(l -> l > 0).min().orElse(1);
            JsonArray items = null;
            for (Line l : lines) {
                if (l.level == chap) chapters.add(chapter(clip(l.text, 30), items = new JsonArray()));
                else if (items != null && l.level > 0) items.add(chapter(clip(l.text, 40), null));
                else if (items != null) for (String s : sentences(l.text)) items.add(chapter(clip(s, 40), null));
            }
            if (title == null && !chapters.isEmpty()) {
                title = docName != null && !docName.isBlank() ? docName : str(chapters.get(0), "chapterTitle");
            }
        } else if (lines.size() > 1 || text.strip().length() > 60) {
            List<String> paras = new ArrayList<>();
            for (Line l : lines) paras.add(l.text);
            if (paras.size() > 1 && paras.get(0).length() <= 40) title = paras.remove(0);
            if (paras.size() == 1) {
                List<String> s = sentences(paras.remove(0));
                for (int i = 0; i < s.size(); i += 3) paras.add(String.join("", s.subList(i, Math.min(s.size(), i + 3))));
            }
            for (String p : paras.subList(0, Math.min(8, paras.size()))) {
                List<String> s = sentences(p);
                JsonArray items = new JsonArray();
                for (String x : s.subList(s.size() > 1 ? 1 : 0, Math.min(s.size(), 5))) items.add(chapter(clip(x, 40), null));
                chapters.add(chapter(heading(s.get(0)), items));
            }
            if (title == null && !chapters.isEmpty()) title = heading(sentences(text.strip()).get(0));
        }
        if (chapters.isEmpty()) {
            title = text.strip().replaceAll("^(请|帮我|给我|生成|制作|做|写|一份|一个|一篇|关于)+", "").replaceAll("(的)?(PPT|ppt|课件|演示文稿)$", "");
            title = clip(title.isEmpty() ? text.strip() : title, 30);
            // A short topic gets its chapters from the first PLANS pattern it matches, with %s
            // filled by the topic, where the real service would write them itself. For example,
            // "年度工作总结" matches the first pattern and gets its four fixed chapters. The last
            // pattern matches anything, so orElseThrow finds an entry for every topic.
            String topic = title, plan = Arrays.stream(PLANS).filter(x -> topic.matches(x[0])).findFirst().orElseThrow()[1];
            for (String c : plan.replace("%s", title).split(";")) {
                JsonArray items = new JsonArray();
                for (String i : c.split(":")[1].split(",")) items.add(chapter(i, null));
                chapters.add(chapter(c.split(":")[0], items));
            }
        }
        if (sub == null) {
            sub = (author == null || author.isBlank() ? "" : "汇报人：" + author + "  ") + LocalDate.now().getYear() + "年" + LocalDate.now().getMonthValue() + "月";
        }
        return obj("title", title, "subTitle", sub, "chapters", chapters);
    }

    /** Chapters "title:point,point;..." for a topic of that kind; %s stands for the topic. */
    private static final String[][] PLANS = {{".*(总结|汇报|述职|报告).*", "工作概述:主要职责与目标,整体完成情况;主要成绩:重点工作成果,数据与亮点;问题与不足:存在的问题,原因分析;下一步计划:工作目标,具体措施"},
            {".*(方案|计划|策划|规划).*", "背景与目标:现状分析,总体目标;实施内容:主要任务,实施步骤;进度安排:时间节点,责任分工;保障与预期:资源保障,预期成效"},
            {".*(课|教学|培训|学习).*", "学习目标:知识目标,能力目标;知识讲解:%s的核心概念,重点与难点;案例分析:典型案例,讨论与思考;课堂小结:要点回顾,课后练习"},
            {".*", "%s概述:%s的定义与内涵,%s的发展历程;%s的现状分析:发展现状,主要问题与挑战;%s的核心要点:关键要素,实施路径,典型案例;%s的发展趋势:未来机遇,应对策略;总结与展望:主要结论,展望与建议"}};

    private static List<String> sentences(String p) {
        List<String> out = new ArrayList<>();
        for (String s : p.split("(?<=[。！？!?；;])|(?<=\\.)\\s+")) if (!s.isBlank()) out.add(s.strip());
        return out;
    }

    /** A sentence's first clause, or the sentence when that clause is too short to say anything. */
    private static String heading(String sentence) {
        String clause = sentence.split("[，,：:]")[0];
        return clip(clause.length() < 6 ? sentence : clause, 20);
    }

    private static String clip(String s, int max) {
        s = s.replaceAll("[。，,.;；:：！!？?\\s]+$", "");
        return s.length() <= max ? s : s.substring(0, max) + "…";
    }

    private static JsonObject chapter(String title, JsonArray contents) {
        return obj("chapterTitle", title, "chapterContents", contents);
    }

    /** The presentation: a title slide, then one slide per chapter with its points (and their sub-points). */
    private static byte[] pptx(JsonObject o, Tpl t) throws IOException {
        try (XMLSlideShow ppt = new XMLSlideShow(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            ppt.setPageSize(new Dimension(960, 540));
            XSLFSlide s = slide(ppt, t);
            para(box(s, 60, 150, 840, 130), str(o, "title"), 40, true, Color.WHITE, 0);
            para(box(s, 60, 300, 840, 60), str(o, "subTitle"), 20, false, t.accent, 0);
            int n = 0;
            for (JsonElement c : arr(o, "chapters")) {
                s = slide(ppt, t);
                para(box(s, 50, 30, 860, 70), ++n + ". " + str(c, "chapterTitle"), 30, true, Color.WHITE, 0);
                XSLFTextBox b = box(s, 70, 120, 820, 380);
                JsonArray items = arr(c, "chapterContents");
                int size = Math.max(14, 24 - 2 * Math.max(0, items.size() - 4));
                for (JsonElement i : items) {
                    para(b, str(i, "chapterTitle"), size, false, Color.WHITE, 1);
                    for (JsonElement j : arr(i, "chapterContents")) para(b, str(j, "chapterTitle"), size - 4, false, t.accent, 2);
                }
            }
            ppt.write(out);
            return out.toByteArray();
        }
    }

    private static XSLFSlide slide(XMLSlideShow ppt, Tpl t) {
        XSLFSlide s = ppt.createSlide();
        s.getBackground().setFillColor(t.bg);
        XSLFAutoShape bar = s.createAutoShape();
        bar.setShapeType(ShapeType.RECT);
        bar.setAnchor(new Rectangle(0, 520, 960, 20));
        bar.setFillColor(t.accent);
        return s;
    }

    private static XSLFTextBox box(XSLFSlide s, int x, int y, int w, int h) {
        XSLFTextBox b = s.createTextBox();
        b.setAnchor(new Rectangle(x, y, w, h));
        b.clearText();
        b.setWordWrap(true);
        return b;
    }

    /** Level 0 plain text, 1 a bullet point, 2 a sub-point. */
    private static void para(XSLFTextBox b, String text, double size, boolean bold, Color color, int level) {
        XSLFTextParagraph p = b.addNewTextParagraph();
        if (level > 0) {
            p.setBullet(true);
            p.setIndentLevel(level - 1);
            p.setLeftMargin(24.0 * level);
        }
        XSLFTextRun r = p.addNewTextRun();
        r.setText(text);
        r.setFontSize(size);
        r.setBold(bold);
        r.setFontColor(color);
        r.setFontFamily("Microsoft YaHei");
    }

    /** A cover picture in the template's colours; the title is drawn when the fonts here can show it. */
    private static byte[] cover(Tpl t, String title) throws IOException {
        BufferedImage img = new BufferedImage(480, 270, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(t.bg);
        g.fillRect(0, 0, 480, 270);
        g.setColor(t.accent);
        g.fillOval(360, -60, 180, 180);
        g.fillRect(0, 256, 480, 14);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        if (title != null && g.getFont().canDisplayUpTo(title) == -1) g.drawString(title, 40, 130);
        else g.fillRoundRect(40, 105, title == null ? 260 : Math.min(300, 40 + title.length() * 18), 30, 12, 12);
        g.dispose();
        return png(img);
    }
}
