/*
 * Keeps the remembered account number and password hash. It loads them once from MusicPreferences
 * on first read and writes them back when a successful login is reported through onLogout. The
 * login form shows the password as a mask of asterisks, which lets encodePassword tell whether the
 * user kept the saved password or typed a new one.
 */
package com.tencent.qqmusiccommon.favorites;

import android.content.Context;

import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.common.util.MD5Coding;

public class UserUin implements UserManagerListener {
	
	public final static String DEFAULT_PASSWORD = "******";
	private MusicPreferences preferences = null;
	
	private long uin = 0;
	private String encodedPassword = "";
	private boolean remember = false;
	private boolean autoLogin = true;
	private String displayPassword = DEFAULT_PASSWORD;
	
	/**
	 * Loads only once. Until a getter taking a Context has run, setRemember and setAutoLogin
	 * update the fields but not preferences.
	 */
	private void loadPreferences(Context context) {
		if( preferences == null ) {
			preferences = MusicPreferences.getMusicPreferences();
			uin = preferences.getUin();
			encodedPassword = preferences.getEncodedPassword();
			remember = preferences.isRemember();
			displayPassword = preferences.getDisplayPassword();
		}
	}
	
	public boolean isRemember(Context context) {
		loadPreferences(context);
		return remember;
	}
	
	public void setRemember(boolean rem) {
		remember = rem;
		if( preferences != null )
			preferences.setRemember(rem);
	}
	
	public boolean canAutoLogin(Context context) {
		return true;
	}
	
	public void setAutoLogin(boolean rem) {
		autoLogin = rem;
		if( preferences != null )
			preferences.setAutoLogin(rem);		
	}
	
	public long getUin(Context context) {
		loadPreferences(context);
		return uin;
	}
	
	public String getDisplayPassword(Context context) {
		loadPreferences(context);
		return displayPassword;
	}
	
	public void clear() {
		encodedPassword = "";
		displayPassword = "";
	}
	
	/**
	 * Passwords of up to 6 characters all show six asterisks, hiding their length; a length of 9
	 * gives nine asterisks.
	 */
	private String maskPassword(int len) {
		String ret;
		if( len <= 6 ) {
			ret = DEFAULT_PASSWORD;
		} else {
			StringBuffer buf = new StringBuffer();
			for( int i=0; i<len; i++ ) {
				buf.append('*');
			}
			ret = buf.toString();
		}
		return ret;
	}
	
	public boolean matchesDisplayPassword(String pass) {
		return pass.equals(displayPassword);
	}
	
	public String encodePassword(long uin, String pass, boolean isMd5Password) {
		String ret;
		// The stored hash is reused only for the same number, a password equal to the mask and
		// isMd5Password true. Otherwise the text is hashed and becomes the new number, hash and
		// mask; "abcdefgh" yields an eight-asterisk mask.
		if( uin == this.uin && pass.equals(displayPassword) && isMd5Password) {
			ret = encodedPassword;
		} else { 
			ret = MD5Coding.encode2HexStr(pass.getBytes());
			this.uin = uin;
			this.encodedPassword = ret;
			displayPassword = maskPassword(pass.length());
		}
		return ret;
	}


	@Override
	public void onError(int ret) {
	}

	@Override
	public void onUpdate(int fid,int ret) {
	}

	@Override
	public void onLogout() {
		if( preferences != null ) {
			preferences.setRemember(remember);
			preferences.setUin(uin);
			// The hash and mask are saved only when remember is set; the number is saved either
			// way.
			if( remember ) {
				preferences.setEncodedPassword(encodedPassword);
				preferences.setDisplayPassword(displayPassword);
			}
		}
	}

	public void setUin(long uin) {
		this.uin = uin;
	}

	public void setEncodedPassword(String encodePassword) {
		this.encodedPassword = encodePassword;
	}

	public String getEncodedPassword() {
		return encodedPassword;
	}
	
}
