/*
 * A scene2d group that holds the in-run touch controls: slide and jump icons, each with a larger
 * 320x240 hit image over it, a pause button outside the tutorial, and a table of boost buttons.
 * act() moves the tutorial controls into place as Data.teachType advances, and it calls
 * addBuffBtn. That method fills buffTable once before the hero starts and once on death. A single
 * shared MyListener serves every control. Its touchDown greys an icon and starts a slide or jump.
 * Its touchUp ends a slide, pauses, or spends a boost from stock or coins, and saves the change
 * through commit2Sp. All shared state lives in the static Data fields.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.data.DialogType;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.utils.LobbySoundUtil;
import com.galdalia.xiyou.utils.LogS;
import com.galdalia.xiyou.view.GameScreen;

public class Button extends Group {

	/**
	 * speed200Btn is built with kind Speed400 and speed400Btn with kind Speed800. touchUp charges
	 * 1000 coins for speed200Btn and 3000 for speed400Btn.
	 */
	private BuffBtn speed400Btn;
	private BuffBtn speed200Btn;
	private BuffBtn deadSpeed5Btn;
	private BuffBtn deadSpeedBtn;
	private MyListener listener;
	private GameScreen gameScreen;
	/**
	 * slide and jump are only the visible icons. slideBtn and jumpBtn are the hit areas that
	 * receive the listener, and both use the same background texture.
	 */
	private Image slide, jump;

	private Image slideBtn, jumpBtn;

	private Table buffTable;

	/**
	 * One-shot flags that stop addBuffBtn from rebuilding a boost set every frame. setAddDead lets
	 * the screen arm the death set again.
	 */
	private boolean addSpeed, addDead;
	private ImageButton pauseBtn;

	/**
	 * In the tutorial the controls start at negative x, off screen, and act() moves each one in
	 * when its step comes. Otherwise they go straight to their play positions and the pause button
	 * is added.
	 */
	public Button(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
		listener = new MyListener();
		slide = new Image(gameScreen.manager.get("item/slideBtn.bin",
				TextureEx.class));
		addActor(slide);
		jump = new Image(gameScreen.manager.get("item/jumpBtn.bin",
				TextureEx.class));
		addActor(jump);
		slideBtn = new Image(gameScreen.manager.get("bg/tidaiBg.bin",
				TextureEx.class));
		addActor(slideBtn);
		slideBtn.addListener(listener);
		jumpBtn = new Image(gameScreen.manager.get("bg/tidaiBg.bin",
				TextureEx.class));
		addActor(jumpBtn);
		jumpBtn.addListener(listener);
		buffTable = new Table();
		// Puts 20 units of padding around each boost cell, so the buttons sit apart in the centred
		// table.
		buffTable.defaults().pad(20);
		addActor(buffTable);

		if (Data.isFirstTeach) {
			slide.setPosition(-200, 10);
			jump.setPosition(-831, 10);
			slideBtn.setBounds(-500, 0, 320, 240);
			jumpBtn.setBounds(-640, 0, 320, 240);
			// Centres the table on x=480 using its preferred size at this point, before any boost
			// cells have been added.
			buffTable.setPosition(480 - buffTable.getPrefWidth() / 2, 400);

		} else {
			pauseBtn = new ImageButton(new TextureRegionDrawable(
					new TextureRegion(gameScreen.manager.get(
							"item/zantingBtn0.bin", TextureEx.class))),

					new TextureRegionDrawable(new TextureRegion(
							gameScreen.manager.get("item/zantingBtn1.bin",
									TextureEx.class))));
			pauseBtn.setBounds(890, 470, 60, 60);
			addActor(pauseBtn);
			pauseBtn.addListener(listener);

			slide.setPosition(20, 10);
			jump.setPosition(831, 10);
			slideBtn.setBounds(0, 0, 320, 240);
			jumpBtn.setBounds(640, 0, 320, 240);
			buffTable.setPosition(480 - buffTable.getPrefWidth() / 2, 270
					- buffTable.getPrefHeight() / 2);

		}
		// Both start true so the first suitable frame can build each boost set.
		addSpeed = true;
		addDead = true;
	}

	/**
	 * Undoes the GRAY tint that touchDown puts on the icons.
	 */
	public void clearBtnFunction() {

		slide.setColor(Color.WHITE);
		jump.setColor(Color.WHITE);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Logs the current distance on every frame.
		LogS.e(Button.class.getSimpleName(), Data.distance + "", false);

		if (Data.isFirstTeach) {
			// Runs every frame, so the matching step keeps setting the same play position, which
			// matches the non-tutorial layout. Boosts appear only at the BUFFBTN step.
			switch (Data.teachType) {
			case Constant.SLIDETEACH:
				slide.setPosition(20, 10);
				slideBtn.setBounds(0, 0, 320, 240);
				break;

			case Constant.JUMPTEACH:
				jump.setPosition(831, 10);
				jumpBtn.setBounds(640, 0, 320, 240);
				break;
			case Constant.BUFFBTN:
				addBuffBtn();
				break;

			}
		} else {
			addBuffBtn();

		}

	}

	private void addBuffBtn() {
		if (addSpeed) {
			// The start set is built once hero.isBegin() returns false. clear() drops any earlier
			// cells first. The tutorial adds only the first button.
			if (!gameScreen.hero.isBegin()) {
				buffTable.clear();

				speed200Btn = new BuffBtn(gameScreen,
						BuffBtn.BuffBtnKind.Speed400);
				buffTable.add(speed200Btn);
				speed200Btn.addListener(listener);
				if (!Data.isFirstTeach) {
					speed400Btn = new BuffBtn(gameScreen,
							BuffBtn.BuffBtnKind.Speed800);
					buffTable.add(speed400Btn);
					speed400Btn.addListener(listener);
				}

				addSpeed = false;
			}
		}
		if (addDead) {
			// On death the start set is replaced by the two revive boosts.
			if (Data.gameState == Constant.DEAD) {
				buffTable.clear();
				deadSpeed5Btn = new BuffBtn(gameScreen,
						BuffBtn.BuffBtnKind.Dead5);
				buffTable.add(deadSpeed5Btn);
				deadSpeed5Btn.addListener(listener);
				deadSpeedBtn = new BuffBtn(gameScreen,
						BuffBtn.BuffBtnKind.Dead2500);
				buffTable.add(deadSpeedBtn);
				deadSpeedBtn.addListener(listener);

				addDead = false;
			}
		}

	}

	public boolean isAddDead() {
		return addDead;
	}

	public void setAddDead(boolean addDead) {
		this.addDead = addDead;
	}

	/**
	 * One instance serves every control. The handlers tell controls apart by comparing the
	 * listener actor with the fields.
	 */
	class MyListener extends InputListener {

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			Actor actor = event.getListenerActor();
			// Press actions work only while the game is RUNNING and hero.isBegin() is false.
			if (Data.gameState == Constant.RUNNING && !gameScreen.hero.isBegin()) {
				if (actor == slideBtn) {
					slide.setColor(Color.GRAY);

					if (Data.isFirstTeach) {
						if (Data.teachType == Constant.SLIDETEACH) {
							gameScreen.backGround.setStop(false);
							gameScreen.hero.setStop(false);
							gameScreen.map.setSpeed(7);
							// Moves teachType past SLIDETEACH, so this tutorial branch fires only
							// once.
							Data.teachType = 1;
							gameScreen.hero.slide(true);
						}

					} else {
						gameScreen.hero.slide(true);

					}

				} else if (actor == jumpBtn) {
					jump.setColor(Color.GRAY);

					if (Data.isFirstTeach) {
						// Any jump press during the tutorial resumes the background, the hero and
						// the map, even when the step does not match.
						gameScreen.backGround.setStop(false);
						gameScreen.hero.setStop(false);
						gameScreen.map.setSpeed(7);
						if (Data.teachType == Constant.JUMPTEACH) {
							Data.teachType = 3;
							gameScreen.hero.jump();

						} else if (Data.teachType == Constant.TWOJUMPTEACH1) {
							Data.teachType = 5;
							gameScreen.hero.jump();

						} else if (Data.teachType == Constant.TWOJUMPTEACH2) {
							Data.teachType = 7;
							gameScreen.hero.jump();
						}

					} else {
						gameScreen.hero.jump();
					}

				} else if (actor == speed400Btn || actor == speed200Btn
						|| actor == pauseBtn) {
					LobbySoundUtil.getInstance(gameScreen.main).playClick();
				}
			}

			// The death boosts play the click sound without the RUNNING check, because they are
			// shown in the DEAD state.
			if (actor == deadSpeed5Btn || actor == deadSpeedBtn) {
				LobbySoundUtil.getInstance(gameScreen.main).playClick();
			}
			// Returning true makes scene2d deliver the matching touchUp to this listener.
			return true;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			Actor actor = event.getListenerActor();
			if (Data.gameState == Constant.RUNNING) {
				// Pause happens on release, only when isOnBound accepts the actor, pauseBtn and
				// the release point.
				if (gameScreen.isOnBound(actor, pauseBtn, x, y)) {
					// 点击了暂停按键

					gameScreen.switchState(Constant.PAUSE);
				} else {

					if (!gameScreen.hero.isBegin()) {

						if (actor == slideBtn) {

							// The slide lasts while the finger is held down. A jump fires on
							// press, so its release only restores the tint.
							gameScreen.hero.slide(false);
							slide.setColor(1, 1, 1, 1);

						} else if (actor == jumpBtn) {
							jump.setColor(1, 1, 1, 1);
						} else if (gameScreen.isOnBound(actor, speed400Btn, x, y)) {
							// Stock is used first, then 3000 coins. Both paths set distanceLimit
							// to distance + 800, so a boost taken at distance 1200 ends at 2000.
							if (Data.speed400Count > 0) {
								buffTable.clear();
								Data.isPropUse = true;
								Data.distanceLimit = Data.distance + 800;
								Data.speed400Count -= 1;
								gameScreen.main.commit2Sp("speed400",
										Data.speed400Count);
								gameScreen.hero.speedUp(30);
								Data.speed400Times++;

							} else {
								if (Data.coinNum >= 3000) {
									buffTable.clear();
									Data.isPropUse = true;
									Data.distanceLimit = Data.distance + 800;
									gameScreen.hero.speedUp(30);
									Data.speed400Times++;
									gameScreen.ui.setDrawBuffHint(true, true,
											3000);

									Data.coinNum -= 3000;
									gameScreen.main.commit2Sp("coinNum",
											Data.coinNum);

								} else {
									// Stores the shortfall for the dialog. With 2200 coins,
									// coinLack becomes 800.
									Data.coinLack = 3000 - Data.coinNum;
									gameScreen
											.switchState(DialogType.LACKCOINHINT);
								}
							}

						} else if (gameScreen.isOnBound(actor, speed200Btn, x,
								y)) {
							// At the tutorial's BUFFBTN step this button takes one from
							// speed200Count, moves teachType to 9 and resumes the scene with a
							// 300-unit limit. It does not add to speed200Times.
							if (Data.isFirstTeach && Data.teachType == Constant.BUFFBTN) {
								buffTable.clear();

								Data.isPropUse = true;
								Data.teachType = 9;
								gameScreen.backGround.setStop(false);
								gameScreen.hero.setStop(false);
								gameScreen.map.setSpeed(7);
								Data.distanceLimit = Data.distance + 300;

								Data.speed200Count -= 1;
								gameScreen.main.commit2Sp("speed200",
										Data.speed200Count);
								gameScreen.hero.speedUp(30);
							} else {
								// Outside the tutorial this boost uses stock first, then 1000
								// coins, and lasts 400 units of distance.
								if (Data.speed200Count > 0) {
									buffTable.clear();

									Data.isPropUse = true;
									Data.distanceLimit = Data.distance + 400;

									Data.speed200Times++;
									Data.speed200Count -= 1;
									gameScreen.main.commit2Sp("speed200",
											Data.speed200Count);
									gameScreen.hero.speedUp(30);
								} else {
									if (Data.coinNum >= 1000) {
										buffTable.clear();
										Data.isPropUse = true;
										Data.distanceLimit = Data.distance + 400;
										Data.speed200Times++;
										gameScreen.hero.speedUp(30);

										gameScreen.ui.setDrawBuffHint(true,
												true, 1000);

										Data.coinNum -= 1000;
										gameScreen.main.commit2Sp("coinNum",
												Data.coinNum);

									} else {
										Data.coinLack = 1000 - Data.coinNum;
										gameScreen
												.switchState(DialogType.LACKCOINHINT);
									}
								}
							}
						}

					}

				}
			} else if (Data.gameState == Constant.DEAD) {
				// Reviving greys the UI, sets isDead, switches back to RUNNING and boosts for 600
				// units. It uses stock first, then 2000 coins.
				if (gameScreen.isOnBound(actor, deadSpeed5Btn, x, y)) {

					if (Data.deadSpeed5Count > 0) {
						buffTable.clear();

						gameScreen.ui.setDrawGray(true);
						Data.isPropUse = true;
						Data.isDead = true;
						gameScreen.switchState(Constant.RUNNING);
						Data.distanceLimit = Data.distance + 600;
						Data.deadSpeed5Count -= 1;
						gameScreen.main.commit2Sp("DeadSpeed5",
								Data.deadSpeed5Count);
						gameScreen.hero.speedUp(30);
						Data.deadSpeed5Times++;
					} else {
						if (Data.coinNum >= 2000) {
							buffTable.clear();
							gameScreen.ui.setDrawGray(true);
							Data.isPropUse = true;
							Data.isDead = true;
							gameScreen.switchState(Constant.RUNNING);
							Data.distanceLimit = Data.distance + 600;
							gameScreen.hero.speedUp(30);
							Data.deadSpeed5Times++;
							gameScreen.ui.setDrawBuffHint(true, true, 2000);

							Data.coinNum -= 2000;
							gameScreen.main.commit2Sp("coinNum", Data.coinNum);

						} else {
							Data.coinLack = 2000 - Data.coinNum;
							gameScreen.switchState(DialogType.LACKCOINHINT);
						}
					}

				} else if (gameScreen.isOnBound(actor, deadSpeedBtn, x, y)) {
					// This revive lasts 2500 units of distance. Dying at 3000 gives a limit of
					// 5500. It uses stock first, then 6000 coins.
					if (Data.deadSpeedCount > 0) {
						buffTable.clear();
						gameScreen.ui.setDrawGray(true);
						Data.isPropUse = true;
						Data.isDead = true;
						gameScreen.switchState(Constant.RUNNING);
						Data.distanceLimit = Data.distance + 2500;

						Data.deadSpeedCount -= 1;
						gameScreen.main.commit2Sp("deadSpeed",
								Data.deadSpeedCount);
						gameScreen.hero.speedUp(30);
						Data.deadSpeedTimes++;
					} else {

						if (Data.coinNum >= 6000) {
							buffTable.clear();
							gameScreen.ui.setDrawGray(true);
							Data.isPropUse = true;
							Data.isDead = true;
							gameScreen.switchState(Constant.RUNNING);
							Data.distanceLimit = Data.distance + 2500;
							gameScreen.hero.speedUp(30);
							Data.deadSpeedTimes++;
							gameScreen.ui.setDrawBuffHint(true, true, 6000);
							Data.coinNum -= 6000;
							gameScreen.main.commit2Sp("coinNum", Data.coinNum);

						} else {
							Data.coinLack = 6000 - Data.coinNum;
							gameScreen.switchState(DialogType.LACKCOINHINT);
						}

					}

				}
			}

		}
	}
}
