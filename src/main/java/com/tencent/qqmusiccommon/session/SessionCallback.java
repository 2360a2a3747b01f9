/*
 * Receives the result of the session request that SessionManager.sendRequest passes to the
 * connection service. On state 0 with a payload, it parses a SessionResponse and copies the sid,
 * user, hosts and credentials into the manager's session. It also hands the splash list and hot
 * singers to their managers and persists the session. It then records OK or FAILURE in
 * session.state, wakes threads waiting on the connection, and sends statistics.
 */
package com.tencent.qqmusiccommon.session;

import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.ResponseMsg;
import com.tencent.qqmusiccommon.conn.ConnectionServiceHelper;
import com.tencent.qqmusiccommon.session.protocol.SessionResponse;
import com.tencent.qqmusiccommon.splash.SplashManager;
import com.tencent.qqmusiccommon.upload.StaticsManager;
import com.tencent.qqmusiccommon.upload.UserStatistics;

import java.util.Vector;

class SessionCallback extends ICallbackListener.Stub {

    final SessionManager manager;

    SessionCallback(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleState(int state) {
    }

    @Override
    public void onResult(int state, ResponseMsg msg) {
        // Only state 0 counts as success. A successful reply with null or empty data still sets OK
        // but leaves every session field unchanged.
        if (state == 0) {
            byte[] data = msg.getData();
            if (data != null && data.length > 0) {
                SessionResponse sessionResp = new SessionResponse();
                sessionResp.parse(data);
                String sid = sessionResp.getSid();
                // A sid equal to UNSUPPORTED_IP sets the static flag, and any other sid, null
                // included, clears it. The sid is stored in either case.
                if (sid != null && sid.equals(Session.UNSUPPORTED_IP)) {
                    SessionManager.unsupportedIp = true;
                } else {
                    SessionManager.unsupportedIp = false;
                }
                manager.session.setSid(sid);
                this.manager.session.setUserId(sessionResp.getUserId());

                this.manager.session.setAudioHost(sessionResp.getAudioHost());

                this.manager.session.setImageHost(sessionResp.getImageHost());

                this.manager.session.setTicket(sessionResp.getTicket());
                this.manager.session.setToken(sessionResp.getToken());
                this.manager.session.setPassId(sessionResp.getPassId());

                /*
                 * 开始画面
                 */
                Vector v = sessionResp.getSplashList();
                SplashManager.getInstance().updateSplashes(v);

                // 热门歌手
                Vector vs = sessionResp.getHotSingers();
                this.manager.setHotSingers(vs);

                // reset runs only after every value has been read out of the response, so any new
                // read has to go above it.
                sessionResp.reset();

                // 保存最新的session信息
                this.manager.session.saveSession();
            }

            // State is set before wakeUp, so woken waiters see OK or FAILURE.
            this.manager.session.state = Session.SESSION_STATE_OK;
        } else {
            this.manager.session.state = Session.SESSION_STATE_FAILURE;
        }

        // 唤醒等待进程
        ConnectionServiceHelper.getInstance().wakeUp();

        // Runs on success and failure alike, using whatever userId and statistics URL the session
        // holds at that point.
        UserStatistics.getInstance().sendStatistics(this.manager.session.getUserId(),
                this.manager.session.getUserStatisticsUrl());

        StaticsManager.getInstance().sendIfExpired();
    }
}
