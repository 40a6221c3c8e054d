/*
 * Spawns and runs the clouds placed along the level. act first turns queued world positions into
 * live Board objects once they come into view. It then updates each board and drops the ones
 * flagged isRemove. Each Board pulses in height, checks two hit boxes against the hero, adds
 * score, hints and particles, and flags itself. The shared xOnScreen field is overwritten by the
 * queue loop and by every Board.act.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.view.GameScreen;

import java.util.LinkedList;
import java.util.List;

/**
 * 云朵控制
 */
public class FootBoard extends Actor{

	private GameScreen gameScreen;
	/**
	 * World positions from addBoard that have not yet come into view.
	 */
	private List<Vector2> boardVectorList;
	private List<Board> boardList;
	private TextureEx texture;
	
	private Vector2 boardVector2;
	private Board board;
	private float xOnScreen;
	
	public FootBoard(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
		boardVectorList = new LinkedList<Vector2>();
		boardList = new LinkedList<FootBoard.Board>();
		// The asset is fetched straight from the asset manager, so it must already be loaded
		// before construction.
		texture = gameScreen.manager.get("item/cloud.bin");
	}
	
	public void addBoard(Vector2 vector2) {
		boardVectorList.add(vector2);
	}
	
	public void clearBoard() {
		if (boardVectorList != null) {
			boardVectorList.clear();
		}
		if (boardList != null) {
			boardList.clear();
		}
	}
	
	@Override
	public void act(float delta) {
		
		//刷新屏幕外面
		for (int i=boardVectorList.size()-1; i>=0; i--) {
			boardVector2 = boardVectorList.get(i);
			xOnScreen = gameScreen.getXOnScreen(boardVector2.x);
			// Using minus the texture width as the left bound promotes a cloud that is still
			// partly visible. Positions already past it stay queued.
			if (xOnScreen>-texture.getWidth() && xOnScreen < 960) {
				boardList.add(new Board(boardVector2.x, boardVector2.y));
				boardVectorList.remove(i);
			}
		}
		
		//刷新屏幕内
		for (int i=boardList.size()-1; i >=0 ; i--) {
			board = boardList.get(i);
			board.act(delta);
			if (board.isRemove) {
				boardList.remove(i);
			}
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		for (int i=0; i<boardList.size(); i++) {
			board = boardList.get(i);
			board.draw(batch);
		}
	}
	
	/**
	 * Stores world x and converts it to screen x on each act.
	 */
	class Board {
		
		private float x;
		private float y;
		private float height;
		private boolean isReduce;
		private boolean isRemove;
		private Rectangle topRect;
		private Rectangle bottomRect;
		
		public Board(float x, float y) {
			this.x = x;
			this.y = y;
			height = 44;
			isReduce = true;
			isRemove = false;
			topRect = new Rectangle();
			bottomRect = new Rectangle();
		}
		
		public void draw(SpriteBatch batch) {
			batch.draw(texture, x, y, 96, height);
		}
		
		public void act(float delta) {
			//云朵裂开效果
			if (isReduce) {
				// Height moves by 1 per act: from 44 down to 34, where it flips, then up to 45,
				// where it flips again. The cloud is drawn 96 wide at that height.
				height--;
				if (height < 35) {
					isReduce = false;
				}
			} else {
				height++;
				if (height > 44) {
					isReduce = true;
				}
			}
			
			xOnScreen = gameScreen.getXOnScreen(x);
			// The top box is a 20 px strip just below the cloud's top, inset 10 px. The bottom box
			// covers the body up to 23 px below the top. This leaves a 3 px band that hits
			// neither.
			topRect.set(xOnScreen+10, y+height-20, 86, 20);
			bottomRect.set(xOnScreen, y, 96, height-23);
			//加速时撞碎云朵得6分
			if (gameScreen.hero.isSpeed()) {
				if ((gameScreen.hero.getHeroRect().overlaps(topRect)) || gameScreen.hero.getHeroRect().overlaps(bottomRect)) {
					isRemove = true;
					Data.bxScore+=6;
					gameScreen.scoreHintControl.addScoreHint("+6", xOnScreen, gameScreen.hero.getY()+ gameScreen.hero.getHeight()/2f);
					gameScreen.collisionParticle.addParticleEffect(CollisionParticle.Type.BLOCK, x+texture.getWidth()/2, y+texture.getHeight()/2);
				}
			} else {
				// The top box is tested first, so touching both boxes counts as a landing: the
				// hero bounces and earns 10 points instead of 6.
				if (gameScreen.hero.getHeroRect().overlaps(topRect)) {
					//男主踩上去
					isRemove = true;
					gameScreen.hero.setState(Hero.ANIM.SPECIALFALL);
					gameScreen.hero.JumpOnBlock();
					Data.bxScore+=10;
					gameScreen.scoreHintControl.addScoreHint("+10", xOnScreen+48, gameScreen.hero.getY());
					gameScreen.collisionParticle.addParticleEffect(CollisionParticle.Type.BLOCK, x+texture.getWidth()/2, y+texture.getHeight()/2);
				} else if (gameScreen.hero.getHeroRect().overlaps(bottomRect)) {
					//男主穿过去,得6分
					isRemove = true;
					Data.bxScore+=6;
					gameScreen.scoreHintControl.addScoreHint("+6", xOnScreen, gameScreen.hero.getY()+ gameScreen.hero.getHeight()/2f);
					gameScreen.collisionParticle.addParticleEffect(CollisionParticle.Type.BLOCK, x+texture.getWidth()/2, y+texture.getHeight()/2);
				}
			}
			
			//超出屏幕时移除
			if (xOnScreen < -96) {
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
