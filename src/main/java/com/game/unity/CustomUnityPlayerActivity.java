/*
 * Unity host activity that drives the UC game SDK and reports results back to the Unity object
 * MainScript through UnitySendMessage. On creation it stores itself in the static Instance field,
 * which the SDK calls pass as their activity, and shows a settings-or-exit dialog when no network
 * is found. The ucSdk methods are reached from UnityHelp, and several SDK callbacks loop back into
 * them: a -10 code from login, the user center or the logout notice runs ucSdkInit again, and -11
 * runs ucSdkLogin. A successful init creates and then shows the floating button, which is
 * destroyed on the logout notice, on exit and in onDestroy. Role and zone values for pay and
 * extended data come from the GameConfig singleton.
 */
package com.game.unity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.game.tool.GameTool;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomUnityPlayerActivity extends UnityPlayerActivity {
	/**
	 * Static handle to the live activity, assigned first thing in onCreate; the SDK calls below
	 * pass it rather than this, including from inside anonymous callbacks.
	 */
	public static CustomUnityPlayerActivity Instance = null;
	
	/**
	 * Shared by every ucSdkPay call. Status 0 with a non-null order sends the order fields as JSON
	 * to MainScript.paySucceed, and -500 sends payFailed with an empty string. Any other code, or
	 * 0 with a null order, sends nothing to Unity.
	 */
	private UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {
		@Override
		public void callback(int statuscode, OrderInfo orderInfo) {
			if (statuscode == 0 && orderInfo != null) {
				String orderId = orderInfo.getOrderId();
				float orderAmount = orderInfo.getOrderAmount();
				int payWay = orderInfo.getPayWay();
				String payWayName = orderInfo.getPayWayName();
				
				System.out.print(orderId + "," + orderAmount + "," + payWay
						+ "," + payWayName);//注：参数支付接口用不到
				
				// Unity receives these four keys exactly as written, including ordereId. A
				// JSONException only prints a trace, and the partly filled object is still sent.
				JSONObject json = new JSONObject();				
				try {
					json.put("ordereId", orderId);
					json.put("orderAmount", orderAmount);
					json.put("payWay", payWay);
					json.put("payWayName", payWayName);
				} catch (JSONException e) {
					e.printStackTrace();	
				}

				UnityPlayer.UnitySendMessage("MainScript", "paySucceed", json.toString());
			}
			
			if (statuscode == -500) {
				UnityPlayer.UnitySendMessage("MainScript", "payFailed", "");
			}
		}
	};
	
    @Override
    protected void onCreate(Bundle arg0) {
    	// Set before super.onCreate, so the static handle already exists while the Unity player is
    	// being created.
    	Instance = this;
        super.onCreate(arg0);     
        // Connectivity is checked only here at creation; onResume and onRestart do not repeat the
        // check.
        checkNetwork();
    }
    
    public static CustomUnityPlayerActivity getInstatnce() {
		return Instance;
	}
    
    protected void checkNetwork() {
		// The dialog is shown once. Nothing in this class checks again after the user comes back
		// from the system settings screen.
		if(!GameTool.getInstance().checkNetwork(this)){
			AlertDialog.Builder ab = new AlertDialog.Builder(this);
			ab.setMessage("网络未连接,请设置网络");
			ab.setPositiveButton("设置",new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog,int which)
				{
					Intent intent = new Intent(Settings.ACTION_SETTINGS);
					startActivityForResult(intent,0);
				}
			});
			ab.setNegativeButton("退出",new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog,int which)
				{
					// Ends the whole process, not just this activity.
					System.exit(0);
				}
			});
			ab.show();
		}
	}
    
    /**
     * 初始化功能
     */
    protected void ucSdkInit() {
		try {
			// The logout listener is registered again on every ucSdkInit run, including the
			// re-runs triggered by code -10 below. Code 0 removes the float button before starting
			// a fresh login, and a null-listener exception is ignored without a trace.
			UCGameSDK.defaultSDK().setLogoutNotifyListener(
					new UCCallbackListener<String>() {
						@Override
						public void callback(int statuscode, String msg) {
							String s = "游戏接收到用户退出通知。" + msg + statuscode;
							Log.e("UCGameSDK", s);
							if (statuscode == -10) {
								ucSdkInit();// 重新初始化
							}

							if (statuscode == -11) {
								ucSdkLogin();// 重新登录
							}

							if (statuscode == 0) {
								ucSdkDestoryFloatButton();
								ucSdkLogin();
							}

							if (statuscode == -2) {
								ucSdkLogout();
							}
						}
					});
		} catch (UCCallbackListenerNullException e1) {
		}

		try {
			// 创建初始化参数对象
			GameParamInfo gpi = new GameParamInfo();
			gpi.setCpId(GameConfig.getInstance().getCpId());// 必须
			gpi.setGameId(GameConfig.getInstance().getGameId());// 必须
			gpi.setServerId(0);// 必须为0
			gpi.setFeatureSwitch(new FeatureSwitch(true, false));

			UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
			UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
			UCGameSDK.defaultSDK().initSDK(Instance, UCLogLevel.DEBUG, false,
					gpi, new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
							Log.e("UCGameSDK",
									"UCGameSDK初始化接口返回数据 msg:" + msg + ",code:"
											+ code + ",debug:" + false + "\n");
							// Only code 0 counts as success. It sends initSdkSucced and then
							// creates and shows the float button in that order; every other code
							// falls through to initSdkFailed.
							switch (code) {
							case 0:
								// 初始化完成
								UnityPlayer.UnitySendMessage("MainScript",
										"initSdkSucced", "");
								ucSdkCreateFloatButton();
								ucSdkShowFloatButton();
								return;
							}
							
							UnityPlayer.UnitySendMessage("MainScript",
									"initSdkFailed", "");
						}
					});
		} catch (UCCallbackListenerNullException e1) {
			// If initSDK throws, only a stack trace is printed, and MainScript receives neither
			// initSdkSucced nor initSdkFailed.
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 登录
	 */
	protected void ucSdkLogin() {
		// The whole login call is posted to the UI thread, so callers on other threads, such as
		// UnityHelp.loginChannel, can call this method directly.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
							Log.e("UCGameSDK", "UCGameSdk登录接口返回数据:" + "code="
									+ code + ",msg=" + msg);
							// On 0 the session id from getSid is sent to loginChannelSucced as a
							// JSON object with a single sid key. On -10 init runs again but login
							// is not retried, and -600 sends userCancelLogin. Any other code is
							// only logged.
							if (code == 0) {
								// 登陆成功,获取SID。
								JSONObject json = new JSONObject();
								try
								{
									json.put("sid", UCGameSDK.defaultSDK().getSid());
								}
								catch (JSONException e)
								{
									e.printStackTrace();
								}
								UnityPlayer.UnitySendMessage("MainScript", "loginChannelSucced", json.toString());
							}

							if (code == -10) {
								// 调用SDK初始化接口
								ucSdkInit();// 游戏触发初始化SDK
							}
							
							if( code == -600 )
							{
								UnityPlayer.UnitySendMessage("MainScript", "userCancelLogin", "");
							}

						}
					};
					UCGameSDK.defaultSDK().login(Instance,
							loginCallbackListener);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * 充值发起
	 */
	protected void ucSdkPay(int amount, String customInfo, String notifyUrl)
	{
		// Runs on the calling thread; UnityHelp.startPay posts it to the UI thread first. Role id,
		// name and level are read from GameConfig, which UnityHelp.submitExtendData fills.
		PaymentInfo pInfo = new PaymentInfo();
		pInfo.setCustomInfo(customInfo);// 必须，自定义字段
		pInfo.setServerId(0);// 必须，统一设置为“0”
		pInfo.setRoleId(GameConfig.getInstance().getRoleId());// 必须，游戏内角色id
		pInfo.setRoleName(GameConfig.getInstance().getRoleName());// 必须，游戏内角色名称
		pInfo.setGrade(String.valueOf(GameConfig.getInstance().getRoleLevel()));// 必须，游戏内角色等级，int类型的等级转成string类型
		pInfo.setNotifyUrl(notifyUrl);// 自定义支付回调地址(服务器回调地址)
		// Receives the integer already parsed from Unity's string in UnityHelp.startPay.
		pInfo.setAmount(amount);
		try {
			// The result arrives through the shared payResultListener field, not through a
			// callback created per call.
			UCGameSDK.defaultSDK().pay(getApplicationContext(), pInfo,
					payResultListener);
		} catch (UCCallbackListenerNullException e) {

			e.printStackTrace();
		}
	}

	/**
	 * 游戏帐号扩展数据接口
	 */
	protected void ucSdkSubmitExtendData() {
		try {
			// Reads the values that UnityHelp.submitExtendData has just stored in GameConfig. Any
			// exception is swallowed, so the success log below is written only when nothing threw.
			JSONObject jsonExData = new JSONObject();
			jsonExData.put("roleId", GameConfig.getInstance().getRoleId());// 游戏角色Id。
			jsonExData.put("roleName", GameConfig.getInstance().getRoleName());// 游戏角色名称。
			jsonExData.put("roleLevel", GameConfig.getInstance().getRoleLevel());// 游戏角色等级。
			jsonExData.put("zoneId", GameConfig.getInstance().getZoneId());// 游戏区服Id。
			jsonExData.put("zoneName", GameConfig.getInstance().getZoneName());// 游戏区服名称。
			jsonExData.put("roleCTime", GameConfig.getInstance().getRoleCTime());// 游戏角色创建时间
			jsonExData.put("roleLevelMTime", GameConfig.getInstance().getRoleLevelMTime());// 游戏角色等级变更时间
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);
			Log.e("UCGameSDK", "提交游戏扩展数据功能调用成功");
		} catch (Exception e) {
		}
	}

	/**
	 * 进入个人中心
	 */
	protected void ucSdkEnterUserCenter() {
		try {
			// Only codes -11 and -10 act, sending control back into login or init; all other codes
			// are ignored.
			UCGameSDK.defaultSDK().enterUserCenter(getApplicationContext(),
					new UCCallbackListener<String>() {
						@Override
						public void callback(int statuscode, String data) {
							switch (statuscode) {
							case -11:
								ucSdkLogin();
								break;
							case -10:
								ucSdkInit();
								break;
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 销毁悬浮按钮
	 */
	protected void ucSdkDestoryFloatButton() {
		// Posted to the UI thread. It is called from the logout notice, from exit and from
		// onDestroy.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UCGameSDK.defaultSDK().destoryFloatButton(Instance);
			}
		});

	}

	/**
	 * 创建悬浮按钮
	 */
	protected void ucSdkCreateFloatButton() {
		// runOnUiThread either runs the work at once on the UI thread or queues it there in call
		// order. Called just before ucSdkShowFloatButton in the init callback, creation therefore
		// happens before showing.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					UCGameSDK.defaultSDK().createFloatButton(Instance,
							new UCCallbackListener<String>() {
								@Override
								public void callback(int statuscode,
										String data) {
									String TAG = "SelectServerActivity`floatButton Callback";
									Log.d(TAG, "statusCode == " + statuscode
											+ "  data == " + data);
								}
							});
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				} catch (UCFloatButtonCreateException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * 显示悬浮按钮
	 */
	protected void ucSdkShowFloatButton() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					UCGameSDK.defaultSDK().showFloatButton(Instance, 100, 50,
							true);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * SDK退出接口
	 */
	protected void ucSdkExit() {
		// This method does not post to the UI thread itself; UnityHelp.exitSdk does that. -703
		// sends userNotExit, -702 removes the float button and ends the process, and any other
		// code does nothing.
		UCGameSDK.defaultSDK().exitSDK(Instance, new UCCallbackListener<String>() {
			@Override
			public void callback(int code, String msg) {
				//退出
				if(-703 == code){
					//用户取消退出
					UnityPlayer.UnitySendMessage("MainScript", "userNotExit", "");
				}else if(-702 == code){
					//用户同意退出,在这里实现游戏退出功能。
					ucSdkDestoryFloatButton();
					System.exit(0);
				}
			}
		});
	}

	/**
	 * sdk注销接口
	 */
	protected void ucSdkLogout() {
		try {
			// A null-listener exception from logout is silently ignored.
			UCGameSDK.defaultSDK().logout();
		} catch (UCCallbackListenerNullException e) {

		}
	}
	
    /**
     * These lifecycle overrides only call the superclass and add no behaviour.
     */
    @Override
    protected void onResume()
    {
    	super.onResume();
    }

    @Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
    protected void onPause()
    {
    	super.onPause();
    }

    @Override
    protected void onStop()
    {
    	super.onStop();
    }
    
   @Override
   protected void onDestroy()
   {		
	   // Queues removal of the float button before super.onDestroy tears the activity down.
	   ucSdkDestoryFloatButton();
	   
	   super.onDestroy();
   }
}
