package com.tencent.qqmusiccommon.favorites;

/**
 * UserManager相关常量.
 *
 */
public class UserConstants {
    /** 收藏操作：删除一个歌单或歌单的一首歌 */
    public static final int OPTION_DEL = 0;
    /** 收藏操作：添加一首歌 */
    public static final int OPTION_ADD = 1;
    /** 收藏操作：修改一首歌 */
    public static final int OPTION_UPDATE = 2;
    /** 收藏操作: 修改一个歌单的信息,例如名字等 **/
    public static final int OPTION_CHANG_NAME = 3;
}
