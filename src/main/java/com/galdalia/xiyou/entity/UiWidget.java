/*
 * Draws the in-game HUD as a scene2d actor on top of a GameScreen, with two modes chosen by
 * Data.isFirstTeach. In tutorial mode it dims the screen and shows a bobbing arrow and a text
 * frame for the current Data.teachType. Otherwise it shows either a distance progress bar (normal
 * maps) or score, distance and bonus percentages (the WUJIN map), plus an energy bar, an optional
 * red tint and a timed coin-exchange message. dataInit loads only the assets of the mode active at
 * construction, so the other mode's fields stay null and that mode must not change later. Each
 * frame, act updates the positions, region and timer that draw then reads.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.view.GameScreen;

public class UiWidget extends Actor {

	private GameScreen gameScreen;
	/**
	 * Outside the tutorial, teachFrame holds a different texture that is drawn right after each
	 * distance number.
	 */
	private TextureEx jlTexture, bxTexture, teachFrame, icon;
	private BitmapFont jlFont, bxFont, teachFont, teachHintFont, additionFont,
			totalAdditionFont;

	/**
	 * stepDistance is pixels per distance unit, and act turns it into iconX.
	 */
	private float iconX, stepDistance, arrowX, arrowY;
	private TextureRegion teachArrow;
	private boolean isMoveUp, isMoveLeft;
	private TextureEx nltBgTexture;
	private TextureRegion nltRegion;
	private Texture blackTexture, grayTexture;
	/** 关卡数值增益图 */
	private TextureEx additionShadow;
	/** 提示背景 */
	private TextureEx buffHintBg;
	/** 提示文本 */
	private BitmapFont buffHintFont;
	private boolean isSuccessful, isDrawGray, isDrawBuffHint;
	private int hintCoinNum;
	private float hintTime;

	public UiWidget(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
		dataInit();
	}

	private void dataInit() {
		if (Data.isFirstTeach) {
			teachArrow = new TextureRegion(gameScreen.manager
					.get("item/teachArrow.bin", TextureEx.class));
			teachFrame = gameScreen.manager.get("item/teachFrame.bin", TextureEx.class);
			teachFont = gameScreen.manager.get("font/teachFont.fnt", BitmapFont.class);
			teachHintFont = gameScreen.manager.get("font/teach.fnt", BitmapFont.class);
			// Builds a full-screen 960x540 black layer at 0.7 alpha to dim the scene. The pixmap
			// is disposed once the Texture has copied its pixels.
			Pixmap pixmap = new Pixmap(960, 540, Pixmap.Format.RGBA4444);
			pixmap.setColor(0, 0, 0, 0.7f);
			pixmap.fill();
			blackTexture = new Texture(pixmap);
			pixmap.dispose();
		} else {
			if(gameScreen.mapIndex != Constant.WUJIN){
				// Maps the whole pass distance onto 690 pixels, e.g. passDistance 1000 gives 0.69
				// px per unit. A passDistance of 0 makes this float division Infinity.
				stepDistance = 690f / Data.passDistance;
				jlTexture = gameScreen.getTexture("item/jlProcess.bin");
				bxTexture = gameScreen.getTexture("item/yidujie.bin");
				additionShadow = gameScreen.getTexture("item/dujieJl.bin");
				teachFrame = gameScreen.getTexture("item/mi.bin");
				jlFont = gameScreen.main.getManager().get("font/jl.fnt", BitmapFont.class);
				// Only the three listed roles get an icon, and any other role leaves icon unset.
				switch (Data.role) {
				case Constant.SHASENG:
					icon = gameScreen.getTexture("file/ssIcon.bin");
					break;
				case Constant.BAJIE:
					icon = gameScreen.getTexture("file/bjIcon.bin");
					break;
				case Constant.WUKONG:
					icon = gameScreen.getTexture("file/wkIcon.bin");
					break;
				default:
					break;
				}
			}else{
				bxTexture = gameScreen.getTexture("item/biaoxian.bin");
				jlTexture = gameScreen.getTexture("item/juli.bin");
				bxFont = gameScreen.getBitmapFont("font/bx.fnt");
				jlFont = gameScreen.main.getManager().get("font/jl.fnt", BitmapFont.class);
				additionShadow = gameScreen.getTexture("item/additionBg.bin");
				additionFont = gameScreen.getBitmapFont("font/propertyFont.fnt");
				additionFont.setColor(Color.BLACK);
				additionFont.setScale(0.9f);
				totalAdditionFont = gameScreen.getBitmapFont("font/coinNumFont.fnt");
				totalAdditionFont.setColor(Color.RED);
				totalAdditionFont.setScale(0.9f);
			}
			isDrawGray = false;
			isDrawBuffHint = false;
			nltBgTexture = gameScreen.manager.get("item/nlt0.bin", TextureEx.class);
			nltRegion = new TextureRegion(gameScreen.manager.get("item/nlt1.bin", TextureEx.class));
			//纹理提示
			buffHintBg = gameScreen.getTexture("file/buffHintBg.bin");
			buffHintFont = gameScreen.getBitmapFont("font/buffHint.fnt");
			// The same full-screen layer as in tutorial mode, here tinted red at 0.4 alpha, shown
			// only while isDrawGray is set.
			Pixmap pixmap = new Pixmap(960, 540, Pixmap.Format.RGBA4444);
			pixmap.setColor(1, 0, 0, 0.4f);
			pixmap.fill();
			grayTexture = new Texture(pixmap);
			pixmap.dispose();
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Resets any tint left on the shared batch so HUD textures draw in their own colours.
		batch.setColor(Color.WHITE);
		if (Data.isFirstTeach) {
			teachHintFont.draw(batch, "新手训练教程", 660, 530);
			switch (Data.teachType) {
			case Constant.SLIDETEACH:
				batch.draw(blackTexture, 0, 0);
				// The region is drawn at 117x114, rotated -20 degrees about the local point
				// (60,55), so the arrow tilts the other way from the +20 used by the jump cases.
				batch.draw(teachArrow, arrowX, arrowY, 60, 55, 117, 114, 1, 1,
						-20);
				batch.draw(teachFrame, 100, 250);
				// drawMultiLine takes the top of the text, so adding half the block height centres
				// the text vertically on y=335 inside the frame drawn at y=250.
				teachFont.drawMultiLine(batch, Constant.TEACHTEXT[0], 115, 335
						+ teachFont.getMultiLineBounds(Constant.TEACHTEXT[0]).height / 2);
				break;
			case Constant.JUMPTEACH:
				batch.draw(blackTexture, 0, 0);
				batch.draw(teachArrow, arrowX, arrowY, 60, 55, 117, 114, 1, 1,
						20);
				batch.draw(teachFrame, 570, 250);
				teachFont.drawMultiLine(batch, Constant.TEACHTEXT[1], 585, 335
						+ teachFont.getMultiLineBounds(Constant.TEACHTEXT[1]).height / 2);
				break;
			case Constant.TWOJUMPTEACH1:
				batch.draw(blackTexture, 0, 0);
				batch.draw(teachArrow, arrowX, arrowY, 60, 55, 117, 114, 1, 1,
						20);
				batch.draw(teachFrame, 570, 250);
				teachFont.drawMultiLine(batch, Constant.TEACHTEXT[2], 585, 335
						+ teachFont.getMultiLineBounds(Constant.TEACHTEXT[2]).height / 2);
				break;
			case Constant.TWOJUMPTEACH2:
				batch.draw(blackTexture, 0, 0);
				batch.draw(teachArrow, arrowX, arrowY, 60, 55, 117, 114, 1, 1,
						20);
				batch.draw(teachFrame, 570, 250);
				teachFont.drawMultiLine(batch, Constant.TEACHTEXT[3], 585, 335
						+ teachFont.getMultiLineBounds(Constant.TEACHTEXT[3]).height / 2);
				break;
			case Constant.BUFFBTN:
				// This step only shows while the hero is stopped, and act moves the arrow under
				// the same condition.
				if(gameScreen.hero.isStop()){
					batch.draw(blackTexture, 0, 0);
					batch.draw(teachArrow, arrowX, arrowY, 60, 55, 117, 114, 1, 1,
							-170);
					batch.draw(teachFrame, 450, 20);
					teachFont.drawMultiLine(batch, Constant.TEACHTEXT[4], 465, 105
							+ teachFont.getMultiLineBounds(Constant.TEACHTEXT[4]).height / 2);
				}
				break;

			default:
				break;
			}

		} else {
			if(gameScreen.mapIndex != Constant.WUJIN){
				batch.draw(jlTexture, 10, 470);
				batch.draw(icon, iconX, 498, 25, 25);
				batch.draw(bxTexture, 60, 471);
				jlFont.draw(batch, Data.distance + "", 170, 497);
				// Starts right where the distance digits end, so the texture follows the number as
				// it grows.
				batch.draw(
						teachFrame,
						170 + jlFont.getBounds(Data.distance + "").width,
						470);
				batch.draw(additionShadow, 370, 469);
				jlFont.draw(batch, Data.passDistance + "", 500,
						497);
				batch.draw(teachFrame, 590, 470);
			}else{
				batch.draw(bxTexture, 10, 490,300,40);
				// Right-aligns the score so it ends at x=265, e.g. a 40-pixel-wide string starts
				// at 225.
				bxFont.draw(batch, Data.bxScore + "", 265 - bxFont.getBounds(Data.bxScore + "").width, 523);
				batch.draw(jlTexture, 330, 490,300,40);
				jlFont.draw(batch, Data.distance + "", 585 - jlFont.getBounds(Data.distance + "").width, 523);
				batch.draw(additionShadow, 10, 370, 229, 120);
				// Each factor is a fraction shown as a whole percent, e.g. 0.257 becomes "+ 25 %".
				// Rows by y: pass 470, prop 450, TS 430, role 410.
				additionFont.draw(batch, "+ " + (int)(Data.passFacrtor * 100) + " %", 160, 470);
				additionFont.draw(batch, "+ " + (int)(Data.roleFactor * 100) + " %", 160, 410);
				additionFont.draw(batch, "+ " + (int)(Data.TSFactor * 100) + " %", 160, 430);
				additionFont.draw(batch, "+ " + (int)(Data.propFactor * 100) + " %", 160, 450);
				// Sums before truncating, so the total can exceed the sum of the shown rows by one
				// or more, e.g. 0.257 and 0.257 show 25 and 25 but total 51.
				totalAdditionFont.draw(batch, "+" + (int)(Data.passFacrtor * 100 + Data.roleFactor * 100 + Data.TSFactor * 100 + Data.propFactor * 100) + "%", 37, 440);
			}
			
			//能量条
			batch.draw(nltBgTexture, 354, 10, 253, 45);
			// Drawn at the region's own width, not stretched to 253, so the filled part shrinks
			// with the fraction act sets.
			batch.draw(nltRegion, 354, 10, nltRegion.getRegionWidth(), 45);
			// Drawn after the HUD so the tint covers it, but before the hint so the message stays
			// untinted.
			if(isDrawGray){
				batch.draw(grayTexture, 0, 0);
			}
			if(isDrawBuffHint){
				if(isSuccessful){
					batch.draw(buffHintBg, 300, 100,410,40);
					buffHintFont.draw(batch, "兑换道具成功，消耗金币" + hintCoinNum, 330, 130);
				}else{
					batch.draw(buffHintBg, 190, 100,590,40);
					buffHintFont.draw(batch, "金币不足，兑换道具失败，赶快去金币商城充值吧", 200, 130);
				}
			}
		}
	}

	@Override
	public void act(float delta) {
		if (!Data.isFirstTeach) {
			if(gameScreen.mapIndex != Constant.WUJIN){
				// Clamping to passDistance makes the check false on later frames, so the pass
				// state and hero action fire once per crossing. iconX keeps its previous value on
				// that frame.
				if (Data.distance > Data.passDistance) {
					Data.distance = Data.passDistance;
					gameScreen.switchState(Constant.PASS);
					gameScreen.hero.passAction();
				}else{
					// e.g. distance 500 of passDistance 1000 puts the icon at 20 + 500 * 0.69 =
					// 365.
					iconX = 20 + Data.distance * stepDistance;
				}
			}
			// Sets u2 to Data.nltBili, so the region width becomes that fraction of the texture
			// width. A value of 0.5 draws half the bar.
			nltRegion.setRegion(0f, 0f, Data.nltBili, 1f);
			
			if(isDrawBuffHint){
				hintTime += delta;
				// Hides the message after more than 5 seconds of accumulated delta since the last
				// setDrawBuffHint.
				if(hintTime > 5){
					isDrawBuffHint = false;
				}
			}
		} else {
			switch (Data.teachType) {
			case Constant.SLIDETEACH:
				arrowMove(0.1f, 0.7f, 140, 115);
				break;
			case Constant.JUMPTEACH:
			case Constant.TWOJUMPTEACH1:
			case Constant.TWOJUMPTEACH2:
				arrowMove(0.1f, 0.7f, 140, 115);
				break;
			case Constant.BUFFBTN:
				if(gameScreen.hero.isStop()){
					arrowMove(0.1f, 0.9f, 230, 205);
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Moves by fixed amounts per call, not per second, so speed follows the frame rate. Y bounces
	 * between the bounds, and each bounce also flips the horizontal direction, giving a zigzag. At
	 * 0.7 per frame, going from 115 to 140 takes about 36 frames.
	 */
	private void arrowMove(float xSpeed, float ySpeed, float upBound,
			float bottomBound) {
		if (isMoveUp) {
			arrowY += ySpeed ;
			if (arrowY > upBound) {
				isMoveUp = !isMoveUp;
				isMoveLeft = !isMoveLeft;
				arrowY = upBound;
			}
			if (isMoveLeft) {
				arrowX -= xSpeed ;
			} else {
				arrowX += xSpeed ;
			}
		} else {
			arrowY -= ySpeed ;
			if (arrowY < bottomBound) {
				isMoveUp = !isMoveUp;
				isMoveLeft = !isMoveLeft;
				arrowY = bottomBound;
			}
			if (isMoveLeft) {
				arrowX -= xSpeed ;
			} else {
				arrowX += xSpeed ;
			}
		}
	}

	/**
	 * 设置箭头信息
	 * 
	 * @param arrowX
	 * @param arrowY
	 * @param isMoveLeft
	 * @param isMoveUp
	 */
	public void setArrow(float arrowX, float arrowY, boolean isMoveLeft,
			boolean isMoveUp) {
		// Gives the start position and directions for arrowMove, and must be called before
		// tutorial frames so the arrow does not start at (0,0).
		this.arrowX = arrowX;
		this.arrowY = arrowY;
		this.isMoveLeft = isMoveLeft;
		this.isMoveUp = isMoveUp;
	}
	
	public boolean isDrawBuffHint() {
		return isDrawBuffHint;
	}

	public void setDrawBuffHint(boolean isDrawBuffHint,boolean isSuccessful,int num) {
		this.isDrawBuffHint = isDrawBuffHint;
		this.isSuccessful = isSuccessful;
		hintCoinNum = num;
		// Resetting the timer gives each new message its full 5 seconds, even if one is already
		// showing.
		hintTime = 0;
	}

	public boolean isDrawGray() {
		return isDrawGray;
	}

	public void setDrawGray(boolean isDrawGray) {
		this.isDrawGray = isDrawGray;
	}

}
