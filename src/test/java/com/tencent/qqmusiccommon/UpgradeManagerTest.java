package com.tencent.qqmusiccommon;

import static org.junit.Assert.assertEquals;

import com.tencent.qqmusiccommon.common.conn.ResponseMsg;

import musicserver.MusicServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The upgrade replies the settings' check (SettingActivityTest) does not get from the stand-in:
 * flag 1 without an address, an unknown flag, and a reply to another request than the open one.
 */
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
    public void noAddressOrAnUnknownFlagIsAnErrorAndOnlyTheOpenRequestCounts() {
        String text = "<utxt>" + MusicServer.b64("新版本") + "</utxt>";
        assertEquals(UpgradeManager.UPGRADE_STATE_ERROR, answer(0, 7, "<uflag>1</uflag>" + text + "<uurl></uurl>").getState());
        assertEquals(UpgradeManager.UPGRADE_STATE_ERROR, answer(0, 7, "<uflag>2</uflag>" + text).getState());
        assertEquals(UpgradeManager.UPGRADE_STATE_LOADING, answer(0, 6, "<uflag>0</uflag>" + text).getState());
    }
}
