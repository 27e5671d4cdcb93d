/*
 * Starts the activity, then splits each call on whitespace. Its first word is looked up as a
 * public UnityHelp method taking that many String parameters, and the calls are invoked in order
 * on the shared instance.
 */
package com.game.unity;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game as Android does, then plays the game's Unity scripts: each call of -Dcalls
 * ("method arg arg; method ...") goes to UnityHelp.getInstance() by name, with string arguments.
 * Everything logged, MainScript's messages under the tag "Unity" among it, is printed.
 * Run with: mvn -q test -Dtest=GameStart -Dcalls="initSdk; loginChannel"
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup();
		for (String call : System.getProperty("calls", "").split(";")) {
			String[] words = call.trim().split("\\s+");
			// An empty -Dcalls, or a trailing or doubled ";", gives an empty first word, which is
			// skipped.
			if (words[0].isEmpty()) {
				continue;
			}
			// Typed Object[] so that invoke takes it as the whole argument list. For example,
			// "startPay 6 order-1 url" gives three arguments and looks up startPay(String, String,
			// String).
			Object[] args = new String[words.length - 1];
			System.arraycopy(words, 1, args, 0, args.length);
			Class<?>[] types = new Class<?>[args.length];
			Arrays.fill(types, String.class);
			// An unknown name or a wrong argument count throws NoSuchMethodException and ends the
			// run.
			Method method = UnityHelp.class.getMethod(words[0], types);
			Log.i("GameStart", "call " + call.trim());
			method.invoke(UnityHelp.getInstance(), args);
		}
	}
}
