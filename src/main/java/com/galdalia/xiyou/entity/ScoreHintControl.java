/*
 * Keeps a list of floating score texts that arc across the screen. addScoreHint queues a text at a
 * position, act moves each one and drops those that have fallen below y = 0, and draw renders what
 * remains with one shared font. clearScoreHint empties the list at once.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.view.GameScreen;

import java.util.LinkedList;
import java.util.List;

public class ScoreHintControl extends Actor{
	private GameScreen screen;
	private List<ScoreHint>  list;
	private ScoreHint scoreHint;
	private BitmapFont font;

	public ScoreHintControl(GameScreen screen) {
		this.screen = screen;
		list = new LinkedList<ScoreHint>();
		font =  screen.getBitmapFont("font/scoreHint.fnt");
	}

	public void addScoreHint(String content,float x,float y){
		list.add(new ScoreHint(content,x, y));
	}

	public void clearScoreHint(){
		if(list != null){
			list.clear();
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(Color.WHITE);
		// Resets the batch tint so an earlier colour does not carry into the hint text.
		for(int i = 0;i<list.size();i++){
			scoreHint = list.get(i);
			scoreHint.draw(batch, parentAlpha);
		}
	}

	@Override
	public void act(float delta) {
		// Walks backwards so that removing index i does not shift entries that have not been
		// visited yet. A hint flagged in one act is removed on the next one.
		for(int i = list.size()-1;i>=0;i--){
			scoreHint = list.get(i);
			if(scoreHint.isRemove){
				list.remove(i);
			}else{
				scoreHint.act(delta);
			}
		}
	}

	class ScoreHint{
		private String  text;
		private float x,y;
		private boolean isRemove;
		private float ySpeed;
		public ScoreHint(String content, float x,float y) {
			this.x = x;
			this.y = y;
			this.text = content;
			ySpeed = 10;
		}

		public void draw(SpriteBatch batch,float parentAlpha){
			font.draw(batch, text, x, y);
		}

		public void act(float delta){
			// Each step ignores delta, so motion depends on frame count. y rises by 10, 9.5, and
			// so on, peaking about 105 above the start after 20 calls, then falls until it drops
			// below zero.
			x += 1;
			y += ySpeed;
			ySpeed -= 0.5f;
			if(y<0){
				isRemove = true;
			}
		}


	}
}
