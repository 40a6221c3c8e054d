/*
 * Plays the in-game background music and effect sounds through one shared instance bound to the
 * first GameScreen passed to getInstance. Each play method fetches its asset from that screen's
 * manager on first use and caches it. Music then plays only while Data.isMusicOn is set, and
 * effects only while Data.isSoundOn is set. dispose releases every cached asset and drops the
 * shared instance, so the next getInstance builds a fresh one for a new screen.
 */
package com.galdalia.xiyou.utils;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.view.GameScreen;

public class GameSoundUtil {
	/**
	 * Shared instance; later getInstance calls return it and ignore their screen argument until
	 * dispose clears it.
	 */
	private static GameSoundUtil soundUtil;
	private Sound goldSound;// 金币音效
	private Sound buffSound;// 领取道具音效
	private Sound jiasuSound;// 加速音效
	private Sound jumpSound;// 跳跃音效
	private Sound missionSound;// 领取任务音效
	private Sound deadSound;// 死亡音效
	private Music gameBg;
	/**
	 * Starts at 0, so the first gold sound always plays.
	 */
	private long mLastTime = 0;// 金币声音时间
	private GameScreen gameScreen;

	public static GameSoundUtil getInstance(GameScreen gameScreen) {
		if (soundUtil == null)
			soundUtil = new GameSoundUtil(gameScreen);
		return soundUtil;
	}

	public GameSoundUtil(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
	}

	// 游戏中音乐
	public void playBg() {
		if (gameBg == null)
			gameBg = gameScreen.manager.get("sound/gameBg.mp3", Music.class);
		if (gameBg != null && Data.isMusicOn) {
			gameBg.setLooping(true);
			gameBg.setVolume(0.3f);
			gameBg.play();
		}
	}

	// 道具奖励
	public void playBuff() {
		if (buffSound == null)
			buffSound = gameScreen.manager.get("sound/buff.mp3", Sound.class);
		if (buffSound != null && Data.isSoundOn) {
			buffSound.play();
		}

	}

	// 跳跃
	public void playJump() {
		if (jumpSound == null)
			jumpSound = gameScreen.manager.get("sound/jump.mp3", Sound.class);
		if (jumpSound != null && Data.isSoundOn) {
			jumpSound.play();
		}

	}

	// 加速
	public void playJiasu() {
		if (jiasuSound == null)
			jiasuSound = gameScreen.manager.get("sound/jiasu.mp3", Sound.class);
		if (jiasuSound != null && Data.isSoundOn) {
			long id = jiasuSound.play();
			// Priority 2 is set only on this playback, identified by the id that play returned.
			jiasuSound.setPriority(id, 2);
		}
	}

	// 金币
	public void playGold() {
		// Unlike the other sounds, gold is fetched only once the manager reports the file loaded;
		// until then the call does nothing.
		if (goldSound == null && gameScreen.manager.isLoaded("sound/gold.mp3"))
			goldSound = gameScreen.manager.get("sound/gold.mp3", Sound.class);
		if (goldSound != null && Data.isSoundOn) {
			long currTime = System.currentTimeMillis();
			// Throttles rapid coin pickups: calls at 1000, 1050 and 1120 ms play at 1000 and 1120
			// only. A skipped call does not move mLastTime, so the gap is always measured from the
			// last sound that played.
			if ((currTime - mLastTime) > 100) {// 判断时间间隔 > 100ms 声音播放
				goldSound.play();
				mLastTime = currTime;
			}
		}
	}

	// 新任务
	public void playMission() {
		if (missionSound == null)
			missionSound = gameScreen.manager.get("sound/mission.mp3", Sound.class);
		if (missionSound != null && Data.isSoundOn) {
			missionSound.play();
		}

	}

	// 死亡
	public void playDead() {
		if (deadSound == null)
			deadSound = gameScreen.manager.get("sound/dead.mp3", Sound.class);
		if (deadSound != null && Data.isSoundOn) {
			deadSound.play();
		}

	}

	public void dispose() {
		if (gameBg != null) {
			gameBg.dispose();
			gameBg = null;
		}
		if (goldSound != null) {
			goldSound.dispose();
			goldSound = null;
		}
		if (buffSound != null) {
			buffSound.dispose();
			buffSound = null;
		}
		if (jiasuSound != null) {
			jiasuSound.dispose();
			jiasuSound = null;
		}
		if (jumpSound != null) {
			jumpSound.dispose();
			jumpSound = null;
		}
		if (deadSound != null) {
			deadSound.dispose();
			deadSound = null;
		}
		if (missionSound != null) {
			missionSound.dispose();
			missionSound = null;
		}
		// Clearing the static reference makes getInstance create a new instance instead of
		// returning this disposed one.
		if (soundUtil != null)
			soundUtil = null;
	}
}
