package com.tencent.qqmusiccommon.session.protocol;

import com.tencent.qqmusiccommon.protocol.XmlResponse;

import java.util.Vector;

/**
 * Reply to the session handshake. Each splash is the raw inner XML of one root.body.splash, which
 * SplashManager parses again; hot singer names arrive Base64-encoded.
 */
public class SessionResponse extends XmlResponse {

    private static String[] parseKeys;
    private static final int prSid = 0;
    private static final int prUid = 1;
    private static final int prAudioHost = 2;
    private static final int prImageHost = 3;
    private static final int prTicket = 4;
    private static final int prToken = 5;
    private static final int prPassId = 6;
    private static final int prSplash = 7;
    private static final int prHotSinger = 8;

    public SessionResponse() {
        if (parseKeys == null) {
            parseKeys = new String[] {"root.body.sid", "root.body.uid", "root.body.audiohost",
                    "root.body.imagehost", "root.body.ticket", "root.body.token", "root.body.passid",
                    "root.body.splash", "root.body.hotsinger"};
        }
        reader.addKeys(parseKeys);
    }

    public String getSid() {
        return reader.getString(prSid);
    }

    public String getUserId() {
        return reader.getString(prUid);
    }

    public String getAudioHost() {
        return reader.getString(prAudioHost);
    }

    public String getImageHost() {
        return reader.getString(prImageHost);
    }

    public String getTicket() {
        return reader.getString(prTicket);
    }

    public String getToken() {
        return reader.getString(prToken);
    }

    public String getPassId() {
        return reader.getString(prPassId);
    }

    public Vector getSplashList() {
        return reader.getValues(prSplash);
    }

    /**
     * Returns null when the reply names no singer.
     */
    public Vector<String> getHotSingers() {
        Vector values = reader.getValues(prHotSinger);
        if (values == null) {
            return null;
        }
        Vector<String> singers = new Vector<String>();
        for (int i = 0; i < values.size(); i++) {
            singers.add(decodeBase64((String) values.elementAt(i)));
        }
        return singers;
    }
}
