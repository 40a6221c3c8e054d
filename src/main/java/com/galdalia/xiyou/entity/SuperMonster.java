/*
 * Spawns and runs the enemies of a special mode. While Data.enter2Super is true, act adds monsters
 * on a shrinking timer, moves each one left from x 960 and drops those flagged for removal, and
 * draw renders the rest. Each Monster tests its two hit boxes against the hero's rectangle, adding
 * to Data.bxScore with score hints and particles or bouncing the hero. timeInit has to run before
 * spawning starts, since it sets the first interval.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.view.GameScreen;

import java.util.LinkedList;
import java.util.List;

public class SuperMonster extends Actor{

	private List<Monster> monsters;
	private Monster monster;
	private TextureRegion[] regions;
	private GameScreen screen;
	/**
	 * timeInterval accumulates frame time since the last spawn; timeLimit is the spawn gap in
	 * seconds, which timeInit resets to 4.
	 */
	private float timeInterval;
	private float timeLimit;
	
	public SuperMonster(GameScreen screen) {
		this.screen = screen;
		regions = new TextureRegion[6];
		monsters = new LinkedList<SuperMonster.Monster>();
		TextureAtlas atlas = screen.manager.get("item/enemy.pack",TextureAtlas.class);
		Array<TextureAtlas.AtlasRegion> array = atlas.findRegions("enemy");
		// Copies the atlas regions named enemy, up to six, and flips each one horizontally for the
		// animation.
		for (int i = 0; i < array.size; i++) {
			regions[i] = array.get(i);
			regions[i].flip(true, false);
		}
	}
	
	public void clearMonster(){
		if (monsters!=null) {
			monsters.clear();
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (Data.enter2Super) {
			// The colour is reset to white before each monster because a trampled one sets the
			// batch to red, which would tint the next one.
			for (int i = 0; i < monsters.size(); i++) {
				monster = monsters.get(i);
				batch.setColor(Color.WHITE);
				monster.draw(batch);
			}
		}
	}
	
	@Override
	public void act(float delta) {
		if (Data.enter2Super) {
			productMonster(delta);
			// Walking the list backward lets remove(i) drop an entry without skipping the one
			// after it.
			for (int i = monsters.size()-1; i >=0 ; i--) {
				monster = monsters.get(i);
				if (monster.isRemove()) {
					monsters.remove(i);
				}else {
					monster.act(delta);
				}
			}
		}
	}
	
	private void productMonster(float delta){
		// While the hero is in speed mode, neither spawning nor the timer advances.
		if (!screen.hero.isSpeed()) {
			timeInterval+=delta;
			if (timeInterval>timeLimit) {
				monsters.add(new Monster(regions));
				timeInterval=0;
			}
			// The gap shrinks by 0.01 per frame down to about 1 second; starting from 4, that
			// takes about 300 frames.
			if (timeLimit>1) {
				timeLimit-=0.01f;
			}
		}
	}
	
	public void timeInit(){
		timeInterval =0;
		timeLimit =4;
	}
	
	class Monster{
		private Animation monsterAnim;
		private float timer,speed;
		private boolean isRemove,isTrampled;
		private Rectangle leftRect,rightRect;
		private float x;
		
		public Monster(TextureRegion[] regions) {
			monsterAnim = new Animation(0.1f, regions);
			monsterAnim.setPlayMode(Animation.LOOP);
			// Speed is fixed at spawn as 1.3 times the map speed and is applied per act call, not
			// scaled by delta.
			speed = screen.map.getSpeed()*1.3f;
			isRemove = false; 
			isTrampled = false;
			leftRect = new Rectangle();
			rightRect = new Rectangle();
			x = 960;
		}
		
		public void draw(SpriteBatch batch){
			if (isTrampled) {
				batch.setColor(Color.RED);
			}
			batch.draw(monsterAnim.getKeyFrame(timer), x, 102);
		}
		
		public void act(float delta){
			timer+=delta;
			x -= speed;
			// The left box is a 20 by 70 strip at the front edge and the right box is 70 by 90
			// behind it, both starting at y 102.
			leftRect.set(x,102,20,70);
			rightRect.set(x+20,102,70,90);
			// In speed mode, touching either box destroys the monster for 4 points.
			if (screen.hero.isSpeed()) {
				if (screen.hero.getHeroRect().overlaps(leftRect)||
						screen.hero.getHeroRect().overlaps(rightRect)) {
					isRemove = true;
					Data.bxScore+=4;
					screen.scoreHintControl.addScoreHint("+4", screen.hero.getX()+screen.hero.getWidth(), screen.hero.getY()+screen.hero.getHeight()/2);
					screen.collisionParticle.addParticleEffect(CollisionParticle.Type.BLOCK,x+45,167);
				}
			}else {
				// Otherwise, touching the right box bounces the hero once for 8 points. isTrampled
				// blocks repeats and turns the monster red, while the left box can still destroy
				// it for 4.
				if (screen.hero.getHeroRect().overlaps(rightRect)&&!isTrampled) {
					screen.hero.setState(Hero.ANIM.SPECIALFALL);
					screen.hero.JumpOnBlock();
					Data.bxScore+=8;
					screen.scoreHintControl.addScoreHint("+8", screen.hero.getX()+screen.hero.getWidth(), screen.hero.getY());
					isTrampled = true;
				}else if (screen.hero.getHeroRect().overlaps(leftRect)) {
					isRemove = true;
					Data.bxScore+=4;
					screen.scoreHintControl.addScoreHint("+4", screen.hero.getX()+screen.hero.getWidth(), screen.hero.getY()+screen.hero.getHeight()/2);
					screen.collisionParticle.addParticleEffect(CollisionParticle.Type.BLOCK,x+45,167);
				}
			}
			// Once x falls below -96, the monster is flagged and the parent removes it on its next
			// act.
			if (x<-96) {
				isRemove = true;
			}
		}

		public boolean isRemove() {
			return isRemove;
		}

		public void setRemove(boolean isRemove) {
			this.isRemove = isRemove;
		}
	}

}
