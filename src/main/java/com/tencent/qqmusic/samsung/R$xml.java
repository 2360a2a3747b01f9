/*
 * Holds a single integer constant, appwidget_info, in a final class with no methods.
 */
package com.tencent.qqmusic.samsung;

public final class R$xml {
	public static final int appwidget_info = 2131034112;
}
