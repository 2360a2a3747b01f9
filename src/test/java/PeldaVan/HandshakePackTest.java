package PeldaVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The plugin handshake's Jce structs through their own writeTo and readFrom. */
public class HandshakePackTest {

    private static <T extends JceStruct> T roundTrip(JceStruct sent, T received) {
        JceOutputStream out = new JceOutputStream();
        sent.writeTo(out);
        received.readFrom(new JceInputStream(out.toByteArray()));
        return received;
    }

    @Test
    public void handshakeAndReportStructsComeBackFieldForField() {
        ArrayList<CellInfo> cells = new ArrayList<CellInfo>();
        cells.add(new CellInfo((short) 460, (short) 1, 41001, 70000123));
        ArrayList<Long> macs = new ArrayList<Long>();
        macs.add(0x001122334455L);
        ArrayList<PkgInfo> pkgs = new ArrayList<PkgInfo>();
        pkgs.add(new PkgInfo("com.example.companion", (byte) 2));
        pkgs.add(new PkgInfo("com.example.other", (byte) 0));
        ReqHandshakePack req = new ReqHandshakePack(1001, "com.tencent.qqmusic", cells, new GPSInfo(31230000, 121470000, -5, 1),
                macs, "860000000000001", "460010000000001", pkgs, (byte) 1, "35", "0");
        ReqHandshakePack req2 = roundTrip(req, new ReqHandshakePack());
        assertNotSame(req, req2);
        assertEquals(req, req2);
        assertEquals(70000123, req2.vCells.get(0).iCellId);
        assertEquals(Long.valueOf(0x001122334455L), req2.vMacs.get(0));
        assertEquals((byte) 2, req2.nPkgIds.get(0).nState);

        Map<Integer, String> tips = new HashMap<Integer, String>();
        tips.put(0, "发现伴侣，是否下载？");
        tips.put(8, "伴侣已在Wi-Fi下下载好，是否安装？");
        ResHandshakePack res = new ResHandshakePack((byte) 0, 1001, "http://127.0.0.1/plugin/c.apk", "", "com.example.companion",
                70000, (byte) 8, tips);
        ResHandshakePack res2 = roundTrip(res, new ResHandshakePack());
        assertEquals(res, res2);
        assertEquals("伴侣已在Wi-Fi下下载好，是否安装？", res2.mapTip.get(8));

        ReqClientReport report = new ReqClientReport(1001, 1, 70000, "com.example.companion");
        assertEquals(report, roundTrip(report, new ReqClientReport()));
        ResClientReport answer = new ResClientReport((byte) -1);
        assertEquals(-1, roundTrip(answer, new ResClientReport()).nCode);
    }
}
