/*
 * Holds the int resource IDs of four integer resources, which Resources.getInteger resolves to
 * their configured values.
 */
package com.tencent.qqmusic.samsung;

public final class R$integer {
	public static final int config_fastAnimTime = 2131361792;
	public static final int config_longAnimTime = 2131361795;
	public static final int config_mediumAnimTime = 2131361794;
	public static final int config_shortAnimTime = 2131361793;
}
