/*
 * Player character for a side-scrolling runner. Each frame, act advances the animation clock, and
 * update moves the hero by probing map tiles to its right and below. The actor bounds, collision
 * rectangle and centre are then rebuilt from the new position. The ANIM state picks the animation
 * and size; change it through setState so the animation, width and height stay in step. Input
 * arrives through jump, JumpOnBlock, slide, speedUp and speedDown, while globals in Data and the
 * screen's map, background and UI are read and changed along the way. Tutorial pauses set isStop,
 * which freezes act until it is cleared from outside.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.utils.GameSoundUtil;
import com.galdalia.xiyou.utils.LogS;
import com.galdalia.xiyou.view.GameScreen;

public class Hero extends Actor {
	/**
	 * Jump and fall variants share the same jump or fall frames; they differ only in which
	 * follow-up state update picks and which further jumps jump allows.
	 */
	public enum ANIM {
		RUN, JUMP, FALL, TWOJUMP, TWOFALL, THREEJUMP, THREEFALL, SLIDE, JIASU, SPECIALFALL, SPECIALJUMP
	}

	private Animation heroRun; // 跑步动画
	private Animation heroJump; // 跳跃动画
	private Animation heroFall; // 落地动画
	private Animation heroSlide; // 滑铲动画
	private Animation heroJiasu; // 加速时动画
	private Animation slideEffect; // 滑铲效果
	private Animation jumpEffect; // 跳跃效果
	/**
	 * Points at one of the five body animations; setAnim chooses it, and change2Big compares it by
	 * identity to tell jumping from running.
	 */
	private Animation heroAnimation; // 主角动画
	private Rectangle heroRect; // 碰撞对象
	/**
	 * Seconds since the last state change; setAnim resets it, and it drives both the body frame
	 * and the slide and jump effect frames.
	 */
	private float stateTime; // 动画时间

	private float heroWidth; // 主角宽度
	private float heroHeight; // 主角高度
	private float centerX; // 主角中心点X
	private float centerY; // 主角中心点y
	private float tileWidth; // 图块宽度
	private float tileHeight; // 图块高度
	private float ySpeed; // y轴移动速度
	private float xSpeed; // x轴移动速度
	private float rightBound; // 右边界
	/**
	 * Map speed bonus added by the last speedUp, so speedDown can subtract the same amount.
	 */
	private float speedAdd;
	/**
	 * Own position, separate from the Actor's; act copies it into the actor bounds after each
	 * update.
	 */
	private float x, y; // 主角坐标

	private boolean isSlide; // 是否滑铲
	private boolean isSlideContinue; // 持续滑铲
	private boolean isBig; // 变大
	private boolean isAttract; // 吸铁石
	private boolean isSpeed; // 加速
	private boolean isHitKong; // 撞到空图格
	private boolean isBegin; // 开始闯关
	private boolean isProtected; // 无敌状态
	private boolean isStop; // 停止
	private boolean isTeachComplete; // 是否新手教程完成闯关

	/**
	 * While boosted, true means rising toward the hover band and false means sinking; setSpeed
	 * sets it from the boost flag.
	 */
	private boolean isUp; // 加速运动状态
	private boolean isShake; // 受伤闪烁
	private Color shakeColor = Color.RED; // 闪烁的颜色
	private boolean isUnbeat; // 是否开启闪烁开关
	/**
	 * Draw alpha during the blink after a boost, swinging between about 0.3 and 1 in steps of
	 * 0.05.
	 */
	private float alpha = 1;
	private boolean isAlphaChange;

	/**
	 * Shared by the hurt colour toggle in change2Big and the blink timer in update; each resets it
	 * to zero when its own limit is passed.
	 */
	private int count; // 用于计数,进行切换闪烁动画

	private GameScreen gameScreen;

	private TextureAtlas atlas;

	private ANIM state;

	/**
	 * Starts at x 0, y 400 in a falling state so the hero drops onto the ground. Data.role must
	 * already be set, because dataInit loads the atlas from it.
	 */
	public Hero(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
		isBegin = true;

		dataInit();
		state = ANIM.FALL;
		setAnim(state);
	}

	/**
	 * roleDataInit must run before the animations are built, since they read regions from atlas.
	 * If Data.role matches none of the three roles, atlas stays null and findRegions throws.
	 */
	private void dataInit() {
		x = 0;
		y = 400;
		xSpeed = 8f;
		ySpeed = 8f;
		tileWidth = 16f;
		tileHeight = 16f;
		rightBound = 300f;

		heroRect = new Rectangle();

		roleDataInit();

		heroRun = new Animation(0.1f, atlas.findRegions("run"));
		heroJiasu = new Animation(1f, atlas.findRegions("jiasu"));
		heroJump = new Animation(0.05f, atlas.findRegions("jump"));
		heroSlide = new Animation(1f, atlas.findRegions("slide"));
		heroFall = new Animation(1f, atlas.findRegions("fall"));
		// The two effect frames come from single textures loaded through the screen's asset
		// manager, named by index 0 and 1.
		TextureRegion[] region = new TextureRegion[2];
		for (int i = 0; i < region.length; i++) {
			region[i] = new TextureRegion(gameScreen.manager.get("effect/slide" + i + ".bin", TextureEx.class));
		}
		slideEffect = new Animation(0.05f, region);
		slideEffect.setPlayMode(Animation.LOOP);

		region = new TextureRegion[2];
		for (int i = 0; i < region.length; i++) {
			region[i] = new TextureRegion(gameScreen.manager.get("effect/jump" + i + ".bin", TextureEx.class));
		}
		jumpEffect = new Animation(0.075f, region);
		jumpEffect.setPlayMode(Animation.LOOP);
	}

	private void roleDataInit() {
		switch (Data.role) {
		case Constant.SHASENG:
			atlas = gameScreen.main.getManager().get("hero/shaseng.pack");
			break;
		case Constant.BAJIE:
			atlas = gameScreen.main.getManager().get("hero/bajie.pack");
			break;
		case Constant.WUKONG:
			atlas = gameScreen.main.getManager().get("hero/wukong.pack");
			break;
		}
	}

	/**
	 * Resets the clock so the new animation starts at its first frame. Width and height come from
	 * the first region of that name and become the actor bounds on the next act. Fall, slide and
	 * boost keep whatever play mode they already have.
	 */
	private void setAnim(ANIM anim) {
		stateTime = 0;
		switch (anim) {
		case RUN:
			heroWidth = atlas.findRegion("run").getRegionWidth();
			heroHeight = atlas.findRegion("run").getRegionHeight();
			heroAnimation = heroRun;
			heroAnimation.setPlayMode(Animation.LOOP);
			break;
		case JUMP:
		case TWOJUMP:
		case THREEJUMP:
		case SPECIALJUMP:
			heroWidth = atlas.findRegion("jump").getRegionWidth();
			heroHeight = atlas.findRegion("jump").getRegionHeight();
			heroAnimation = heroJump;
			// Non-looping, so isAnimationFinished tells update when the rise is over; the rise
			// lasts the frame count times 0.05 seconds.
			heroAnimation.setPlayMode(Animation.NORMAL);
			break;
		case FALL:
		case TWOFALL:
		case THREEFALL:
		case SPECIALFALL:
			heroWidth = atlas.findRegion("fall").getRegionWidth();
			heroHeight = atlas.findRegion("fall").getRegionHeight();
			heroAnimation = heroFall;
			break;
		case SLIDE:
			heroWidth = atlas.findRegion("slide").getRegionWidth();
			heroHeight = atlas.findRegion("slide").getRegionHeight();
			heroAnimation = heroSlide;
			break;
		case JIASU:
			heroWidth = atlas.findRegion("jiasu").getRegionWidth();
			heroHeight = atlas.findRegion("jiasu").getRegionHeight();
			heroAnimation = heroJiasu;
			break;
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(Color.WHITE);
		if (state == ANIM.SLIDE) {
			TextureRegion region = slideEffect.getKeyFrame(stateTime);
			// The 330 by 150 slide effect ends 28 pixels past the hero's right edge. Its origin
			// works out to the hero's bottom-left corner, so when big it scales about the same
			// point as the hero.
			batch.draw(region, x + heroWidth - 302, y - 17, 302 - heroWidth, 17, 330, 150, getScaleX(),
					getScaleY(), 0);
		}
		if (state == ANIM.JUMP || state == ANIM.TWOJUMP || state == ANIM.THREEJUMP || state == ANIM.SPECIALJUMP) {
			TextureRegion region = jumpEffect.getKeyFrame(stateTime);
			// The 170-square effect is centred on the hero: for heroWidth 60 the left edge is
			// x+30-85 = x-55. The origin again lands on the hero's bottom-left corner.
			batch.draw(region, x + heroWidth / 2 - 85, y + heroHeight / 2 - 85, 85 - heroWidth / 2,
					85 - heroHeight / 2, 170, 170, getScaleX(), getScaleY(), 0);
		}
		if (isShake) {
			batch.setColor(shakeColor);
		}
		// When both are on, the blink alpha replaces the hurt tint, because it is set afterwards.
		if (isUnbeat) {
			batch.setColor(1, 1, 1, alpha);
		}
		// Uses the actor bounds set in act, scaled about the bottom-left corner.
		batch.draw(heroAnimation.getKeyFrame(stateTime), getX(), getY(), 0, 0, getWidth(), getHeight(), getScaleX(),
				getScaleY(), 0);
	}

	@Override
	public void act(float delta) {
		if (Data.gameState != Constant.DEAD && !isStop) {
			stateTime += delta;
			update();
			setBounds(x, y, heroWidth, heroHeight);
			change2Big();
			if (Data.isFirstTeach && !isTeachComplete) {
				teachComplete();
			}
		}
	}

	/**
	 * Moves the hero off to x 1920, where actionDone turns true. The map speed bonus added by
	 * speedUp is cancelled at once by setting map speed to 0, leaving only the boost state and its
	 * hover motion; if a boost is already running, speedUp does nothing.
	 */
	public void passAction() {
		rightBound = 1920f;
		speedUp(10);
		gameScreen.backGround.setStop(true); // 停止背景新增
		gameScreen.map.setSpeed(0); // 停止地图新增
		xSpeed = 20; // 主角移向尽头
	}

	public boolean actionDone() {
		return x >= rightBound;
	}

	// 变大效果
	private void change2Big() {
		// Collision rectangle and centre are rebuilt each frame from the actor bounds. At scale
		// 1.5, a 60 by 80 frame gives a 90 by 120 rectangle, and the centre sits at 0.75 of the
		// unscaled size. While jumping, the rectangle is shrunk by 15 on every side. Land shake is
		// on only while big and running.
		if (isBig) {
			setScale(1.5f);
			if (heroAnimation == heroJump) {
				heroRect.set(getX() + 15, getY() + 15, getWidth() * 1.5f - 30, getHeight() * 1.5f - 30);
				gameScreen.map.setLandShake(false);
			} else {
				heroRect.set(getX(), getY(), getWidth() * 1.5f, getHeight() * 1.5f);
				if (heroAnimation == heroRun) {
					gameScreen.map.setLandShake(true);
				} else {
					gameScreen.map.setLandShake(false);
				}
			}
			centerX = getX() + getWidth() * 0.75f;
			centerY = getY() + getHeight() * 0.75f;
		} else {
			setScale(1f);
			gameScreen.map.setLandShake(false);
			if (heroAnimation == heroJump) {
				heroRect.set(getX() + 10, getY() + 10, getWidth() - 20, getHeight() - 20);
				LogS.e(Hero.class.getSimpleName(), "test", false);
			} else {
				heroRect.set(getX(), getY(), getWidth(), getHeight());
			}
			centerX = getX() + getWidth() * 0.5f;
			centerY = getY() + getHeight() * 0.5f;
		}
		// The hurt tint flips between red and white every third frame: count goes 1, 2, 3, then
		// flips and resets.
		if (isShake) {
			count++;
			if (count > 2) {
				if (shakeColor == Color.RED) {
					shakeColor = Color.WHITE;
				} else {
					shakeColor = Color.RED;
				}
				count = 0;
			}
		}
	}

	/**
	 * Two movement modes: while boosted the hero ignores tiles and bobs in a band; otherwise it
	 * moves by tile probes, gravity and the jump states.
	 */
	private void update() {
		if (isSpeed) { // 加速
			// Climbs 10 per frame below 270, then 1 per frame up to 300, then turns. It descends
			// 10 per frame above 310, then 1 per frame down to 280, so it drifts roughly between
			// 280 and 310.
			if (isUp) {
				if (y < 270) {
					y += 10;
				} else if (y < 300) {
					y += 1;
				} else {
					isUp = false;
				}
			} else if (!isUp) {
				if (y > 310) {
					y -= 10;
				} else if (y > 280) {
					y -= 1;
				} else {
					isUp = true;
				}
			}
			x += xSpeed;
			if (x > rightBound) {
				x = rightBound;
			}
		} else { // 常规闯关
			// right() is evaluated once and passed to down(), whose floor probes differ when the
			// hero is blocked. It can also end the game when the hero has left the screen.
			boolean right = right();

			// When blocked, or after hitting an empty tile, the hero does not advance and is
			// carried left at map speed.
			if (right && !isHitKong) {
				x += xSpeed;
				if (isTeachComplete) {
					// After the tutorial ends, the hero is no longer clamped and walks on until x
					// passes 1100.
					if (x > 1100f) {
						gameScreen.switchState(Constant.TEACH);
					}
				} else {
					if (x > rightBound) {
						x = rightBound;
						// On first reaching the right bound, walking speed drops from 8 to 4. If
						// Data.jjzCount is positive, one is used to grant protection and the new
						// count is saved.
						if (isBegin) {
							isBegin = false;
							xSpeed = 4;
							if (Data.jjzCount > 0) {
								Data.jjzTimes++;
								isProtected = true;
								gameScreen.buffEffectControl.addEffect(BuffEffectControl.buffType.STARTJJZ);
								Data.jjzCount--;
								gameScreen.main.commit2Sp("jjzCount", Data.jjzCount);
							}
						}
					}
				}
			} else {
				x -= gameScreen.map.getSpeed();
			}

			// Death fall: downward speed grows by 1 per frame to a cap of 15. Once the hero is
			// fully off the left or bottom edge, the revive state is entered and the death flags
			// are cleared.
			if (Data.isDead) {
				ySpeed += 1;
				if (ySpeed > 15f) {
					ySpeed = 15f;
				}
				y -= ySpeed;
				if (x + heroWidth < 0 || y + heroHeight < 0) {
					gameScreen.switchState(Constant.REVIVE);
					Data.isDead = false;
					isHitKong = false;
					gameScreen.ui.setDrawGray(false);
					ySpeed = 0;
				}
			} else if (state == ANIM.FALL || state == ANIM.TWOFALL || state == ANIM.THREEFALL || state == ANIM.RUN
					|| state == ANIM.SLIDE || state == ANIM.SPECIALFALL) {
				// With no floor, running or sliding off an edge becomes a special fall, from which
				// jump still works. Fall speed builds to 15.
				if (down(right)) {
					if (state == ANIM.RUN || state == ANIM.SLIDE) {
						setState(ANIM.SPECIALFALL);
					}
					ySpeed += 1;
					if (ySpeed > 15f) {
						ySpeed = 15f;
					}
					y -= ySpeed;
				} else {
					if (state != ANIM.RUN && state != ANIM.SLIDE) {
						ySpeed = 0;
						// Snaps onto the tile grid: with 16-pixel tiles and y 37, (int)(37/16+1) =
						// 3, so y becomes 48-8 = 40.
						y = tileHeight * (int) ((y / tileHeight) + 1) - tileHeight / 2;
						setState(ANIM.RUN);
						// A tutorial step strictly between 6 and 8 advances to the buff button
						// prompt on landing.
						if (Data.isFirstTeach && Data.teachType < 8 && Data.teachType > 6) {
							Data.teachType = Constant.BUFFBTN;
							gameScreen.ui.setArrow(430, 220, true, true);
						}
					} else if (state == ANIM.RUN && isSlide) {
						setState(ANIM.SLIDE);
					} else if (state == ANIM.SLIDE && !isSlide && !isSlideContinue) {
						setState(ANIM.RUN);
					}
				}
			} else if (state == ANIM.JUMP) {
				// The state switches to falling when the jump frames end, whatever ySpeed is then,
				// so jump height depends on the animation length.
				ySpeed -= 1;
				y += ySpeed;
				if (heroAnimation.isAnimationFinished(stateTime)) {
					setState(ANIM.FALL);
					ySpeed = 0;
					// A tutorial step strictly between 4 and 6 pauses the game at the end of the
					// first jump to prompt the second jump.
					if (Data.isFirstTeach && Data.teachType > 4 && Data.teachType < 6) {
						Data.teachType = Constant.TWOJUMPTEACH2;
						gameScreen.ui.setArrow(780, 130, false, false);
						gameScreen.backGround.setStop(true);
						gameScreen.map.setSpeed(0);
						isStop = true;
					}
				}
			} else if (state == ANIM.TWOJUMP) {
				ySpeed -= 1;
				y += ySpeed;
				if (heroAnimation.isAnimationFinished(stateTime)) {
					setState(ANIM.TWOFALL);
					ySpeed = 0;
				}
			} else if (state == ANIM.THREEJUMP) {
				ySpeed -= 1;
				y += ySpeed;
				if (heroAnimation.isAnimationFinished(stateTime)) {
					setState(ANIM.THREEFALL);
					ySpeed = 0;
				}
			} else if (state == ANIM.SPECIALJUMP) {
				ySpeed -= 1;
				y += ySpeed;
				if (heroAnimation.isAnimationFinished(stateTime)) {
					setState(ANIM.SPECIALFALL);
					ySpeed = 0;
				}
			}

			// Alpha ramps by 0.05 per frame between 1 and 0.3. The blink ends once count passes
			// 100, restoring full alpha.
			if (isUnbeat) {
				if (isAlphaChange) {
					alpha += 0.05f;
					if (alpha >= 1f) {
						isAlphaChange = false;
					}
				} else {
					alpha -= 0.05f;
					if (alpha <= 0.3f) {
						isAlphaChange = true;
					}
				}
				count++;
				// 闪烁时间
				if (count > 100) {
					isUnbeat = false;
					isAlphaChange = false;
					count = 0;
					alpha = 1f;
				}
			}
		}
	}

	// 按下滑铲
	public void slide(boolean sliding) {
		isSlide = sliding;
	}

	/**
	 * Ignored while boosted or sliding. SHASENG can only jump from running or a special fall.
	 * BAJIE also allows a second jump from the first jump or fall, and WUKONG a third from the
	 * second. A jump from running starts at 20, all others at 15.
	 */
	public void jump() {
		if (!isSpeed && state != ANIM.SLIDE) {
			switch (Data.role) {
			case Constant.SHASENG:
				if (state == ANIM.RUN || state == ANIM.SPECIALFALL) {
					if (state == ANIM.SPECIALFALL) {
						ySpeed = 15f;
					} else {
						ySpeed = 20f;
					}
					setState(ANIM.JUMP);
					GameSoundUtil.getInstance(gameScreen).playJump();
				}
				break;
			case Constant.BAJIE:
				if (state == ANIM.RUN || state == ANIM.SPECIALFALL) {
					if (state == ANIM.SPECIALFALL) {
						ySpeed = 15f;
					} else {
						ySpeed = 20f;
					}
					setState(ANIM.JUMP);
					GameSoundUtil.getInstance(gameScreen).playJump();
				} else if (state == ANIM.JUMP || state == ANIM.FALL) {
					ySpeed = 15f;
					setState(ANIM.TWOJUMP);
					GameSoundUtil.getInstance(gameScreen).playJump();
				}
				break;
			case Constant.WUKONG:
				if (state == ANIM.RUN || state == ANIM.SPECIALFALL) {
					if (state == ANIM.SPECIALFALL) {
						ySpeed = 15f;
					} else {
						ySpeed = 20f;
					}
					setState(ANIM.JUMP);
					GameSoundUtil.getInstance(gameScreen).playJump();
				} else if (state == ANIM.JUMP || state == ANIM.FALL) {
					ySpeed = 15f;
					setState(ANIM.TWOJUMP);
					GameSoundUtil.getInstance(gameScreen).playJump();
				} else if (state == ANIM.TWOJUMP || state == ANIM.TWOFALL) {
					ySpeed = 15f;
					setState(ANIM.THREEJUMP);
					GameSoundUtil.getInstance(gameScreen).playJump();
				}
				break;
			}
		}
	}
	
	/**
	 * Bounce called from outside, allowed in any state except boost and slide. It sets a fixed
	 * upward speed of 15 and ends in a special fall, so a normal jump can follow.
	 */
	public void JumpOnBlock(){
		if (!isSpeed && state != ANIM.SLIDE) {
			ySpeed = 15f;
			setState(ANIM.SPECIALJUMP);
			GameSoundUtil.getInstance(gameScreen).playJump();
		}
	}

	/**
	 * Returns true when there is no floor. Moving right, a solid tile under either probe, at a
	 * quarter or four fifths across, holds the hero. When pushed back, both probes, at three
	 * quarters and at the left edge, must be solid. A hero fully off-screen always falls.
	 */
	private boolean down(boolean right) {
		if (x + heroWidth >= 0 && y + heroHeight >= 0) {
			if (right) {
				if (checkDownPoint(x + heroWidth / 4, y) || checkDownPoint(x + heroWidth * 4 / 5, y)) {
					return false;
				}
			} else {
				if (checkDownPoint(x + heroWidth * 3 / 4, y) && checkDownPoint(x, y)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * x is clamped to 0 and y to 540 before the tile lookup. Any point below y 0 never counts as
	 * solid, so the hero can drop out of the bottom.
	 */
	public boolean checkDownPoint(float x, float y) {
		if (!(x<0&&y<0)&&y >= 0) {
			if (x < 0) {
				x = 0;
			}
			if (y > 540) {
				y = 540;
			}
			if (gameScreen.map.tileCheck((int) (x / tileWidth), (int) (y / tileHeight))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns false only when a wall is found at the hero's right edge, sampled one tile up and at
	 * the top. In the tutorial no wall stops the hero; a wall 20 pixels ahead pauses the game at
	 * certain steps instead. When fully off the left or bottom edge, death is triggered and true
	 * is still returned.
	 */
	private boolean right() {
		if (x + heroWidth >= 0 && y + heroHeight >= 0) {
			if (Data.isFirstTeach) {
				// 新手教程中遇到障碍时暂停并提示
				if (state == ANIM.RUN || state == ANIM.SLIDE) {
					if (!checkRightPoint(x + heroWidth + 20, y)) {
						if (Data.teachType < 2 && Data.teachType > 0) {
							Data.teachType = Constant.JUMPTEACH;
							gameScreen.ui.setArrow(780, 130, false, false);
							gameScreen.backGround.setStop(true);
							isStop = true;
							gameScreen.map.setSpeed(0);
						} else if (Data.teachType < 4 && Data.teachType > 2) {
							Data.teachType = Constant.TWOJUMPTEACH1;
							gameScreen.ui.setArrow(780, 130, false, false);
							gameScreen.backGround.setStop(true);
							isStop = true;
							gameScreen.map.setSpeed(0);
						}
					}
				}
			} else {
				if (checkRightPoint(x + heroWidth, y + tileHeight) || checkRightPoint(x + heroWidth, y + heroHeight)) {
					return false;
				}
			}
		} else {
			GameSoundUtil.getInstance(gameScreen).playDead();
			gameScreen.switchState(Constant.DEAD);
			isHitKong = false;
			isProtected = false;
		}
		return true;
	}

	/**
	 * y is clamped into 0 to 540, so probes above or below the map read the edge rows.
	 */
	private boolean checkRightPoint(float x, float y) {
		if (y <= 0) {
			y = 0;
		} else if (y >= 540) {
			y = 540;
		}
		return gameScreen.map.tileCheck((int) (x / tileWidth), (int) (y / tileHeight));
	}

	/**
	 * Does nothing while already boosted. Clears the slide and empty-tile flags and the button
	 * functions, enters the boost state, and raises map speed by the given amount, keeping it for
	 * speedDown.
	 */
	public void speedUp(float speed) {
		if (!isSpeed) {
			gameScreen.button.clearBtnFunction();
			isSlide = false;
			isSlideContinue = false;
			isHitKong = false;
			GameSoundUtil.getInstance(gameScreen).playJiasu();
			setSpeed(true);

			// 加特效
			gameScreen.buffEffectControl.addEffect(BuffEffectControl.buffType.JIASU);
			setState(ANIM.JIASU);
			gameScreen.map.setSpeed(gameScreen.map.getSpeed() + speed);
			speedAdd = speed;
		}
	}

	/**
	 * While alive, the boost ends only if the tiles at x+120 and x+180 on row y 20 are both solid;
	 * otherwise nothing changes and the caller must try again. When dead it ends at once. Either
	 * way blinking starts and the map speed bonus is removed.
	 */
	public void speedDown() {
		if (!Data.isDead) {
			if (checkDownPoint(x + 120, 20) && checkDownPoint(x + 180, 20)) {
				setUnbeat(true);
				setSpeed(false);
				setState(ANIM.SPECIALFALL);
				gameScreen.map.setSpeed(gameScreen.map.getSpeed() - speedAdd);
			}
		} else {
			setUnbeat(true);
			setSpeed(false);
			setState(ANIM.SPECIALFALL);
			gameScreen.map.setSpeed(gameScreen.map.getSpeed() - speedAdd);
		}
	}

	/**
	 * Once the tutorial step is past 8 and the hero is running, scrolling stops and the hero walks
	 * at 10 until update sends it to the tutorial state past x 1100.
	 */
	private void teachComplete() {
		if (Data.teachType > 8 && state == ANIM.RUN) {
			gameScreen.backGround.setStop(true); // 停止背景新增
			gameScreen.map.setSpeed(0); // 停止地图新增
			xSpeed = 10; // 主角移向尽头
			isTeachComplete = true;
		}
	}

	public float getHeroWidth() {
		return heroWidth;
	}

	public void setHeroWidth(float heroWidth) {
		this.heroWidth = heroWidth;
	}

	public float getHeroHeight() {
		return heroHeight;
	}

	public void setHeroHeight(float heroHeight) {
		this.heroHeight = heroHeight;
	}

	public float getCenterX() {
		return centerX;
	}

	public void setCenterX(float centerX) {
		this.centerX = centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	public void setCenterY(float centerY) {
		this.centerY = centerY;
	}

	public Rectangle getHeroRect() {
		return heroRect;
	}

	public boolean isSpeed() {
		return isSpeed;
	}

	/**
	 * Also sets the hover direction, so a new boost starts by rising.
	 */
	public void setSpeed(boolean isSpeed) {
		this.isSpeed = isSpeed;
		isUp = isSpeed;
	}

	public boolean isAttract() {
		return isAttract;
	}

	public void setAttract(boolean isAttract) {
		this.isAttract = isAttract;
	}

	public ANIM getState() {
		return state;
	}

	/**
	 * Also reloads the animation and size, so state and frames never disagree.
	 */
	public void setState(ANIM state) {
		this.state = state;
		setAnim(state);
	}

	public boolean isHitKong() {
		return isHitKong;
	}

	public void setHitKong(boolean isHitKong) {
		this.isHitKong = isHitKong;
	}

	public boolean isBig() {
		return isBig;
	}

	public void setBig(boolean isBig) {
		this.isBig = isBig;
	}

	public boolean isSlideContinue() {
		return isSlideContinue;
	}

	public void setSlideContinue(boolean isSlideContinue) {
		this.isSlideContinue = isSlideContinue;
	}

	public boolean isShake() {
		return isShake;
	}

	public void setShake(boolean isShake) {
		this.isShake = isShake;
	}

	public boolean isBegin() {
		return isBegin;
	}

	public void setBegin(boolean isBegin) {
		this.isBegin = isBegin;
	}

	public boolean isProtected() {
		return isProtected;
	}

	public void setProtected(boolean isProtected) {
		this.isProtected = isProtected;
	}

	public boolean isUnbeat() {
		return isUnbeat;
	}

	public void setUnbeat(boolean isUnbeat) {
		this.isUnbeat = isUnbeat;
	}

	public boolean isStop() {
		return isStop;
	}

	public void setStop(boolean isStop) {
		this.isStop = isStop;
	}

}
