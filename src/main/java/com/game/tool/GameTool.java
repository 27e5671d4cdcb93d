/*
 * Process-wide singleton that reports network availability by delegating to
 * APNUtil.isNetworkAvailable with the caller's context.
 */
package com.game.tool;

import android.content.Context;

public class GameTool {
	
	private static GameTool mInstance = new GameTool();
	
	public static GameTool getInstance(){
		if(mInstance == null){
			mInstance = new GameTool();
		}
		return mInstance;
	}

	//检查网络
	public boolean checkNetwork(Context context){
		return APNUtil.isNetworkAvailable(context);
	}
	
}
