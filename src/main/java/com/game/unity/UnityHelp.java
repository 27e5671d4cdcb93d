/*
 * Java-side entry points that forward requests to the current CustomUnityPlayerActivity. Each one
 * casts UnityPlayer.currentActivity to that class and only logs a message when it is null. Init,
 * pay, exit and user-center requests are posted to the activity's UI thread, while loginChannel
 * and submitExtendData call straight through. submitExtendData first copies role and zone values
 * into GameConfig, where later pay and extended-data calls read them.
 */
package com.game.unity;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class UnityHelp
{
	private static UnityHelp mInstance = new UnityHelp();

	public static UnityHelp getInstance()
	{
		if (mInstance == null) {
			mInstance = new UnityHelp();
		}
		return mInstance;
	}

	//初始化SDK
	public void initSdk()
	{
		Log.d("uc sdk", "init sdk");
		// ucSdkInit does not switch threads itself, so the call is posted to the UI thread here.
		final CustomUnityPlayerActivity gameActivity = (CustomUnityPlayerActivity) UnityPlayer.currentActivity;
		if (gameActivity != null) {
			gameActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					gameActivity.ucSdkInit();
				}
			});
		} else {
			Log.d("UnityHelp initSdk", "gameActivity is null");
		}
	}

	//登录渠道
	public void loginChannel()
	{
		Log.d("uc sdk", "loginChannel");
		CustomUnityPlayerActivity gameActivity = (CustomUnityPlayerActivity) UnityPlayer.currentActivity;
		if (gameActivity != null) {
			// No runOnUiThread is needed here because ucSdkLogin posts its own work to the UI
			// thread.
			gameActivity.ucSdkLogin();
		}
		else
		{
			Log.d("UnityHelp loginChannel", "gameActivity is null");
		}
	}

	//充值
	public void startPay(String amount, String customInfo, String notifyUrl)
	{
		Log.d("startPay", "loginChannel");
		// 充值金额
		final int amountValue = Integer.parseInt(amount);
		final CustomUnityPlayerActivity gameActivity = (CustomUnityPlayerActivity) UnityPlayer.currentActivity;
		if (gameActivity != null) {
			gameActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					gameActivity.ucSdkPay(amountValue,customInfo,notifyUrl);
				}
			});
		} else {
			Log.d("UnityHelp startPay", "gameActivity is null");
		}
	}

	//提交游戏扩展数据(登录进游戏时调用)
	public void submitExtendData(String roleId, String roleName, String roleLevel, String zoneId, String zoneName,
								  String roleCTime,String roleLevelMTime)
	{
		// Four values are parsed with Integer.parseInt or Long.parseLong. A non-numeric value
		// throws part-way and leaves the earlier setters applied; for example, a bad roleLevel
		// leaves only roleId and roleName updated.
		GameConfig.getInstance().setRoleId(roleId);
		GameConfig.getInstance().setRoleName(roleName);
		GameConfig.getInstance().setRoleLevel(Integer.parseInt(roleLevel));
		GameConfig.getInstance().setZoneId(Integer.parseInt(zoneId));
		GameConfig.getInstance().setZoneName(zoneName);
		GameConfig.getInstance().setRoleCTime(Long.parseLong(roleCTime));
		GameConfig.getInstance().setRoleLevelMTime(Long.parseLong(roleLevelMTime));
		CustomUnityPlayerActivity gameActivity = (CustomUnityPlayerActivity) UnityPlayer.currentActivity;
		if (gameActivity != null) {
			// Runs on the caller's thread, since ucSdkSubmitExtendData does not post anywhere
			// itself.
			gameActivity.ucSdkSubmitExtendData();
		}
		else
		{
			Log.d("UnityHelp submitExtendData", "gameActivity is null");
		}
	}

	//退出SDK，需要让CP游戏触发退出SDK的接口
	public void exitSdk()
	{
		final CustomUnityPlayerActivity gameActivity = (CustomUnityPlayerActivity) UnityPlayer.currentActivity;
		if (gameActivity != null) {
			gameActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// ucSdkExit does not post to the UI thread itself, so the call is posted here.
					gameActivity.ucSdkExit();
				}
			});
		}
		else
		{
			Log.d("UnityHelp exitSdk", "gameActivity is null");
		}
	}

	//进入个人中心
	public void enterUserCenter()
	{
		final CustomUnityPlayerActivity gameActivity = (CustomUnityPlayerActivity) UnityPlayer.currentActivity;
		if (gameActivity != null) {
			gameActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Posted to the UI thread, like init, pay and exit above.
					gameActivity.ucSdkEnterUserCenter();
				}
			});
		}
		else
		{
			Log.d("UnityHelp enterUserCenter", "gameActivity is null");
		}
	}
}
