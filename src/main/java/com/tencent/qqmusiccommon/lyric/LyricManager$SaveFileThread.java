package com.tencent.qqmusiccommon.lyric;

import com.tencent.qqmusiccommon.Setting;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.util.Util;

import java.io.File;
import java.io.IOException;

/**
 * Writes lyric text to path, replacing any existing file. Blank content or a null path writes
 * nothing.
 */
public class LyricManager$SaveFileThread extends Thread
{
	String path;
	String content;
	
	public LyricManager$SaveFileThread (String path,String content) {
		this.path = path;
		this.content = content;
	}
	
	@Override
	public void run() {
		try{
			if(content == null || content.trim().length() <=0 ){
				return;
			}
			if(path == null){
				return;
			}
			File file = new File(path);
			if(file != null){
				if(file.exists()){
					file.delete();
				}
				try	{
					file.createNewFile();
				} catch (IOException e) {
					MusicLog.e("LyricManager", e);
					// the lyric folder may be missing; create it and retry
					File dir = new File(Setting.getSetting().getLyricPath());
					if(dir != null){
						if(!dir.exists()){
							dir.mkdirs();
						}
					}
					// Second attempt after creating the lyric folder. SaveFile below runs whether
					// or not it succeeds.
					try {
						file.createNewFile();
					} catch (IOException e1) {
						MusicLog.e("LyricManager", e1);
					}
				}
				// Encodes with the platform default charset, the same charset readLyricText uses
				// to decode.
				Util.SaveFile(file, content.getBytes());
			}
		}catch (Exception e) {
			MusicLog.e("LyricManager", e);
		}	
	}
}
