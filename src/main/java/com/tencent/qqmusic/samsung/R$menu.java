/*
 * Holds the resource ID of the single menu resource, for MenuInflater.inflate.
 */
package com.tencent.qqmusic.samsung;

public final class R$menu {
	public static final int menu = 2131623936;
}
