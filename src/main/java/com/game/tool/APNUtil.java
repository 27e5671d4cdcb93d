/*
 * Reports whether the device has an active network that is connected, read from Android's
 * ConnectivityManager at the moment of the call.
 */
package com.game.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class APNUtil {

	//网络是否可用：有活动网络且已连接
	public static boolean isNetworkAvailable(Context context){
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
	
}
