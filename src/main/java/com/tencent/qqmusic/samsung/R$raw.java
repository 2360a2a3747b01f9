/*
 * Holds the ID of one raw resource, readable through Resources.openRawResource.
 */
package com.tencent.qqmusic.samsung;

public final class R$raw {
	public static final int empty = 2131099648;
}
