package com.tencent.qqmusic;

import android.net.Uri;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.widget.TextView;

import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.UpgradeManager;

/**
 * About the app: what it is, its version, the link to the server's site and, once an upgrade
 * check has answered, whether there is a newer one. Back (the key or the top bar's button)
 * returns to the settings.
 */
public class AboutActivity extends ModelActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        readIntentExtras();
        ((TextView) findViewById(R.id.titleTextView)).setText(R.string.about_title);
        findViewById(R.id.topButton).setOnClickListener(new AboutClickListener(this));
        ((TextView) findViewById(R.id.aboutMsg)).setText(R.string.about_message1);
        ((TextView) findViewById(R.id.TextView01)).setText(getString(R.string.about_message2, AppConfig.getVersionName()));
        TextView link = (TextView) findViewById(R.id.TextViewLink);
        link.setText(getString(R.string.about_link, Uri.parse(AppConfig.getProtocolUrl()).buildUpon().path("/").build()));
        Linkify.addLinks(link, Linkify.WEB_URLS);
        int state = UpgradeManager.getInstance().getState();
        TextView upgradeView = (TextView) findViewById(R.id.TextView02);
        if (state == UpgradeManager.UPGRADE_STATE_HAS_UP) {
            upgradeView.setText(R.string.about_upgrade_has);
        } else if (state == UpgradeManager.UPGRADE_STATE_NO_UP) {
            upgradeView.setText(R.string.about_upgrade_none);
        }
    }

    void openSettings() {
        launchActivityFromApp(this, SettingActivity.class, parentApp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openSettings();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getAppIndex() {
        return 5;
    }
}
