/*
 * Holds the login state and listener list for the signed-in user and drives two server exchanges:
 * login and folder-info refresh. Callers first call checkLoginParams, which validates and stores
 * the number, password and code, then startLogin, which builds the request from those fields.
 * UserLoginCallback and UserFolderCallback handle the answers and report back through the listener
 * methods. getUserManager creates one instance lazily and close tears it down. lock guards
 * requestId between sending, cancelling and receiving a login answer.
 */
package com.tencent.qqmusiccommon.favorites;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.Setting;
import com.tencent.qqmusiccommon.User;
import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.ISplitCallbackListener;
import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.conn.HttpEngine;
import com.tencent.qqmusiccommon.favorites.protocol.GetFolderInfoReponse;
import com.tencent.qqmusiccommon.favorites.protocol.GetFolderInfoRequest;
import com.tencent.qqmusiccommon.favorites.protocol.LoginRequest;
import com.tencent.qqmusiccommon.favorites.protocol.LoginResponse;
import com.tencent.qqmusiccommon.im.IMUIManager;
import com.tencent.qqmusiccommon.session.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class UserManager {
	public static final String TAG = "UserManager";
	public static final int RET_Code = 101;
	public static final int RET_SCODE_ERR = 206;
	public static final int RET_PASSWROD = 203;
	public static final int RET_SUCC = 0;
	public static final int RET_NO_UIN = 1001;
	public static final int RET_NO_PASS = 1002;
	public static final int RET_NO_SCODE = 1003;
	public static final int MSG_ID_UPDATE = 13; 
	
	static UserManager instance = null;
	UserUin userUin;
	
	/**
	 * Id of the login request in flight, or -1 when none; the login callback ignores answers while
	 * it is -1.
	 */
	int requestId;
	Object lock;
	/**
	 * loginId and loginKey carry the number and phone returned with a code challenge, for use by
	 * the next startLogin.
	 */
	long loginId;
	String loginKey;
	
	
	public static String samsung_tencent_userid_id = null;

	/**
	 * Listeners are called in insertion order; the constructor registers userUin as the first one.
	 */
	@SuppressWarnings("rawtypes")
	List listeners;
	
	private int seed=123;
	FavorManager favorManager = null;
	
	LoginResponse loginResponse = new LoginResponse();
	
	private int errorCode = 0;
	public int getErrorCode() {
		return errorCode;
	}
	private long uin = 0;
	private String password;
	private String scode;
	private boolean isMd5Password;

	private boolean syncing = false;
	/**
	 * Passed to FavorManager; its MSG_ID_UPDATE messages become onUpdate calls to listeners. It is
	 * bound to the looper of the thread that constructs UserManager.
	 */
	private Handler handler = new UserManagerHandler(this);
	
	private final String downloadKeyName = "dlKey";
	private final String bundleTypeKey ="typeKey";
	
	//收藏夹文件下载完成后通知的Handler
	Handler updateHandler;

	
	private ICallbackListener loginCallback = new UserLoginCallback(this);
	GetFolderInfoReponse folderInfo = new GetFolderInfoReponse();
	private ICallbackListener folderCallback = new UserFolderCallback(this);
	ISplitCallbackListener downloadCallback = new DownloadCallback(this);

	public static long getUin() {	
		return User.getInstance().getUserId();		
	}
	
	public UserUin getUserUin() {
		return userUin;
	}
	
	@SuppressWarnings("unchecked")
	public void addListener(UserManagerListener listener) {
		listeners.add(listener);
	}
	
	public void removeListener(UserManagerListener listener) {
		for(int i=0; i<listeners.size(); i++) {
			if( listeners.get(i) == listener ) {
				listeners.remove(i);
				break;
			}
		}
	}
	
	/**
	 * Used as the success notification: it clears errorCode to RET_SUCC, calls onLogout on each
	 * listener and returns true so callers can mark the answer handled.
	 */
	final boolean notifyLogout() {
		errorCode = RET_SUCC;
		UserManagerListener listener;
		for(int i=0; i<listeners.size(); i++) {
			listener = (UserManagerListener) listeners.get(i);
			listener.onLogout();
		}
		return true;
	}
	
	/**
	 * Stores ret as errorCode and passes it to every listener's onError; it returns true for the
	 * callers' handled flag.
	 */
	boolean setErrorAndNotify(int ret) {
		errorCode = ret;
		UserManagerListener listener;
		for(int i=0; i<listeners.size(); i++) {
			listener = (UserManagerListener) listeners.get(i);
			listener.onError(ret);
		}
		return true;
	}
	
	final void notifyStatus(int fId,int ret){
		UserManagerListener listener;
		for (int i = 0; i < listeners.size(); i++) {
			listener = (UserManagerListener) listeners.get(i);
			listener.onUpdate(fId,ret);
		}
	}
	
	public boolean isSyncing() {
		return syncing;
	}
	
	public void setSyncing(boolean syn){
		syncing = syn;
	}
	
	public static boolean isLogin() {
		return getUin() != 0;
	}
	
	public UserManager() {

		userUin = new UserUin();

		requestId = -1;
		lock = new Object();
		listeners = new ArrayList();
		
		addListener(userUin);
		favorManager = new FavorManager(handler);
	}
	
	/**
	 * A non-null skey from the last login answer makes checkLoginParams require a code and makes
	 * startLogin send skey with it.
	 */
	public boolean hasLoginToken() {
		return loginResponse.getSkey() != null;
	}
	
	public byte[] getLoginData() {
		return loginResponse.getImg();
	}
	
	public FavorManager getFavorManager() {
		return favorManager;
	}
	
	/**
	 * The file name is the head path, then the user id, then ".qmp"; id 12345 gives
	 * <headPath>12345.qmp. The download writes to this path plus ".tmp" first.
	 */
	public String getFavorFilePath() {
		return Setting.getSetting().getHeadPath() + User.getInstance().getUserId() + ".qmp"; 
	}

	
	public void setUpdateHandler(Handler handler){
		updateHandler = handler;
	}
	public static UserManager getUserManager() {
		if( instance == null ) {
			instance = new UserManager();
		}
		return instance;
	}
	
	public static void close() {
		if( instance != null ) {
			instance.logout();
			instance = null;
		}
	}
	
	public static final String KEY_FAVOR_UIN 		= "KeyFavorUin";
	public static final String KEY_FAVOR_FOLDER_ID = "KeyFavorFolderId";
	/**
	 * Sends the locally stored folder list for the current user in a GetFolderInfoRequest, and the
	 * answer goes to UserFolderCallback. Nothing is sent when logged out or when
	 * HttpEngine.sService is null.
	 */
	public void requestFolderInfo(Context context) {
		if( isLogin() ){
	
			List list = favorManager.getDbAdapter(context).getUserFolders(getUin());
			GetFolderInfoRequest req = new GetFolderInfoRequest();
			req.setFolders(list);
			String xml = req.toXmlString();
			MusicLog.i(TAG, "[" + TAG + "]" + "GetFolder send xml data=" + xml);
			try{
				if( HttpEngine.sService != null ) {
					RequestMsg msg = new RequestMsg(SessionManager.getInstance().session.getProtocolUrl(),xml);
					HttpEngine.sService.sendMsg(msg, folderCallback);
				}
			} catch( RemoteException e ) {
				MusicLog.e(TAG, e);
			}
		}
	}

	
	public int checkLoginParams(long uin, String password, String scode, boolean isMd5Password) {
		
		
		// Accepted numbers run from 10000 to 99999999999, that is 5 to 11 digits; 9999 fails with
		// RET_NO_UIN.
		if( uin < 10000 || uin > 99999999999L ) {
			errorCode = RET_NO_UIN;
			return errorCode;
		}
		if( password == null || password.trim().length() == 0 ) {
			errorCode = RET_NO_PASS;
			return errorCode;
		}
		// The code is required only after a login answer has carried an skey.
		if( loginResponse.getSkey() != null ) {
			if( scode == null || scode.trim().length() == 0 ) {
				errorCode = RET_NO_SCODE;
				return errorCode;
			}
		}
		// Values are stored only when every check passes; startLogin reads these fields, so it
		// must follow a successful call.
		this.uin = uin;
		this.password = password;
		this.scode = scode;
		this.isMd5Password = isMd5Password;
		return RET_SUCC;
	}
	public void startLogin(Context context) {

		synchronized (lock) {
			favorManager.getDbAdapter(context);
			List list;
			// Numbers above 9999999999, that is 11 digits, first try the id mapped in preferences.
			// They fall back to the number itself when the mapping returns -1.
			if (uin > 9999999999L) {
				// 优先使用映射后的号码读取收藏夹
				long id = MusicPreferences.getMusicPreferences().getMappedValue(uin);
				if (id!=-1) {
					list = favorManager.getDbAdapter(context).getUserFolders(id);
				} else {
					list = favorManager.getDbAdapter(context).getUserFolders(uin);
				}
			} else {
				list = favorManager.getDbAdapter(context).getUserFolders(uin);
			}

			String encodedPass = userUin.encodePassword(uin, password, isMd5Password);
			LoginRequest req = new LoginRequest();
			// After a code challenge the request uses the number and key returned with it instead
			// of the typed number.
			if( loginResponse.getSkey() != null && loginKey != null && loginKey.length() > 0 && this.loginId > 0 ) {
				req.setUin(loginId);
				req.setLoginKey(loginKey);
			} else {
				req.setUin(this.uin);
			}
			req.setPassword(encodedPass);
			if( loginResponse.getSkey() != null ) {
				req.setSkey(loginResponse.getSkey());
				req.setScode(scode);
			}
			req.setFolders(list);
			
			String xml =req.toXmlString();
			MusicLog.i(TAG, "[" + TAG + "]" + "send login request");
			try{
				if( HttpEngine.sService != null ) {
					RequestMsg msg = new RequestMsg(SessionManager.getInstance().session.getProtocolUrl(),xml);
					msg.isLoginRequest = true;
					this.requestId = HttpEngine.sService.sendMsg(msg, loginCallback);
				}
			} catch( RemoteException e ) {
				MusicLog.e(TAG, e);
			} 
		}
	}

	/** Cancels a login still waiting for its answer; an answer that comes anyway is dropped. */
	public void cancelLogin() {
		synchronized (lock) {
			if (requestId != -1 && HttpEngine.sService != null) {
				try {
					HttpEngine.sService.cancel(requestId);
				} catch (RemoteException e) {
					MusicLog.e(TAG, e);
				}
			}
			requestId = -1;
		}
	}

	public void logout() {
		synchronized (lock) {
			MusicLog.i(TAG, "[" + TAG + "]" + "logout");	
			FavorManager.hasReInitFav = true;
			cancelLogin();
			loginResponse.reset();
			User.getInstance().reset();
			
			favorManager.reset();
			IMUIManager.getInstance().logout();
		}
	}
}
