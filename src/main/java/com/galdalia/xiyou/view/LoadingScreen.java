/*
 * Restores saved values into the shared Data fields, then shows a loading scene while the asset
 * manager finishes its queue, and moves on to the next screen once loading completes. The inner
 * Loading actor animates a dropping title and blinking eyes, draws a progress bar from the
 * manager's progress, and polls the manager from act. When the stored lastTime differs from
 * getCurrTime() by at least one, its constructor resets the rank reward flag, builds five new
 * daily missions, and queues the reward screen's assets. DataInit must run before Loading is
 * built, because the constructor and act read the values it fills in.
 */
package com.galdalia.xiyou.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.galdalia.xiyou.activity.GameMain;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.utils.LogS;
import com.galdalia.xiyou.utils.ScreenUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadingScreen extends ScreenUtil {
	private Loading loading;
	private String missionStr;

	public LoadingScreen(GameMain main) {
		super(main);
	}

	@Override
	public void render(float delta) {
		pressBack();
		stage.act();
		stage.draw();
	}

	private void pressBack() {
		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			Gdx.app.exit();
		}
	}

	@Override
	public void show() {
		// The 960 by 540 stage size matches the fixed coordinates used in Loading.draw.
		stage = new Stage(960, 540, false);
		DataInit();
		loading = new Loading();
		stage.addActor(loading);
	}

	private void DataInit() {
		Data.lastTime = main.getDataFromSp("lastTime", 0);
		Data.isMusicOn = main.getDataFromSp("music", true);
		Data.isSoundOn = main.getDataFromSp("sound", true);
		Data.coinNum = main.getDataFromSp("coinNum", 0);
		Data.levelPassedCount = main.getDataFromSp("levelPassed", 0);
		Data.highScroe = main.getDataFromSp("hightScore", 0);
		Data.speed200Count = main.getDataFromSp("speed200", 0);
		Data.speed400Count = main.getDataFromSp("speed400", 0);
		Data.deadSpeed5Count = main.getDataFromSp("DeadSpeed5", 0);
		Data.deadSpeedCount = main.getDataFromSp("deadSpeed", 0);
		Data.TSCount = main.getDataFromSp("TSCount", 0);
		Data.isBuyWK = main.getDataFromSp("buyWK", false);
		Data.isBuyBJ = main.getDataFromSp("buyBJ", false);
		Data.isRecieveSS = main.getDataFromSp("RECIEVESHASENG", false);

		Data.jjzCount = main.getDataFromSp("jjzCount", 0);
		Data.snowCount = main.getDataFromSp("snowCount", 0);
		Data.meteorCount = main.getDataFromSp("meteorCount", 0);
		Data.unlockCardCount = main.getDataFromSp("UnlockCard", 0);
		Data.unlockAllCount = main.getDataFromSp("UnlockAll", 0);

		
		Data.firstCZ10 = main.getDataFromSp("FISRTCZ10", true);
		Data.firstCZ15 = main.getDataFromSp("FISRTCZ15", true);
		Data.dayMission1Index = main.getDataFromSp("MISSION1INDEX", 0);
		Data.dayMission1State = main.getDataFromSp("MISSION1STATE", 0);
		Data.dayMission2Index = main.getDataFromSp("MISSION2INDEX", 0);
		Data.dayMission2State = main.getDataFromSp("MISSION2STATE", 0);
		Data.name = main.getDataFromSp("NAME", null);
		Data.isNewRecord = main.getDataFromSp("NEWRECORD", false);
		Data.useRole = main.getDataFromSp("USEROLE", 0);
		Data.snowStartTime = main.getDataFromSp("snowStartTime", 0l);
		Data.meteorStartTime = main.getDataFromSp("meteorStartTime", 0l);
		Data.isFirstTeach = main.getDataFromSp("FIRSTTEACH", true);
		Data.isFirstDialog = main.getDataFromSp("FIRSTDIALOG", true);
		Data.isFirstBtn = main.getDataFromSp("FIRSTBTN", true);
		Data.isRankReward = main.getDataFromSp("RANKREWARD", false);
		// If the stored mission string cannot be parsed, the exception is caught and
		// Data.missionArray keeps whatever value it already had.
		missionStr =main.getDataFromSp("DAYMISSION",null);
		try {
			Data.missionArray = new JSONArray(missionStr);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	
		
		// These per-session flags are reset on every show and are never read from storage.
		Data.useMeteor = false;
		Data.useSnow = false;
		Data.upgradeRole = false;
		Data.unlock = false;
		Data.useRoleInGame = -1;
		Data.isShowAdvertisement=true;
	}

	@Override
	public void hide() {
		// The actor's textures and font are released before the stage is cleared and disposed.
		loading.dispose();
		stage.clear();
		stage.dispose();
	}

	class Loading extends Actor {
		private TextureEx bgTexture, bjEyesTexture, wkEyesTexture,
				titleTexture, progressBG, progressFW;
		private boolean isWkEyesDraw, isBjEyesDraw, isDown = true,
				isTitleMove = true, loadingFlag;
		private int count;
		private float titleY = 540,speed;
		private float progress;
		private BitmapFont font;
		private boolean isShowReward;
		private JSONArray resultArray;

		public Loading() {
			bgTexture = getTexture("loading/loading1.bin");
			bjEyesTexture = getTexture("loading/bajiezhayan.bin");
			wkEyesTexture = getTexture("loading/wukongzhayan.bin");
			titleTexture = getTexture("loading/title.bin");
			progressBG = getTexture("loading/progress_bg.bin");
            progressFW = getTexture("loading/progress_fw.bin");
            font = new BitmapFont();
            font.setColor(Color.YELLOW);
			// showReward runs before any loads are queued, and it may also rewrite the daily
			// missions.
			isShowReward = showReward();
			if(isShowReward){
				main.getManager().load("file/rewardIcon.bin",
						TextureEx.class, main.getTextureParameter());
				main.getManager().load("font/dayFont.fnt",
						BitmapFont.class, main.getFontParameter());
				main.getManager().load("file/duihao.bin",
						TextureEx.class, main.getTextureParameter());
				main.getManager().load("file/rewardShadow.bin",
						TextureEx.class, main.getTextureParameter());
			}
			// The advertisement texture is queued while either first-recharge flag is still true.
			if(Data.firstCZ10 || Data.firstCZ15){
				main.getManager().load("file/advertisement.bin",
						TextureEx.class, main.getTextureParameter());
			}
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			batch.draw(bgTexture, 0, 0, 960, 540);
			batch.draw(titleTexture, 130, titleY, 229, 93);
			if (isWkEyesDraw) {
				batch.draw(wkEyesTexture, 530, 240, 150, 88);
			}
			if (isBjEyesDraw) {
				batch.draw(bjEyesTexture, 230, 230, 141, 70);
			}
			// progress runs from 0 to 1; at 0.4 the fill is 234 pixels wide and the label reads
			// "40%", centred on x = 480.
			progress = main.getManager().getProgress();	
			batch.draw(progressBG, 180, 5,585,39);
			// The source width is cropped to the same width as the drawn width, so the fill is cut
			// off rather than stretched.
			batch.draw(progressFW, 180, 4, 585*progress, 39,0,0,(int)(progress*585),39,false,false);
			font.draw(batch, (int)(progress*100) +"%", 480-font.getBounds((int)(progress*100) +"%").width/2, 30);
		}

		@Override
		public void act(float delta) {
			// count rises by one per act call, so Wukong's eyes show for 13 frames in every 100
			// (shown at count 100, hidden at 113) and Bajie's for 13 in every 120.
			if (++count % 100 == 0) {
				isWkEyesDraw = true;
			} else if (count % 100 == 13) {
				isWkEyesDraw = false;
			}
			if (count % 120 == 0) {
				isBjEyesDraw = true;
			} else if (count % 120 == 13) {
				isBjEyesDraw = false;
			}
			if (isTitleMove) {
                titleMove();
			}
			// update returns true once every queued asset is loaded; the reward screen takes
			// priority over the first-time teaching screen, and the shop is the default.
			loadingFlag = main.getManager().update();
			if (loadingFlag) {
				if(isShowReward){
					main.setScreen(new RewardScreen(main));
				}else if(Data.isFirstTeach){
					main.setScreen(new ModelSelectScreen(main));
				}else{
					main.setScreen(new ShopScreen(main));
				}
			}
		}

		/**
		 * The title falls from y = 540, gaining 0.2 speed per frame; it first drops below 430 on
		 * the 33rd frame (y = 427.8, speed 6.6). Each bounce takes 0.5 off the speed and rises
		 * while losing 0.3 per frame, and when a bounce would leave the speed negative the title
		 * is pinned at 430 and stops.
		 */
		private void titleMove() {
			if (isDown) {
				speed += 0.2;
				titleY -= speed;
				if (titleY < 430) {
					isDown = false;
					speed -= 0.5;
					if (speed < 0) {
						titleY = 430;
						isTitleMove = false;
					}
				}
			} else {
				speed -= 0.3;
				titleY += speed;
				if(speed<=0){
					isDown = true;
				}
			}
			
		}

		/**
		 * Returns true only when getCurrTime() minus Data.lastTime is at least 1; a gap of 2 or
		 * more also stores 0 under "dayIndex".
		 */
		private boolean showReward(){
			boolean shouldShow = true;
			int daysPassed = getCurrTime()-Data.lastTime;
			//如果切换天，将排行奖励重置
			if(daysPassed>=1){
				// resultArray must exist before generateMission, because addState appends to it.
				resultArray=new JSONArray();
				Data.isRankReward = false;
				main.commit2Sp("RANKREWARD", Data.isRankReward);
				generateMission();// 生成每日任务
				//如果切换超过1天，就重置返回状态
				if(daysPassed>=2){
					main.commit2Sp("dayIndex", 0);
				}
			}else{
				shouldShow = false;
			}
			return shouldShow;
		}
		/**
		 * Slot 0 draws an id from 101 to 107, slots 1 and 2 from 201 to 205, and slots 3 and 4
		 * from 301 to 305; each redraw loop only compares the new id with the previous slot's id.
		 */
		private void generateMission(){
			try {
				JSONObject missionObject = new JSONObject(Gdx.files.internal("file/mission.json").readString());
				int missionId =0;
				for(int i=0;i<5;i++){
					if(i==0){
						missionId = MathUtils.random(1,7)+100;
					}else if(i==2||i==1){
						int newMissionId = MathUtils.random(1,5)+200;
						while(missionId == newMissionId){
							newMissionId= MathUtils.random(1,5)+200;
						}	
						missionId = newMissionId;
					}else if(i==4||i==3){
						int newMissionId = MathUtils.random(1,5)+300;
						while(missionId == newMissionId){
							newMissionId= MathUtils.random(1,5)+300;
						}	
						missionId = newMissionId;
					}
					// Each mission is looked up by its id as a string key, for example "203". The
					// growing array is saved and parsed again on every pass, so after five passes
					// storage and Data.missionArray both hold all five missions. An exception
					// stops the loop, and the missions already saved stay saved.
					missionStr = addState(missionId, missionObject.getJSONObject(missionId+""), 0).toString();
					main.commit2Sp("DAYMISSION", missionStr);
					Data.missionArray = new JSONArray(missionStr);
				}
				LogS.e(LoadingScreen.class.getSimpleName(), missionStr, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * The mission object is changed in place to gain "index" and "state", and the returned
		 * value is the same shared resultArray.
		 */
		private JSONArray addState(int missionId,JSONObject mission,int state){
			try {
				mission.put("index", missionId);
				mission.put("state", state);
				resultArray.put(mission);  
			} catch (Exception e) {
				e.printStackTrace();
			}
			return resultArray;
		}
		public void dispose() {
			clearRes();
			font.dispose();
		}
	}

}
