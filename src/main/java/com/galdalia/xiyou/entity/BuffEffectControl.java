/*
 * Keeps the active BuffEffect list as a scene2d actor. addEffect appends one effect per call
 * without checking for duplicates. act first drops each effect whose hero flag has gone false and
 * then advances the rest, and draw paints them in insertion order.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.view.GameScreen;

import java.util.LinkedList;
import java.util.List;

public class BuffEffectControl extends Actor{

	// 加速、变大、吸天神、金钟、开局金钟
	public enum buffType {JIASU, BIANDA, XTS, JJZ,STARTJJZ}
	private GameScreen gameScreen;
	
	private List<BuffEffect> effects;
	
	private BuffEffect buffEffect;
	
	
	public BuffEffectControl(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
		effects = new LinkedList<BuffEffect>();
	}

	public void addEffect(buffType type) {
		effects.add(new BuffEffect(gameScreen, type));
	}
	
	public void clearBuff() {
		if(effects!=null){
			effects.clear();
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		for (int i = 0; i < effects.size(); i++) {
			buffEffect = effects.get(i);
			buffEffect.draw(batch);
		}
	}
	
	@Override
	public void act(float delta) {
		// After remove(i) the next element shifts into slot i, so i-- makes the loop revisit that
		// slot; a removed effect gets no act call in that frame.
		for (int i = 0; i < effects.size(); i++) {
			buffEffect = effects.get(i);
			switch (buffEffect.getType()) {
			case JIASU:
				if (!gameScreen.hero.isSpeed()) {
					effects.remove(i);
					i--;
					continue;
				}
				break;
			case BIANDA:
				if (!gameScreen.hero.isBig()) {
					effects.remove(i);
					i--;
					continue;
				}
				break;
			case JJZ:
			case STARTJJZ:
				if (!gameScreen.hero.isProtected()) {
					effects.remove(i);
					i--;
					continue;
				}
				break;
			case XTS:
				if (!gameScreen.hero.isAttract()) {
					effects.remove(i);
					i--;
					continue;
				}
				break;
			}
			buffEffect.act(delta);
		}
	}
	
}
