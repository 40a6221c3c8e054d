/*
 * Plays the lobby background music and the button click sound through a single shared instance.
 * Both assets are taken from GameMain's manager in the constructor, so they must already be loaded
 * before the first getInstance. dispose releases them and clears the shared instance.
 */
package com.galdalia.xiyou.utils;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.galdalia.xiyou.activity.GameMain;
import com.galdalia.xiyou.data.Data;

public class LobbySoundUtil {
	private static LobbySoundUtil soundUtil;
	private Music lobbyMusic;
	private Sound clickSound;
	private GameMain main;

	public static LobbySoundUtil getInstance(GameMain main) {
		if (soundUtil == null)
			soundUtil = new LobbySoundUtil(main);
		return soundUtil;
	}

	public LobbySoundUtil(GameMain main) {
		this.main = main;
		lobbyMusic = main.getManager().get("sound/lobbyBg.mp3");
		clickSound = main.getManager().get("sound/clicked.mp3");
	}

	public void playLobby() {
		if (Data.isMusicOn) {
			lobbyMusic.setLooping(true);
			lobbyMusic.setVolume(0.5f);
			lobbyMusic.play();
		}
	}

	public void stopLobby() {
		// Stops whether or not the music flag is set.
		lobbyMusic.stop();
	}

	public void playClick() {
		if (Data.isSoundOn) {
			clickSound.play();
		}
	}

	public void dispose() {
		if (clickSound != null) {
			clickSound.dispose();
			clickSound = null;
		}
		if (lobbyMusic != null) {
			lobbyMusic.dispose();
			lobbyMusic = null;
		}
		if (soundUtil != null)
			soundUtil = null;
	}
}
