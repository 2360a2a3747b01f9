// Stand-in for the companion-app plugin server: a Jce request posted to /plugin, an envelope of the
// command (tag 0: 1 handshake, 2 the user's report) and the struct (tag 1), gets the bare answer
// struct. The handshake (ReqHandshakePack: guid, the state of each companion package offered to the
// device before) is answered with one offer (ResHandshakePack) for the first companion app published
// here: open it when installed, install it when its file lies downloaded, else download it (a tip,
// or silently on Wi-Fi) or go to its web page. The packages offered are Android packages built with
// the machine's aapt; a BROKEN offer names a package this server does not have.
package musicserver;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class PluginHandler {

    /** How an app is offered when it is not on the device. */
    public enum Way { DOWNLOAD, SILENT, BROWSER, BROKEN }

    /** The prompts of the client's PluginDialogHandler, and 8: a silent download ending in the install prompt. */
    static final byte DOWNLOAD = 0, INSTALL = 1, OPEN = 5, BROWSER = 6, SILENT = 8;

    private static final List<Object[]> OFFERS = new CopyOnWriteArrayList<Object[]>();
    private static final List<String> REPORTS = new CopyOnWriteArrayList<String>();
    private static final AtomicInteger GUIDS = new AtomicInteger(1000);

    private PluginHandler() {
    }

    static void register() {
        MusicServer.route("/plugin", PluginHandler::answer);
    }

    /** Publishes a companion app (package name, shown name) to be offered to devices. */
    public static void offer(String pkg, String name, Way way) {
        OFFERS.add(new Object[] {pkg, name, way});
    }

    /** Nothing published, nothing reported. */
    public static void clear() {
        OFFERS.clear();
        REPORTS.clear();
    }

    /** The reports received, as "guid:choice:message id:package" (choice 1 yes, 0 no). */
    public static List<String> reports() {
        return new ArrayList<String>(REPORTS);
    }

    static byte[] answer(byte[] body, String base) throws Exception {
        JceInputStream in = new JceInputStream(body);
        int cmd = in.read(0, 0, true);
        JceOutputStream out = new JceOutputStream();
        if (cmd == 2) {
            Report r = (Report) in.read(new Report(), 1, true);
            REPORTS.add(r.guid + ":" + r.choice + ":" + r.msgId + ":" + r.pkg);
            out.write((byte) (r.guid > 1000 && r.guid <= GUIDS.get() ? 0 : 1), 0);
            return out.toByteArray();
        }
        if (cmd != 1) {
            throw new IllegalArgumentException("unknown plugin command " + cmd);
        }
        Handshake h = (Handshake) in.read(new Handshake(), 1, true);
        int guid = h.guid != 0 ? h.guid : GUIDS.incrementAndGet();
        Object[] offer = OFFERS.isEmpty() ? null : OFFERS.get(0);
        String pkg = offer == null ? "" : (String) offer[0];
        String name = offer == null ? "" : (String) offer[1];
        Way way = offer == null ? null : (Way) offer[2];
        Byte state = h.states.get(pkg);
        byte type = state != null && state == 2 ? OPEN : state != null && state == 1 ? INSTALL
                : way == Way.BROWSER ? BROWSER : way == Way.SILENT ? SILENT : DOWNLOAD;
        String redir = "";
        Map<Integer, String> tips = new HashMap<Integer, String>();
        if (offer != null && type == BROWSER) {
            redir = base + "/plugin/" + pkg + ".html";
            MusicServer.file("/plugin/" + pkg + ".html", ("<html><body>" + name + "</body></html>").getBytes(StandardCharsets.UTF_8));
        } else if (offer != null && (type == DOWNLOAD || type == SILENT)) {
            String path = "/plugin/" + pkg + (way == Way.BROKEN ? ".missing" : "") + ".apk";
            redir = base + path;
            if (way != Way.BROKEN) {
                MusicServer.file(path, build(pkg, name));
            }
        }
        if (offer != null) {
            tips.put((int) DOWNLOAD, "发现" + name + "，是否下载？");
            tips.put((int) INSTALL, name + "已下载，是否安装？");
            tips.put((int) OPEN, name + "已安装，是否打开？");
            tips.put((int) BROWSER, "是否前往网页了解" + name + "？");
            tips.put((int) SILENT, name + "已在Wi-Fi下下载好，是否安装？");
        }
        out.write((byte) (offer == null ? 1 : 0), 0);
        out.write(guid, 1);
        out.write(redir, 2);
        out.write("", 3);
        out.write(pkg, 4);
        out.write(OFFERS.indexOf(offer) + 1, 5);
        out.write(type, 6);
        out.write(tips, 7);
        return out.toByteArray();
    }

    private static final Map<String, byte[]> BUILT = new HashMap<String, byte[]>();

    /**
     * The companion app's package: its manifest (name, version 1, label, a launcher activity),
     * built once with aapt.
     */
    private static synchronized byte[] build(String pkg, String name) throws Exception {
        byte[] made = BUILT.get(pkg);
        if (made != null) {
            return made;
        }
        File dir = Files.createTempDirectory("plugin").toFile();
        Files.write(new File(dir, "AndroidManifest.xml").toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"" + pkg
                + "\" android:versionCode=\"1\" android:versionName=\"1.0\"><application android:label=\"" + name
                + "\"><activity android:name=\".Main\"><intent-filter><action android:name=\"android.intent.action.MAIN\"/>"
                + "<category android:name=\"android.intent.category.LAUNCHER\"/></intent-filter></activity></application></manifest>").getBytes(StandardCharsets.UTF_8));
        made = SettingHandlers.aapt(dir);
        BUILT.put(pkg, made);
        return made;
    }

    /** The handshake's fields this server reads: the guid (tag 0) and the packages' states (tag 7). */
    public static final class Handshake extends JceStruct {
        int guid;
        final Map<String, Byte> states = new HashMap<String, Byte>();

        @Override
        public void writeTo(JceOutputStream os) {
            throw new UnsupportedOperationException("read only");
        }

        @Override
        public void readFrom(JceInputStream is) {
            guid = is.read(0, 0, true);
            List<Pkg> proto = new ArrayList<Pkg>();
            proto.add(new Pkg());
            for (Object p : (List<?>) is.read(proto, 7, true)) {
                states.put(((Pkg) p).id, ((Pkg) p).state);
            }
        }
    }

    /** A package's id (tag 0) and state (tag 1: 0 none, 1 downloaded, 2 installed). */
    public static final class Pkg extends JceStruct {
        String id;
        byte state;

        @Override
        public void writeTo(JceOutputStream os) {
            throw new UnsupportedOperationException("read only");
        }

        @Override
        public void readFrom(JceInputStream is) {
            id = is.readString(0, true);
            state = is.read((byte) 0, 1, true);
        }
    }

    /** The user's report: guid, choice, message id, package (tags 0 to 3). */
    public static final class Report extends JceStruct {
        int guid;
        int choice;
        int msgId;
        String pkg;

        @Override
        public void writeTo(JceOutputStream os) {
            throw new UnsupportedOperationException("read only");
        }

        @Override
        public void readFrom(JceInputStream is) {
            guid = is.read(0, 0, true);
            choice = is.read(0, 1, true);
            msgId = is.read(0, 2, true);
            pkg = is.readString(3, true);
        }
    }
}
