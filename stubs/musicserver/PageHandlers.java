// Stand-in for the app's music server: the online pages, the search, lyrics and album lookups,
// all computed from the Catalogue. Main pages: recommend 101 (cover flow, an ad with its banners,
// album groups, new songs), rank 116, singer 117, radio 123. A category page is asked for with the
// cid of its section and the gt/gl of the item that opens it (gl "8"/"13" an album/singer topic,
// gt its id; "r<n>" a rank, "s<id>" a singer, "a<id>" an album, "all" every singer, "c<id>" a radio
// channel) and is paged by sin/ein; search 110 pages the catalogue's matches the same way. Song
// rows carry the picture stem in icon ({imageHost}/{icon}150.jpg), the audio URL in href1-3 and
// the file size in size2; banners, grid cells of the rank/radio pages and cover-flow items carry
// full picture URLs.
package musicserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class PageHandlers {

    private static final String[] RANKS = {"新歌榜", "经典榜", "长歌榜"};
    private static final Map<Long, Integer> SIZES = new ConcurrentHashMap<Long, Integer>();

    private PageHandlers() {
    }

    static void register() {
        MusicServer.register("101", PageHandlers::recommend);
        MusicServer.register("116", PageHandlers::rank);
        MusicServer.register("117", PageHandlers::singer);
        MusicServer.register("123", PageHandlers::radio);
        MusicServer.register("110", PageHandlers::search);
        MusicServer.register("111", PageHandlers::lyric);
        MusicServer.register("112", PageHandlers::album);
    }

    private static String recommend(MusicServer.Request r) {
        String gl = gl(r);
        if (gl != null) {
            return topic(r, gl);
        }
        List<Catalogue.Album> albums = new ArrayList<Catalogue.Album>(Catalogue.albums());
        albums.sort(Comparator.comparingInt((Catalogue.Album a) -> a.id).reversed());
        List<String> items = new ArrayList<String>();
        for (Catalogue.Album a : albums) { // the cover flow: each album's first song
            items.add(song(r, Catalogue.songsOf(a).get(0), 3, picture(r, a.cover(), 300)));
        }
        Catalogue.Album newest = albums.get(0);
        Catalogue.Song hit = Catalogue.songsOf(newest).get(0);
        StringBuilder ad = new StringBuilder();
        ad.append(item(fields("type", 3, "act", 0, "cid", 101, "gt", newest.id, "gl", 8)
                + b64s("info1", "新碟：" + newest.name, "info2", newest.singer.name + "《" + newest.name + "》")
                + fields("href2", picture(r, newest.cover(), 640))));
        ad.append(song(r, hit, 1, null).replace(MusicServer.tag("href2", r.base + hit.audioPath()),
                MusicServer.tag("href2", picture(r, hit.singer.cover(), 640))));
        ad.append(item(fields("type", 3, "act", 4, "gl", "web" + hit.singer.id, "href4", picture(r, hit.singer.cover(), 640),
                "href2", picture(r, hit.singer.cover(), 641)) + b64s("info1", hit.singer.name)));
        items.add(item(fields("type", 13, "gl", "ad1") + "<group>" + ad + "</group>"));
        for (Catalogue.Album a : albums.subList(0, 2)) { // album groups: a header and two songs
            items.add(item(fields("type", 3, "act", 0, "cid", 101, "gt", a.id, "gl", 8, "icon", picture(r, a.cover(), 150),
                    "href2", picture(r, a.cover(), 640)) + b64s("info1", a.name, "info2", a.singer.name)));
            List<Catalogue.Song> songs = Catalogue.songsOf(a);
            for (Catalogue.Song s : songs.subList(0, Math.min(2, songs.size()))) {
                items.add(song(r, s, 3, null));
            }
        }
        items.add(item(fields("type", 2) + b64s("info1", "新歌速递", "info2", "最新上架的歌曲")));
        List<Catalogue.Song> songs = new ArrayList<Catalogue.Song>(Catalogue.songs());
        songs.sort(Comparator.comparingLong((Catalogue.Song s) -> s.id).reversed());
        for (Catalogue.Song s : songs.subList(0, 6)) {
            items.add(song(r, s, 1, null));
        }
        return page(r, items, "rec");
    }

    private static String rank(MusicServer.Request r) {
        String gl = gl(r);
        List<String> items = new ArrayList<String>();
        if (gl == null) {
            for (int i = 0; i < RANKS.length; i++) {
                Catalogue.Song first = ranked(i).get(0);
                items.add(item(fields("type", 3, "act", 0, "cid", 116, "gt", 0, "gl", "r" + i,
                        "icon", picture(r, first.cover(), 150)) + b64s("info1", RANKS[i], "info2", "第一名：" + first.title)));
            }
            return page(r, items, "rank");
        }
        int i = index(gl.substring(1));
        if (!gl.startsWith("r") || i < 0 || i >= RANKS.length) {
            return page(r, items, gl);
        }
        for (Catalogue.Song s : ranked(i)) {
            items.add(song(r, s, 1, null));
        }
        return page(r, items, gl);
    }

    private static String singer(MusicServer.Request r) {
        String gl = gl(r);
        List<String> items = new ArrayList<String>();
        if (gl == null) {
            for (Catalogue.Singer s : Catalogue.singers()) {
                items.add(item(fields("type", 8, "act", 0, "cid", 117, "gt", 0, "gl", "s" + s.id, "icon", s.cover())
                        + b64s("info1", s.name, "info2", Catalogue.songsOf(s).size() + "首歌曲")));
            }
            items.add(item(fields("type", 8, "act", 0, "cid", 117, "gt", 0, "gl", "all", "icon", Catalogue.singers().get(0).cover())
                    + b64s("info1", "全部歌手", "info2", Catalogue.songs().size() + "首歌曲")));
        } else if (gl.equals("all")) { // every singer, their albums and songs, as one tree
            for (Catalogue.Singer s : Catalogue.singers()) {
                items.add(link(117, "s" + s.id, 8, s.name, Catalogue.songsOf(s).size() + "首歌曲", s.cover()));
                for (Catalogue.Album a : Catalogue.albums()) {
                    if (a.singer == s) {
                        items.add(link(117, "a" + a.id, 7, a.name, s.name, a.cover()));
                        for (Catalogue.Song song : Catalogue.songsOf(a)) {
                            items.add(song(r, song, 1, null));
                        }
                    }
                }
            }
        } else if (gl.startsWith("s") && Catalogue.singer(index(gl.substring(1))) != null) {
            Catalogue.Singer s = Catalogue.singer(index(gl.substring(1)));
            for (Catalogue.Song song : Catalogue.songsOf(s)) {
                items.add(song(r, song, 1, null));
            }
            for (Catalogue.Album a : Catalogue.albums()) {
                if (a.singer == s) {
                    items.add(link(117, "a" + a.id, 7, a.name, Catalogue.songsOf(a).size() + "首歌曲", a.cover()));
                }
            }
        } else if (gl.startsWith("a") && Catalogue.album(index(gl.substring(1))) != null) {
            for (Catalogue.Song song : Catalogue.songsOf(Catalogue.album(index(gl.substring(1))))) {
                items.add(song(r, song, 1, null));
            }
        }
        return page(r, items, gl == null ? "singer" : gl);
    }

    private static String radio(MusicServer.Request r) {
        String gl = gl(r);
        List<String> items = new ArrayList<String>();
        if (gl == null) {
            items.add(item(fields("type", 3, "act", 3, "cid", 123, "gt", 0, "gl", "c0",
                    "icon", picture(r, Catalogue.albums().get(0).cover(), 150)) + b64s("info1", "全部歌曲电台")));
            for (Catalogue.Singer s : Catalogue.singers()) {
                items.add(item(fields("type", 3, "act", 3, "cid", 123, "gt", 0, "gl", "c" + s.id,
                        "icon", picture(r, s.cover(), 150)) + b64s("info1", s.name + "电台")));
            }
            return page(r, items, "radio");
        }
        Catalogue.Singer s = gl.startsWith("c") ? Catalogue.singer(index(gl.substring(1))) : null;
        if (gl.equals("c0") || s != null) {
            for (Catalogue.Song song : s == null ? Catalogue.songs() : Catalogue.songsOf(s)) {
                items.add(song(r, song, 1, null));
            }
        }
        return page(r, items, gl);
    }

    /** A topic: gl 8 an album (gt its id), gl 13 a singer (gt its id). */
    private static String topic(MusicServer.Request r, String gl) {
        List<String> items = new ArrayList<String>();
        int id = (int) r.number("gt", -1);
        List<Catalogue.Song> songs = gl.equals("8") && Catalogue.album(id) != null ? Catalogue.songsOf(Catalogue.album(id))
                : gl.equals("13") && Catalogue.singer(id) != null ? Catalogue.songsOf(Catalogue.singer(id))
                : new ArrayList<Catalogue.Song>();
        for (Catalogue.Song s : songs) {
            items.add(song(r, s, 1, null));
        }
        return page(r, items, "topic" + gl + "_" + id);
    }

    private static String search(MusicServer.Request r) {
        List<String> items = new ArrayList<String>();
        for (Catalogue.Song s : Catalogue.search(r.text("music"))) {
            items.add(song(r, s, 1, null));
        }
        return page(r, items, "search");
    }

    /** The song named by gl, else by its title (and singer, when given): its LRC. */
    private static String lyric(MusicServer.Request r) {
        Catalogue.Song s = find(r);
        return "<body>" + (s == null ? "" : "<item>" + MusicServer.tag("txt", MusicServer.b64(s.lrc())) + "\n</item>") + "</body>";
    }

    /**
     * The album of the song named by gl or title, else the album named (of the singer given): its
     * picture stem (href1), its singer's (href2) and "album-singer" (info1); a singer alone: href2.
     */
    private static String album(MusicServer.Request r) {
        Catalogue.Song s = find(r);
        Catalogue.Album album = s == null ? null : s.album;
        String singer = r.text("singer");
        for (Catalogue.Album a : Catalogue.albums()) {
            if (album == null && a.name.equals(r.text("album")) && (singer == null || a.singer.name.equals(singer))) {
                album = a;
            }
        }
        Catalogue.Singer by = album != null ? album.singer : null;
        for (Catalogue.Singer x : Catalogue.singers()) {
            if (by == null && x.name.equals(singer)) {
                by = x;
            }
        }
        if (by == null) {
            return "<body></body>";
        }
        String item = (s == null ? "" : MusicServer.tag("gl", s.id)) + MusicServer.tag("href2", by.cover());
        if (album != null) {
            item += MusicServer.tag("href1", album.cover()) + MusicServer.tag("info1", MusicServer.b64(album.name + "-" + by.name));
        }
        return "<body><item>" + item + "\n</item></body>";
    }

    private static Catalogue.Song find(MusicServer.Request r) {
        Catalogue.Song s = Catalogue.song(r.number("gl", -1));
        String singer = r.text("singer");
        for (Catalogue.Song x : Catalogue.songs()) {
            if (s == null && x.title.equals(r.text("music")) && (singer == null || x.singer.name.equals(singer))) {
                s = x;
            }
        }
        return s;
    }

    /** The items from sin to ein (all of them without sin), with their total in root.meta.sum. */
    private static String page(MusicServer.Request r, List<String> items, String dir) {
        int from = (int) Math.max(0, r.number("sin", 0));
        int to = (int) Math.min(items.size() - 1, r.number("ein", items.size() - 1));
        StringBuilder body = new StringBuilder();
        for (int i = from; i <= to; i++) {
            body.append(items.get(i));
        }
        return "<meta>" + MusicServer.tag("sum", items.size()) + MusicServer.tag("dir", dir) + "</meta><body>" + body + "</body>";
    }

    private static List<Catalogue.Song> ranked(int rank) {
        List<Catalogue.Song> songs = new ArrayList<Catalogue.Song>(Catalogue.songs());
        Comparator<Catalogue.Song> byId = Comparator.comparingLong(s -> s.id);
        songs.sort(rank == 0 ? byId.reversed() : rank == 1 ? byId : Comparator.comparingInt((Catalogue.Song s) -> -s.duration));
        return songs;
    }

    /** A song row: act 1 plays it, act 3 (cover flow, album groups) too; icon its picture stem or URL. */
    private static String song(MusicServer.Request r, Catalogue.Song s, int act, String icon) {
        String url = r.base + s.audioPath();
        return item(fields("type", 9, "act", act, "gl", s.id, "href1", url, "href2", url, "href3", url,
                "size2", SIZES.computeIfAbsent(s.id, id -> Mp3.make(s).length), "dur", s.duration,
                "icon", icon != null ? icon : s.cover(), "href4", s.singer.name + "《" + s.album.name + "》")
                + b64s("info1", s.title, "info2", s.singer.name, "info3", s.album.name));
    }

    private static String link(int cid, String gl, int type, String line1, String line2, String icon) {
        return item(fields("type", type, "act", 0, "cid", cid, "gt", 0, "gl", gl, "icon", icon) + b64s("info1", line1, "info2", line2));
    }

    private static String picture(MusicServer.Request r, String stem, int size) {
        return r.base + "/pic/" + stem + size + ".jpg";
    }

    private static String item(String inner) {
        return "<item>" + inner + "\n</item>\n";
    }

    private static String fields(Object... pairs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            sb.append(MusicServer.tag((String) pairs[i], pairs[i + 1]));
        }
        return sb.toString();
    }

    private static String b64s(String... pairs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            sb.append(MusicServer.tag(pairs[i], MusicServer.b64(pairs[i + 1])));
        }
        return sb.toString();
    }

    private static String gl(MusicServer.Request r) {
        String gl = r.field("gl");
        return gl == null || gl.trim().isEmpty() ? null : gl.trim();
    }

    private static int index(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
