// Stand-in for the game platform's SDK (a sign-in and billing service, not to be had here). The
// stand-in reads no feature switch.
package cn.uc.gamesdk.info;

public class FeatureSwitch {

	public FeatureSwitch(boolean first, boolean second) {
	}
}
