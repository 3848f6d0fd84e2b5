/*
 * Every request reaches the one context's handler, which sends the reply built by handle, or a
 * code-500 refusal when handle throws, as UTF-8 JSON with HTTP status 200, so a refusal shows only
 * in the envelope's code. handle is synchronized, so the device map and report list change for one
 * request at a time. A serial number must be registered through the equipment path before any
 * other path answers. Multipart bodies give text parts and saved files, while any other body is
 * read as flat JSON.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the discipline office's report server (http://reports.example:81/fourstyle-v2/api/...
 * and http://service.example:81/fourstyle-v2/api/problems), which can't be had here. JDK only, run
 * from source in the project's folder: java stubs/ReportServer.java PORT [DATA_FOLDER]. The app reaches it as its HTTP proxy, so requests
 * carry the whole URL and are routed on its path. Replies are the envelope ApiClient reads:
 * {"code":0,"msg":...,"data":...}, another code with a msg for a refusal. Problem types and
 * districts come from stubs/classify.tsv and stubs/area.tsv; devices and reports live in memory,
 * uploaded files in the folder printed at the start.
 */
public class ReportServer {
    static final Map<String, Integer> devices = new HashMap<>();
    static final List<Map<String, Object>> reports = new ArrayList<>();
    static Path uploads;

    public static void main(String[] args) throws IOException {
        Path dir = Paths.get(args.length > 1 ? args[1] : "stubs");
        final List<String> classify = Files.readAllLines(dir.resolve("classify.tsv"), StandardCharsets.UTF_8);
        final List<String> areas = Files.readAllLines(dir.resolve("area.tsv"), StandardCharsets.UTF_8);
        uploads = Files.createTempDirectory("report-uploads");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String reply;
            try {
                reply = handle(exchange, classify, areas);
            } catch (Exception e) {
                reply = refuse(500, "服务器错误：" + e);
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("report server on 127.0.0.1:" + args[0] + ", uploads in " + uploads);
    }

    static synchronized String handle(HttpExchange exchange, List<String> classify, List<String> areas) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> form = type.startsWith("multipart/") ? multipart(body, type.substring(type.indexOf("boundary=") + 9))
                : json(new String(body, StandardCharsets.UTF_8));
        System.out.println(exchange.getRequestMethod() + " " + path + " " + form);
        String serialNum = form.getOrDefault("serialNum", "");
        if (!"POST".equals(exchange.getRequestMethod())) return refuse(405, "请使用POST请求");
        if (serialNum.isEmpty()) return refuse(1001, "缺少设备编号");
        if (path.endsWith("/api/equipment")) {
            devices.putIfAbsent(serialNum, devices.size() + 1);
            return ok("{\"id\":" + devices.get(serialNum) + ",\"serialNum\":\"" + esc(serialNum) + "\"}");
        }
        Integer equipmentId = devices.get(serialNum);
        if (equipmentId == null) return refuse(1002, "设备未注册");
        if (path.endsWith("/api/classify")) {
            List<String> items = new ArrayList<>();
            for (String line : classify) {
                String[] f = line.split("\t");
                if (f.length == 3 && f[2].equals(form.get("classifyType")))
                    items.add("{\"id\":" + f[0] + ",\"name\":\"" + esc(f[1]) + "\",\"type\":\"" + f[2] + "\"}");
            }
            return ok("[" + String.join(",", items) + "]");
        }
        if (path.endsWith("/api/area")) {
            List<String> items = new ArrayList<>();
            for (String line : areas) {
                String[] f = line.split("\t");
                if (f.length == 2) items.add("{\"id\":" + f[0] + ",\"name\":\"" + esc(f[1]) + "\"}");
            }
            return ok("[" + String.join(",", items) + "]");
        }
        if (path.endsWith("/api/problem")) {
            if (form.getOrDefault("content", "").trim().isEmpty()) return refuse(1003, "举报内容不能为空");
            Map<String, Object> report = new LinkedHashMap<>();
            report.put("id", reports.size() + 1);
            report.put("classifyId", number(form.get("classifyId")));
            for (String line : classify)
                if (line.startsWith(form.get("classifyId") + "\t")) report.put("classifyTypeId", number(line.split("\t")[2]));
            report.put("equipmentId", equipmentId);
            report.put("areaId", number(form.get("areaId")));
            for (String key : new String[]{"title", "content", "name", "phone", "files"})
                report.put(key, form.getOrDefault(key, ""));
            report.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            report.put("state", "待受理");
            reports.add(report);
            return ok("{\"id\":" + report.get("id") + "}");
        }
        if (path.endsWith("/api/problems")) {
            int page = number(form.get("page")), size = Math.max(1, number(form.get("size")));
            List<String> mine = new ArrayList<>();
            for (int i = reports.size() - 1; i >= 0; i--) {
                Map<String, Object> report = reports.get(i);
                if (!equipmentId.equals(report.get("equipmentId"))) continue;
                List<String> fields = new ArrayList<>();
                for (Map.Entry<String, Object> e : report.entrySet())
                    fields.add("\"" + e.getKey() + "\":" + (e.getValue() instanceof Integer ? e.getValue() : "\"" + esc((String) e.getValue()) + "\""));
                mine.add("{" + String.join(",", fields) + "}");
            }
            int totalPages = Math.max(1, (mine.size() + size - 1) / size);
            List<String> list = mine.subList(Math.min(mine.size(), page * size), Math.min(mine.size(), (page + 1) * size));
            return ok("{\"totalPages\":" + totalPages + ",\"totalElements\":" + mine.size() + ",\"list\":[" + String.join(",", list) + "]}");
        }
        return refuse(404, "接口不存在：" + path);
    }

    static String ok(String data) {
        return "{\"code\":0,\"msg\":\"成功\",\"data\":" + data + "}";
    }

    static String refuse(int code, String msg) {
        return "{\"code\":" + code + ",\"msg\":\"" + esc(msg) + "\"}";
    }

    static String esc(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
    }

    static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** The flat JSON objects the app sends: string, number and boolean values by key. */
    static Map<String, String> json(String text) {
        Map<String, String> values = new HashMap<>();
        Matcher m = Pattern.compile("\"(\\w+)\"\\s*:\\s*(\"((?:\\\\.|[^\"\\\\])*)\"|[-\\w.]+)").matcher(text);
        while (m.find())
            values.put(m.group(1), m.group(3) != null ? m.group(3).replace("\\\"", "\"").replace("\\\\", "\\") : m.group(2));
        return values;
    }

    /** Text parts by name; each file part is saved under uploads and its paths joined in "files". */
    static Map<String, String> multipart(byte[] body, String boundary) throws IOException {
        Map<String, String> values = new HashMap<>();
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        List<String> files = new ArrayList<>();
        for (String part : raw.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            byte[] content = part.substring(split + 4, Math.max(split + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            if (file.find()) {
                String fileName = new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                Path saved = uploads.resolve((reports.size() + 1) + "-" + Paths.get(fileName).getFileName());
                Files.write(saved, content);
                files.add(saved.toString());
            } else if (!name.group(1).equals("files")) {
                values.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
        if (!files.isEmpty()) values.put("files", String.join(",", files));
        return values;
    }
}
