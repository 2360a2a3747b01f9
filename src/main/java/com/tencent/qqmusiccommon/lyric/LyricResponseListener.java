/*
 * Handles the network reply for a lyric request on behalf of LyricManager. handleState only logs.
 * onResult acts only on a reply whose index matches LyricManager.mCallBackIndex: it reads the
 * lyric text from the XML body and parses it into the shared LyricManager.mParser. It then pushes
 * the resulting offset to LyricManager and saves the text on a SaveFileThread to the path from the
 * reply extras. It ends by setting the manager's state to 3 on a successful parse and 4 otherwise.
 */
package com.tencent.qqmusiccommon.lyric;

import android.os.Bundle;

import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.ResponseMsg;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.lyric.protocol.LyricXmlResponse;

class LyricResponseListener extends ICallbackListener.Stub
{

    final LyricManager manager;

    LyricResponseListener(LyricManager lyricmanager)
    {
        super();
        manager = lyricmanager;
    }

    @Override
    public void handleState(int state)
    {
        MusicLog.i("LyricManager", (new StringBuilder()).append("currState=").append(state).toString());
    }

    @Override
    public void onResult(int state, ResponseMsg responseMsg)
    {
        // Replies with any other index are dropped without touching the state.
        if (responseMsg.getIndex() == LyricManager.mCallBackIndex) 
        {
            boolean flag = false;
            if (state == 0)
            {
                byte data[] = responseMsg.getData();
                if (data != null)
                {
                    MusicLog.d("LyricManager", new String(data));
                    LyricXmlResponse lyricxmlresponse = new LyricXmlResponse();
                    lyricxmlresponse.parse(data);
                    String s = lyricxmlresponse.getText();
                    lyricxmlresponse.reset();
                    Bundle bundle = responseMsg.getExtras();
                    if (bundle != null && s != null && s.trim().length() > 0)
                    {
                        String path = bundle.getString("path");
                        // The parse is skipped unless mIndexHistroy equals mIndex, but the text is
                        // still saved below.
                        if (LyricManager.mIndexHistroy == LyricManager.mIndex && LyricManager.mParser.parse(s))
                        {
                            LyricManager.setOffset(LyricManager.mParser.getOffset());
                            flag = true;
                        }
                        if (s != null)
                            (new LyricManager.SaveFileThread(path, s)).start();
                    }
                    MusicLog.i("Util", "[LyricManager]end");
                }
            }
            // 4 covers a non-zero state, null data, empty text, missing extras and a skipped or
            // failed parse.
            manager.setState(flag ? 3 : 4);
        }
    }
}
