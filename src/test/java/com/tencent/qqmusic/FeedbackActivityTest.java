package com.tencent.qqmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.tencent.qqmusiccommon.session.SessionManager;

import musicserver.MusicServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Feedback from the settings: its limits, the counter, and the form the server gets. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void tooShortIsRefusedThenSentUrlEncodedAndBackToSettings() throws Exception {
        AppHost.startOnOnlineScreen(true);
        SettingActivityTest.tapRow(SettingActivityTest.openSettings(), 7);
        FeedbackActivity feedback = AppHost.settleOn(FeedbackActivity.class, 5000);
        assertNotNull(feedback);
        EditText content = feedback.findViewById(R.id.sr_text_editpad);
        EditText contact = feedback.findViewById(R.id.contact_edit);

        content.setText("太短了");
        assertEquals("97", feedback.remainingCountView.getText().toString());
        feedback.findViewById(R.id.feedback_btn_send).performClick();
        assertEquals(feedback.getString(R.string.sr_text_show_smallthan_5, 3), ShadowToast.getTextOfLatestToast());
        content.setText("好".repeat(101));
        assertEquals("1", feedback.remainingCountView.getText().toString());
        feedback.findViewById(R.id.feedback_btn_send).performClick();
        assertEquals(feedback.getString(R.string.sr_text_show_greatthan_100), ShadowToast.getTextOfLatestToast());
        content.setText("第3首歌的歌词 & 曲名=错了，请改正");
        contact.setText("1380013800012345");
        feedback.findViewById(R.id.feedback_btn_send).performClick();
        assertEquals(feedback.getString(R.string.contact_text_show_smallthan_20, 16), ShadowToast.getTextOfLatestToast());
        AppHost.settle(() -> false, 500);
        assertTrue(MusicServer.feedbacks().isEmpty());

        contact.setText("13800138000");
        feedback.findViewById(R.id.feedback_btn_send).performClick();
        assertNotNull(AppHost.settleOn(SettingActivity.class, 10000));
        assertEquals(feedback.getString(R.string.feedback_send_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, MusicServer.feedbacks().size());
        Map<String, String> form = MusicServer.feedbacks().get(0);
        assertEquals("第3首歌的歌词 & 曲名=错了，请改正", form.get("feedinfo"));
        assertEquals("13800138000", form.get("mobile"));
        assertEquals(SessionManager.getInstance().session.getUserId(), form.get("uid"));
        assertEquals("Android", form.get("platform"));
    }
}
