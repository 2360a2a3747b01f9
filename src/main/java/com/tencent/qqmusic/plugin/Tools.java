/*
 * Static helpers for plugin code: choosing a storage directory, writing a bitmap as JPEG,
 * hex-encoding an MD5 digest, naming the active network by its APN, and building one
 * PluginResources object. The only state kept between calls is that cached resources object.
 */
package com.tencent.qqmusic.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 
 * 基础工具类
 * 
 */
public final class Tools {
    
    /**
     * The private constructor blocks instances; every member is static.
     */
    private Tools(){};
    
    /**
     * 获取插件的保存路径
     */
    public static String getStorePath(Context context, String path){
        String storePath = null;
        // External storage is used only when it is mounted and writable; the directory is the
        // storage root plus path as plain string concatenation, so "/plugin" gives <root>/plugin.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.getExternalStorageDirectory().canWrite()) {
            File dirFile = new File(Environment.getExternalStorageDirectory().getPath()+path);
            if (!dirFile.exists()){
                // A failed mkdirs is ignored; the path is returned either way.
                dirFile.mkdirs();
            }
            storePath = dirFile.getAbsolutePath();
        } else {
            // Otherwise the app's private files directory is returned and path is ignored.
            storePath = context.getFilesDir().getAbsolutePath();
        }
        return storePath;
    }
    
    /**
     * 保存图片到本地
     */
    public static void saveMyBitmap(String path, Bitmap bm) {
        File f = new File(path);
        try {
            // createNewFile does nothing if the file exists, and any failure is ignored;
            // FileOutputStream then truncates an existing file.
            f.createNewFile();
        } catch (IOException e) {
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            // If the file cannot be opened, nothing is written and the caller gets no error.
            return;
        }
        // JPEG at quality 100; flush and close errors below are ignored as well.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
        }
        try {
            fOut.close();
        } catch (IOException e) {
        }
    }
    
    /**
     * 获取Md5值
     */
    public static final String MD5(byte[] bytes) {
        StringBuilder builder = new StringBuilder(32);
        try {
            // Provider algorithm names are matched case-insensitively, so "md5" finds MD5.
            MessageDigest md5 = MessageDigest.getInstance("md5");
            byte[] encrypted = md5.digest(bytes);
            String stmp;
            for (int i = 0; i < encrypted.length; i++) {
                // Masking with 0xff makes the byte unsigned before hex conversion, e.g. byte -1
                // becomes 255, "ff"; a one-digit result such as 0x0a, "a", gets a leading 0, so
                // the 16 digest bytes always give 32 characters.
                stmp = Integer.toHexString(encrypted[i] & 0xff);
                if (stmp.length() == 1) {
                    builder.append(0);
                }
                builder.append(stmp);

            }

            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // An empty string means MD5 was unavailable.
            return "";
        }
    }
    
    /**
     * getApnType returns one of these labels.
     */
    public static String APN_TYPE_UNKNOWN = "unknown";
    
    public static String APN_TYPE_CTNET = "ctnet";
    public static String APN_TYPE_CTWAP = "ctwap";
    public static String APN_TYPE_CMNET = "cmnet";
    public static String APN_TYPE_CMWAP = "cmwap";
    public static String APN_TYPE_UNINET = "uninet";
    public static String APN_TYPE_UNIWAP = "uniwap";
    public static String APN_TYPE_3GNET = "3gnet";
    public static String APN_TYPE_3GWAP = "3gwap";
    public static String APN_TYPE_WIFI = "wifi";
    
    public static String getApnType(Context c){
        String apn_type_default = APN_TYPE_UNKNOWN;
 
        ConnectivityManager cm= (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the result is "unknown".
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            return apn_type_default;
        }
        
        // Wi-Fi is told apart by network type; for other networks the extra info is compared
        // case-insensitively with the list, so "CMWAP" gives "cmwap". A null or unlisted name
        // stays "unknown".
        if(info.getType()==ConnectivityManager.TYPE_WIFI) {
            apn_type_default = APN_TYPE_WIFI;
        } else {

            String apntype = info.getExtraInfo();
            if (apntype == null) {
                return apn_type_default;
            }
            if(apntype.equalsIgnoreCase(APN_TYPE_CTNET)) {
                apn_type_default = APN_TYPE_CTNET;
            } else if(apntype.equalsIgnoreCase(APN_TYPE_CTWAP)) {

                apn_type_default = APN_TYPE_CTWAP;

            } else if(apntype.equalsIgnoreCase(APN_TYPE_CMNET)) {
                apn_type_default = APN_TYPE_CMNET;

            } else if(apntype.equalsIgnoreCase(APN_TYPE_CMWAP)) {

                apn_type_default = APN_TYPE_CMWAP;
            }else if(apntype.equalsIgnoreCase(APN_TYPE_UNINET)) {

                apn_type_default = APN_TYPE_UNINET;
            }else if(apntype.equalsIgnoreCase(APN_TYPE_UNIWAP)) {

                apn_type_default = APN_TYPE_UNIWAP;
            }else if(apntype.equalsIgnoreCase(APN_TYPE_3GNET)) {

                apn_type_default = APN_TYPE_3GNET;
            }else if(apntype.equalsIgnoreCase(APN_TYPE_3GWAP)) {

                apn_type_default = APN_TYPE_3GWAP;
            }

        }

        return apn_type_default;
    }
    
    private static PluginResources fullScreenResources = null;
    
    /**
     * PluginResources is built once, from the first caller's base-context assets, display metrics
     * and configuration; later calls return that same object whatever activity they pass.
     */
    public static Resources getFullScreenResources(Activity activity) {
        if (fullScreenResources == null){
            fullScreenResources = new PluginResources(activity.getBaseContext().getResources().getAssets(),
                    activity.getBaseContext().getResources().getDisplayMetrics(),
                    activity.getBaseContext().getResources().getConfiguration());
        }
        return fullScreenResources;
    }
}
