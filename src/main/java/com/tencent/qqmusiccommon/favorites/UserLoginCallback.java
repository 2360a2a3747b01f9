/*
 * Handles the server answer to the login request sent by UserManager.startLogin. Under the
 * manager's lock it accepts an answer only while requestId is not -1, then clears requestId so
 * that a cancelled or repeated answer is dropped. The body is parsed into the shared
 * loginResponse, and the response's own return code picks the branch. Code challenges keep the
 * returned phone and number for the retry, and a password error clears the remembered password.
 * Success fills the User singleton, starts the favorites-file download, updates the session and
 * logs in to IMUIManager. Every path ends with listeners notified.
 */
package com.tencent.qqmusiccommon.favorites;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.User;
import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.common.conn.ResponseMsg;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.conn.HttpEngine;
import com.tencent.qqmusiccommon.im.IMUIManager;
import com.tencent.qqmusiccommon.session.SessionManager;
import com.tencent.qqmusiccommon.util.SamsungTencentSSO;

import java.io.File;

class UserLoginCallback extends ICallbackListener.Stub {
    final UserManager userManager;

    UserLoginCallback(UserManager um) {
        userManager = um;
    }

    @Override
    public void onResult(int ret, ResponseMsg msg) throws RemoteException {
        // handled records whether listeners were notified; if none were, for example when a
        // success answer has no body, they get error -1.
        boolean handled = false;
        synchronized (userManager.lock) {
            if (userManager.requestId != -1) {
                userManager.requestId = -1;
				
                if (ret == 0) {
                    byte[] data = msg.getData();
                    if (data != null) {
                        MusicLog.i(UserManager.TAG, "UserManager:response length=" + data.length);
                        userManager.loginResponse.reset();
                        userManager.loginResponse.parse(data);

                        // From here ret holds the server's login code, not the transport result.
                        ret = userManager.loginResponse.getRet();
                        // Both values are cleared on every parsed answer and refilled only by the
                        // code-challenge branch. As a result, startLogin sends them only on the
                        // attempt right after such a challenge.
                        userManager.loginKey = null;
						userManager.loginId = 0;
                        switch( ret ) {
                        case UserManager.RET_Code:
                        case UserManager.RET_SCODE_ERR:
                            handled = userManager.setErrorAndNotify(ret);
                            userManager.loginKey = userManager.loginResponse.getPhone();
							userManager.loginId = userManager.loginResponse.getQQ();
                            break;
                        case UserManager.RET_PASSWROD:
                            userManager.userUin.clear();
                            handled = userManager.setErrorAndNotify(ret);
                            break;
                        case UserManager.RET_SUCC:
                        	String qqPhone = userManager.loginResponse.getPhone();
                        	long qqNumber = userManager.loginResponse.getQQ();
                        	// A phone value that parses as a number replaces the account number;
                        	// "12345678901" gives 12345678901, while a non-numeric value keeps the
                        	// number from the response.
                        	if (qqPhone!=null) {
                        		try {
                                	qqNumber = Long.parseLong(qqPhone);
                                } catch (Exception e) {
                                	qqNumber = userManager.loginResponse.getQQ();
    							}
                        	}
                        	// Records the number-to-phone pairing in preferences; startLogin reads
                        	// mapped values back through getMappedValue.
                        	MusicPreferences.getMusicPreferences().addIdMapping(qqNumber, qqPhone);
                            User.getInstance().setNickname(userManager
                                    .loginResponse.getAuth());
                            User.getInstance().setUserId(qqNumber);
                            User.getInstance().setToken(userManager
                                    .loginResponse.getNickname());
                            User.getInstance().setCookie(userManager.
                                    loginResponse.getA8crt());
                            User.getInstance().setLoginKey(userManager
                                    .loginResponse.getHead());
                            User.getInstance().setUserType(
                                    userManager.loginResponse.getGreen());
                            String path = userManager.loginResponse
                                    .getHead();
                            // A non-blank head value is used as the download URL. Any stale .tmp
                            // file is deleted first, and its path goes into the extras so
                            // DownloadCallback knows which file to rename.
                            if (path != null && path.trim().length() > 0
                                    ) {
                                RequestMsg reqMsg = new RequestMsg();
                                reqMsg.setMethod("GET");
                                String dlFile = userManager.getFavorFilePath()
                                        + ".tmp";
                                File tempFile = new File(dlFile);
                                if( tempFile.exists() )
                                	tempFile.delete();
                                reqMsg.setUrl(path);
                                Bundle ext = new Bundle();
                                ext.putString("typeKey", dlFile);
                                reqMsg.setExtras(ext);
                                HttpEngine.sService.sendSplitMsg(reqMsg, dlFile, userManager.downloadCallback);
                            }
                            String sid = userManager.loginResponse.getSid();
                            // The sid "FORBIDDEN" marks the session's IP as unsupported; any other
                            // value, including null, clears that flag.
                            if (sid != null && sid.equals("FORBIDDEN")) {
                                SessionManager.unsupportedIp = true;
                            } else {
                                SessionManager.unsupportedIp = false;
                            }
                            if (sid != null) {
                                SessionManager.getInstance().session.setSid(sid);
                            }
                            
                            userManager.favorManager.syncFolders(userManager.loginResponse
                                    .getFolderInfos());
							IMUIManager.getInstance().login(
									User.getInstance().getUserId()+""
									, User.getInstance().getCookie(), User
											.getInstance().getUserType());
							// notifyLogout is the success notification here: it resets errorCode
							// to RET_SUCC and lets UserUin save the remembered credentials.
							handled = userManager.notifyLogout();
						

							// The account binding runs only when its user id was set. Any
							// exception from it is swallowed, so a successful login stays
							// successful.
							try {
								if (UserManager.samsung_tencent_userid_id != null) {
									Log.v("UserManager","bind qq...:"+qqNumber+"/"+UserManager.samsung_tencent_userid_id);
									SamsungTencentSSO so = new SamsungTencentSSO();
									int result = so.bindQq(
											String.valueOf(qqNumber),
											UserManager.samsung_tencent_userid_id);
									// The bind call returning -1 is logged as success; other
									// values log the helper's message.
									if (result == -1) {
										Log.v("UserManager","bind qq Succ!");
									} else {
										Log.v("UserManager","errMsg:" + so.getMessage());
									}
								}
							} catch (Exception e) {
								;
							}
                            break;
                        default:
                            handled = userManager.setErrorAndNotify(ret);
                            break;
                        }
                    }
                } else {
                    handled = userManager.setErrorAndNotify(ret);
                }
                if( !handled ) {
                    userManager.setErrorAndNotify(-1);
                }
            }
        }
    }

    @Override
    public void handleState(int flag) {
    }
}
