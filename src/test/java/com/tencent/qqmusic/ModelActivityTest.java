package com.tencent.qqmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.audio.QQPlayerService;
import com.tencent.qqmusiccommon.conn.ConnectionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

/** The jobs every screen shares: the options menu's exit, the bottom tabs, and every screen opening. */
@RunWith(RobolectricTestRunner.class)
public class ModelActivityTest {

    @Test
    public void exitFromOptionsMenuStopsServicesAndSavesState() throws Exception {
        OnLineMusicActivity online = AppHost.startOnOnlineScreen(false);
        MusicPreferences.getMusicPreferences().saveAppState(0, 0, null);
        shadowOf(online).clickMenuItem(103);
        assertTrue(AppHost.settle(() -> ShadowProcess.wasKilled(android.os.Process.myPid()), 5000));
        assertTrue(online.isFinishing());
        assertEquals(4, MusicPreferences.getMusicPreferences().getAppIndex());
        assertTrue(shadowOf(AppHost.service(QQPlayerService.class)).isStoppedBySelf());
        assertTrue(shadowOf(AppHost.service(ConnectionService.class)).isStoppedBySelf());
    }

    @Test
    public void bottomTabOpensItsScreen() throws Exception {
        OnLineMusicActivity online = AppHost.startOnOnlineScreen(false);
        assertNotNull(online);
        online.findViewById(R.id.btn_local).performClick();
        assertNotNull(AppHost.settleOn(LocalMusicActivity.class, 5000));
        assertTrue(online.isFinishing());
    }

    /**
     * Each screen opens as the router opens it (then the rest of the manifest's) and
     * shows its layout, or closes itself when it has nothing to show.
     */
    @Test
    public void everyScreenOpens() throws Exception {
        AppHost.startOnOnlineScreen(false);
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> intents = new ArrayList<>();
        for (int index : new int[] {1, 2, 3, 4, 5, 6, 8, 9, 10, 11, 20}) {
            intents.add(ModelActivity.getIntent(app, index));
        }
        for (ActivityInfo screen : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_ACTIVITIES).activities) {
            intents.add(new Intent().setClassName(screen.packageName, screen.name));
        }
        for (Intent intent : intents) {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            assertTrue(type.getName(), activity.isFinishing()
                    || ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
        }
    }
}
