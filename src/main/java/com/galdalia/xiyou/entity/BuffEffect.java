/*
 * Shows and times one hero buff. The constructor loads looping frames for the buff type. act
 * advances a timer, keeps the effect on the hero and clears the hero's buff flag once the timer
 * passes Data.buffTime, and draw paints the current frame. BuffEffectControl owns the instances
 * and drops one once the hero flag it watches goes false.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.entity.BuffEffectControl.buffType;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.view.GameScreen;

public class BuffEffect {

	private GameScreen gameScreen;
	private buffType type;
	
	/**
	 * BIANDA leaves this null because it loads no frames; the other types loop at 0.1 s per frame,
	 * so a 5-frame loop repeats every 0.5 s.
	 */
	private Animation effectAnim;
	private float timer;
	private float x,y;
	private TextureRegion regions[];
	
	public BuffEffect(GameScreen gameScreen,buffType type) {
		this.gameScreen = gameScreen;
		this.type = type;
		switch (type) {
		case JIASU:
			regions = new TextureRegion[2];
			for (int i = 0; i < regions.length; i++) {
				regions[i] = new TextureRegion(gameScreen.manager.get("effect/speed"+i+".bin",TextureEx.class));
			}
			effectAnim = new Animation(0.1f, regions);
			effectAnim.setPlayMode(Animation.LOOP);
			break;
			
		case STARTJJZ:
		case JJZ:
			regions = new TextureRegion[5];
			for (int i = 0; i < regions.length; i++) {
				regions[i] = new TextureRegion(gameScreen.manager.get("effect/jinzhongzhao"+i+".bin",TextureEx.class));
			}
			effectAnim = new Animation(0.1f, regions);
			effectAnim.setPlayMode(Animation.LOOP);
			// Positioned here as well as in act, so the effect already sits on the hero before its
			// first act: a hero centre of (300,200) gives (215,115).
			x = gameScreen.hero.getCenterX()-85;
			y = gameScreen.hero.getCenterY()-85;
			break;
		case XTS:
			regions = new TextureRegion[5];
			for (int i = 0; i < regions.length; i++) {
				regions[i] = new TextureRegion(gameScreen.manager.get("effect/xts"+i+".bin",TextureEx.class));
			}
			effectAnim = new Animation(0.1f, regions);
			effectAnim.setPlayMode(Animation.LOOP);
			break;
		case BIANDA:

			break;
		}
	}
	
	public void draw(SpriteBatch batch) {
		batch.setColor(Color.WHITE);
		// BIANDA has no animation
		if(type != buffType.BIANDA){
			batch.draw(effectAnim.getKeyFrame(timer), x, y);
		}
	}
	
	public void act(float delta) {
		timer += delta;
		switch (type) {
		case JIASU:
			x = gameScreen.hero.getX()+gameScreen.hero.getHeroWidth()-580;
			y = gameScreen.hero.getY()-100;
			// A finished prop pins the timer at buffTime, so the next frame's delta pushes it past
			// and speedDown runs; a finished transition sets buffTime-1, which leaves about one
			// more second. If both flags are set, the second check wins.
			if(Data.isPropUseEnd){
				timer = Data.buffTime;
				Data.isPropUseEnd = false;
			}
			if(Data.isGuoduEnd){
				timer = Data.buffTime-1;
				Data.isGuoduEnd = false;
			}
			// While a prop is in use or the level is passed, the speed buff never expires;
			// otherwise speedDown is called on every frame after expiry until the control removes
			// this effect.
			if(!Data.isPropUse&&Data.gameState!=Constant.PASS){
				if(timer<=Data.buffTime) return;
				gameScreen.hero.speedDown();
			}
			break;
		case BIANDA:
			if(timer>Data.buffTime) {
				gameScreen.hero.setBig(false);
				gameScreen.hero.setShake(false);
			}
			break;
		case XTS:
			x = gameScreen.hero.getCenterX()-61;
			y = gameScreen.hero.getCenterY()-61;
			if(timer>Data.buffTime) gameScreen.hero.setAttract(false);
			break;
		case JJZ:
			x = gameScreen.hero.getCenterX()-85;
			y = gameScreen.hero.getCenterY()-85;
			if(timer>Data.buffTime) gameScreen.hero.setProtected(false);
			break;
		// No expiry check here, so STARTJJZ lasts as long as hero.isProtected() stays true.
		case STARTJJZ:
			x = gameScreen.hero.getCenterX()-85;
			y = gameScreen.hero.getCenterY()-85;
			break;
			
		}
	}

	public buffType getType() {
		return type;
	}

	/**
	 * Changes how act and draw behave, but keeps the frames the constructor loaded for the old
	 * type.
	 */
	public void setType(buffType type) {
		this.type = type;
	}

}
