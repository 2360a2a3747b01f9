/*
 * Gives int ids for fourteen custom attribute resources, numbered 0x7f010000 to 0x7f01000d without
 * gaps; declaration order differs from numeric order, so a field's position says nothing about its
 * id.
 */
package com.tencent.qqmusic.samsung;

public final class R$attr {
    public static final int bottom_bg = 0x7f01000b;
    public static final int defaultTabIndex = 0x7f01000a;
    public static final int dispatch_focused = 0x7f010009;
    public static final int expand_group_bar_bg = 0x7f01000d;
    public static final int hiLightColor = 0x7f010006;
    public static final int hiLightSize = 0x7f010005;
    public static final int hiLightThinColor = 0x7f010007;
    public static final int marginLine = 0x7f010008;
    public static final int orientation = 0x7f010001;
    public static final int textColor = 0x7f010003;
    public static final int textSize = 0x7f010002;
    public static final int textThinColor = 0x7f010004;
    public static final int topOffset = 0x7f010000;
    /**
     * Declared last, yet its id 0x0c falls between bottom_bg at 0x0b and expand_group_bar_bg at
     * 0x0d.
     */
    public static final int list_item_bg = 0x7f01000c;
}
