/*
 * Leaves the disclaimer for the screen the user last exited from. onClick asks savedScreenIntent
 * for an intent chosen by the stored app index, finishes the disclaimer activity and then starts
 * that screen. savedScreenIntent is static so other activities can make the same choice, and every
 * call also sets AppConfig.mIsLogin.
 */
package com.tencent.qqmusic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.online.NetPageManager;

class DisclaimerClickListener implements View.OnClickListener {
    final DisclamierActivity activity;

    DisclaimerClickListener(DisclamierActivity disclamieractivity) {
        this.activity = disclamieractivity;
    }

    public void onClick(View view) {
        Intent intent = savedScreenIntent(activity);
        // CLEAR_TOP removes any activities stacked above an existing instance of the target, so
        // that instance comes forward instead of a new one being piled on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.finish();
        activity.startActivity(intent);
    }

    /** The screen saved at the last exit; AppStarterActivity opens it too when no disclaimer is due. */
    static Intent savedScreenIntent(Activity activity) {
        Intent intent = null;
        // Entering the app: media buttons act from now until the exit clears the flag.
        AppConfig.mIsLogin = true;
        int i = MusicPreferences.getMusicPreferences().getAppIndex();
        // Each branch assigns intent. Example: a stored index of 20 with sub-index 2 selects tab 2
        // and opens OnLineMusicActivity with AppParentIndex 20. An index not listed opens the same
        // screen with 4.
        switch (i) {
            case 4:
            case 20:
                int j = MusicPreferences.getMusicPreferences().getAppSubIndex();
                NetPageManager.getInstance().setCurrentTab(j);
                intent = new Intent(activity, OnLineMusicActivity.class);
                intent.putExtra("AppParentIndex", i);
                break;

            case 3:
                intent = ModelActivity.getIntent(activity, i);
                break;

            case 1:
                intent = new Intent(activity, PlayerActivity.class);
                break;

            case 6:
                intent = new Intent(activity, DownloadActivity.class);
                break;

            default:
                intent = new Intent(activity, OnLineMusicActivity.class);
                intent.putExtra("AppParentIndex", 4);
                break;
        }
        return intent;
    }
}
