/*
 * Holds one shared instance with the game's platform ids and the player's current role. Game code
 * reads these when it initialises the SDK and builds a payment. The ids are fixed. The role fields
 * start as null or zero and change one setter at a time, with no locking and no rollback, so a
 * caller that stops partway leaves old and new values mixed.
 */
package com.game.unity;

public class GameConfig {

	private static GameConfig mInstance = new GameConfig();

	/**
	 * Returns the single shared instance, created when the class loads.
	 */
	public static GameConfig getInstance(){
		if(mInstance == null){
			mInstance = new GameConfig();
		}
		return mInstance;
	}

	// 游戏在SDK平台的cpId和gameId：占位值，发布前替换为平台分配的值
	private int cpId = 10000;
	/**
	 * Both ids are above zero, which the stub SDK's initSDK needs before it reports success.
	 */
	private int gameId = 100000;

	// 当前角色，由UnityHelp.submitExtendData设置
	private String roleId;
	private String roleName;
	/**
	 * Set separately from the role id and name, so a submit that fails while parsing the level
	 * keeps the earlier level, zone and times.
	 */
	private int roleLevel;
	private int zoneId;
	private String zoneName;
	private long roleCTime;
	private long roleLevelMTime;

	public int getCpId() {
		return cpId;
	}

	public int getGameId() {
		return gameId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public int getZoneId() {
		return zoneId;
	}

	public void setZoneId(int zoneId) {
		this.zoneId = zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	public long getRoleCTime() {
		return roleCTime;
	}

	public void setRoleCTime(long roleCTime) {
		this.roleCTime = roleCTime;
	}

	public long getRoleLevelMTime() {
		return roleLevelMTime;
	}

	public void setRoleLevelMTime(long roleLevelMTime) {
		this.roleLevelMTime = roleLevelMTime;
	}
}
