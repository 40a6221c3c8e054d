/*
 * Holds game-wide mutable state as public static fields that screens and actors read and write
 * directly, with no instances, accessors or locking. BackGround and BigGold, for example, share
 * the transition flag guodu and the energy ratio nltBili through it. No reset method exists, so
 * every value lasts until some caller overwrites it. Fields start at Java defaults (false, 0,
 * null) except gameState at 0 and enterLevel and clickLevel at -1.
 */
package com.galdalia.xiyou.data;

import org.json.JSONArray;

public class Data {
	public static boolean isBackPressed;
	
	public static boolean isMusicOn;
	public static boolean isSoundOn;

	public static int bgParticleType;
	
	public static int dayIndex;
	/**
	 * Null until some caller assigns it.
	 */
	public static JSONArray missionArray;
	
	
	// 用来临时存储商店读取的所有数据
	public static String shopItemDataString;

	public static boolean isBuyBJ;
	public static boolean isBuyWK;

	// 金币数量
	public static int coinNum;
	// 地图距离
	public static int distance;
	// 距离限制
	public static float distanceLimit;

	// 游戏结束
	public static boolean isDead;

	// 游戏状态
	public static int gameState = 0;

	public static String name;

	public static boolean isShowAdvertisement;

	// 能量条比例，满时进入超级模式
	public static float nltBili;

	// 当前地图的复活次数
	public static int reviveTimes;

	// 带任务进入的地图的id
	public static int enterLevel = -1;
	// 点击进入游戏的地图id
	public static int clickLevel = -1;

	// 结果提示
	public static int result;

	public static boolean isFirstDialog;

	// 是否领取结束奖励
	public static boolean isRecieveSS;

	public static boolean isFirstBtn;

	public static int lastTime;

	// 最后要返回的界面
	public static DialogType lastType;

	// 排行的名次
	public static int myOrder;

	public static int passDistance;
	public static float passFacrtor;
	public static boolean isNewRecord;

	public static float roleFactor;
	public static boolean unlock;

	public static float propFactor;
	public static boolean isPropUse;
	public static boolean isPropUseEnd;
	
	public static boolean useSnow;
	public static boolean useMeteor;
	
	//落雪的计时器
	public static long snowStartTime;
	//流星的计时
	public static long meteorStartTime;
	
	//摔死人的情况
	public static int deadSpeedTimes;
	public static int deadSpeedCount;
	public static int deadSpeed5Times;
	public static int deadSpeed5Count;
	public static int speed200Times;
	public static int speed200Count;
	public static int speed400Times;
	public static int speed400Count;
	public static int collectCoinNum;
	public static int heroLevel;
	public static int bxScore;
	public static int meteorCount;
	public static int snowCount;
	public static boolean nameIsComplete;
	public static int highScroe;
	public static int levelPassedCount;
	public static int eludeEmissionNum;
	public static int TSCount;
	public static float TSFactor;
	/**
	 * BackGround adds one each time a transition ends with nltBili at or above 1.
	 */
	public static int enterSuperTimes;
	public static int unlockAllCount;
	public static int unlockCardCount;
	
	/**
	 * BackGround sets this true whenever a transition finishes, in either direction; nothing shown
	 * sets it back to false.
	 */
	public static boolean isGuoduEnd;
	
	public static boolean isFirstTeach;
	public static boolean isRankReward;
	
	public static int dayMission1Index;
	public static int dayMission2Index;
	public static int dayMission1State;
	public static int dayMission2State;
	
	public static String footString;
	public static int coinLack;
	
	public static int jjzTimes;
	public static int jjzCount;
	
	public static int teachType;
	
	public static boolean upgradeRole;
	public static int useRoleInGame;
	public static int useRole;
	
	public static float buffTime;
	
	public static boolean firstCZ10;
	public static boolean firstCZ15;
	/**
	 * While true, BackGround draws the transition scene instead of the scrolling layers, and
	 * BigGold moves any live gold off screen. BackGround clears it once the transition scale
	 * passes 30.
	 */
	public static boolean guodu;
	/**
	 * Set true when a transition ends with nltBili at or above 1 and false when it ends at or
	 * below 0.17. Between those values it keeps its old value.
	 */
	public static boolean enter2Super;
	
	public static int role;
	
}
