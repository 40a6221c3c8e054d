/*
 * Checks the daily missions in Data.missionArray against the counters and flags gathered during
 * play, and marks a mission as ready to collect when its target is met. Only entries whose "state"
 * is NOTACHIEVE are tested, so a mission already switched to RECIEVE is not written again. Each
 * entry's "index" selects which Data field is compared. After every change, the whole array is
 * serialised and saved through main.commit2Sp under "DAYMISSION".
 */
package com.galdalia.xiyou.entity;

import com.galdalia.xiyou.activity.GameMain;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;

import org.json.JSONObject;

/**
 * 判定每日任务是否完成
 *
 */
public class DayMission {
	
	/**
	 * Reused for each array entry in turn during the scan.
	 */
	private JSONObject mission;
	private GameMain main;
	
	public DayMission(GameMain main) {
		this.main = main;
	}
	
	/**
	 * 游戏中每日任务完成情况判定
	 */
	public void dayMissionCheck() {
		// An exception on any entry ends the scan, so later entries wait for the next call.
		// Changes already saved stay saved.
		try {
			for (int i=0; i<Data.missionArray.length(); i++) {
				mission = Data.missionArray.getJSONObject(i);
				if (mission.getInt("state") == Constant.NOTACHIEVE) {
					switch (mission.getInt("index")) {
					// The 1xx missions need a counter to reach a minimum, or the chosen role to
					// match. For example, distance 1999 fails 104 and 2000 passes.
					case 101:
						if (Data.enterSuperTimes >= 3) {
							mission.put("state", Constant.RECIEVE);
							// Saving right after each change keeps the stored copy current even if
							// a later entry throws.
							main.commit2Sp("DAYMISSION", Data.missionArray.toString());
						}
						break;
					case 102:
						if (Data.eludeEmissionNum >= 30) {
							mission.put("state", Constant.RECIEVE);
							main.commit2Sp("DAYMISSION", Data.missionArray.toString());
						}
						break;
					case 103:
						if (Data.collectCoinNum >= 3000) {
							mission.put("state", Constant.RECIEVE);
							main.commit2Sp("DAYMISSION", Data.missionArray.toString());
						}
						break;
					case 104:
						if (Data.distance >= 2000) {
							mission.put("state", Constant.RECIEVE);
							main.commit2Sp("DAYMISSION", Data.missionArray.toString());
						}
						break;
					case 105:
						if (Data.useRoleInGame == Constant.WUKONG) {
							mission.put("state", Constant.RECIEVE);
							main.commit2Sp("DAYMISSION", Data.missionArray.toString());
						}
						break;
					case 106:
						if (Data.useRoleInGame == Constant.BAJIE) {
							mission.put("state", Constant.RECIEVE);
							main.commit2Sp("DAYMISSION", Data.missionArray.toString());
						}
						break;
					case 107:
						if (Data.useRoleInGame == Constant.SHASENG) {
							mission.put("state", Constant.RECIEVE);
							main.commit2Sp("DAYMISSION", Data.missionArray.toString());
						}
						break;
					// For 201, 202 and 205, the counter must equal exactly 1, so a value of 2 does
					// not complete them. 203 and 204 accept any count of 1 or more.
					case 201:
						if (Data.speed200Times == 1) {
							mission.put("state", Constant.RECIEVE);
							main.commit2Sp("DAYMISSION", Data.missionArray.toString());
						}
						break;
					case 202:
						if (Data.speed400Times == 1) {
							mission.put("state", Constant.RECIEVE);
							main.commit2Sp("DAYMISSION", Data.missionArray.toString());
						}
						break;
					case 203:
						if (Data.deadSpeed5Times >= 1) {
							mission.put("state", Constant.RECIEVE);
							main.commit2Sp("DAYMISSION", Data.missionArray.toString());
						}
						break;
					case 204:
						if (Data.deadSpeedTimes >= 1) {
							mission.put("state", Constant.RECIEVE);
							main.commit2Sp("DAYMISSION", Data.missionArray.toString());
						}
						break;
					case 205:
						if (Data.jjzTimes == 1) {
							mission.put("state", Constant.RECIEVE);
							main.commit2Sp("DAYMISSION", Data.missionArray.toString());
						}
						break;
					// The 3xx missions, except 304, test boolean flags set elsewhere during play.
					case 301:
						if (Data.unlock) {
							mission.put("state", Constant.RECIEVE);
							main.commit2Sp("DAYMISSION", Data.missionArray.toString());
						}
						break;
					case 302:
						if (Data.useSnow) {
							mission.put("state", Constant.RECIEVE);
							main.commit2Sp("DAYMISSION", Data.missionArray.toString());
						}
						break;
					case 303:
						if (Data.useMeteor) {
							mission.put("state", Constant.RECIEVE);
							main.commit2Sp("DAYMISSION", Data.missionArray.toString());
						}
						break;
					case 304:
						if (Data.reviveTimes >= 1) {
							mission.put("state", Constant.RECIEVE);
							main.commit2Sp("DAYMISSION", Data.missionArray.toString());
						}
						break;
					case 305:
						if (Data.upgradeRole) {
							mission.put("state", Constant.RECIEVE);
							main.commit2Sp("DAYMISSION", Data.missionArray.toString());
						}
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
