package com.tencent.qqmusiccommon.splash;

/**
 * One start picture from the session reply. Times are in seconds; weight ranks pictures that are
 * valid at the same time.
 */
public class Splash {
	public final long id;
	public final long start;
	public final long end;
	public final int weight;
	public final String url;

	public Splash(long id, long start, long end, int weight, String url) {
		this.id = id;
		this.start = start;
		this.end = end;
		this.weight = weight;
		this.url = url;
	}
}
