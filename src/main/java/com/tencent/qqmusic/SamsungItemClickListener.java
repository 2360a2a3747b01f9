/*
 * Opens the page for a type-14 row's header. The clicked view's tag is the row element set by the
 * adapter, and its header element is passed to the page manager's loadProtocolPage; the adapter
 * field itself is not read here.
 */
package com.tencent.qqmusic;

import android.view.View;

import com.tencent.qqmusiccommon.online.NetPageManager;
import com.tencent.qqmusiccommon.online.element.NetPageSamsungElement;

class SamsungItemClickListener
    implements android.view.View.OnClickListener
{

    SamsungItemClickListener(OnLineMusicAdapter onlinemusicadapter)
    {
        adapter = onlinemusicadapter;
    }

    @Override
    public void onClick(View view)
    {
        NetPageSamsungElement netpagesamsungelement = (NetPageSamsungElement)view.getTag();
        NetPageManager.getInstance().loadProtocolPage(netpagesamsungelement.header);
    }

    final OnLineMusicAdapter adapter;
}
