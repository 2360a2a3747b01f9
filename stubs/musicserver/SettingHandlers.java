// Stand-in for the app's music server: the settings' services. The upgrade check (cid 114) compares
// the client's version with the newest one this server holds; the skin address (cid 121) names a
// skin package this server makes (an Android package built with the machine's aapt, as the build
// does); and the splash pictures of the session reply carry the dates they are shown on.
package musicserver;

import com.tencent.qqmusiccommon.AppConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SettingHandlers {

    private static final String AAPT = "aapt";
    private static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /** Skin id → package name, its version, the colour of its texts and that of its backgrounds. */
    private static final String[][] SKINS = {
        { "102", "tencent.qqmusic.skin.red", "9", "#ffc03030", "#ff3a1010" } };
    /**
     * The player's colours a skin package gives under the player's own resource ids (the player
     * reads them by id, SkinManager.getInteger): type and name in the player's R.
     */
    private static final String[] COLOURS = { "color/set_item_name", "color/set_item_subname",
            "color/set_item_name_unable", "color/set_item_subname_unable", "color/text_color",
            "integer/local_listview_text_color", "integer/local_listview_playing_textcolor",
            "integer/lyricTextNormalColor", "integer/lyricTextHighlightColor",
            "integer/lyricTextBackgroundColor", "integer/option_menu_item_font_color" };
    private static final Map<String, byte[]> PACKAGES = new ConcurrentHashMap<String, byte[]>();
    private static volatile Integer newestVersion;

    private SettingHandlers() {
    }

    static void register() {
        MusicServer.register("114", SettingHandlers::upgrade);
        MusicServer.register("121", SettingHandlers::skin);
    }

    /** The newest version this server offers; null: the version of the running app. */
    public static void setNewestVersion(Integer version) {
        newestVersion = version;
    }

    /** Flag 1, a text and the package's address when the client's {@code <v>} is older. */
    private static String upgrade(MusicServer.Request request) {
        long current = request.number("v", 0);
        int newest = newestVersion != null ? newestVersion : AppConfig.getAppVersion();
        StringBuilder update = new StringBuilder();
        if (newest > current) {
            String path = "/files/upgrade-" + newest + ".apk";
            MusicServer.file(path, ("version " + newest).getBytes(StandardCharsets.UTF_8));
            update.append(MusicServer.tag("uflag", 1))
                    .append(MusicServer.tag("utxt", MusicServer.b64("发现新版本（版本号 " + newest + "），是否下载？")))
                    .append(MusicServer.tag("uurl", request.base + path));
        } else {
            update.append(MusicServer.tag("uflag", 0))
                    .append(MusicServer.tag("utxt", MusicServer.b64("当前已是最新版本（版本号 " + current + "）")))
                    .append(MusicServer.tag("uurl", ""));
        }
        return "<body><update>" + update + "</update></body>";
    }

    /** The address of the skin's package; an unknown skin gets an empty answer. */
    private static String skin(MusicServer.Request request) throws Exception {
        String id = request.field("gl") == null ? "" : request.field("gl").trim();
        for (String[] skin : SKINS) {
            if (skin[0].equals(id)) {
                String path = "/skin/" + id + ".apk";
                MusicServer.file(path, skinPackage(skin));
                return "<body><skin>" + MusicServer.tag("url", request.base + path) + "</skin></body>";
            }
        }
        return "<body><skin></skin></body>";
    }

    /**
     * The skin's package, built once with aapt: its manifest (name, version), res/xml/styles.xml
     * (the QQThemeDefault theme the player's SkinFactory reads: texts in the skin's colour), the
     * list row background under the player's drawable name, and the player's colours under the
     * player's ids.
     */
    private static byte[] skinPackage(String[] skin) throws Exception {
        byte[] made = PACKAGES.get(skin[0]);
        if (made != null) {
            return made;
        }
        File dir = Files.createTempDirectory("skin").toFile();
        write(new File(dir, "AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " package=\"" + skin[1] + "\" android:versionCode=\"" + skin[2] + "\" android:versionName=\""
                + skin[2] + "\"><application/></manifest>");
        write(new File(dir, "res/xml/styles.xml"), "<skin><style name=\"QQThemeDefault\">"
                + "<item name=\"android:textViewStyle\">@style/skinText</item></style><style name=\"skinText\">"
                + "<item name=\"android:textColor\">" + skin[3] + "</item></style></skin>");
        StringBuilder values = new StringBuilder("<resources><drawable name=\"playlist_item_bg00\">")
                .append(skin[4]).append("</drawable>");
        for (String colour : COLOURS) {
            String type = colour.substring(0, colour.indexOf('/'));
            String name = colour.substring(type.length() + 1);
            String value = name.contains("Background") ? skin[4] : skin[3];
            int id = Class.forName("com.tencent.qqmusic.R$" + type).getField(name).getInt(null);
            values.append("<").append(type).append(" name=\"").append(name).append("\">")
                    .append(type.equals("color") ? value : "0x" + value.substring(1))
                    .append("</").append(type).append("><public type=\"").append(type).append("\" name=\"")
                    .append(name).append("\" id=\"0x").append(Integer.toHexString(id)).append("\"/>");
        }
        write(new File(dir, "res/values/skin.xml"), values.append("</resources>").toString());
        made = aapt(dir);
        PACKAGES.put(skin[0], made);
        return made;
    }

    /** Packages dir's AndroidManifest.xml and, when there is one, its res/ folder with aapt. */
    static byte[] aapt(File dir) throws Exception {
        File apk = new File(dir, "package.apk");
        List<String> command = new ArrayList<String>(Arrays.asList(
                AAPT, "package", "-f", "-M", dir + "/AndroidManifest.xml", "-I", FRAMEWORK, "-F", apk.getPath()));
        if (new File(dir, "res").isDirectory()) {
            command.addAll(Arrays.asList("-S", dir + "/res"));
        }
        Process aapt = new ProcessBuilder(command).redirectErrorStream(true).start();
        String log = new String(aapt.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt: " + log);
        }
        return Files.readAllBytes(apk.toPath());
    }

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The session reply's splash pictures: the default start picture and one for each of today
     * and tomorrow (this server's days), shown from the day's start to its end.
     */
    static String splashes(String base, long now) {
        StringBuilder out = new StringBuilder(splash(1, now - 3600, now + 7L * 24 * 3600, 1, base + "/pic/splash", now));
        LocalDate day = Instant.ofEpochSecond(now).atZone(ZoneId.systemDefault()).toLocalDate();
        for (int i = 0; i < 2; i++, day = day.plusDays(1)) {
            long start = day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            long end = day.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond() - 1;
            long id = day.getYear() * 10000L + day.getMonthValue() * 100 + day.getDayOfMonth();
            out.append(splash(id, start, end, 0, base + "/pic/splash" + id, now));
        }
        return out.toString();
    }

    private static String splash(long id, long start, long end, int def, String url, long now) {
        return "<splash>" + MusicServer.tag("id", id) + MusicServer.tag("sdate", start)
                + MusicServer.tag("edate", end) + MusicServer.tag("weight", 1) + MusicServer.tag("def", def)
                + MusicServer.tag("surl", url) + MusicServer.tag("stime", now) + "</splash>";
    }
}
