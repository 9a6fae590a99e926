package stubs;

import static stubs.StubServers.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.IntStream;

/**
 * Stands in for the app's own server (client: com.cynemex.ai37.net, address app_server_url):
 * POST /api/{name} with a JSON body, answered {code, msg, data}. Keeps users, orders, passwords
 * and use counts in memory. Purchases come from a billing system that is not here, so SEED holds
 * the accounts that have paid: {phone, order number}; their user name is "u" + phone, the same
 * one that one-click sign-in gives that phone. Also serves the STS credentials for OssStorage
 * (GET /sts) and ImageService's calls for AigcApi (aigcSubmit, aigcQuery, /files/aigc/). Chat
 * answers are composed from the prompt; no model runs here.
 */
final class AppServer {
    static final String[][] SEED = {{"13800138000", "WX20240101000001"}, {"13900139000", "WX20240315000002"}};
    /** userName -> {phone, password}. */
    private static final Map<String, String[]> USERS = new ConcurrentHashMap<>();
    private static final Map<String, String> ORDERS = new ConcurrentHashMap<>();
    private static final Map<String, Integer> COUNTS = new ConcurrentHashMap<>();

    static {
        for (String[] s : SEED) {
            USERS.put("u" + s[0], new String[]{s[0], null});
            ORDERS.put(s[1], "u" + s[0]);
        }
    }

    private AppServer() {
    }

    static void start(HttpServer s) {
        s.createContext("/api/", guard(AppServer::api));
        s.createContext("/sts", guard(ex -> json(ex, OssStorage.issue())));
        s.createContext("/files/aigc/", guard(ImageService::file));
        s.start();
    }

    private static void api(HttpExchange ex) throws IOException {
        String body = new String(body(ex), StandardCharsets.UTF_8);
        JsonElement e = body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
        JsonObject in = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        String user = str(in, "userName"), key = str(in, "key");
        JsonObject r = switch (ex.getRequestURI().getPath().substring("/api/".length())) {
            case "getConfig" -> ok(CONFIG);
            case "loginOneClick" -> login(str(in, "token"));
            case "findUserPasswordByOrder" -> resetPassword(str(in, "order").trim(), str(in, "password"));
            case "payNotify" -> payNotify(str(in, "order").trim(), user);
            case "deleteUser" -> deleteUser(user);
            case "getUseCount" -> key.isEmpty() ? fail("key不能为空") : ok(obj("count", COUNTS.getOrDefault(user + "|" + key, 0)));
            case "addUseCount" -> key.isEmpty() ? fail("key不能为空") : ok(obj("count", COUNTS.merge(user + "|" + key, 1, Integer::sum)));
            case "textCheck" -> ok(textCheck(str(in, "text")));
            case "chat" -> chat(str(in, "prompt"));
            case "getAliToken" -> ok(obj("bucketName", BUCKET, "endPoint", OSS_HOST, "fileDir", "draw",
                    "getTokenUrl", APP_HOST + "/sts"));
            case "aigcSubmit" -> ImageService.submit(str(in, "prompt"), str(in, "imageUrl"), str(in, "imageUrl2"));
            case "aigcQuery" -> ImageService.query(str(in, "taskId"));
            default -> null;
        };
        if (r == null) send(ex, 404, null, new byte[0]);
        else json(ex, r);
    }

    static JsonObject ok(Object data) {
        return obj("code", 0, "msg", "", "data", data);
    }

    static JsonObject fail(String msg) {
        return obj("code", 1, "msg", msg);
    }

    /** The sign-in SDK stand-in's token is "PNS1." + the phone number; a phone's account is made on first sign-in. */
    private static JsonObject login(String token) {
        Matcher m = Pattern.compile("^PNS1\\.(1\\d{10})$").matcher(token);
        if (!m.find()) return fail("登录失败：token无效");
        String phone = m.group(1), name = "u" + phone;
        USERS.putIfAbsent(name, new String[]{phone, null});
        return ok(obj("userName", name, "phone", phone, "password", USERS.get(name)[1]));
    }

    private static JsonObject resetPassword(String order, String password) {
        String name = ORDERS.get(order);
        if (name == null || !USERS.containsKey(name)) return fail("未找到该订单");
        if (!password.matches("[A-Za-z0-9]{6,16}")) return fail("请输入6-16位由字母和数字组成的密码");
        USERS.get(name)[1] = password;
        return ok(obj("userName", name));
    }

    /** What the payment provider's notification records: this order was paid by this user. */
    private static JsonObject payNotify(String order, String name) {
        if (!USERS.containsKey(name)) return fail("账号不存在");
        if (order.isEmpty()) return fail("订单号不能为空");
        ORDERS.put(order, name);
        return ok(null);
    }

    private static JsonObject deleteUser(String name) {
        if (name.isEmpty() || USERS.remove(name) == null) return fail("账号不存在");
        ORDERS.values().removeIf(name::equals);
        COUNTS.keySet().removeIf(k -> k.startsWith(name + "|"));
        return ok(null);
    }

    /** The first word of the server's list that the text contains, or null. */
    static String banned(String text) {
        return CENSORED.keySet().stream().filter(text::contains).findFirst().orElse(null);
    }

    private static JsonObject textCheck(String text) {
        String w = banned(text);
        if (w == null) return obj("conclusion", "合规", "conclusionType", 1);
        int type = CENSORED.get(w);
        return obj("conclusion", type == 2 ? "不合规" : "疑似", "conclusionType", type, "data", List.of(obj("msg", "含有违禁词：" + w)));
    }

    private static final String[][] SECTIONS = {{"开题", "一、研究背景", "二、研究意义", "三、研究内容", "四、研究方法", "五、进度安排"},
            {"论文", "摘要", "一、引言", "二、分析与论证", "三、结论"}, {"总结|述职", "一、工作概述", "二、主要成绩", "三、不足与改进", "四、下一步计划"},
            {"周报", "一、本周工作", "二、下周计划", "三、需要协调的事项"}, {"策划", "一、活动主题与目的", "二、活动安排", "三、预算与保障"},
            {"", "一、引言", "二、正文", "三、结语"}};

    /**
     * The app sends "请帮我生成一个{kind}，{field}为{value}，…": the answer takes its subject, details and
     * word limit from those fields and lays them out as that kind of text; other prompts get their
     * points answered one by one.
     */
    private static JsonObject chat(String prompt) {
        if (prompt.isBlank()) return fail("内容不能为空");
        if (banned(prompt) != null) return fail("内容不合规：含有违禁词：" + banned(prompt));
        Matcher m = Pattern.compile("^请帮我生成一个([^，,]+)(?:[，,](.*))?$", Pattern.DOTALL).matcher(prompt.strip());
        if (!m.find()) {
            String[] points = prompt.strip().split("[。？！?!\\n]+");
            StringBuilder sb = new StringBuilder("关于“" + points[0] + "”，整理如下：");
            for (int i = 0; i < points.length; i++) {
                sb.append('\n').append(i + 1).append(". ").append(points[i].strip()).append("：先弄清它的含义与背景，再结合具体情况逐条分析，最后给出可执行的做法。");
            }
            return ok(obj("content", sb.toString()));
        }
        String kind = m.group(1);
        Map<String, String> f = new LinkedHashMap<>();
        String last = null;
        for (String seg : (m.group(2) == null ? "" : m.group(2)).split("，")) {
            Matcher kv = Pattern.compile("^([^为]{1,8})为(.*)$", Pattern.DOTALL).matcher(seg);
            if (kv.find()) f.put(last = kv.group(1), kv.group(2));
            else if (last != null) f.merge(last, "，" + seg, String::concat);
        }
        String subject = f.entrySet().stream().filter(x -> x.getKey().matches(".*(题目|主题|名称|书名|事件|标题).*"))
                .map(Map.Entry::getValue).findFirst().orElse(kind);
        String content = kind.contains("请假") ? leaveNote(f) : kind.contains("大纲") ? outline(kind, subject, f) : sections(kind, subject, f);
        Matcher n = Pattern.compile("(\\d+)").matcher(f.getOrDefault("字数", ""));
        int limit = n.find() ? Integer.parseInt(n.group(1)) : 0;
        if (limit > 0 && content.length() > limit) {
            content = content.substring(0, Math.max(content.lastIndexOf('。', limit), limit / 2) + 1);
        }
        return ok(obj("content", content));
    }

    private static String leaveNote(Map<String, String> f) {
        return "请假条\n\n尊敬的领导：\n    本人" + f.getOrDefault("请假人", "") + "因" + f.getOrDefault("请假事由", "个人原因") + "，需请"
                + f.getOrDefault("请假类型", "事假") + "，时间为" + f.getOrDefault("请假时间", "") + "。请假期间工作已做好交接，恳请批准。\n\n此致\n敬礼！\n\n请假人："
                + f.getOrDefault("请假人", "") + "\n" + LocalDate.now();
    }

    /** The PPT service's chapters for the subject, numbered; a third level when asked for. */
    private static String outline(String kind, String subject, Map<String, String> f) {
        StringBuilder sb = new StringBuilder("《" + subject + "》" + kind + (f.containsKey("PPT页数") ? "（共" + f.get("PPT页数") + "页）" : ""));
        JsonArray chapters = PptService.outline(subject, null, null).getAsJsonArray("chapters");
        for (int i = 0; i < chapters.size(); i++) {
            sb.append('\n').append(i + 1).append(". ").append(str(chapters.get(i), "chapterTitle"));
            JsonArray items = arr(chapters.get(i), "chapterContents");
            for (int j = 0; j < items.size(); j++) {
                sb.append("\n  ").append(i + 1).append('.').append(j + 1).append(' ').append(str(items.get(j), "chapterTitle"));
                if (f.getOrDefault("大纲层级", "").contains("三")) {
                    sb.append("\n    ").append(i + 1).append('.').append(j + 1).append(".1 ").append(f.getOrDefault("核心观点", "论据与分析"));
                }
            }
        }
        return sb.toString();
    }

    /** The kind's sections; a long field goes to the section its name ends like, else to the middle ones. */
    private static String sections(String kind, String subject, Map<String, String> f) {
        String[] sec = Arrays.stream(SECTIONS).filter(s -> kind.matches(".*(" + s[0] + ").*")).findFirst().orElseThrow();
        int end = sec.length - 1, mid = 0;
        List<String> context = new ArrayList<>();
        Map<Integer, List<String>> at = new HashMap<>();
        for (Map.Entry<String, String> x : f.entrySet()) {
            if (x.getValue().length() > 15) {
                String tail = x.getKey().substring(Math.max(0, x.getKey().length() - 2));
                int best = IntStream.rangeClosed(1, end).filter(i -> sec[i].contains(tail)).findFirst().orElse(0);
                at.computeIfAbsent(best > 0 ? best : end > 2 ? 2 + mid++ % (end - 2) : end, k -> new ArrayList<>()).add(x.getValue());
            } else if (!x.getValue().equals(subject) && !x.getKey().equals("字数")) {
                context.add(x.getKey() + "：" + x.getValue());
            }
        }
        StringBuilder sb = new StringBuilder("《" + subject + "》");
        for (int i = 1; i <= end; i++) {
            sb.append("\n\n").append(sec[i]).append("\n    ");
            if (i == 1) {
                sb.append("围绕“").append(subject).append("”").append(context.isEmpty() ? "" : "（" + String.join("，", context) + "）").append("，具体如下。");
            }
            for (String v : at.getOrDefault(i, List.of())) {
                sb.append(v.strip().replaceFirst("[。.！!]*$", "。")).append("在此基础上，还应梳理重点、明确责任，确保").append(subject).append("落到实处。");
            }
            if (i == end && !at.containsKey(i)) sb.append("综上，").append(subject).append("需要把握重点、务实推进，在实践中不断总结完善。");
            else if (i > 1 && !at.containsKey(i)) {
                sb.append("就").append(sec[i].replaceAll("^.、", "")).append("而言，").append(subject).append("应明确目标、理清思路、分步实施。");
            }
        }
        return sb.toString();
    }
}
