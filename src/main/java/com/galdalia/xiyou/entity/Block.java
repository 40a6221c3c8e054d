/*
 * Keeps four lists of block positions, one per BlockType, filled by addBlock and emptied by
 * clearBlock, with blockInit picking each list's texture for the current level from the GameScreen
 * asset manager. Each frame act runs updateDi over the DI1 and DI2 lists and updateKong over the
 * KONG1 and KONG2 lists. These test the hero's rectangle against hit rectangles built from each
 * block's screen x, then remove blocks, add score, spawn particles, change hero flags or switch
 * the game to DEAD. draw then renders each list's blocks that lie in the visible window.
 * blockVector2, xOnScreen and the four rectangles are scratch fields overwritten for every block,
 * while checkKong carries state from one frame to the next.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.utils.GameSoundUtil;
import com.galdalia.xiyou.utils.LogS;
import com.galdalia.xiyou.view.GameScreen;

import java.util.LinkedList;
import java.util.List;

/**
 * 小金砖类
 * 
 */
public class Block extends Actor {

	/**
	 * Set per level by blockInit; under TEACH only kong2Texture is assigned, so the other three
	 * keep whatever value they already had.
	 */
	private TextureEx di1Texture;		//小金砖贴图
	private TextureEx di2Texture;
	private TextureEx kong1Texture;
	private TextureEx kong2Texture;
	
	/**
	 * Shared scratch value written by updateDi and updateKong; drawBlock uses a local of the same
	 * name instead.
	 */
	private float xOnScreen;		//砖块在屏幕上的x坐标
	
	/**
	 * Each list holds the Vector2 objects passed to addBlock, and an entry is removed once it
	 * scrolls past the left edge or is destroyed.
	 */
	private List<Vector2> di1List;		//地面方块Vector2保存坐标
	private List<Vector2> di2List;
	private List<Vector2> kong1List;		//空中方块Vector2保存坐标
	private List<Vector2> kong2List;
	
	private Vector2 blockVector2;

	/**
	 * Rebuilt for each visible DI block: with width 100, height 80, screen x 200 and y 50, the
	 * left rect is (215, 50, 10, 60) and the right rect is (230, 50, 70, 80).
	 */
	private Rectangle diLeftRect;
	private Rectangle diRightRect;
	private Rectangle kongLeftRect;
	private Rectangle kongBottomRect;
	
	/**
	 * Remembers which KONG list last set slideContinue to true, so only a block of that same list
	 * can reset it to false.
	 */
	private BlockType checkKong;

	public enum BlockType {
		DI1, DI2, KONG1, KONG2
	}
	
	private GameScreen gameScreen;
	
	/**
	 * 通过关卡 切换金砖类型
	 * @param gameScreen 
	 */
	public Block(GameScreen gameScreen) {
		
		this.gameScreen = gameScreen;
		
		di1List = new LinkedList<Vector2>();
		di2List = new LinkedList<Vector2>();
		kong1List = new LinkedList<Vector2>();
		kong2List = new LinkedList<Vector2>();

		diLeftRect = new Rectangle();
		diRightRect = new Rectangle();
		kongLeftRect = new Rectangle();
		kongBottomRect = new Rectangle();
		 
		// Runs in the constructor, so gameScreen.manager must already hold the textures for
		// currIndex.
		blockInit(gameScreen.currIndex);
	}
	
	/** 方块类型刚初始化或切换场景的时候 **/
	public void blockInit(int kind) {

		// An index matching no case leaves all four textures unchanged; TONGTIANHE and WUJIN share
		// one set, and TEACH reuses tthKong1 as the KONG2 texture.
		switch (kind) {
			case Constant.HUANGGONG :
				di1Texture = gameScreen.manager.get("item/hgDi1.bin", TextureEx.class);
				di2Texture = gameScreen.manager.get("item/hgDi2.bin", TextureEx.class);
				kong1Texture = gameScreen.manager.get("item/hgKong1.bin", TextureEx.class);
				kong2Texture = gameScreen.manager.get("item/hgKong2.bin", TextureEx.class);
				break;
			case Constant.GAOLAOZHUANG :
				di1Texture = gameScreen.manager.get("item/glzDi1.bin", TextureEx.class);
				di2Texture = gameScreen.manager.get("item/glzDi2.bin", TextureEx.class);
				kong1Texture = gameScreen.manager.get("item/glzKong1.bin", TextureEx.class);
				kong2Texture = gameScreen.manager.get("item/glzKong2.bin", TextureEx.class);
				break;
			case Constant.TONGTIANHE :
			case Constant.WUJIN :
				di1Texture = gameScreen.manager.get("item/tthDi1.bin", TextureEx.class);
				di2Texture = gameScreen.manager.get("item/tthDi2.bin", TextureEx.class);
				kong1Texture = gameScreen.manager.get("item/tthKong1.bin", TextureEx.class);
				kong2Texture = gameScreen.manager.get("item/tthKong2.bin", TextureEx.class);
				break;
			case Constant.WUDIDONG :
				di1Texture = gameScreen.manager.get("item/wddDi1.bin", TextureEx.class);
				di2Texture = gameScreen.manager.get("item/wddDi2.bin", TextureEx.class);
				kong1Texture = gameScreen.manager.get("item/wddKong1.bin", TextureEx.class);
				kong2Texture = gameScreen.manager.get("item/wddKong2.bin", TextureEx.class);
				break;
			case Constant.NVERGUO :
				di1Texture = gameScreen.manager.get("item/negDi1.bin", TextureEx.class);
				di2Texture = gameScreen.manager.get("item/negDi2.bin", TextureEx.class);
				kong1Texture = gameScreen.manager.get("item/negKong1.bin", TextureEx.class);
				kong2Texture = gameScreen.manager.get("item/negKong2.bin", TextureEx.class);
				break;
			case Constant.TEACH :
				kong2Texture = gameScreen.manager.get("item/tthKong1.bin", TextureEx.class);
				break;
		}
	}

	/**
	 * 获取砖块的Vector2坐标信息 添加到相应的列表以备动画创建
	 * 
	 * @param type
	 *            砖块类型
	 * @param vector2
	 *            砖块坐标
	 */
	public void addBlock(BlockType type, Vector2 vector2) {
		switch (type) {
		case DI1:
			di1List.add(vector2);
			break;
		case DI2:
			di2List.add(vector2);
			break;
		case KONG1:
			kong1List.add(vector2);
			break;
		case KONG2:
			kong2List.add(vector2);
			break;
		}
	}

	public void clearBlock() {
		if (di1List != null) {
			di1List.clear();
		}
		if (di2List != null) {
			di2List.clear();
		}
		if (kong1List != null) {
			kong1List.clear();
		}
		if (kong2List != null) {
			kong2List.clear();
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Lists are drawn in this order, so KONG blocks are painted over DI blocks.
		drawBlock(batch, di1List, di1Texture);
		drawBlock(batch, di2List, di2Texture);
		drawBlock(batch, kong1List, kong1Texture);
		drawBlock(batch, kong2List, kong2Texture);
	}

	@Override
	public void act(float delta) {
		
		// Each update is a separate call, so an early return inside the KONG1 pass still lets the
		// KONG2 list be processed.
		updateDi(di1List, di1Texture);
		updateDi(di2List, di2Texture);
		updateKong(kong1List, kong1Texture, BlockType.KONG1);
		updateKong(kong2List, kong2Texture, BlockType.KONG2);
	}
	
	/**
	 * 将砖块列表中在屏幕内的砖块画出来
	 * 
	 * @param batch
	 * @param list
	 *        对应类型砖块的Vector2列表
	 * @param texture
	 *        对应类型砖块的贴图
	 */
	private void drawBlock(SpriteBatch batch, List<Vector2> list, TextureEx texture) {
		// The visible test uses the screen x, but the block is drawn at its stored x; with width
		// 100, screen x -99 is drawn and -100 is skipped.
		for (int i = 0; i < list.size(); i++) {
			blockVector2 = list.get(i);
			float xOnScreen = gameScreen.getXOnScreen(blockVector2.x);
			if (xOnScreen > -texture.getWidth() && xOnScreen < 960) {
				batch.draw(texture, blockVector2.x, blockVector2.y,
						texture.getWidth(), texture.getHeight());
			}
		}
	}
	
	/**
	 * 更新地面 砖块的位置坐标
	 * 
	 * @param list
	 *            砖块坐标组成的列表
	 * @param texture
	 *            砖块类型
	 */
	private void updateDi(List<Vector2> list, TextureEx texture) {
		// Walks backwards so that list.remove(i) does not shift entries that have not been visited
		// yet.
		for (int i = list.size()-1; i >= 0;i--) {
			blockVector2 = list.get(i);
			xOnScreen = gameScreen.getXOnScreen(blockVector2.x);
			if(xOnScreen > -texture.getWidth() && xOnScreen < 960){
				diLeftRect.set(xOnScreen+15, blockVector2.y, 10, texture.getHeight()-20);
				diRightRect.set(xOnScreen+30, blockVector2.y, texture.getWidth()-30, texture.getHeight());
				// In speed mode, touching either rect destroys the block with a particle and gives
				// no score or bounce.
				if(gameScreen.hero.isSpeed()){
					if(gameScreen.hero.getHeroRect().overlaps(diRightRect) || gameScreen.hero.getHeroRect().overlaps(diLeftRect)){
						list.remove(i);
						gameScreen.collisionParticle.addParticleEffect(CollisionParticle.Type.BLOCK, blockVector2.x + texture.getWidth()/2, blockVector2.y+ texture.getHeight()/2);
					}
				}else{
					// The right rect is tested first, so a hero overlapping both bounces and gains
					// 5 points; a left-rect hit only destroys the block and uses up a protection
					// shield.
					if(gameScreen.hero.isProtected() || gameScreen.hero.isUnbeat() || gameScreen.hero.isBig()){ //开启了保护罩
						if(gameScreen.hero.getHeroRect().overlaps(diRightRect)){		//检测到跟金砖右边有碰撞 弹跳
							list.remove(i);		//移除砖块
							gameScreen.hero.setState(Hero.ANIM.SPECIALFALL); 		//主角特殊跳跃
							gameScreen.hero.JumpOnBlock(); //第一次起跳
							Data.bxScore += 5;
							gameScreen.scoreHintControl.addScoreHint("+5", xOnScreen + texture.getWidth() / 2, gameScreen.hero.getY());
							gameScreen.collisionParticle.addParticleEffect(CollisionParticle.Type.BLOCK, blockVector2.x + texture.getWidth()/2, blockVector2.y+ texture.getHeight()/2);
							
						}else if(gameScreen.hero.getHeroRect().overlaps(diLeftRect)){			//冲到金砖前面了
							list.remove(i);		//移除砖块
							gameScreen.collisionParticle.addParticleEffect(CollisionParticle.Type.BLOCK, blockVector2.x + texture.getWidth()/2, blockVector2.y+ texture.getHeight()/2);
							if(gameScreen.hero.isProtected()){
								gameScreen.hero.setProtected(false);
							}
						}
					}else{
						// With no power active, the right rect still gives a bounce, but a
						// left-rect hit plays the death sound and switches to DEAD without
						// removing the block.
						if(gameScreen.hero.getHeroRect().overlaps(diRightRect)){		//检测到跟金砖右边有碰撞 弹跳
							list.remove(i);		//移除砖块
							gameScreen.hero.setState(Hero.ANIM.SPECIALFALL); 		//主角特殊跳跃
							gameScreen.hero.JumpOnBlock(); //第一次起跳
							Data.bxScore += 5;
							gameScreen.scoreHintControl.addScoreHint("+5", xOnScreen + texture.getWidth() / 2, gameScreen.hero.getY());
							gameScreen.collisionParticle.addParticleEffect(CollisionParticle.Type.BLOCK, blockVector2.x + texture.getWidth()/2, blockVector2.y+ texture.getHeight()/2);	
						}else if(gameScreen.hero.getHeroRect().overlaps(diLeftRect)){			//冲到金砖前面了
							LogS.e(Block.class.getSimpleName(), "aaaaaa", false);
							GameSoundUtil.getInstance(gameScreen).playDead();
							gameScreen.switchState(Constant.DEAD);
						}
					}
				}
			}else{
				// Only blocks fully past the left edge are dropped; blocks at or beyond 960 stay
				// queued until they scroll into view.
				if(xOnScreen < -texture.getWidth()){
				  list.remove(i);
				}
			}
		}
	}

	/**
	 * 更新空中 砖块的位置坐标
	 * 
	 * @param list
	 *            砖块坐标组成的列表
	 * @param texture
	 *            砖块类型
	 * @param type
	 *            砖块的枚举类型
	 */

	private void updateKong(List<Vector2> list, TextureEx texture, BlockType type) {
		for (int i = list.size() - 1; i >= 0; i--) {
			blockVector2 = list.get(i);
			xOnScreen = gameScreen.getXOnScreen(blockVector2.x);
			if (xOnScreen > -texture.getWidth() && xOnScreen < 960) {
				// While sliding, hitKong is reset for each visible block. A 30-high rect covering
				// two thirds of the block's width decides whether the slide is kept. On overlap,
				// the return ends this list's pass, so later blocks and the off-screen removals in
				// it wait for the next frame.
				if (gameScreen.hero.getState() == Hero.ANIM.SLIDE) {
					gameScreen.hero.setHitKong(false);
					kongBottomRect.set(xOnScreen + 21, blockVector2.y, texture.getWidth()*2/3, 30);
					if (gameScreen.hero.getHeroRect().overlaps(kongBottomRect)) {
						gameScreen.hero.setSlideContinue(true);
						checkKong = type;
						return;
					} else {
						if (checkKong == type) {
							gameScreen.hero.setSlideContinue(false);
						}
					}
				} else {
					// When not sliding, a 1-wide, 500-high strip 20 pixels into the block is the
					// front face the hero runs into.
					kongLeftRect.set(xOnScreen + 20, blockVector2.y, 1, 500);
					if (gameScreen.hero.getHeroRect().overlaps(kongLeftRect)) {

						// These powers break the block, with particles at one third, one half and
						// two thirds of its height; a shield alone does not protect here.
						if(gameScreen.hero.isSpeed() || gameScreen.hero.isBig() || gameScreen.hero.isUnbeat()){
							list.remove(i);		//移除砖块
							gameScreen.collisionParticle.addParticleEffect(CollisionParticle.Type.BLOCK, blockVector2.x + texture.getWidth()/2, blockVector2.y+ texture.getHeight()/3);
						  	gameScreen.collisionParticle.addParticleEffect(CollisionParticle.Type.BLOCK, blockVector2.x + texture.getWidth()/2, blockVector2.y+ texture.getHeight()/2);	
						  	gameScreen.collisionParticle.addParticleEffect(CollisionParticle.Type.BLOCK, blockVector2.x + texture.getWidth()/2, blockVector2.y+ texture.getHeight()*2/3);	
							
						}else{
							// On the first hit during the first tutorial, teachType is set, so
							// this pause and arrow happen once; the block itself stays and only
							// hitKong is raised.
							if (Data.isFirstTeach && Data.teachType < 0) {
								Data.teachType = Constant.SLIDETEACH;
								gameScreen.backGround.setStop(true);
								gameScreen.map.setSpeed(0);
								gameScreen.hero.setStop(true);
								gameScreen.ui.setArrow(50, 130, true, false);
							}
							gameScreen.hero.setHitKong(true);	
						}
					}
				}
			} else {
				if (xOnScreen < -texture.getWidth()) {
					list.remove(i);
				}
			}
		}
	}
}
