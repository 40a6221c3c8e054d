/*
 * Draws and scrolls a three-layer parallax background and runs the transition into and out of
 * super mode. Each layer is drawn twice, with the second copy starting 960 to the right, and both
 * copies drift left and wrap so the layers tile endlessly. When Data.guodu is set, act zooms an
 * effect sprite instead. When that zoom finishes, it chooses the super map or the base map from
 * Data.nltBili, reloads the layers and map, and switches the screen to RUNNING. All textures must
 * already be loaded in gameScreen.manager before construction.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.view.GameScreen;

public class BackGround extends Actor {

	private GameScreen gameScreen;

	private TextureEx tuCeng0, tuCeng1, tuCeng2, tuCeng0Temp, tuCeng1Temp, tuCeng2Temp;
	/**
	 * Main copies start at 0 and the spare copies at 960, so the pair spans 1920 horizontally at
	 * all times.
	 */
	private float tuCeng0X, tuCeng1X, tuCeng2X, tuCeng0TempX, tuCeng1TempX, tuCeng2TempX;

	private TextureEx enterSence, enterEffect;

	private boolean isStop;
	/**
	 * Grows by 1.5 per frame during a transition and is applied as the actor scale used for
	 * enterEffect.
	 */
	private float scale;

	public BackGround(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
		enterSence = gameScreen.manager.get("bg/enterSence.bin", TextureEx.class);
		enterEffect = gameScreen.manager.get("bg/enterEffect.bin", TextureEx.class);
		dataInit(gameScreen.mapIndex);
	}

	/**
	 * Resets every layer to its starting position and picks textures by map kind; each spare copy
	 * shares its main copy's texture. For a kind with no case, the previously chosen textures
	 * stay.
	 */
	private void dataInit(int kind) {
		isStop = false;
		tuCeng0X = 0;
		tuCeng0TempX = 960;

		tuCeng1X = 0;
		tuCeng1TempX = 960;

		tuCeng2X = 0;
		tuCeng2TempX = 960;
		switch (kind) {
		case Constant.HUANGGONG:
			tuCeng0 = gameScreen.manager.get("bg/huanggong0.bin", TextureEx.class);
			tuCeng1 = gameScreen.manager.get("bg/huanggong1.bin", TextureEx.class);
			tuCeng2 = gameScreen.manager.get("bg/huanggong2.bin", TextureEx.class);
			break;
		case Constant.TONGTIANHE:
			tuCeng0 = gameScreen.manager.get("bg/tongtianhe0.bin", TextureEx.class);
			tuCeng1 = gameScreen.manager.get("bg/tongtianhe1.bin", TextureEx.class);
			tuCeng2 = gameScreen.manager.get("bg/tongtianhe2.bin", TextureEx.class);
			break;
		case Constant.GAOLAOZHUANG:
			tuCeng0 = gameScreen.manager.get("bg/gaolaozhuang0.bin", TextureEx.class);
			tuCeng1 = gameScreen.manager.get("bg/gaolaozhuang1.bin", TextureEx.class);
			tuCeng2 = gameScreen.manager.get("bg/gaolaozhuang2.bin", TextureEx.class);
			break;
		case Constant.WUDIDONG:
			tuCeng0 = gameScreen.manager.get("bg/wudidong0.bin", TextureEx.class);
			tuCeng1 = gameScreen.manager.get("bg/wudidong1.bin", TextureEx.class);
			tuCeng2 = gameScreen.manager.get("bg/wudidong2.bin", TextureEx.class);
			break;
		case Constant.NVERGUO:
			tuCeng0 = gameScreen.manager.get("bg/nverguo0.bin", TextureEx.class);
			tuCeng1 = gameScreen.manager.get("bg/nverguo1.bin", TextureEx.class);
			tuCeng2 = gameScreen.manager.get("bg/nverguo2.bin", TextureEx.class);
			break;
		case Constant.SUPERLEVEL:
			// 超级模式背景
			tuCeng0 = gameScreen.manager.get("bg/tidaiBg.bin", TextureEx.class);
			tuCeng1 = gameScreen.manager.get("bg/superBg.bin", TextureEx.class);
			tuCeng2 = gameScreen.manager.get("bg/tidaiBg.bin", TextureEx.class);
			break;
		
		case Constant.TEACH:
		case Constant.WUJIN:
			tuCeng0 = gameScreen.manager.get("bg/tongtianhe0.bin", TextureEx.class);
			tuCeng1 = gameScreen.manager.get("bg/tongtianhe1.bin", TextureEx.class);
			tuCeng2 = gameScreen.manager.get("bg/tongtianhe2.bin", TextureEx.class);
			break;
		default:
			break;
		}
		tuCeng0Temp = tuCeng0;
		tuCeng1Temp = tuCeng1;
		tuCeng2Temp = tuCeng2;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		if (Data.guodu) {
			batch.draw(enterSence, 0, 0, 960, 540);
			// A 32x18 sprite drawn at (462, 261) with origin (16, 9), so the actor scale enlarges
			// it around the point (478, 270).
			batch.draw(enterEffect, 462, 261, 16, 9, 32, 18, getScaleX(), getScaleY(), 0, 0, 0, 32, 18, false, false);
		} else {
			batch.draw(tuCeng0, tuCeng0X, 0, tuCeng0.getWidth(), tuCeng0.getHeight());
			batch.draw(tuCeng0Temp, tuCeng0TempX, 0, tuCeng0Temp.getWidth(), tuCeng0Temp.getHeight());
			batch.draw(tuCeng1, tuCeng1X, 0, tuCeng1.getWidth(), tuCeng1.getHeight());
			batch.draw(tuCeng1Temp, tuCeng1TempX, 0, tuCeng1Temp.getWidth(), tuCeng1Temp.getHeight());
			batch.draw(tuCeng2, tuCeng2X, 0, tuCeng2.getWidth(), tuCeng2.getHeight());
			batch.draw(tuCeng2Temp, tuCeng2TempX, 0, tuCeng2Temp.getWidth(), tuCeng2Temp.getHeight());
		}
	}

	@Override
	public void act(float delta) {
		// Neither scrolling nor the transition advances while hero.isBegin() returns true.
		if (!gameScreen.hero.isBegin()) {
			if (Data.guodu) {
				scale += 1.5f;
				// Starting from 0, scale reaches 30.0 after 20 frames, which does not pass the
				// test, and 31.5 on the 21st frame, which ends the transition.
				if (scale > 30) {
					// A ratio between 0.17 and 1 matches neither branch, so the map stays as it is
					// but the transition still ends below.
					if (Data.nltBili >= 1) {
						Data.enter2Super = true;
						gameScreen.monster.timeInit();
						gameScreen.monster.clearMonster();
						Data.enterSuperTimes++;
						
						// 进入超级模式
						gameScreen.currIndex = Constant.SUPERLEVEL;
						// Switching the level kind also sends all layers back to their starting
						// offsets.
						dataInit(gameScreen.currIndex);
						gameScreen.showHint(Hint.HintType.SUPER);
						gameScreen.map.mapInit(gameScreen.currIndex);
					} else if (Data.nltBili <= 0.17f) {
						Data.enter2Super = false;
						gameScreen.currIndex = gameScreen.mapIndex;
						dataInit(gameScreen.currIndex);
						gameScreen.map.mapInit(gameScreen.currIndex);
					}
					Data.guodu = false;
					Data.isGuoduEnd = true;
					gameScreen.switchState(Constant.RUNNING);
					// Reset before setScale, so the effect sprite shrinks back to zero and the
					// next transition starts from nothing.
					scale = 0;
				}
				setScale(scale);
			} else {
				if (!isStop) {
					tuCeng0X = bgMove(tuCeng0X, 0);
					tuCeng0TempX = bgMove(tuCeng0TempX, 0);

					tuCeng1X = bgMove(tuCeng1X, 1);
					tuCeng1TempX = bgMove(tuCeng1TempX, 1);

					tuCeng2X = bgMove(tuCeng2X, 2);
					tuCeng2TempX = bgMove(tuCeng2TempX, 2);
				}
			}
		}
	}

	/**
	 * Layer 0 moves 0.5, layer 1 moves 1 and layer 2 moves 1.5 per call, ignoring delta, which
	 * makes the far layers slower. Each step divides 960 evenly, so x lands exactly on -960 before
	 * it jumps to 960. For example, layer 2 starting at 0 wraps after 640 calls, and the copies
	 * stay 960 apart.
	 */
	private float bgMove(float x, int cengShu) {
		switch (cengShu) {
		case 0:
			x -= 0.5f;
			break;
		case 1:
			x -= 1f;
			break;
		case 2:
			x -= 1.5f;
			break;
		}
		if (x <= -960) {
			x = 960;
		}
		return x;
	}

	public boolean isStop() {
		return isStop;
	}

	/**
	 * Only freezes layer scrolling; a running transition still advances.
	 */
	public void setStop(boolean isStop) {
		this.isStop = isStop;
	}

}
