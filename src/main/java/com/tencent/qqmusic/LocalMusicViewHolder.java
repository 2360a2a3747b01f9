/*
 * Per-row view references and reusable text buffers that LocalMusicAdapter creates in newView,
 * keeps in each item view's tag and refills in bindView.
 */
package com.tencent.qqmusic;

import android.database.CharArrayBuffer;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

class LocalMusicViewHolder {
    TextView titleView;
    TextView artistView;
    ImageView coverView;
    ImageView iconView;
    
    //char类型的缓冲区
    CharArrayBuffer buffer;
    char[] artistChars;
    char[] albumChars;
    Bundle extras;
}
