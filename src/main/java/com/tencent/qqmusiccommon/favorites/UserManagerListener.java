package com.tencent.qqmusiccommon.favorites;

/**
 * UserManager的响应接口<br>
 */
public interface UserManagerListener {
	/**
	 * 错误时回调
	 * @param ret 错误码
	 */
	public void onError(int ret);
	/**
	 * 登录成功时回调
	 */
	public void onLogout();
	/**
	 * 状态更新时回调
	 * @param fId 收藏夹id
	 * @param status 状态
	 */
	public void onUpdate( int fId, int status);
}
