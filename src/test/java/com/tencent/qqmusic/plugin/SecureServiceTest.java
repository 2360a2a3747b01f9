package com.tencent.qqmusic.plugin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.tencent.qqmusic.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The security SDK's service, declared in the manifest only, on the TMSService stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SecureServiceTest {

    @Test
    public void startsAndStopsOnceTheAppHasStarted() throws Exception {
        AppHost.launch();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, SecureService.class);
        assertNotNull(app.getPackageManager().resolveService(intent, 0));
        app.startService(intent);
        assertTrue(AppHost.settle(() -> AppHost.service(SecureService.class) != null, 3000));
        app.stopService(intent);
        assertTrue(AppHost.settle(() -> AppHost.service(SecureService.class) == null, 3000));
    }
}
