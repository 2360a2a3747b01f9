package com.tencent.qqmusiccommon.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.tencent.qqmusic.AppHost;
import com.tencent.qqmusic.OnLineMusicActivity;
import com.tencent.qqmusic.PlayerActivity;
import com.tencent.qqmusiccommon.pojo.FolderInfo;
import com.tencent.qqmusiccommon.pojo.SongInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The rules of the custom lists (names, the limit of ten, the built-in list) and of songs opened from an intent. */
@RunWith(RobolectricTestRunner.class)
public class LocalMusicManagerTest {

    /** The manager of the app started as on a later start, on the online screen. */
    private static LocalMusicManager manager() throws Exception {
        AppHost.laterStart(4, 0, false);
        AppHost.settleOn(OnLineMusicActivity.class, 10000);
        return LocalMusicManager.getInstance();
    }

    private static FolderInfo list(LocalMusicManager manager, String name) {
        for (Object folder : manager.getCustomFolders()) {
            if (((FolderInfo) folder).getFolderName().equals(name)) {
                return (FolderInfo) folder;
            }
        }
        return null;
    }

    @Test
    public void aNewListNeedsAFreeNameAndTenListsAreTheMost() throws Exception {
        LocalMusicManager manager = manager();
        assertEquals("列表名称不能为空", manager.createCustomList(null));
        assertEquals("创建列表失败", manager.createCustomList("  "));
        for (int i = 1; i <= 9; i++) {
            assertFalse(manager.isCustomListFull());
            assertNull(manager.createCustomList("list" + i));
            Thread.sleep(2); // lists are keyed by their creation time
        }
        assertEquals("列表名称已存在", manager.createCustomList("list9"));
        assertEquals(10, manager.getCustomFolders().size());
        assertTrue(manager.isCustomListFull());
    }

    @Test
    public void renameAndDeleteSpareTheBuiltInListAndRefuseTakenNames() throws Exception {
        LocalMusicManager manager = manager();
        FolderInfo like = list(manager, "我最爱听");
        assertEquals("该列表不能重命名", manager.renameFolder("最爱", like));
        assertEquals("该列表不能重命名", manager.deleteFolder(like));
        assertNull(manager.createCustomList("旅途"));
        FolderInfo trip = list(manager, "旅途");
        assertEquals("列表名称不能为空", manager.renameFolder("", trip));
        assertEquals("列表名称已存在", manager.renameFolder("我最爱听", trip));
        assertNull(manager.renameFolder("旅途", trip));
    }

    @Test
    public void songsOpenedFromAnIntentEachGetTheirOwnRow() throws Exception {
        File first = AppHost.putSong("Download", 1001);
        File second = AppHost.putSong("Download", 1011);
        manager();
        for (File file : new File[] {first, second, first}) {
            AppHost.open(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))
                    .setClass(RuntimeEnvironment.getApplication(), PlayerActivity.class));
            AppHost.settle(() -> false, 300);
        }
        List<String> rows = new ArrayList<>();
        for (SongInfo song : LocalMusicManager.getInstance().getSongsInList()) {
            rows.add(song.getId() + ":" + song.getSongName());
        }
        assertEquals(2, rows.size());
        assertTrue(rows.toString(), rows.get(0).endsWith(":夜航") && rows.get(1).endsWith(":雨后的街"));
        assertFalse(rows.get(0).split(":")[0].equals(rows.get(1).split(":")[0]));
    }
}
