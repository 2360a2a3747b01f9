// Stand-in for the app's music server: the session handshake (cid 100). Each handshake gets a new
// sid; a client keeps a uid this server gave it and gets a new one otherwise. The hosts point back
// at this server, the splash pictures are its own (dated, SettingHandlers) and the hot singers are
// the catalogue's.
package musicserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class SessionHandler implements MusicServer.Handler {

    private final AtomicLong nextUid = new AtomicLong(100001);
    /** uid → its latest sid. */
    private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();

    @Override
    public String handle(MusicServer.Request request) {
        String uid = request.uid() == null ? "" : request.uid().trim();
        if (!sessions.containsKey(uid)) {
            uid = String.valueOf(nextUid.getAndIncrement());
        }
        String sid = AccountHandlers.hex(8);
        sessions.put(uid, sid);
        long now = System.currentTimeMillis() / 1000;
        StringBuilder body = new StringBuilder();
        body.append(MusicServer.tag("sid", sid)).append(MusicServer.tag("uid", uid))
                .append(MusicServer.tag("audiohost", request.base + "/audio"))
                .append(MusicServer.tag("imagehost", request.base + "/pic"))
                .append(MusicServer.tag("ticket", AccountHandlers.hex(8))).append(MusicServer.tag("token", AccountHandlers.hex(8)))
                .append(MusicServer.tag("passid", uid + "-" + AccountHandlers.hex(4)));
        body.append(SettingHandlers.splashes(request.base, now));
        for (Catalogue.Singer singer : Catalogue.singers()) {
            body.append(MusicServer.tag("hotsinger", MusicServer.b64(singer.name)));
        }
        return "<body>" + body + "</body>";
    }
}
