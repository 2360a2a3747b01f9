/*
 * Tracks the active skin package in the static skinName, where "default" means the app's own
 * resources. Integers and drawables are resolved from that package, with a fallback to the app's
 * resources. programStart must run first: it stores the context and drops the singleton. Package
 * checks need that context, or they report the skin as not installed. getInstance then checks the
 * saved skin. A skin that is missing or has an unsupported version code reverts to "default", and
 * any non-default skin marks styles for reloading.
 */
package com.tencent.qqmusiccommon.skin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.tencent.qqmusiccommon.MusicPreferences;

public class SkinManager {
	static Context mContext;

	private static SkinManager mInstance;

	public static final String[] SKIN_IDS={
		"0",//典雅
		"102",//高贵
	};
	//可用的皮肤
	private static Skin skinBlue = new Skin(SKIN_IDS[0],"典雅","","default","local",0,2130837504);
	private static Skin skinRed = new Skin(SKIN_IDS[1],"高贵","","tencent.qqmusic.skin.red","http://skins.example/a.apk",1159870,2130837504);
	private static final Skin[] skins = { skinBlue, skinRed};
    //支持的皮肤版本
	private static final int[] supportedSkinVersion = { 9 };
    //默认情况下的皮肤
	public static String skinName = "default";
	
	/**
	 * Created once after each programStart; synchronized, so concurrent first calls build a single
	 * instance.
	 */
	public static synchronized SkinManager getInstance(){
		if(mInstance ==null)
		{
			mInstance = new SkinManager();
			mInstance.initSkin();
		}
		return mInstance;
	}
	
	private void initSkin(){
		skinName = MusicPreferences.getMusicPreferences().getSkin();
		if(!(skinName.equals("default"))){			
			if(!pkgInstalled(skinName)){
				skinName="default";
				MusicPreferences.getMusicPreferences().setSkinChanged(true);
				MusicPreferences.getMusicPreferences().setSkin(skinName);
			}
		}
		// A non-default skin always sets the changed flag, so the next SkinFactory parses the
		// skin's styles again.
		if(!skinName.equals("default")){
			MusicPreferences.getMusicPreferences().setSkinChanged(true);
		}
		skinBlue.iconResId = 2130837504;
		skinRed.iconResId = 2130837504;
	}
	public void onSkinChanged(){
	}
	public static void programStart(Context context){
		mInstance = null;
		mContext=null;
		mContext=context;
	}
	public Skin getSkinById(String id) {
		for (int i = 0; i < skins.length; i++) {
			if (id.equals(skins[i].id))
				return skins[i];
		}
		return null;
	}
	/**
	 * getPackageInfo throws when the package is not installed. The result is true only with a
	 * context, an installed package and a version code listed in supportedSkinVersion.
	 */
	public static boolean pkgInstalled(String pkgName) {
		try {
			if (mContext != null) {
				// 未安装时抛出异常
				mContext.getPackageManager().getPackageInfo(pkgName, 0);
				return isSkinCompatible(pkgName);
			}
		} catch (Exception e) {
			
		}
		return false;
	}
	/**
	 * 判断该皮肤是否支持
	 */
	public static boolean isSkinCompatible(String pkgName) {
		int pkgVerCode = getPkgVersion(pkgName);
		for (int v : supportedSkinVersion) {
			if (v == pkgVerCode)
				return true;
		}
		return false;
	}
	public static int getPkgVersion(String pkgName) {
		// -1 is returned when there is no context or no package, and it never equals a supported
		// version.
		int versionCode = -1;
		try {
			if (mContext != null) {
				PackageInfo pkg = mContext.getPackageManager().getPackageInfo(pkgName, 0);
				if (pkg != null) {
					versionCode = pkg.versionCode;
				}
			}
		} catch (Exception e) {
		}
		return versionCode;
	}
	
	public static int getInteger(Context con, int id) {
		int color = 0;
		if ("default".equals(skinName)) {
			color = con.getResources().getInteger(id);
		} else {
			try {
				color = con.getPackageManager().getResourcesForApplication(skinName).getInteger(id);
			} catch (PackageManager.NameNotFoundException e) {
				color = con.getResources().getInteger(id);
			}
		}
		return color;
	}
	
	public static Drawable getDrawable(Context con, int id) {
		Drawable d = null;
		if ("default".equals(skinName)) {
			d = con.getResources().getDrawable(id);
			return d;
		}
		Resources skin = null;
		try {
			skin = con.getPackageManager().getResourcesForApplication(skinName);
		} catch (PackageManager.NameNotFoundException e) {
			return con.getResources().getDrawable(id);
		}
		// Maps the id to a skin drawable by file name; with no match, the host resource is used.
		d = SkinFactory.getNewDrawable(con, id, skin, skinName);
		if (d == null)
			d = con.getResources().getDrawable(id);
		return d;
	}
}
