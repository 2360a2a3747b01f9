package com.tencent.qqmusiccommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tencent.qqmusiccommon.common.conn.ResponseMsg;

import musicserver.MusicServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How an upgrade reply sets the check's state: its flag, its address, and which request it answers. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest {

    /** The manager's state after this reply (result, answered request, the update element) to request 7. */
    private static UpgradeManager answer(int result, int requestId, String update) {
        UpgradeManager.programStart(null);
        UpgradeManager manager = UpgradeManager.getInstance();
        manager.state = UpgradeManager.UPGRADE_STATE_LOADING;
        manager.requestId = 7;
        ResponseMsg response = new ResponseMsg();
        response.setRequestTag(requestId);
        response.setData(MusicServer.xml("<body><update>" + update + "</update></body>"));
        new UpgradeCallback(manager).onResult(result, response);
        return manager;
    }

    @Test
    public void flagAndAddressDecideTheStateAndOnlyTheOpenRequestCounts() {
        String text = "<utxt>" + MusicServer.b64("新版本") + "</utxt>";
        UpgradeManager none = answer(0, 7, "<uflag>0</uflag>" + text + "<uurl></uurl>");
        assertEquals(UpgradeManager.UPGRADE_STATE_NO_UP, none.getState());
        assertEquals("新版本", none.getUpgradeMessage());

        UpgradeManager newer = answer(0, 7, "<uflag>1</uflag>" + text + "<uurl>http://h/a.apk</uurl>");
        assertEquals(UpgradeManager.UPGRADE_STATE_HAS_UP, newer.getState());
        assertEquals("http://h/a.apk", newer.getUpgradeUrl());
        assertFalse(newer.isVersionUnchanged());

        assertEquals(UpgradeManager.UPGRADE_STATE_ERROR, answer(0, 7, "<uflag>1</uflag>" + text + "<uurl></uurl>").getState());
        assertEquals(UpgradeManager.UPGRADE_STATE_ERROR, answer(0, 7, "<uflag>2</uflag>" + text).getState());
        assertEquals(UpgradeManager.UPGRADE_STATE_ERROR, answer(-3, 7, "<uflag>0</uflag>" + text).getState());
        assertEquals(UpgradeManager.UPGRADE_STATE_LOADING, answer(0, 6, "<uflag>0</uflag>" + text).getState());
    }
}
