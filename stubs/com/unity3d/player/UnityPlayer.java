// Stand-in for the Unity engine's UnityPlayer: the engine is not to be had here. There is no
// scene, so UnitySendMessage delivers nothing and only logs what it got (tag "Unity").
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
