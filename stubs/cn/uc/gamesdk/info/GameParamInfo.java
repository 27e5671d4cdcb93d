// Stand-in for the game platform's SDK (a sign-in and billing service, not to be had here). The
// stand-in reads only the game's ids.
package cn.uc.gamesdk.info;

public class GameParamInfo {

	private int cpId;
	private int gameId;

	public int getCpId() {
		return cpId;
	}

	public void setCpId(int cpId) {
		this.cpId = cpId;
	}

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setServerId(int serverId) {
	}

	public void setFeatureSwitch(FeatureSwitch featureSwitch) {
	}
}
