/*
 * Drives each platform call that the game's Unity scripts make through UnityHelp, against the stub
 * SDK under Robolectric. What reaches Unity is checked through the log lines the stub UnityPlayer
 * writes under the tag "Unity". Each test gets a fresh or custom SDK object through reflection,
 * then starts CustomUnityPlayerActivity so UnityPlayer.currentActivity is set. It then calls
 * UnityHelp and compares the Unity messages and the last line the SDK stub logged. Dialogs are
 * answered by clicking their buttons and draining the main looper.
 */
package com.game.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The game's SDK calls, each started as Android and the game's Unity scripts start it. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

	/**
	 * The same UnityHelp instance serves every test; only the SDK object and the activity are
	 * replaced for each test.
	 */
	private final UnityHelp unity = UnityHelp.getInstance();

	/** Each test starts with an SDK that is not initialised. */
	@Before
	public void freshSdk() throws Exception {
		// The empty anonymous subclass is needed because the stub's constructor is protected. It
		// keeps every stub method, so initialised is false and no sid is held.
		useSdk(new UCGameSDK() {});
	}

	private static void useSdk(UCGameSDK sdk) throws Exception {
		// Writes the private static field that defaultSDK returns, so later calls to defaultSDK
		// get this object; the null receiver is allowed because the field is static.
		Field field = UCGameSDK.class.getDeclaredField("sdk");
		field.setAccessible(true);
		field.set(null, sdk);
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		// Keeps only the message texts in logged order, so a list's toString reads like
		// "[MainScript.initSdkSucced()]".
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static List<String> mainScript() {
		return logs("Unity");
	}

	private static String lastSdkLog() {
		// Throws IndexOutOfBoundsException if the stub has logged nothing yet.
		List<String> sdkLogs = logs("UCGameSDK stand-in");
		return sdkLogs.get(sdkLogs.size() - 1);
	}

	private static CustomUnityPlayerActivity start() {
		// setup() takes the activity through create, start and resume, so any work done while it
		// starts, such as the network check, has already run.
		return Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup().get();
	}

	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling the main looper runs whatever the click posted before the test reads the logs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startMakesTheActivityCurrentAndFindsTheNetwork() {
		CustomUnityPlayerActivity activity = start();
		assertSame(activity, CustomUnityPlayerActivity.getInstatnce());
		assertSame(activity, UnityPlayer.currentActivity);
		// Robolectric reports a connected network by default, so no dialog appears.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void noNetworkAsksForSettings() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, APNUtil.isNetworkAvailable returns false while the activity
		// starts.
		shadowOf(cm).setActiveNetworkInfo(null);
		CustomUnityPlayerActivity activity = start();
		assertEquals("网络未连接,请设置网络",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		click(AlertDialog.BUTTON_POSITIVE);
		// The positive button opens the system settings screen, whose intent action is
		// Settings.ACTION_SETTINGS.
		assertEquals("android.settings.SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void initSdkSucceedsAndShowsTheFloatButton() {
		start();
		unity.initSdk();
		assertEquals("[MainScript.initSdkSucced()]", mainScript().toString());
		// Init succeeds because GameConfig's ids are both above zero. The float button is then
		// shown at 100.0,50.0, the last thing the stub logs.
		assertEquals("float button shown at 100.0,50.0", lastSdkLog());
	}

	@Test
	public void initSdkFailureReachesUnity() throws Exception {
		useSdk(new UCGameSDK() {
			@Override
			public void initSDK(Context context, UCLogLevel logLevel, boolean debug, GameParamInfo info,
					UCCallbackListener<String> listener) {
				// This SDK answers -100 at once, so initSdkFailed is the only message that reaches
				// Unity.
				listener.callback(-100, "refused");
			}
		});
		start();
		unity.initSdk();
		assertEquals("[MainScript.initSdkFailed()]", mainScript().toString());
	}

	@Test
	public void loginBeforeInitInitialisesThenLoginGivesTheSid() throws Exception {
		start();
		// On a fresh SDK the first call only initialises. Logging in takes a second call, whose
		// message carries the sid the stub just made, as JSON {"sid": ...}.
		unity.loginChannel();
		assertEquals("[MainScript.initSdkSucced()]", mainScript().toString());
		unity.loginChannel();
		String sid = UCGameSDK.defaultSDK().getSid();
		assertEquals("MainScript.loginChannelSucced(" + new JSONObject().put("sid", sid) + ")",
				mainScript().get(1));
	}

	@Test
	public void submittedRoleReachesTheSdkAndPay() throws Exception {
		start();
		// Arguments arrive as strings, as Unity passes them: role id, name, level, zone id, zone
		// name and the two times.
		unity.submitExtendData("1001", "Hero", "35", "2", "S2", "1700000000", "1700000500");
		String submitted = lastSdkLog();
		assertTrue(submitted, submitted.startsWith("submitExtendData loginGameRole {"));
		JSONObject data = new JSONObject(submitted.substring(submitted.indexOf('{')));
		// One key per argument; the last time is checked as a number, not a string.
		assertEquals(7, data.length());
		assertEquals("Hero", data.getString("roleName"));
		assertEquals(1700000500L, data.getLong("roleLevelMTime"));

		unity.startPay("6", "order-1", "http://localhost/notify");
		// The pay request carries the role submitted above, and the stub's unpaid answer of -500
		// reaches Unity as payFailed.
		assertTrue(lastSdkLog(), lastSdkLog().contains("roleId=1001 roleName=Hero grade=35 "));
		assertEquals("[MainScript.payFailed()]", mainScript().toString());

		try {
			// A level of "x" throws while parsing, after the id and name were already stored. The
			// config below therefore mixes this call's id and name with the previous level and
			// zone.
			unity.submitExtendData("2002", "Mage", "x", "3", "S3", "1", "2");
			fail("a level that is not a number throws");
		} catch (NumberFormatException expected) {
		}
		GameConfig config = GameConfig.getInstance();
		assertEquals("2002 Mage 35 2 S2", config.getRoleId() + " " + config.getRoleName() + " "
				+ config.getRoleLevel() + " " + config.getZoneId() + " " + config.getZoneName());
	}

	@Test
	public void paidOrderReachesUnityAsJson() throws Exception {
		useSdk(new UCGameSDK() {
			@Override
			public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener) {
				// Code 0 with an OrderInfo is a paid order, which the game passes on as JSON to
				// paySucceed.
				listener.callback(0, new OrderInfo("o-1", 6f, 1, "wallet"));
			}
		});
		start();
		unity.startPay("6", "order-1", "http://localhost/notify");
		String message = mainScript().get(0);
		assertTrue(message, message.startsWith("MainScript.paySucceed({"));
		// The substring drops the closing parenthesis of the logged call. The key ordereId is
		// spelt as the game writes it, and 6f reads back as 6.0.
		JSONObject order = new JSONObject(message.substring(message.indexOf('{'), message.length() - 1));
		assertEquals("o-1 6.0 1 wallet", order.getString("ordereId") + " " + order.getDouble("orderAmount")
				+ " " + order.getInt("payWay") + " " + order.getString("payWayName"));
	}

	@Test
	public void playerWhoStaysIsReported() {
		start();
		unity.exitSdk();
		// The stub's negative button answers -703, which reaches Unity as userNotExit.
		click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("[MainScript.userNotExit()]", mainScript().toString());
	}

	@Test
	public void logoutRemovesTheButtonAndLogsInAgain() {
		CustomUnityPlayerActivity activity = start();
		unity.initSdk();
		unity.loginChannel();
		// ucSdkLogout ends with the float button destroyed and a fresh login. That gives three
		// Unity messages: initSdkSucced and two loginChannelSucced.
		activity.ucSdkLogout();
		assertEquals("float button none", lastSdkLog());
		assertEquals(3, mainScript().size());
		assertTrue(mainScript().get(2).startsWith("MainScript.loginChannelSucced({\"sid\":"));
	}

	@Test
	public void userCentreBeforeLoginLogsIn() {
		start();
		unity.initSdk();
		// With no login yet the stub's user centre answers -11, and a login is expected to follow
		// as the second Unity message.
		unity.enterUserCenter();
		assertTrue(mainScript().get(1).startsWith("MainScript.loginChannelSucced({\"sid\":"));
	}

	@Test
	public void destroyRemovesTheFloatButton() {
		ActivityController<CustomUnityPlayerActivity> controller =
				Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup();
		unity.initSdk();
		// Destroying the activity destroys the float button, which the stub logs as none.
		controller.destroy();
		assertEquals("float button none", lastSdkLog());
	}

	@Test
	public void withoutActivityEveryCallIsOnlyLogged() {
		// With no current activity each of the six calls below only writes a debug line, so six
		// such lines appear and no Unity message.
		UnityPlayer.currentActivity = null;
		unity.initSdk();
		unity.loginChannel();
		unity.startPay("6", "order-1", "http://localhost/notify");
		unity.submitExtendData("1001", "Hero", "35", "2", "S2", "1", "2");
		unity.exitSdk();
		unity.enterUserCenter();
		int nullLogs = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.type == Log.DEBUG && "gameActivity is null".equals(item.msg)) {
				nullLogs++;
			}
		}
		assertEquals(6, nullLogs);
		assertTrue(mainScript().isEmpty());
	}
}
