/*
 * Maps four array resource names to int ids 0x7f070000 through 0x7f070003, used as keys for
 * looking up those resources.
 */
package com.tencent.qqmusic.samsung;

public final class R$array {
    public static final int auto_close_item = 0x7f070000;
    public static final int auto_close_item1 = 0x7f070001;
    public static final int auto_close_item2 = 0x7f070002;
    public static final int playlist_contextmenu = 0x7f070003;
}
