// Stand-in for the app's music server (which cannot be had): an in-process HTTP server on
// 127.0.0.1 that answers the XML protocol by <cid> from the Catalogue, serves audio and pictures
// with Range, keeps the statistics and feedback posts it receives, and hands binary requests to the
// handler routed at their path.
package musicserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public final class MusicServer {

    /** Answers one protocol request: returns the inner XML of the reply's root, or null for 404. */
    public interface Handler {
        String handle(Request request) throws Exception;
    }

    /** Answers a binary request posted to its path: the body and the server's base address in, the reply's bytes out. */
    public interface RawHandler {
        byte[] handle(byte[] body, String base) throws Exception;
    }

    /** A protocol request: the POST body (envelope included) and the server's own base address. */
    public static final class Request {
        public final String body;
        /** "http://host:port" as the client addressed this server. */
        public final String base;

        Request(String body, String base) {
            this.body = body;
            this.base = base;
        }

        /** The raw text of the first {@code <tag>…</tag>}, or null. */
        public String field(String tag) {
            List<String> all = fields(tag);
            return all.isEmpty() ? null : all.get(0);
        }

        /** The raw texts of every {@code <tag>…</tag>}, in order. */
        public List<String> fields(String tag) {
            List<String> out = new ArrayList<String>();
            String open = "<" + tag + ">";
            String close = "</" + tag + ">";
            int at = body.indexOf(open);
            while (at >= 0) {
                int end = body.indexOf(close, at + open.length());
                if (end < 0) {
                    break;
                }
                out.add(body.substring(at + open.length(), end));
                at = body.indexOf(open, end + close.length());
            }
            return out;
        }

        /** The Base64-decoded text of the first {@code <tag>}, or null. */
        public String text(String tag) {
            return unb64(field(tag));
        }

        public long number(String tag, long fallback) {
            try {
                return Long.parseLong(field(tag).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        public String cid() {
            return field("cid");
        }

        public String uid() {
            return field("uid");
        }

        public String sid() {
            return field("sid");
        }
    }

    private static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<String, Handler>();
    private static final Map<String, RawHandler> RAW = new ConcurrentHashMap<String, RawHandler>();
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<String, byte[]>();
    private static final List<String> STATISTICS = new ArrayList<String>();
    private static final List<Map<String, String>> FEEDBACKS = new ArrayList<Map<String, String>>();
    private static HttpServer server;
    private static ExecutorService executor;

    static {
        register("100", new SessionHandler());
        SettingHandlers.register();
        PageHandlers.register();
        ImHandlers.register();
        AccountHandlers.register();
        PluginHandler.register();
    }

    private MusicServer() {
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 picks a free one) and returns its port. A running
     * server on the same port is kept; one on another port is stopped first. A fresh start clears
     * the kept statistics and feedback.
     */
    public static synchronized int start(int port) throws IOException {
        if (server != null) {
            if (server.getAddress().getPort() == port) {
                return port;
            }
            stop();
        }
        synchronized (STATISTICS) {
            STATISTICS.clear();
            FEEDBACKS.clear();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", MusicServer::exchange);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** Base address of the running server, e.g. "http://127.0.0.1:18080", or null. */
    public static synchronized String base() {
        return server == null ? null : "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Routes the protocol requests of this cid to the handler; returns the one it replaces, or null. */
    public static Handler register(String cid, Handler handler) {
        return HANDLERS.put(cid, handler);
    }

    public static void route(String path, RawHandler handler) {
        RAW.put(path, handler);
    }

    /** Serves these bytes (GET or POST, Range) at the path, e.g. "/files/skin.apk". */
    public static void file(String path, byte[] data) {
        FILES.put(path, data);
    }

    /** The received user_stat forms and log lines (from the '@'-framed gzip uploads), in order. */
    public static List<String> statistics() {
        synchronized (STATISTICS) {
            return new ArrayList<String>(STATISTICS);
        }
    }

    /** The received feedback forms, field by field (URL-decoded). */
    public static List<Map<String, String>> feedbacks() {
        synchronized (STATISTICS) {
            return new ArrayList<Map<String, String>>(FEEDBACKS);
        }
    }

    /** A whole protocol reply: the declaration, {@code <root>inner</root>} and a padding newline. */
    public static byte[] xml(String inner) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>" + inner + "</root>\n").getBytes(StandardCharsets.UTF_8);
    }

    /** {@code <name>value</name>} with &amp;, &lt; and &gt; escaped; "" for a null value. */
    public static String tag(String name, Object value) {
        if (value == null) {
            return "";
        }
        String v = String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + name + ">" + v + "</" + name + ">";
    }

    /** Base64 of the UTF-8 bytes, as the client's XmlResponse.decodeBase64 reads it. */
    public static String b64(String text) {
        return text == null ? null : Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String unb64(String text) {
        try {
            return text == null ? null : new String(Base64.getMimeDecoder().decode(text.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    private static void exchange(HttpExchange ex) throws IOException {
        try {
            byte[] in = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
            String text = new String(in, StandardCharsets.UTF_8);
            if (path.equals("/stat") || path.equals("/log")) {
                keepStatistics(in);
                reply(ex, 200, "text/xml; charset=UTF-8", xml(tag("ret", 0)));
            } else if (path.equals("/feedback") || path.equals("/xml") && text.trim().startsWith("feedinfo=")) {
                keepFeedback(text.trim());
                reply(ex, 200, "text/xml; charset=UTF-8", xml(tag("ret", 0)));
            } else if (path.equals("/xml")) {
                Request request = new Request(text, base);
                Handler handler = request.cid() == null ? null : HANDLERS.get(request.cid().trim());
                String inner = handler == null ? null : handler.handle(request);
                if (inner == null) {
                    reply(ex, 404, "text/plain; charset=UTF-8", ("no answer for cid " + request.cid()).getBytes(StandardCharsets.UTF_8));
                } else {
                    reply(ex, 200, "text/xml; charset=UTF-8", xml(inner));
                }
            } else if (RAW.containsKey(path)) {
                reply(ex, 200, "application/octet-stream", RAW.get(path).handle(in, base));
            } else {
                serveFile(ex, path);
            }
        } catch (Exception e) {
            reply(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // The registered file, else a catalogue song's audio (/audio/<id>.mp3) or picture (/pic/<name>),
    // made once and kept. A Range gives 206 with Content-Range, none 200 with the whole file.
    private static void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] data = FILES.get(path);
        if (data == null && path.startsWith("/audio/") && path.endsWith(".mp3")) {
            try {
                Catalogue.Song song = Catalogue.song(Long.parseLong(path.substring(7, path.length() - 4)));
                data = song == null ? null : Mp3.make(song);
            } catch (NumberFormatException e) {
                data = null;
            }
        } else if (data == null && path.startsWith("/pic/")) {
            data = Pictures.make(path.substring(5));
        }
        if (data == null) {
            reply(ex, 404, "text/plain; charset=UTF-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        FILES.putIfAbsent(path, data);
        String type = path.endsWith(".mp3") ? "audio/mpeg" : path.startsWith("/pic/") ? "image/jpeg" : "application/octet-stream";
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range == null || !range.trim().startsWith("bytes=")) {
            reply(ex, 200, type, data);
            return;
        }
        String[] r = range.trim().substring(6).split("-", -1);
        long total = data.length;
        long from;
        long to;
        try {
            from = r[0].isEmpty() ? Math.max(0, total - Long.parseLong(r[1])) : Long.parseLong(r[0]);
            to = r[0].isEmpty() || r[1].isEmpty() ? total - 1 : Math.min(Long.parseLong(r[1]), total - 1);
        } catch (RuntimeException e) {
            from = total;
            to = -1;
        }
        if (from >= total || to < from) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + total);
            reply(ex, 416, "text/plain; charset=UTF-8", new byte[0]);
            return;
        }
        byte[] part = new byte[(int) (to - from + 1)];
        System.arraycopy(data, (int) from, part, 0, part.length);
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + total);
        reply(ex, 206, type, part);
    }

    // A user_stat form (bare, or inside the XML envelope) or an '@' + length + gzip log upload.
    private static void keepStatistics(byte[] in) throws IOException {
        List<String> lines = new ArrayList<String>();
        if (in.length > 5 && in[0] == '@') {
            byte[] raw = readAll(new GZIPInputStream(new ByteArrayInputStream(in, 5, in.length - 5)));
            if (raw.length != java.nio.ByteBuffer.wrap(in, 1, 4).getInt()) {
                throw new IOException("log length " + raw.length + " is not the framed length");
            }
            String log = new String(raw, StandardCharsets.UTF_8);
            for (String line : log.split("\r?\n")) {
                if (!line.isEmpty()) {
                    lines.add(line);
                }
            }
        } else {
            String text = new String(in, StandardCharsets.UTF_8);
            int at = text.indexOf("user_stat=");
            int end = text.lastIndexOf("</root>");
            lines.add(at < 0 ? text : text.substring(at, end > at ? end : text.length()));
        }
        synchronized (STATISTICS) {
            STATISTICS.addAll(lines);
        }
    }

    private static void keepFeedback(String form) {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        synchronized (STATISTICS) {
            FEEDBACKS.add(fields);
        }
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
