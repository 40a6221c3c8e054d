/*
 * Runs one level as a libGDX screen. show() resets the shared Data fields, builds four 960x540
 * stages (background, moving objects, standing characters and UI, dialogs), fills them with actors
 * that each receive this screen, and starts in the running state. render() switches on
 * Data.gameState to choose which stages act and draw, and checks for Back presses, the unlock
 * dialog, the end of the victory animation and finished purchases. switchState routes the one
 * InputMultiplexer to either the standing stage or the dialog stage and opens the matching dialog.
 * hide() clears each controller and disposes the stages, the asset manager and the sound.
 */
package com.galdalia.xiyou.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.galdalia.xiyou.activity.GameMain;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.data.DialogType;
import com.galdalia.xiyou.entity.BackGround;
import com.galdalia.xiyou.entity.BigGold;
import com.galdalia.xiyou.entity.Block;
import com.galdalia.xiyou.entity.Buff;
import com.galdalia.xiyou.entity.BuffEffectControl;
import com.galdalia.xiyou.entity.Button;
import com.galdalia.xiyou.entity.CollisionParticle;
import com.galdalia.xiyou.entity.Combo;
import com.galdalia.xiyou.entity.CommonDialog;
import com.galdalia.xiyou.entity.EmissionControl;
import com.galdalia.xiyou.entity.FootBoard;
import com.galdalia.xiyou.entity.GameDialog;
import com.galdalia.xiyou.entity.GameParticle;
import com.galdalia.xiyou.entity.GoldControl;
import com.galdalia.xiyou.entity.Hero;
import com.galdalia.xiyou.entity.Hint;
import com.galdalia.xiyou.entity.Map;
import com.galdalia.xiyou.entity.ScoreHintControl;
import com.galdalia.xiyou.entity.SuperMonster;
import com.galdalia.xiyou.entity.UiWidget;
import com.galdalia.xiyou.utils.GameSoundUtil;
import com.galdalia.xiyou.utils.ScreenUtil;

public class GameScreen extends ScreenUtil {

	/**
	 * Passed in by the constructor and disposed in hide(), so its assets cannot be used after this
	 * screen hides.
	 */
	public AssetManager manager;
	/** 0 代表 游戏运行中 1代表游戏暂停中 2 代表游戏复活中 3 代表游戏结束弹框中 4代表游戏胜利界面
	 * 5 代表游戏胜利弹框界面   6 代表游戏购买提示弹框   7为胜利剧情动画    8为过渡阶段*/
	
	public int mapIndex,currIndex;// 用于选地图
	public FootBoard board;
	public Block block;
	public GameDialog dialog;
	public BackGround backGround;
	public UiWidget ui;
	public CollisionParticle collisionParticle;
	public Hero hero;

	public SuperMonster monster;

	public Stage movingStage, standingStage;
	public Button button;
	public BuffEffectControl buffEffectControl;
	public Map map;
	public Combo combo;
	public Hint hint;
	/**
	 * Single multiplexer installed once in show(); each switchState call empties it and adds the
	 * one stage that should get input.
	 */
	private InputMultiplexer input;
	public ScoreHintControl scoreHintControl;
	public BigGold bigGold;
	public GoldControl gold;
	public EmissionControl emission;
	public Buff buff;

	public GameParticle particle;

	/** 计时，用于弹出解锁对话框 **/
	private float unlockTime;
	/**
	 * Outside the first tutorial run, the map index sets Data.passDistance; for example, NVERGUO
	 * gives 2500, and an unmatched index leaves the previous value in place.
	 */
	public GameScreen(GameMain game, int mapIndex,AssetManager manager) {
		super(game);
		this.manager = manager;
		this.mapIndex = mapIndex;
		// currIndex starts equal to mapIndex; render uses it to limit the unlock check to indexes
		// 0 to 4.
		currIndex = this.mapIndex;
		if(!Data.isFirstTeach){//第一次进入时不让其变
			switch (mapIndex) {
			case Constant.HUANGGONG://第一张地图-->1500
				Data.passDistance = 1500;
				break;
			case Constant.GAOLAOZHUANG://2东-->2000
				Data.passDistance = 2000;
				break;
			case Constant.TONGTIANHE://3南-->2000
				Data.passDistance = 2000;
				break;
			case Constant.WUDIDONG://4西-->2500
				Data.passDistance = 2500;
				break;
			case Constant.NVERGUO://5北-->2500
				Data.passDistance = 2500;
				break;
			default:
			 break;
			}
		}
	}

	@Override
	public void render(float delta) {
		// Drawing goes background stage, map, moving stage, standing stage, so later layers cover
		// earlier ones. DEAD and the default branch draw the lower layers without acting them,
		// which freezes play while the standing layer or the dialogs still animate.
		switch (Data.gameState) {
		case Constant.RUNNING:
			pressBack();
			dayMission.dayMissionCheck();
			stage.act();
			stage.draw();
			map.update(delta);
			map.render();
			movingStage.act();
			movingStage.draw();
			standingStage.act();
			standingStage.draw();
			if(currIndex==0||currIndex==1||currIndex==2||currIndex==3||currIndex==4){
				if(!Data.isFirstTeach){
					unlockTime+=delta;
					// The timer only grows while running. Between 3.5 and 6.8 seconds it checks
					// the stored "level"+mapIndex flag, which defaults to true. If the flag is
					// set, it opens the unlock dialog and jumps to 7 so it never reopens. If the
					// flag is not set, the timer simply runs past 6.8 and the check stops.
					if(unlockTime>3.5f&&unlockTime<6.8f){
						if(main.getDataFromSp("level"+mapIndex, true)){
							switchState(DialogType.UNLOCK);
							unlockTime = 7;
						}
					}
				}
			}
			break;
		case Constant.GUODU:
			pressBack();
			stage.act();
			stage.draw();
			standingStage.act();
			standingStage.draw();
			break;
		case Constant.PASS://胜利动画
			stage.act();
			stage.draw();
			map.update(delta);
			map.render();
			movingStage.act();
			movingStage.draw();
			standingStage.act();
			standingStage.draw();
			// The victory animation plays until hero.actionDone() reports true; WIN then opens the
			// win dialog.
			if(hero.actionDone()){
				switchState(Constant.WIN);
			}
			break;
		case Constant.DEAD:
			stage.draw();
			map.render();
			movingStage.draw();
			standingStage.act();
			standingStage.draw();
			
			break;
		default:
			stage.draw();
			map.render();
			movingStage.draw();
			standingStage.draw();
			dialogStage.act();
			dialogStage.draw();
			if(dialog.isIsBuyHeroPaySuccessful()){//genghuanjuese
				// The flag is reset before switching, so the move to the shop happens only once.
				dialog.setIsBuyHeroPaySuccessful(false);
				main.setScreen(new ShopScreen(main));
			}
			break;
		}
		// Runs every frame in every state, so a purchase result is handled even while a dialog is
		// open.
		payDeal();
	}
	
	/**
	 * Data.isBackPressed latches the key, so holding Back changes screen only once. The latch
	 * clears only on a frame that sees Back released, and this is checked only in RUNNING and
	 * GUODU.
	 */
	private void pressBack(){
		if(Gdx.input.isKeyPressed(Keys.BACK)&&!Data.isBackPressed){
			Data.isBackPressed = true;
			if(Data.isFirstTeach){
				main.setScreen(new ModelSelectScreen(main));
			}else{
				main.setScreen(new ShopScreen(main));
			}
			
		}else if(!Gdx.input.isKeyPressed(Keys.BACK)){
			Data.isBackPressed = false;
		}
	}

	@Override
	public void pause() {
		// Only running or transition play outside the tutorial can pause; other states already
		// show a dialog or a scripted sequence.
		if ((Data.gameState==Constant.RUNNING||Data.gameState==Constant.GUODU)&&!Data.isFirstTeach) {
			switchState(Constant.PAUSE);
		}
	}

	@Override
	public void resume() {

	}

	@Override
	public void payDeal() {
		if(payType != null){
			if(isPayOk){
				switch (payType) {
				case COIN30000:// 3.9W
					Data.coinNum += 39000;
					main.commit2Sp("coinNum", Data.coinNum);
					switchState(lastState);
					break;
				case COIN20000:// 2.5W
					Data.coinNum += 25000;
					main.commit2Sp("coinNum", Data.coinNum);
					switchState(lastState);
					break;
				case COIN10000:// 1.2W
					Data.coinNum += 12000;
					main.commit2Sp("coinNum", Data.coinNum);
					switchState(lastState);
					break;
				}
			}
			payType = null;
		}
	}
	
	@Override
	public void show() {
		// Must run before the actors are built, because GameParticle is given Data.bgParticleType,
		// which dataInit sets.
		dataInit();
		stage = new Stage(960, 540, false);//最底层：背景
		standingStage = new Stage(960, 540, false);//角色、UI层
		movingStage = new Stage(960,540,false);//移动层：金币、块体、踏板
		dialogStage = new Stage(960,540,false);
		
		backGround = new BackGround(this);
		stage.addActor(backGround);
		particle = new GameParticle(this, Data.bgParticleType);
		stage.addActor(particle);
		
		gold = new GoldControl(this);
		block = new Block(this);
		buff = new Buff(this);
		emission = new EmissionControl(this);
		board = new FootBoard(this);
		map = new Map(this);
		collisionParticle = new CollisionParticle(this);
		movingStage.addActor(gold);
		movingStage.addActor(block);
		movingStage.addActor(board);
		movingStage.addActor(buff);
		movingStage.addActor(collisionParticle);
		
		buffEffectControl = new BuffEffectControl(this);
		standingStage.addActor(buffEffectControl);
		hero = new Hero(this);
		standingStage.addActor(hero);  
		ui = new UiWidget(this);
		standingStage.addActor(ui);
		button = new Button(this);
		standingStage.addActor(button);
		standingStage.addActor(emission);
		combo = new Combo(this);
		standingStage.addActor(combo);
		monster = new SuperMonster(this);
		standingStage.addActor(monster);
		bigGold = new BigGold(this);
		standingStage.addActor(bigGold);
		scoreHintControl = new ScoreHintControl(this);
		standingStage.addActor(scoreHintControl);
		/*************dialog界面，继续游戏，失败界面，胜利界面集于一体***************/
		dialog = new GameDialog(this);
		/*****************************************************************/
		commonDialog = new CommonDialog(this);
		
		
		hint = new Hint(this);
		input = new InputMultiplexer();
		Gdx.input.setInputProcessor(input);

		// Needs input and dialog to exist, so it comes after both are created; it hands input to
		// standingStage.
		switchState(Constant.RUNNING);
		GameSoundUtil.getInstance(this).playBg();
	}

	/**
	 * Resets the per-run counters in Data. Outside the tutorial, the background particle is chosen
	 * by the first positive of snowCount, then meteorCount, with TSFactor 3, 2 or 0.
	 */
	private void dataInit() {
		Data.guodu = false;
		Data.isGuoduEnd = false;
		Data.enter2Super = false;
		Data.bxScore = 0;
		Data.distance = 0;//得分计数
		Data.nltBili = 0.18f;
		Data.isBackPressed = false;
		Data.speed200Times = 0;
		Data.speed400Times = 0;
		Data.deadSpeed5Times = 0;
		Data.deadSpeedTimes = 0;
		Data.collectCoinNum = 0;
		Data.jjzTimes = 0;
		Data.enterSuperTimes = 0;
		Data.eludeEmissionNum = 0;
		Data.reviveTimes = 0;
		Data.isPropUse = false;
		Data.isDead = false;
		Data.isPropUseEnd = false;
		Data.distanceLimit = 0;
		if(Data.isFirstTeach){
			Data.role = Constant.WUKONG;//将角色设置为2 --> 猪头博士
			Data.buffTime = 5;//将fever一直设为5
			Data.speed200Count = 1;
			Data.teachType = -1;
			Data.useRoleInGame = -1;
			Data.bgParticleType = 0;
		}else{
			Data.useRoleInGame = Data.role;
			if(Data.snowCount>0){
				Data.bgParticleType = 0;
				Data.TSFactor = 3;
				Data.useSnow = true;
			}else if(Data.meteorCount>0){
				Data.bgParticleType = 2;
				Data.TSFactor = 2;
				Data.useMeteor = true;
			}else{
				Data.bgParticleType = 1;
				Data.TSFactor = 0;
			}
		}
		// With the stored flag true (its default), levelPassedCount 3 gives (3-1)/5 = 0.4; with it
		// false, 3/5 = 0.6.
		if(main.getDataFromSp("level"+Data.levelPassedCount, true)){
			Data.passFacrtor = (Data.levelPassedCount-1)/5.0f;
		}else{
			Data.passFacrtor = (Data.levelPassedCount)/5.0f;
		}
		if(Data.TSCount>0){
			Data.propFactor = 4;
		}else{
			Data.propFactor = 0;
		}
	}

	@Override
	public void hide() {
		// Each controller is emptied before the stages are cleared and disposed.
		block.clearBlock();
		buffEffectControl.clearBuff();
		collisionParticle.clearParticles();
		board.clearBoard();
		emission.clearEmssion();
		gold.clearGold();
		monster.clearMonster();
		scoreHintControl.clearScoreHint();
		input.clear();
		clearRes();
		manager.dispose();
		stage.clear();
		movingStage.clear();
		standingStage.clear();
		dialogStage.clear();
		// show() builds new stages, so each one's sprite batch is released here.
		stage.dispose();
		movingStage.dispose();
		standingStage.dispose();
		dialogStage.dispose();
		
		GameSoundUtil.getInstance(this).dispose();
	}

	public float getXOnScreen(float x) {
		// 480 is half the 960-wide viewport. With the moving camera at x=1000, world x=1100 maps
		// to 580 on screen.
		return 480+x-movingStage.getCamera().position.x;
	}

	/**
	 * Play states send input to standingStage; dialog states send it to dialogStage and open the
	 * dialog for that state. A state not listed leaves the multiplexer empty.
	 */
	public void switchState(int stateId) {
		Data.gameState = stateId; 
		input.clear();
		switch (stateId) {
		case Constant.RUNNING:
		case Constant.GUODU:
		case Constant.PASS: case Constant.DEAD:
			input.addProcessor(standingStage);
			break;
		case Constant.PAUSE:
		case Constant.REVIVE:
		case Constant.LOSE:
		case Constant.WIN:
		case Constant.GAMEOVER:
		case Constant.TEACH://复活界面
			input.addProcessor(dialogStage);
			dialog.show(Data.gameState);
			break;
		}
	}
	
	/**
	 * Saved by the DialogType switchState so payDeal can return to the state that was active
	 * before the dialog.
	 */
	public int lastState;
	/**
	 * Forcing PAUSE makes render take its default branch, which acts and draws dialogStage. A
	 * DialogType other than these two leaves input empty.
	 */
	public void switchState(DialogType type){
		lastState = Data.gameState;
		Data.gameState = Constant.PAUSE; 
		input.clear();
		switch (type) {
		case LACKCOINHINT:
			input.addProcessor(dialogStage);
			commonDialog.show(type,18);
			break;
		case UNLOCK:
			input.addProcessor(dialogStage);
			dialog.show(type);
			break;
		}
	}
	
	/**
	 * The same Hint instance is reused on every call: it is reinitialised for the given type and
	 * added to standingStage.
	 */
	public void showHint(Hint.HintType type) {
		switch (type) {
		case SUPER:
			hint.dataInit(Hint.HintType.SUPER);
			break;
		case SPEEDUP:
			hint.dataInit(Hint.HintType.SPEEDUP);
			break;
		}
		standingStage.addActor(hint);
	}
}
