/*
 * Process-wide singleton holding the logged-in user's id, nickname, token, cookie, login key and
 * user type through plain getters and setters; reset clears the login data.
 */
package com.tencent.qqmusiccommon;

/**
 * 登陆的用户
 */
public class User
{
	private static User mInstance;
	private long userId;
	private String nickname = "";
	private String token = null;
	private String cookie = null;
	private String loginKey = null;
	private int userType = 0;

	public static synchronized User getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new User();
		}
		return mInstance;
	}

	public long getUserId()
	{
		return this.userId;
	}

	public int getUserType()
	{
		return this.userType;
	}

	public void setUserType(int userType)
	{
		this.userType = userType;
	}

	public void setUserId(long userId)
	{
		this.userId = userId;
	}

	public String getNickname()
	{
		return this.nickname;
	}

	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public String getToken()
	{
		return this.token;
	}

	public void setToken(String token)
	{
		this.token = token;
	}

	public String getCookie()
	{
		return this.cookie;
	}

	public void setCookie(String cookie)
	{
		this.cookie = cookie;
	}

	public void setLoginKey(String loginKey)
	{
		this.loginKey = loginKey;
	}

	/**
	 * Token becomes an empty string rather than its initial null, cookie and login key go back to
	 * null, and userType is left unchanged.
	 */
	public void reset()
	{
		this.userId = 0L;
		this.nickname = "";
		this.token = "";
		this.cookie = null;
		this.loginKey = null;
	}
}
