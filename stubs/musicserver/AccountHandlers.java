// Stand-in for the app's music server: the QQ sign-in (cid 102, a plain stand-in: any number with
// a password signs in, the VERIFY numbers first type a code from a picture, REFUSED always has a
// wrong password) and each user's favourite folders kept here with their versions: cid 103 answers
// the folder changes since the client's versions (also in the login reply), cid 104 the song
// changes of a folder since its version. A new user is seeded with three folders of catalogue
// songs; the edit methods stand for the user changing them elsewhere (the web or another phone).
// State lives for one run of the server.
package musicserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.imageio.ImageIO;

public final class AccountHandlers {

    /** Numbers that must type the code of a picture before they sign in. */
    public static final List<Long> VERIFY = Arrays.asList(20001L, 20002L);
    /** The number whose password is always wrong. */
    public static final long REFUSED = 30003L;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<Long, User> USERS = new HashMap<Long, User>();
    /** skey → {uin, login key, code} of a code asked for and not yet typed. */
    private static final Map<String, String[]> CODES = new LinkedHashMap<String, String[]>();
    /** The address of the run the users belong to. */
    private static String run;
    /** Segments a-g of the digits 0-9, and each segment's {x, y, w, h} in a 12 x 22 cell. */
    private static final int[] DIGITS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    private static final int[][] SEGMENTS = {{0, 0, 12, 3}, {9, 0, 3, 11}, {9, 11, 3, 11}, {0, 19, 12, 3},
            {0, 11, 3, 11}, {0, 0, 3, 11}, {0, 10, 12, 3}};

    private static final class Folder {
        final long id;
        String name;
        /** The user's version at the folder's last change, and at its last song change. */
        long version;
        long songsVersion;
        final List<Long> songs = new ArrayList<Long>();
        /** {version, song id, 1 added / 0 removed}, from the folder's creation on. */
        final List<long[]> log = new ArrayList<long[]>();

        Folder(long id, String name) {
            this.id = id;
            this.name = name;
        }

        boolean hadAt(long songId, long at) {
            boolean had = false;
            for (long[] change : log) {
                if (change[1] == songId && change[0] <= at) {
                    had = change[2] == 1;
                }
            }
            return had;
        }
    }

    private static final class User {
        long version;
        long nextFolder = 1;
        final Map<Long, Folder> folders = new LinkedHashMap<Long, Folder>();
    }

    private AccountHandlers() {
    }

    static void register() {
        MusicServer.register("102", AccountHandlers::login);
        MusicServer.register("103", AccountHandlers::folderInfo);
        MusicServer.register("104", AccountHandlers::updateFolders);
    }

    private static synchronized String login(MusicServer.Request request) throws IOException {
        long uin = uin(request);
        String password = request.field("pwd");
        if (uin < 10000 || password == null || password.trim().isEmpty() || uin == REFUSED) {
            return body(MusicServer.tag("ret", 203));
        }
        if (VERIFY.contains(uin)) {
            String skey = request.field("skey");
            String[] asked = skey == null ? null : CODES.remove(skey.trim());
            if (asked == null || !asked[0].equals(String.valueOf(uin)) || !asked[1].equals(request.field("loginkey"))) {
                return askCode(uin, 101);
            }
            if (!asked[2].equals(String.valueOf(request.text("scode")).trim())) {
                return askCode(uin, 206);
            }
        }
        User user = user(uin);
        String nickname = "听友" + uin;
        List<Catalogue.Singer> singers = Catalogue.singers();
        String head = request.base + "/pic/" + singers.get((int) (uin % singers.size())).cover() + "100.jpg";
        return body(MusicServer.tag("ret", 0) + MusicServer.tag("qq", uin) + MusicServer.tag("auth", MusicServer.b64(nickname))
                + MusicServer.tag("nickname", MusicServer.b64(nickname)) + MusicServer.tag("a8crt", hex(8))
                + MusicServer.tag("head", head) + MusicServer.tag("green", 0) + MusicServer.tag("sid", request.sid())
                + folderChanges(user, request));
    }

    private static synchronized String folderInfo(MusicServer.Request request) {
        long uin = uin(request);
        return body(uin == 0 ? "" : folderChanges(user(uin), request));
    }

    /** Per folder asked for: its header and the songs added (order 1) or removed (0) since its version. */
    private static synchronized String updateFolders(MusicServer.Request request) {
        long uin = uin(request);
        StringBuilder out = new StringBuilder();
        for (String asked : request.fields("folder")) {
            MusicServer.Request part = new MusicServer.Request(asked, request.base);
            Folder folder = uin == 0 ? null : user(uin).folders.get(part.number("id", -1));
            if (folder == null) {
                continue;
            }
            long since = part.number("version", 0);
            out.append("<folder>").append(MusicServer.tag("id", folder.id)).append(MusicServer.tag("name", MusicServer.b64(folder.name)))
                    .append(MusicServer.tag("count", folder.songs.size())).append(MusicServer.tag("version", folder.version));
            Set<Long> touched = new LinkedHashSet<Long>();
            for (long[] change : folder.log) {
                if (change[0] > since) {
                    touched.add(change[1]);
                }
            }
            for (long songId : touched) {
                boolean had = folder.hadAt(songId, since);
                boolean has = folder.songs.contains(songId);
                Catalogue.Song song = Catalogue.song(songId);
                if (had != has && song != null) {
                    out.append("<song>").append(MusicServer.tag("order", has ? 1 : 0)).append(MusicServer.tag("type", 2))
                            .append(song.tags(request.base)).append("\n</song>");
                }
            }
            out.append("\n</folder>");
        }
        return body(out.toString());
    }

    /**
     * The folder elements for the client's folders ({@code <folder><id/><version/></folder>}):
     * id 0 with the user's version; a folder the client lacks as new (order 1) when it is empty,
     * else as changed (2, so the client asks for its songs); a folder gone as deleted (0); one
     * changed since the client's version as changed (2) or renamed only (3).
     */
    private static String folderChanges(User user, MusicServer.Request request) {
        Map<Long, Long> known = new HashMap<Long, Long>();
        for (String asked : request.fields("folder")) {
            MusicServer.Request part = new MusicServer.Request(asked, request.base);
            known.put(part.number("id", -1), part.number("version", 0));
        }
        StringBuilder out = new StringBuilder(folder(0, 2, user.version, "", 0));
        for (Map.Entry<Long, Long> client : known.entrySet()) {
            if (!user.folders.containsKey(client.getKey())) {
                out.append(folder(client.getKey(), 0, user.version, "", 0));
            }
        }
        for (Folder f : user.folders.values()) {
            Long version = known.get(f.id);
            int order = version == null ? (f.songs.isEmpty() ? 1 : 2) : version >= f.version ? -1 : version < f.songsVersion ? 2 : 3;
            if (order >= 0) {
                out.append(folder(f.id, order, f.version, f.name, f.songs.size()));
            }
        }
        return out.toString();
    }

    private static String folder(long id, int order, long version, String name, int count) {
        return "<folder>" + MusicServer.tag("id", id) + MusicServer.tag("order", order) + MusicServer.tag("version", version)
                + MusicServer.tag("name", MusicServer.b64(name)) + MusicServer.tag("count", count) + "\n</folder>";
    }

    /** A new code round: ret 101 (code needed) or 206 (wrong code), a new skey, login key and picture. */
    private static String askCode(long uin, int ret) throws IOException {
        String skey = hex(8);
        String key = hex(8);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(RANDOM.nextInt(10));
        }
        CODES.put(skey, new String[] {String.valueOf(uin), key, code.toString()});
        BufferedImage image = new BufferedImage(72, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 72, 30);
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < 4; i++) {
            for (int s = 0; s < 7; s++) {
                if ((DIGITS[code.charAt(i) - '0'] & 1 << s) != 0) {
                    int[] r = SEGMENTS[s];
                    g.fillRect(6 + i * 16 + r[0], 4 + r[1], r[2], r[3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return body(MusicServer.tag("ret", ret) + MusicServer.tag("skey", skey)
                + MusicServer.tag("img", Base64.getEncoder().encodeToString(png.toByteArray()))
                + MusicServer.tag("phone", key) + MusicServer.tag("qq", uin));
    }

    /** The code in the picture last sent to this number (what the user reads off it), or null. */
    public static synchronized String code(long uin) {
        sameRun();
        String code = null;
        for (String[] asked : CODES.values()) {
            code = asked[0].equals(String.valueOf(uin)) ? asked[2] : code;
        }
        return code;
    }

    /** The user's folders, id → name, in order. */
    public static synchronized Map<Long, String> folders(long uin) {
        Map<Long, String> out = new LinkedHashMap<Long, String>();
        for (Folder f : user(uin).folders.values()) {
            out.put(f.id, f.name);
        }
        return out;
    }

    /** The song ids of a folder, in order (empty for no such folder). */
    public static synchronized List<Long> songs(long uin, long folderId) {
        Folder f = user(uin).folders.get(folderId);
        return f == null ? new ArrayList<Long>() : new ArrayList<Long>(f.songs);
    }

    public static synchronized long addFolder(long uin, String name) {
        User user = user(uin);
        Folder f = new Folder(user.nextFolder++, name);
        f.version = ++user.version;
        user.folders.put(f.id, f);
        return f.id;
    }

    public static synchronized void renameFolder(long uin, long folderId, String name) {
        User user = user(uin);
        Folder f = user.folders.get(folderId);
        f.name = name;
        f.version = ++user.version;
    }

    public static synchronized void deleteFolder(long uin, long folderId) {
        User user = user(uin);
        user.folders.remove(folderId);
        user.version++;
    }

    /** Adds the song (once) to the folder. */
    public static synchronized void addSong(long uin, long folderId, long songId) {
        change(user(uin), user(uin).folders.get(folderId), songId, true);
    }

    public static synchronized void removeSong(long uin, long folderId, long songId) {
        change(user(uin), user(uin).folders.get(folderId), songId, false);
    }

    private static void change(User user, Folder f, long songId, boolean add) {
        if (f.songs.contains(songId) == add) {
            return;
        }
        if (add) {
            f.songs.add(songId);
        } else {
            f.songs.remove(songId);
        }
        f.version = f.songsVersion = ++user.version;
        f.log.add(new long[] {f.version, songId, add ? 1 : 0});
    }

    /** The user, seeded on first sight: 我最爱听 with four songs, a singer's and an album's songs. */
    private static User user(long uin) {
        sameRun();
        User user = USERS.get(uin);
        if (user == null) {
            user = new User();
            USERS.put(uin, user);
            List<Catalogue.Song> all = Catalogue.songs();
            long like = addFolder(uin, "我最爱听");
            for (int k = 0; k < 4; k++) {
                addSong(uin, like, all.get((int) ((uin + k * 5) % all.size())).id);
            }
            Catalogue.Singer singer = Catalogue.singers().get((int) (uin % Catalogue.singers().size()));
            long singerFolder = addFolder(uin, singer.name + "精选");
            for (Catalogue.Song s : Catalogue.songsOf(singer)) {
                addSong(uin, singerFolder, s.id);
            }
            Catalogue.Album album = Catalogue.albums().get((int) ((uin + 2) % Catalogue.albums().size()));
            long albumFolder = addFolder(uin, album.name);
            for (Catalogue.Song s : Catalogue.songsOf(album)) {
                addSong(uin, albumFolder, s.id);
            }
        }
        return user;
    }

    /** A new run of the server starts without users and codes. */
    private static void sameRun() {
        if (!String.valueOf(MusicServer.base()).equals(run)) {
            run = String.valueOf(MusicServer.base());
            USERS.clear();
            CODES.clear();
        }
    }

    /** The signed-in number: the last {@code <qq>} (the login's own, else the envelope's), or 0. */
    private static long uin(MusicServer.Request request) {
        sameRun();
        List<String> qq = request.fields("qq");
        try {
            return qq.isEmpty() ? 0 : Long.parseLong(qq.get(qq.size() - 1).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String body(String inner) {
        return "<body>" + inner + "</body>";
    }

    /** bytes random bytes in hex, for the session's and the sign-in's keys. */
    static String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", RANDOM.nextInt(256)));
        }
        return sb.toString();
    }
}
