// Stand-in for the app's music server: the small catalogue it serves (singers, albums, songs with
// duration, LRC lyric, cover picture and audio URL). Every handler computes its answers from it.
package musicserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class Catalogue {

    public static final class Singer {
        public final int id;
        public final String name;

        Singer(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /** Picture name under the image host: {@code <pic>/<cover()><size>.jpg}. */
        public String cover() {
            return "si" + id + "_";
        }
    }

    public static final class Album {
        public final int id;
        public final String name;
        public final Singer singer;

        Album(int id, String name, Singer singer) {
            this.id = id;
            this.name = name;
            this.singer = singer;
        }

        public String cover() {
            return "al" + id + "_";
        }
    }

    public static final class Song {
        public final long id;
        public final String title;
        public final Singer singer;
        public final Album album;
        /** Seconds. */
        public final int duration;
        private final String[] lines;

        Song(long id, String title, Album album, int duration, String[] lines) {
            this.id = id;
            this.title = title;
            this.singer = album.singer;
            this.album = album;
            this.duration = duration;
            this.lines = lines;
        }

        /** LRC text: header tags, then each line at an even share of the song's length. */
        public String lrc() {
            StringBuilder sb = new StringBuilder();
            sb.append("[ti:").append(title).append("]\n[ar:").append(singer.name)
                    .append("]\n[al:").append(album.name).append("]\n");
            sb.append(stamp(0)).append(title).append(" - ").append(singer.name).append('\n');
            for (int i = 0; i < lines.length; i++) {
                sb.append(stamp(duration * 1000L * (i + 1) / (lines.length + 1))).append(lines[i]).append('\n');
            }
            return sb.toString();
        }

        public String cover() {
            return album.cover();
        }

        /** Path under the server's base address. */
        public String audioPath() {
            return "/audio/" + id + ".mp3";
        }

        /** The song's fields in a folder or history reply: id, its file addresses, names, length. */
        String tags(String base) {
            String url = base + audioPath();
            return MusicServer.tag("gl", id) + MusicServer.tag("href1", url) + MusicServer.tag("href2", url)
                    + MusicServer.tag("href3", url) + MusicServer.tag("info1", MusicServer.b64(title))
                    + MusicServer.tag("info2", MusicServer.b64(singer.name))
                    + MusicServer.tag("info3", MusicServer.b64(album.name)) + MusicServer.tag("dur", duration);
        }

        private static String stamp(long ms) {
            return String.format(Locale.US, "[%02d:%02d.%02d]", ms / 60000, ms / 1000 % 60, ms / 10 % 100);
        }
    }

    private static final List<Singer> SINGERS = new ArrayList<Singer>();
    private static final List<Album> ALBUMS = new ArrayList<Album>();
    private static final List<Song> SONGS = new ArrayList<Song>();

    static {
        String[] singers = {"林小雨", "陈北辰", "苏晴", "夜航乐队"};
        for (int i = 0; i < singers.length; i++) {
            SINGERS.add(new Singer(201 + i, singers[i]));
        }
        // album name | singer index
        String[] albums = {"雨季|0", "晴天日记|0", "北方的风|1", "城市灯火|2", "夜航|3"};
        for (int i = 0; i < albums.length; i++) {
            String[] a = albums[i].split("\\|");
            ALBUMS.add(new Album(301 + i, a[0], SINGERS.get(Integer.parseInt(a[1]))));
        }
        // title | album index | seconds | lyric lines separated by '/'
        String[] songs = {
                "雨后的街|0|214|雨停在傍晚的街口/积水里映着路灯/你撑伞走过我身边/只留下一声轻轻的再见",
                "窗边|0|187|窗边的风铃又在响/像你说话的模样/我数着落下的雨滴/等一个不会来的晴朗",
                "纸飞机|1|203|折一只纸飞机/写上小小的心愿/让它飞过操场/落在你的窗前",
                "晴天日记|1|226|今天的天空很蓝/我在日记里画太阳/把快乐一页页写满/留给明天的自己看",
                "北方的风|2|241|北方的风吹过原野/吹乱了我的头发/我把思念装进行囊/一路走向远方",
                "远行|2|198|背上行囊去远行/火车穿过黑夜/车窗外的星星/陪我一站又一站",
                "雪落下|2|232|雪落下的时候/整个城市都安静/我在路口等你/等到白了头",
                "城市灯火|3|219|城市的灯火亮起/每扇窗都有故事/我在人群里走着/寻找属于我的那一盏",
                "末班车|3|195|末班车慢慢驶来/车厢里只有我/窗外的霓虹闪过/像一场没说完的梦",
                "霓虹|3|208|霓虹在雨里模糊/街角的咖啡还温热/你说明天会更好/我就信了这一次",
                "夜航|4|256|夜色里我们起航/海面上只有月光/握紧手中的船桨/驶向看不见的远方",
                "灯塔|4|229|远处有一座灯塔/照亮迷路的船/无论风浪多大/总有光在等你回家"};
        for (int i = 0; i < songs.length; i++) {
            String[] s = songs[i].split("\\|");
            SONGS.add(new Song(1001 + i, s[0], ALBUMS.get(Integer.parseInt(s[1])), Integer.parseInt(s[2]), s[3].split("/")));
        }
    }

    private Catalogue() {
    }

    public static List<Singer> singers() {
        return Collections.unmodifiableList(SINGERS);
    }

    public static List<Album> albums() {
        return Collections.unmodifiableList(ALBUMS);
    }

    public static List<Song> songs() {
        return Collections.unmodifiableList(SONGS);
    }

    /** The song with this id (gl), or null. */
    public static Song song(long id) {
        for (Song s : SONGS) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    public static Singer singer(int id) {
        for (Singer s : SINGERS) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    public static Album album(int id) {
        for (Album a : ALBUMS) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    public static List<Song> songsOf(Singer singer) {
        List<Song> out = new ArrayList<Song>();
        for (Song s : SONGS) {
            if (s.singer == singer) {
                out.add(s);
            }
        }
        return out;
    }

    public static List<Song> songsOf(Album album) {
        List<Song> out = new ArrayList<Song>();
        for (Song s : SONGS) {
            if (s.album == album) {
                out.add(s);
            }
        }
        return out;
    }

    /** Songs whose title, singer or album contains the key (case-insensitive); all for an empty key. */
    public static List<Song> search(String key) {
        String k = key == null ? "" : key.trim().toLowerCase(Locale.ROOT);
        List<Song> out = new ArrayList<Song>();
        for (Song s : SONGS) {
            if ((s.title + "\n" + s.singer.name + "\n" + s.album.name).toLowerCase(Locale.ROOT).contains(k)) {
                out.add(s);
            }
        }
        return out;
    }

    /**
     * Index of the picture whose name the given file name starts with (albums, then singers, then
     * "splash"), or -1; {@link #pictureCount()} gives the number of pictures.
     */
    static int picture(String name) {
        for (int i = 0; i < ALBUMS.size(); i++) {
            if (name.startsWith(ALBUMS.get(i).cover())) {
                return i;
            }
        }
        for (int i = 0; i < SINGERS.size(); i++) {
            if (name.startsWith(SINGERS.get(i).cover())) {
                return ALBUMS.size() + i;
            }
        }
        return name.startsWith("splash") ? ALBUMS.size() + SINGERS.size() : -1;
    }

    static int pictureCount() {
        return ALBUMS.size() + SINGERS.size() + 1;
    }
}
