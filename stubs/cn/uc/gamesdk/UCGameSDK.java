// Stand-in for the game platform's SDK (a sign-in and billing service, not to be had here). It
// answers the game as the platform would, with no server: logins get a new local session id, pay
// always answers unpaid, and what it receives is logged under the tag "UCGameSDK stand-in".
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONObject;

import java.util.UUID;

public class UCGameSDK {

	private static final String TAG = "UCGameSDK stand-in";

	private static UCGameSDK sdk = new UCGameSDK();

	private UCCallbackListener<String> logoutListener;
	private boolean initialised;
	private String sid;
	// set while a float button exists
	private UCCallbackListener<String> floatButtonListener;

	protected UCGameSDK() {
	}

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	private static void need(Object listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException("listener is null");
		}
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		need(listener);
		logoutListener = listener;
	}

	public void setOrientation(UCOrientation orientation) {
		Log.d(TAG, "orientation " + orientation);
	}

	public void setLoginUISwitch(UCLoginFaceType faceType) {
		Log.d(TAG, "login face " + faceType);
	}

	public void initSDK(Context context, UCLogLevel logLevel, boolean debug, GameParamInfo info,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		need(listener);
		initialised = info.getCpId() > 0 && info.getGameId() > 0;
		if (initialised) {
			listener.callback(0, "init ok");
		} else {
			listener.callback(-100, "cpId or gameId missing");
		}
	}

	public void login(Context context, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		need(listener);
		if (!initialised) {
			listener.callback(-10, "not initialised");
			return;
		}
		sid = UUID.randomUUID().toString();
		listener.callback(0, "login ok");
	}

	public String getSid() {
		return sid;
	}

	/** Answers unpaid: -500 and no order. */
	public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		need(listener);
		Log.i(TAG, "pay " + info);
		listener.callback(-500, null);
	}

	public void submitExtendData(String type, JSONObject data) {
		Log.i(TAG, "submitExtendData " + type + " " + data);
	}

	public void enterUserCenter(Context context, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		need(listener);
		if (!initialised) {
			listener.callback(-10, "not initialised");
		} else if (sid == null) {
			listener.callback(-11, "not logged in");
		} else {
			Log.i(TAG, "user centre opened");
		}
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		need(listener);
		if (!initialised) {
			throw new UCFloatButtonCreateException("not initialised");
		}
		floatButtonListener = listener;
		logFloatButton("created");
	}

	/** Throws when no float button was created, as its listener is then missing. */
	public void showFloatButton(Activity activity, double x, double y, boolean visible)
			throws UCCallbackListenerNullException {
		need(floatButtonListener);
		logFloatButton(visible ? "shown at " + x + "," + y : "hidden");
	}

	public void destoryFloatButton(Activity activity) {
		floatButtonListener = null;
		logFloatButton("none");
	}

	private void logFloatButton(String state) {
		Log.i(TAG, "float button " + state);
	}

	/** Asks the player: leaving answers -702, staying -703. */
	public void exitSDK(Activity activity, final UCCallbackListener<String> listener) {
		Log.i(TAG, "exit: asking the player");
		new AlertDialog.Builder(activity)
				.setMessage("退出游戏?")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(-702, "exit");
					}
				})
				.setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(-703, "stay");
					}
				})
				.show();
	}

	public void logout() throws UCCallbackListenerNullException {
		need(logoutListener);
		sid = null;
		logoutListener.callback(0, "logout");
	}
}
