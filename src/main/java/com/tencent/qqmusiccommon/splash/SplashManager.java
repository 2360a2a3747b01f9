/*
 * Keeps the start-screen pictures: updateSplashes parses XML responses into timed splashes stored
 * in a SplashTable, downloads the default picture into the logo directory and each unexpired
 * splash into the splash directory, and drops expired ones; getSplashFile picks the picture to
 * show. getInstance builds the table from the context saved by programStart, so that call must
 * come first; without a context the table stays null and is skipped. Downloads finish in
 * SplashDownloadListener, and the shared lock keeps them apart from reading and updating.
 */
package com.tencent.qqmusiccommon.splash;

import android.content.Context;
import android.os.Bundle;

import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.Setting;
import com.tencent.qqmusiccommon.common.conn.ISplitCallbackListener;
import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.conn.HttpEngine;
import com.tencent.qqmusiccommon.splash.db.SplashTable;
import com.tencent.qqmusiccommon.splash.protocol.SplashXmlResponse;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class SplashManager {
	private static final String BUNDLE_PATH = "path";
	private static SplashManager mInstance;
	private static Context mContext;

	public static synchronized SplashManager getInstance() {
		if (mInstance == null) {
			mInstance = new SplashManager();
			mInstance.initTable();
		}
		return mInstance;
	}

	public static void programStart(Context cx) {
		mInstance = null;
		mContext = null;
		mContext = cx;
	}
	
	public void release(){
		
	}

	/**
	 * The downloaded picture for the start screen: of the splashes valid now, the one of the
	 * highest weight; else the downloaded default picture; null when there is none.
	 */
	public String getSplashFile() {
		synchronized (lock) {
			String file = null;
			if (splashTable != null) {
				// Seconds since the epoch, the unit of each splash's start and end; weight starts
				// at the minimum so any valid splash can win, and a tie keeps the earlier one.
				long time = System.currentTimeMillis() / 1000;
				int weight = Integer.MIN_VALUE;
				Vector splashes = splashTable.getSplashes();
				for (int i = 0; i < splashes.size(); ++i) {
					Splash splash = (Splash) splashes.elementAt(i);
					String path = Setting.getSetting().getSplashPath() + splash.id + ".qmp";
					if (splash.start <= time && time <= splash.end && splash.weight > weight
							&& new File(path).exists()) {
						file = path;
						weight = splash.weight;
					}
				}
			}
			String[] logos = new File(Setting.getSetting().getLogoPath()).list();
			// Fallback when no valid splash file exists: the first ".qmp" entry in the logo
			// directory's listing; temp downloads end in ".tmp" and are passed over.
			for (int i = 0; file == null && logos != null && i < logos.length; ++i) {
				if (logos[i].endsWith(".qmp")) {
					file = Setting.getSetting().getLogoPath() + logos[i];
				}
			}
			return file;
		}
	}
	
	private SplashManager(){}

	private static final int[] aspectRatios = { 1182, 1333, 1500, 1667, 1779, 1500 };
	private static final int[] screenHeights = { 208, 320, 480, 800, 854, 960 };
	
	private String resolutionSuffix;
	private SplashTable splashTable;
	// synchronized  
	final Object lock=new Object();
	
	private void initTable() {
		if (mContext != null) {
			splashTable = new SplashTable(mContext);
		}
	}

	private ISplitCallbackListener downloadListener = new SplashDownloadListener(
			this);
	
	private String getResolutionSuffix() {
		if (resolutionSuffix == null) {
			// Example: width 480 and height 800 give 800000/480 = 1666, nearest 1667 at position
			// 3, so the suffix is "_4". For width 640 and height 960 the ratio 1500 ties positions
			// 2 and 5, and the height 960 picks 5, giving "_6". The result is cached after the
			// first call.
			int ratio = (int) ((long) (AppConfig.getHeight() * 1000) / AppConfig
					.getWidth());
			int bestRatioDiff = Integer.MAX_VALUE;
			int bestHeightDiff = Integer.MAX_VALUE;
			int index = 2;
			for (int i = 0; i < aspectRatios.length; ++i) {
				int ratioDiff = Math.abs(aspectRatios[i] - ratio);
				if (bestRatioDiff > ratioDiff) {
					bestRatioDiff = ratioDiff;
					index = i;
					bestHeightDiff = Math.abs(screenHeights[i]
							- AppConfig.getHeight());
				} else if (bestRatioDiff == ratioDiff) {
					int heightDiff = Math.abs(screenHeights[i]
							- AppConfig.getHeight());
					if (heightDiff < bestHeightDiff) {
						bestHeightDiff = heightDiff;
						index = i;
					}
				}
			}
			resolutionSuffix = "_" + (index + 1);
		}
		return resolutionSuffix;
	}

	public void updateSplashes(Vector xmls) {
		synchronized (lock) {
			if (splashTable != null) {
				// Seconds, to match the response time and each splash's end.
				long time = System.currentTimeMillis() / 1000;
				if (xmls != null) {
					Vector splashes = new Vector();
					SplashXmlResponse aResp = new SplashXmlResponse();
					String isDefault = null;
					long defaultId = 0;
					String defaultUrl = null;
					byte[] bytes = null;
					boolean effective = false;
					boolean b = false;
					for (int i = 0; i < xmls.size(); ++i) {
						try {
							bytes = ((String) xmls.elementAt(i)).getBytes("UTF-8");
						} catch (UnsupportedEncodingException e) {
							bytes = ((String) xmls.elementAt(i)).getBytes();
						}
	 					aResp.parse(bytes);
						isDefault = aResp.getDefault();
						
						// Only the first response's time decides, for all of them, whether
						// non-default splashes are kept: within 43200 seconds of now, or else none
						// are saved.
						if (!b) {
							b = true;
							// 第一条配置有效期为 12小时
							effective = (Math.abs(time - aResp.getTime()) < 12 * 60 * 60) ? true
									: false;
						}

						// A response marked default is never stored in the table; only its id and
						// url are kept, and a later default response overrides an earlier one.
						if (isDefault != null && isDefault.trim().equals("1")) {
							defaultId = aResp.getId();
							defaultUrl = aResp.getUrl();
						} else if (effective) {
							splashes.add(new Splash(aResp.getId(), aResp.getStartDate(),
									aResp.getEndDate(), aResp.getWeight(),
									aResp.getUrl()));
						}
						aResp.reset();
					}
					splashTable.saveSplashes(splashes);
					if (defaultUrl != null) {
						String path = Setting.getSetting().getLogoPath()
								+ defaultId + ".qmp";
						if (!new File(path).exists()) {
							downloadSplash(defaultUrl, path);
						}
					}
				}

				// Runs even when xmls is null, so a call with null just prunes expired splashes
				// and fetches missing files.
				Vector splashes = splashTable.getSplashes();
				for (int i = 0; i < splashes.size(); ++i) {
					Splash splash = (Splash) splashes.elementAt(i);
					String path = Setting.getSetting().getSplashPath()
							+ splash.id + ".qmp";
					File qmpFile = new File(path);
					// 超过有效期 则删除资源和数据库记录
					if (time > splash.end) {
						splashTable.deleteSplash(splash.id);
						if (qmpFile.exists()) {
							qmpFile.delete();
						}
					} else if (!qmpFile.exists()) {
						downloadSplash(splash.url, path);
					}
				}
			}
		}
	}

	/**
	 * Appends the screen's resolution suffix to the url, downloads into path plus ".tmp" and hands
	 * path to the listener through the bundle. Any exception is dropped; since the file is still
	 * missing, a later updateSplashes tries again.
	 */
	private void downloadSplash(String url, String path) {
		try {
			RequestMsg msg = new RequestMsg(url + getResolutionSuffix());
			msg.setMethod("GET");
			Bundle ext = new Bundle();
			ext.putString(BUNDLE_PATH, path);
			msg.setExtras(ext);
			HttpEngine.sService.sendSplitMsg(msg, path + ".tmp", downloadListener);
		} catch (Exception e) {
			;
		}
	}
}
