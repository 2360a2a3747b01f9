/*
 * Classifies the device's current connection and finds an HTTP proxy for mobile data.
 * getNetWorkType reads the active NetworkInfo and maps Wi-Fi, or the APN name in its extra info,
 * onto the TYPE_ constants. getProxy tries the system proxy settings first and falls back to
 * getProxyByApn, which reads the preferred APN row. The no-argument overloads use the context
 * stored by init, so init must be called before them.
 */
package com.tencent.qqmusiccommon.common.conn;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.tencent.qqmusiccommon.common.util.MusicLog;

import java.net.InetSocketAddress;

public class ApnManager {

	/**
	 * Each network type is a distinct power of two, from 1 to 2048.
	 */
	public static final int TYPE_WIFI = 1024;		//wifi
	public static final int TYPE_CMWAP = 2;			//中国移动 China Mobile
	public static final int TYPE_CMNET = 1;			//中国移动 China Mobile	
	public static final int TYPE_UNIWAP = 8;		//中国联通  China Unicom
	public static final int TYPE_UNINET = 4;		//中国联通  China Unicom
	public static final int TYPE_3GWAP=128;		    //联通3G  Unicom 3G  
    public static final int TYPE_3GNET=64;		    //联通3Gnet  Unicom 3Gnet  
    public static final int TYPE_CTWAP=32;		    //电信3G  telecom 3G  
    public static final int TYPE_CTNET=16;		    //电信3Gnet  telecom 3Gnet
	public static final int TYPE_WAP = 512;			//wap
	public static final int TYPE_NET = 256;			//net
	public static final int TYPE_DEFAULT = 2048;	//没有搜索到apn,算人wap
	
	/**
	 * Set by init and read by every no-argument overload; before init, getNetWorkType() catches
	 * the failure and returns -1, while isNetworkAvailable() throws NullPointerException.
	 */
	private static Context mAppContext;
	public static void init(Context context){
		mAppContext = context;
	}
	
	/**
	 * 获取当前网络类型
	 * @return
	 */
	public static int getNetWorkType(){
		return getNetWorkType(mAppContext);
	}

	private static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

	/**
	 * Fallback WAP gateway hosts that getProxyByApn substitutes when the APN row gives no usable
	 * proxy; each is paired with WAP_PORT.
	 */
	private static final String UNWAP_HOST = "10.0.0.172";
	private static final String CMWAP_HOST = "10.0.0.172";
	private static final String CTWAP_HOST = "10.0.0.200";
	private static final int WAP_PORT = 80;
	
	private static final String APN_TYPE_WIFI = "wifi";
	private static final String APN_TYPE_CMWAP = "cmwap";
	private static final String APN_TYPE_CMNET = "cmnet";
	private static final String APN_TYPE_UNINET = "uninet";
	private static final String APN_TYPE_UNIWAP = "uniwap";
	private static final String APN_TYPE_3GWAP = "3gwap";
	private static final String APN_TYPE_3GNET = "3gnet";
	private static final String APN_TYPE_CTWAP = "ctwap";
	private static final String APN_TYPE_CTNET = "ctnet";
	
	/**
	 * 根据网络APN信息获取当前网络类型
	 * @param ctx
	 * @return 网络类型
	 * 
	 */
	public static int getNetWorkType(Context ctx)
	{
		int rst = 0;
		String extra = APN_TYPE_CMNET;
		// 网络类型
		try
		{
			ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo info = cm.getActiveNetworkInfo();
	        // With no active network the name stays cmnet, so the Wi-Fi test fails; extra also
	        // keeps its cmnet default, so the result is TYPE_CMNET.
	        String tmpName= APN_TYPE_CMNET;
	        if(info!=null)
	        	tmpName = info.getTypeName();
			if(APN_TYPE_WIFI.equalsIgnoreCase(tmpName)) 
			{
				rst = TYPE_WIFI;
			}else {
				if(info != null) {
					extra =info.getExtraInfo();
				}
				// An active non-Wi-Fi network with no extra info counts as TYPE_DEFAULT.
				if(extra == null) return TYPE_DEFAULT;
				// Example: extra " CMWAP " becomes "cmwap" and yields TYPE_CMWAP (2).
				String apnType = extra.trim().toLowerCase();
				if(APN_TYPE_CMNET.equals(apnType))
				{
					rst = TYPE_CMNET;
				}else if(APN_TYPE_CMWAP.equals(apnType)){
					rst = TYPE_CMWAP;
				}else if(APN_TYPE_UNINET.equals(apnType)){
					rst = TYPE_UNINET;
				}else if(APN_TYPE_UNIWAP.equals(apnType)){
					rst = TYPE_UNIWAP;
				}else if(APN_TYPE_CTNET.equals(apnType)){
					rst = TYPE_CTNET;
				}else if(APN_TYPE_CTWAP.equals(apnType)){
					rst = TYPE_CTWAP;
				}
				else if(APN_TYPE_3GNET.equals(apnType))
				{
					rst = TYPE_3GNET;
				}else if(APN_TYPE_3GWAP.equals(apnType))
				{
					rst = TYPE_3GWAP;
				}
				else if(apnType.contains("net"))
				{
					rst = TYPE_NET;
				}else if(apnType.contains("wap"))
				{
					rst = TYPE_WAP;
				}else if("epc.tmobile.com".equals(apnType))
				{
					rst = TYPE_CMNET;
				}
				else{
					rst = TYPE_DEFAULT;
				}
			}
		}
		catch(Exception e)
		{
			// Any failure, including a null context or connectivity service, is reported as -1
			// rather than thrown.
			e.printStackTrace();
			return -1;
		}
		return rst;
	}
	
	/**
	 * 根据网络apn信息判断当前是否为wifi网络
	 * @return
	 */
	public static  boolean isWifiNetWork(){
		return getNetWorkType(mAppContext) == TYPE_WIFI;
	}
	
	/**
	 * 判断网络是否联通
	 * @return
	 */
	public static boolean isNetworkAvailable(){
		return isNetworkAvailable(mAppContext);
	}

	/**
	 * 根据传入值判断是否wifi
	 * @param ntype
	 * @return
	 */
	public static boolean isWifiNetWork(int ntype){
		return ntype == TYPE_WIFI;
	}
	
	/**
	 * 根据当前联网apn信息判断是否为wifi
	 * @param ctx
	 * @return
	 */
	public static boolean isWifiNetWork(Context ctx){
		return getNetWorkType(ctx) == TYPE_WIFI;
	}

	/**
	 * 根据上下文环境获取代理
	 * @return
	 */
	public static  InetSocketAddress getProxy(){
		return getProxy(mAppContext);
	}
	
	/**
	 * 传递一个上下文环境，根据当前网路信息获取代理
	 * @param ctx
	 * @return
	 */
	public static  InetSocketAddress getProxy(Context ctx)
	{		
	    // Starts from the global default proxy, which is what gets used when ctx is null or there
	    // is no active network.
	    String host =  android.net.Proxy.getDefaultHost(); /* NOTE: the return value is used a little lower */
	    int port =  android.net.Proxy.getDefaultPort();
	    
	    InetSocketAddress proxy = null;
    if (ctx != null) {
		NetworkInfo networkinfo = ((ConnectivityManager) ctx.getSystemService("connectivity")).getActiveNetworkInfo();
	    if (networkinfo != null) {
	    
	    // Only mobile connections get a proxy; Wi-Fi and other types return null.
	    if(networkinfo.getType() != ConnectivityManager.TYPE_MOBILE)  return null; // 当前联网的不是移动网络
	    
	    host = android.net.Proxy.getHost(ctx);	        
	    port = android.net.Proxy.getPort(ctx);
	    
        // A proxy counts only with a non-blank host and a positive port; otherwise the default
        // settings are tried, then the preferred APN.
        if (host != null && host.trim().length() != 0 && port > 0) {
            /* if we have valid host and port <- then it is valid proxy */
        } else {
            host = android.net.Proxy.getDefaultHost();
            port =  android.net.Proxy.getDefaultPort();
				
            if (host != null && host.trim().length() != 0 && port > 0) {
                /* if we have valid host and port <- then it is valid proxy */
            }
			else{
				return getProxyByApn(ctx);
			}
		}		
	    }
	}
    
    // The address is created unresolved, so no DNS lookup happens here; a null or blank host gives
    // null.
    proxy =  (host != null && host.trim().length() > 0) ? InetSocketAddress.createUnresolved(host, port) : null;
	return proxy;

	}
	
	/**
	 * Reads the proxy, port and apn columns of the first preferred-APN row. A null port returns
	 * null. For ctwap, cmwap or uniwap APNs with no usable host or port, the matching gateway and
	 * port 80 are substituted. Any failure, such as a missing row or a non-numeric port, is logged
	 * and returns null.
	 */
	private static InetSocketAddress getProxyByApn(Context ctx) {
		Cursor cr = null;
		try {
			cr = ctx.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
			cr.moveToFirst();
			String host =  cr.getString(cr.getColumnIndex("proxy"));
			if(host!=null) host.toLowerCase();
			String portStr = cr.getString(cr.getColumnIndex("port"));
			int port = 0;
			if(portStr == null) return null;
			else{				
				port = Integer.parseInt(portStr);				
			}
			
			String apn = cr.getString(cr.getColumnIndex("apn"));
			if(apn!=null) apn = apn.toLowerCase();
			cr.close();
			// Matching is by prefix, so an APN such as "cmwap2" also gets the cmwap fallback.
			if(apn!=null &&  apn.startsWith("ctwap")){
				if(host == null || host.length() == 0 || port <= 0){
					host = CTWAP_HOST;
					port = WAP_PORT;
				}
			}else if(apn!=null && apn.startsWith("cmwap")){
				if(host == null || host.length() == 0 || port <= 0){
					host = CMWAP_HOST;
					port = WAP_PORT;
				}
			}else if(apn!=null && apn.startsWith("uniwap")){
				if(host == null || host.length() == 0 || port <= 0){
					host = CMWAP_HOST;
					port = WAP_PORT;
				}
			}
			
           return InetSocketAddress.createUnresolved(host, port);

		} catch (Exception e) {
			MusicLog.e("getProxyByApn", e.toString());
		} finally {
			if (cr != null) cr.close();
		}
		
		return null;
	}

	/**
	 * 判断网络是否断开
	 * 
	 * @param ctx
	 * @return 若返回值为true，则检查网络通，若为false,则检查网络不通
	 */
	public static boolean isNetworkAvailable(Context ctx) {
		// Returns true if any known network is CONNECTED, not only the active one; a null service
		// or null array gives false.
		ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo[] nis = manager.getAllNetworkInfo();
			if (nis != null) {
				for (int i = 0; i < nis.length; i++) {
					if (nis[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
