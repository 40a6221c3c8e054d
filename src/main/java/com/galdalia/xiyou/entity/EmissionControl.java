/*
 * Turns queued hazard positions into warnings and then into flying hazards. act counts frames
 * while no prop is in use and distance is over 700. After timeLimit frames, a queued position that
 * has just scrolled past the hero becomes a blinking EmissionHint, and the count restarts. Each
 * finished hint spawns an Emission at the right edge. Emissions are updated and dropped when they
 * flag removal. Outside those conditions, and in super mode during draw, all three lists are
 * emptied.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.utils.GameSoundUtil;
import com.galdalia.xiyou.utils.LogS;
import com.galdalia.xiyou.view.GameScreen;

import java.util.LinkedList;
import java.util.List;

/**
 * 飞行道具控制, 数据处理
 *
 */
public class EmissionControl extends Actor{

	private GameScreen gameScreen;
	private List<EmissionHint> emissionHintList;	//飞行道具提示控制list
	private List<Vector2> emissionList;				//所有飞行道具数据list
	private List<Emission> emissionShowList;		//当前屏飞行道具控制
	/**
	 * This counts act calls, not seconds, so the 200-frame default depends on the frame rate.
	 */
	private int timeInterval;
	private int timeLimit;
	private float speedFactor;
	
	private Vector2 emissionVector2;
	private EmissionHint emissionHint;
	private float xOnScreen;
	
	public EmissionControl(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
		emissionList = new LinkedList<Vector2>();
		emissionHintList = new LinkedList<EmissionHint>();
		emissionShowList = new LinkedList<Emission>();
		timeLimit = 200;
		speedFactor = 1.4f;
	}
	
	public void addEmission(Vector2 vector2) {
		emissionList.add(vector2);
	}
	
	public void clearEmssion() {
		if (emissionList != null) {
			emissionList.clear();
		}
		if (emissionShowList != null) {
			emissionShowList.clear();
		}
		if (emissionHintList != null) {
			emissionHintList.clear();
		}
	}
	
	@Override
	public void act(float delta) {
		
		//时间间隔超过timeLimit,显示提示
		if (!Data.isPropUse && Data.distance > 700) {
			timeInterval++;
			LogS.e(EmissionControl.class.getSimpleName(), "timeInterval="+timeInterval+
					",timeLimit="+timeLimit+","+emissionList.size(), false);
			if (timeInterval > timeLimit) {
				// Backward iteration allows removal during the loop. The interval check sits
				// outside the loop, so several positions in the window during one pass can all
				// become hints.
				for (int i=emissionList.size()-1; i>=0; i--) {
					emissionVector2 = emissionList.get(i);
					xOnScreen = gameScreen.getXOnScreen(emissionVector2.x);
					// The firing window lies 30 pixels behind the hero. For example, with hero x
					// 200, a screen x between 170 and 200 fires. A screen x of 150 or less is
					// discarded as missed. Positions in between wait.
					if (!gameScreen.hero.isSpeed() && xOnScreen < gameScreen.hero.getX() && xOnScreen > gameScreen.hero.getX()-30) {
						emissionHintList.add(new EmissionHint(gameScreen, 1, emissionVector2.y));
						emissionList.remove(i);
						GameSoundUtil.getInstance(gameScreen).playMission();
						LogS.e(EmissionControl.class.getSimpleName(), "timeInterval="+timeInterval, false);
						timeInterval = 0;
					} else if (xOnScreen <= gameScreen.hero.getX()-50) {
						emissionList.remove(i);
					}
				}
			}
		} else {
			// Before distance 700, or while a prop is in use, queued positions, hints and live
			// hazards are all discarded, not held.
			clearEmssion();
		}
		
		//update飞行道具提示
		for (int i=emissionHintList.size()-1; i>=0; i--) {
			emissionHint = emissionHintList.get(i);
			emissionHint.update(delta);
			if (emissionHint.isOver()) {
				emissionHintList.remove(i);
				// Each hint becomes exactly one hazard. The 40-pixel drop lines up the 90-high
				// sprite with the warning row.
				emissionShowList.add(new Emission(gameScreen, 960, emissionHint.getY()-40, speedFactor));
			}
		}
		//update飞行道具
		for (int i=emissionShowList.size()-1; i>=0; i--) {
			emissionShowList.get(i).update(delta);
			if (emissionShowList.get(i).isRemove()) {
				emissionShowList.remove(i);
			}
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Super mode hides hazards and also clears them, so none resume afterwards.
		if (!Data.enter2Super) {
			//飞行道具提示
			for (int i=0; i<emissionHintList.size(); i++) {
				emissionHintList.get(i).draw(batch);
			}
			//飞行道具
			for (int i=0; i<emissionShowList.size(); i++) {
				emissionShowList.get(i).draw(batch);
			}
		} else {
			clearEmssion();
		}
	}

	public int getTimeLimit() {
		return timeLimit;
	}

	public void setTimeLimit(int timeLimit) {
		this.timeLimit = timeLimit;
	}

	public float getSpeedFactor() {
		return speedFactor;
	}

	public void setSpeedFactor(float speedFactor) {
		this.speedFactor = speedFactor;
	}
	
}
