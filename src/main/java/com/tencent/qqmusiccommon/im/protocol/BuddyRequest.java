package com.tencent.qqmusiccommon.im.protocol;

/**
 * 获取好友在线状态指定分组:
 * <QQ>10000</QQ>
 * <req>3</req>
 * <A8>0000</A8>
 * <gid> 1 </gid>
 * gid，可选，如果不填则返回所有好友状态
 */
public class BuddyRequest extends IMBaseRequest {

    /**
     * Optional; if gid is never set, the server returns the status of every buddy.
     */
    public void setGid(String gid) {
        addField("gid", gid, false);
    }

}
