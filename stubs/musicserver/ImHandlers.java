// Stand-in for the app's music server: friends and sharing. cid 125 (<o><req>): 2 send a song to a
// friend, 3 new messages, 4 send history, 5 a group's buddies, 6 the recently sent-to buddies,
// 7 friend groups, 8 the daily send quota; cid 124: a Weibo post. It holds a few users (QQ number,
// nickname, VIP flag, Weibo opened, friend groups) with head pictures it draws and serves under
// /head/, the song messages (the data starts with some of the past days) and the posts. A request
// is signed in when it carries a QQ number and the cookie the sign-in handed out; a number the
// data does not know gets an account without friends. State lives for one run of the server.
package musicserver;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ImHandlers {

    /** Songs a day: plain users and VIPs. */
    private static final int QUOTA = 3;
    private static final int VIP_QUOTA = 10;
    private static final int RECENT = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    // qq | nickname | VIP | Weibo opened | head background | groups "gid:name:qq,qq;…"
    private static final String[] USERS = {
            "88001|小林|1|1|96|1:我的好友:88001,88002,88003;2:同学:88004",
            "88002|阿梅|0|1|32|1:我的好友:88002,88001,88005;3:家人:88003",
            "88003|老周|0|1|64|1:我的好友:88003,88001,88002",
            "88004|Tina|0|1|16|1:我的好友:88004,88001",
            "88005|大伟|0|0|48|1:我的好友:88005,88002"};
    private static final String[] COMMENTS = {"", "好听，推荐给你", "想起你了", "晚安"};
    private static World world;

    private ImHandlers() {
    }

    static void register() {
        MusicServer.register("125", ImHandlers::im);
        MusicServer.register("124", ImHandlers::weibo);
    }

    private static final class Account {
        final String qq;
        final String nick;
        final boolean vip;
        final boolean weibo;
        final int tp;
        final Map<String, String[]> groups = new LinkedHashMap<String, String[]>();
        final Map<String, String> groupNames = new LinkedHashMap<String, String>();
        final Map<LocalDate, Integer> sent = new LinkedHashMap<LocalDate, Integer>();

        Account(String qq, String nick, boolean vip, boolean weibo, int tp) {
            this.qq = qq;
            this.nick = nick;
            this.vip = vip;
            this.weibo = weibo;
            this.tp = tp;
        }

        boolean friendOf(String other) {
            for (String[] members : groups.values()) {
                for (String m : members) {
                    if (m.equals(other)) {
                        return true;
                    }
                }
            }
            return false;
        }

        int avail() {
            Integer used = sent.get(LocalDate.now());
            return (vip ? VIP_QUOTA : QUOTA) - (used == null ? 0 : used);
        }
    }

    private static final class Message {
        final long id;
        final String from;
        final String to;
        final Catalogue.Song song;
        final String comment;
        final LocalDateTime time;
        boolean read;

        Message(long id, String from, String to, Catalogue.Song song, String comment, LocalDateTime time, boolean read) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.song = song;
            this.comment = comment;
            this.time = time;
            this.read = read;
        }
    }

    /** Everything one run of the server holds, made afresh when the server's address changes. */
    private static final class World {
        final String base;
        final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
        /** Oldest first. */
        final List<Message> messages = new ArrayList<Message>();
        final List<String> posts = new ArrayList<String>();
        final List<String> heads = new ArrayList<String>();

        World(String base) {
            this.base = base;
            for (String line : USERS) {
                String[] u = line.split("\\|");
                Account a = new Account(u[0], u[1], u[2].equals("1"), u[3].equals("1"), Integer.parseInt(u[4]));
                for (String g : u[5].split(";")) {
                    String[] p = g.split(":");
                    a.groupNames.put(p[0], p[1]);
                    a.groups.put(p[0], p[2].split(","));
                }
                accounts.put(a.qq, a);
            }
            // The past days: each morning 88001 sent a friend a song, each evening one came back
            // (yesterday one more at noon).
            LocalDate today = LocalDate.now();
            List<Catalogue.Song> songs = Catalogue.songs();
            String[] friends = {"88002", "88003", "88004"};
            for (int d = 11; d >= 1; d--) {
                String friend = friends[d % 3];
                add("88001", friend, songs.get(songs.size() - d), COMMENTS[(d + 1) % COMMENTS.length],
                        today.minusDays(d).atTime(8, 30), true);
                if (d == 1) {
                    add("88003", "88001", songs.get(6), COMMENTS[2], today.minusDays(d).atTime(12, 0), true);
                }
                add(friend, "88001", songs.get(d), COMMENTS[d % COMMENTS.length],
                        today.minusDays(d).atTime(21, 5), true);
            }
        }

        Message add(String from, String to, Catalogue.Song song, String comment, LocalDateTime time, boolean read) {
            Message m = new Message(messages.size() + 1, from, to, song, comment, time, read);
            messages.add(m);
            return m;
        }

        /** The signed-in account of the request, or null. */
        Account user(String qq, String cookie) {
            if (qq == null || qq.trim().isEmpty() || cookie == null || cookie.trim().isEmpty()) {
                return null;
            }
            Account a = accounts.get(qq.trim());
            if (a == null) {
                a = new Account(qq.trim(), qq.trim(), false, false, 0);
                accounts.put(a.qq, a);
            }
            return a;
        }

        /** The head picture's address (40x40; the 300x300 one differs only there), drawn once. */
        String head(Account a) throws IOException {
            if (!heads.contains(a.qq)) {
                MusicServer.file("/head/40x40/" + a.qq + ".jpg", draw(a.qq, 40));
                MusicServer.file("/head/300x300/" + a.qq + ".jpg", draw(a.qq, 300));
                heads.add(a.qq);
            }
            return base + "/head/40x40/" + a.qq + ".jpg";
        }

        String buddy(String qq) throws IOException {
            Account b = accounts.get(qq);
            return "<i>" + MusicServer.tag("fqq", b.qq) + MusicServer.tag("n", MusicServer.b64(b.nick))
                    + MusicServer.tag("f", head(b)) + MusicServer.tag("bg", b.vip ? 1 : 0) + "</i>";
        }
    }

    private static synchronized World world(MusicServer.Request request) {
        if (world == null || !world.base.equals(request.base)) {
            world = new World(request.base);
        }
        return world;
    }

    private static String im(MusicServer.Request request) throws IOException {
        World w = world(request);
        synchronized (w) {
            int req = (int) request.number("req", -1);
            Account me = w.user(request.field("qq"), request.field("a8"));
            String body = me == null ? MusicServer.tag("ret", -1) : req == 2 ? send(w, me, request)
                    : req == 3 ? poll(w, me) : req == 4 ? history(w, me, request) : req == 5 ? group(w, me, request)
                    : req == 6 ? recent(w, me) : req == 7 ? groups(w, me) : req == 8 ? quota(me) : null;
            return body == null ? null : "<body><o>" + body + "</o></body>";
        }
    }

    // ret 0 sent, -3 no such account, -5 not a friend, -4 no songs left today, -100 no such song.
    private static String send(World w, Account me, MusicServer.Request request) {
        String to = request.field("rqq") == null ? "" : request.field("rqq").trim();
        Catalogue.Song song = Catalogue.song(request.number("id", -1));
        int ret = !w.accounts.containsKey(to) || to.equals(me.qq) ? -3 : !me.friendOf(to) ? -5
                : me.avail() <= 0 ? -4 : song == null ? -100 : 0;
        if (ret == 0) {
            String comment = request.text("c");
            w.add(me.qq, to, song, comment == null ? "" : comment, LocalDateTime.now().withNano(0), false);
            me.sent.merge(LocalDate.now(), 1, Integer::sum);
        }
        return MusicServer.tag("ret", ret);
    }

    // The songs sent to me that I have not seen yet, newest first.
    private static String poll(World w, Account me) {
        StringBuilder items = new StringBuilder();
        int count = 0;
        for (int i = w.messages.size() - 1; i >= 0; i--) {
            Message m = w.messages.get(i);
            if (m.to.equals(me.qq) && !m.read) {
                count++;
                items.append("<i>").append(MusicServer.tag("sn", MusicServer.b64(w.accounts.get(m.from).nick)))
                        .append(MusicServer.tag("mn", MusicServer.b64(m.song.title))).append("</i>");
            }
        }
        return MusicServer.tag("ret", 0) + MusicServer.tag("new", count) + "<is>" + items + "</is>";
    }

    // Entries s (from 0) to e (exclusive) of my sent and received songs, newest first, the song's
    // audio address in href1-3 as on the online pages; n=1 (the first page) marks the received
    // ones seen.
    private static String history(World w, Account me, MusicServer.Request request) throws IOException {
        List<Message> mine = new ArrayList<Message>();
        for (int i = w.messages.size() - 1; i >= 0; i--) {
            Message m = w.messages.get(i);
            if (m.from.equals(me.qq) || m.to.equals(me.qq)) {
                mine.add(m);
            }
        }
        int s = (int) Math.max(0, request.number("s", 0));
        int e = (int) Math.min(mine.size(), request.number("e", mine.size()));
        StringBuilder items = new StringBuilder();
        for (int i = s; i < e; i++) {
            Message m = mine.get(i);
            boolean sent = m.from.equals(me.qq);
            Account other = w.accounts.get(sent ? m.to : m.from);
            Catalogue.Song song = m.song;
            items.append("<i>").append(MusicServer.tag("fqq", other.qq)).append(MusicServer.tag("n", MusicServer.b64(other.nick)))
                    .append(MusicServer.tag("f", w.head(other))).append(MusicServer.tag("bg", other.vip ? 1 : 0))
                    .append(MusicServer.tag("tp", other.tp)).append(MusicServer.tag("c", MusicServer.b64(m.comment)))
                    .append(MusicServer.tag("t", m.time.format(TIME))).append(MusicServer.tag("type", sent ? 1 : 2))
                    .append(song.tags(w.base)).append(MusicServer.tag("msgid", m.id)).append("</i>");
        }
        if (request.number("n", 0) == 1) {
            for (Message m : mine) {
                m.read |= m.to.equals(me.qq);
            }
        }
        return MusicServer.tag("ret", 0) + MusicServer.tag("sum", mine.size()) + "<is>" + items + "</is>";
    }

    private static String group(World w, Account me, MusicServer.Request request) throws IOException {
        String[] members = me.groups.get(String.valueOf(request.field("gid")).trim());
        if (members == null) {
            return MusicServer.tag("ret", 1);
        }
        StringBuilder items = new StringBuilder();
        for (String qq : members) {
            items.append(w.buddy(qq));
        }
        return MusicServer.tag("ret", 0) + "<is>" + items + "</is>";
    }

    // The friends I sent songs to, the latest first, at most RECENT.
    private static String recent(World w, Account me) throws IOException {
        List<String> seen = recentOf(w, me);
        StringBuilder items = new StringBuilder();
        for (String qq : seen) {
            items.append(w.buddy(qq));
        }
        return MusicServer.tag("ret", 0) + "<is>" + items + "</is>";
    }

    private static List<String> recentOf(World w, Account me) {
        List<String> seen = new ArrayList<String>();
        for (int i = w.messages.size() - 1; i >= 0 && seen.size() < RECENT; i--) {
            Message m = w.messages.get(i);
            if (m.from.equals(me.qq) && !seen.contains(m.to)) {
                seen.add(m.to);
            }
        }
        return seen;
    }

    // send 1: there are recently sent-to friends (the app puts that group first).
    private static String groups(World w, Account me) {
        StringBuilder gs = new StringBuilder();
        for (Map.Entry<String, String[]> g : me.groups.entrySet()) {
            gs.append("<g>").append(MusicServer.tag("gid", g.getKey()))
                    .append(MusicServer.tag("gn", MusicServer.b64(me.groupNames.get(g.getKey()))))
                    .append(MusicServer.tag("num", g.getValue().length)).append("</g>");
        }
        return MusicServer.tag("ret", 0) + MusicServer.tag("send", recentOf(w, me).isEmpty() ? 0 : 1) + "<gs>" + gs + "</gs>";
    }

    private static String quota(Account me) {
        int avail = Math.max(0, me.avail());
        String tips = avail > 0 ? "今天还可以点" + avail + "首歌"
                : "今天的" + (me.vip ? VIP_QUOTA : QUOTA) + "首免费点歌已用完，明天再来吧";
        return MusicServer.tag("ret", 0) + MusicServer.tag("avail", avail) + MusicServer.tag("tips", MusicServer.b64(tips));
    }

    // ret 0 posted, -1 not signed in, -2 no Weibo opened, -3 the same post again, -100 no such song.
    private static String weibo(MusicServer.Request request) {
        World w = world(request);
        synchronized (w) {
            Account me = w.user(request.field("qq"), request.field("a8crt"));
            Catalogue.Song song = Catalogue.song(request.number("id", -1));
            String post = me == null ? null : me.qq + "|" + request.field("id") + "|" + request.text("c");
            int ret = me == null ? -1 : !me.weibo ? -2 : song == null ? -100 : w.posts.contains(post) ? -3 : 0;
            if (ret == 0) {
                w.posts.add(post);
            }
            return "<body><wb>" + MusicServer.tag("ret", ret) + "</wb></body>";
        }
    }

    // A head: one hue per number.
    private static byte[] draw(String qq, int size) throws IOException {
        return Pictures.jpeg((Math.abs(qq.hashCode()) % 360) / 360f, size);
    }
}
