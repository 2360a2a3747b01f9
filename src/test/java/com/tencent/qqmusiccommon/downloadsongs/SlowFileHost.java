package com.tencent.qqmusiccommon.downloadsongs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.tencent.qqmusiccommon.online.element.NetPageProtocolElement;
import com.tencent.qqmusiccommon.pojo.SongInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import musicserver.Catalogue;
import musicserver.MusicServer;

/**
 * For the download tests: the stand-in music server's song files over a slow network (each reply
 * is held back a while, so a download is seen running), keeping each request's path, query and
 * Range; songs as the online pages hand them out, and their download tasks.
 */
public final class SlowFileHost {
    /** "path?query range" of each request, in order. */
    public static final List<String> requests = new CopyOnWriteArrayList<String>();
    private static HttpServer server;
    private static long delayMs;

    private SlowFileHost() {
    }

    /** Starts (or restarts) the host on a free port; returns its base address. */
    public static synchronized String start(long delay) throws IOException {
        stop();
        requests.clear();
        delayMs = delay;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", SlowFileHost::serve);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        requests.add(ex.getRequestURI() + " " + range);
        try {
            Thread.sleep(delayMs);
            HttpURLConnection c = (HttpURLConnection) new URL(MusicServer.base() + ex.getRequestURI().getPath()).openConnection();
            if (range != null) {
                c.setRequestProperty("Range", range);
            }
            int status = c.getResponseCode();
            InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
            byte[] body = in == null ? new byte[0] : in.readAllBytes();
            for (String header : new String[] {"Content-Type", "Content-Range"}) {
                if (c.getHeaderField(header) != null) {
                    ex.getResponseHeaders().set(header, c.getHeaderField(header));
                }
            }
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
        } catch (InterruptedException e) {
            ex.sendResponseHeaders(503, -1);
        } finally {
            ex.close();
        }
    }

    /** The download queue's task for this song, or null. */
    public static DownloadTask_Song task(SongInfo song) {
        for (Object task : DownloadManager_Songs.getInstance().getTasks()) {
            if (task instanceof DownloadTask_Song && ((DownloadTask_Song) task).songInfo.equals(song)) {
                return (DownloadTask_Song) task;
            }
        }
        return null;
    }

    /** The whole file the stand-in music server serves at this path. */
    public static byte[] file(String path) throws IOException {
        try (InputStream in = new URL(MusicServer.base() + path).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * A song as an online page hands it out (NetPageProtocolElement.toSongInfo), its file at
     * {@code <host>/audio/<id>.mp3}; ids the catalogue lacks get a title of their own (and 404).
     */
    public static SongInfo song(String host, long id) {
        Catalogue.Song s = Catalogue.song(id);
        String url = host + "/audio/" + id + ".mp3";
        String xml = "<type>9</type><act>1</act><gl>" + id + "</gl><href1>" + url + "</href1><href2>" + url
                + "</href2><href3>" + url + "</href3><info1>" + MusicServer.b64(s == null ? "歌" + id : s.title)
                + "</info1><info2>" + MusicServer.b64(s == null ? "无名" : s.singer.name) + "</info2><info3>"
                + MusicServer.b64(s == null ? "无名" : s.album.name) + "</info3>";
        return new NetPageProtocolElement(xml, "top", null).toSongInfo();
    }
}
