/*
 * Pairs one line of lyric text with a long time value.
 */
package com.tencent.qqmusiccommon.lyric;

public class LineLyric {
	public long time;	
	public String text;
	
	public LineLyric(){
	}
	
	public LineLyric (long time,String str) {
		this.time = time;
		this.text = str;
	}
	
}
