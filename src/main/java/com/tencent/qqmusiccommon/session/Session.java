/*
 * Holds one client's session data: the user id, the sid, service URLs, media hosts and login
 * credentials, with a state code for the session request. The constructor fills every URL, host,
 * userId and sid from AppConfig, and SessionCallback later replaces the server-supplied fields.
 * restoreSession reads a saved userId from the SQLite table and falls back to SessionFile when the
 * table has no row. saveSession writes to both stores, but the table write only happens once
 * restoreSession has created sessionTable, so restoreSession must run first.
 */
package com.tencent.qqmusiccommon.session;

import android.content.Context;

import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.session.db.SessionTable;

public class Session {

    private String userId;

    private String sid;

    private String protocolUrl;
    private String userStatisticsUrl;
    private String imageHost;
    private String audioHost;
    private String userFeedBackUrl;

    private String ticket;
    private String token;
    private String passId;

    private SessionTable sessionTable;

    /**
     * used to indicate the used IP address is not supported by QQMusic.
     */
    public static final String UNSUPPORTED_IP = "FORBIDDEN";

    public static final int SESSION_STATE_NULL = 0x02;

    public static final int SESSION_STATE_OK = 0x01;

    public static final int SESSION_STATE_LOADING = 0x03;

    public static final int SESSION_STATE_FAILURE = 0x04;

    /**
     * Takes the SESSION_STATE_ constants; SessionCallback sets it to OK or FAILURE when a session
     * response arrives.
     */
    public int state = SESSION_STATE_NULL;

    /**
     * Every new Session, including those built by SessionTable and SessionFile when loading,
     * starts with the AppConfig defaults.
     */
    public Session() {

        protocolUrl = AppConfig.getProtocolUrl();
        userStatisticsUrl = AppConfig.getUserStatisticsUrl();

        imageHost = AppConfig.getImageHost();

        audioHost = AppConfig.getAudioHost();

        userFeedBackUrl = AppConfig.getUserFeedBackUrl();

        userId = AppConfig.getUserId();

        sid = AppConfig.getSID();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String uid) {
        userId = uid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public String getUserFeedBackUrl() {
        return userFeedBackUrl;
    }

    public String getUserStatisticsUrl() {
        return userStatisticsUrl;
    }

    public void setImageHost(String imageHost) {
        this.imageHost = imageHost;
    }

    public String getImageHost() {
        return imageHost;
    }

    public void setAudioHost(String audioHost) {
        this.audioHost = audioHost;
    }

    public String getAudioHost() {
        return audioHost;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPassId(String passId) {
        this.passId = passId;
    }

    /**
     * Only the userId is restored, and it is written onto the SessionManager singleton's session
     * rather than onto this object. This call also creates sessionTable, which saveSession needs.
     */
    public void restoreSession(Context context) {
        sessionTable = new SessionTable(context);
        Session session = sessionTable.loadSession();
        // 如果数据库中已有session，则使用其userId
        if (sessionTable.loadSession() != null) {
            SessionManager.getInstance().session.setUserId(session.getUserId());
        }
        // 如果没有创建过或者创建之后又被删除，则只能从文件中读取
        else {
            // readSessionFile returns null when the file is missing or cannot be read, hence the
            // null check before using it.
            session = new SessionFile(this).readSessionFile();
            if (session != null && session.getUserId() != null) {
                SessionManager.getInstance().session.setUserId(session.getUserId());
            }
        }
    }

    /**
     * When restoreSession has not run, sessionTable is null and only the file is updated.
     * SessionFile itself skips writing when userId is null.
     */
    public void saveSession() {
        if (sessionTable != null) {
            sessionTable.saveSession(this);
        }
        // 文件存储的session也更新
        new SessionFile(this).writeSessionFile(this);
    }


}
