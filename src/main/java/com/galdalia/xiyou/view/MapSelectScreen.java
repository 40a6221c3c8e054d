/*
 * Shows a level-select map 1920 units wide through a 960x540 stage, with ten level markers joined
 * by footprint trails, and turns marker taps into hint dialogs or the loading of a level. show
 * builds it all: the footprint JSON, read once into Data.footString, gives lit or dark footprints
 * per path, then the markers and shine are placed, the camera moves to the current marker and
 * input is wired. Each render checks the back key, advances the shine and the level-pass
 * animation, draws both stages, then does any pending level entry. Input goes either to the main
 * stage plus the pan detector, or to the dialog stage alone, as swapped by addProcess.
 */
package com.galdalia.xiyou.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.activity.GameMain;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.data.DialogType;
import com.galdalia.xiyou.entity.CommonDialog;
import com.galdalia.xiyou.entity.Foot;
import com.galdalia.xiyou.entity.MapDialog;
import com.galdalia.xiyou.utils.LobbySoundUtil;
import com.galdalia.xiyou.utils.LogS;
import com.galdalia.xiyou.utils.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 地图
 */
public class MapSelectScreen extends ScreenUtil{
	private Image bgImg, shineImg;
	/**
	 * levelPass is set from outside through setLevelPass; updateFoot marks that footprints are
	 * being lit one at a time.
	 */
	private boolean levelPass, updateFoot;
	/**
	 * pathNumArray holds every path; footPathArray is reused, and during the pass animation it
	 * holds the path being lit.
	 */
	private JSONArray pathNumArray, footPathArray;
	private JSONObject footObj;
	private InputMultiplexer inputProcesser;
	private GestureDetector detector;
	/**
	 * timer paces footprint lighting; begin_x is the screen x where a drag began and end_x its
	 * latest x.
	 */
	private float timer, degrees, begin_x, end_x;
	private Vector3 beginVector3;
	/**
	 * Keys join the path and footprint indices as text, so path 2, footprint 3 gives "23".
	 */
	private Map<String, Foot> map;
	private Vector2[] vectors;
	private Image[] levelImgs, lockImgs;
	private int footIndex, lockIndex;
	/**
	 * Set by touchUp or setEnterGame and used up at the end of the next render.
	 */
	private boolean enterGame;
	
	
	public MapSelectScreen(GameMain gameMain) {
		super(gameMain);
	}

	//更新
	@Override
	public void render(float delta) {
		pressBack();
		dayMission.dayMissionCheck();
		update(delta);
		
		stage.act();
		stage.draw();
		dialogStage.act();
		dialogStage.draw();
		// The pending level entry runs last, so this frame finishes drawing before the screen is
		// replaced.
		enterGame();
	}
	//监听返回键
	private void pressBack() {
		// Data.isBackPressed latches the key, so holding BACK opens the shop once, and the latch
		// clears on release.
		if(Gdx.input.isKeyPressed(Keys.BACK) && !Data.isBackPressed){
			Data.isBackPressed = true;
			main.setScreen(new ShopScreen(main));
		}else if(!Gdx.input.isKeyPressed(Keys.BACK)){
			Data.isBackPressed = false;
		}
	}
	@Override
	public void show() {
		LogS.e(MapSelectScreen.class.getSimpleName(), "start", false);
		// The viewport is 960 wide while the map is 1920, so the camera shows half the map and
		// keeps its x between 480 and 1440.
		stage = new Stage(960, 540, false);
		dialogStage = new Stage(960, 540, false);
		detector = new GestureDetector(new myGesture());
		mapDialog = new MapDialog(this);
		commonDialog = new CommonDialog(this);
		LobbySoundUtil.getInstance(main).playLobby();
		
		bgImg = new Image(getTexture("bg/map.bin"));
		bgImg.setBounds(0, 0, 1920, 540);
		stage.addActor(bgImg);
		
		map = new HashMap<String, Foot>();
		setRoad();
		initLevel();	//初始化每个关卡
		// Centres on the first unpassed marker, so levelPassedCount must lie in 0..9 or the array
		// index fails.
		setCamX(levelImgs[Data.levelPassedCount].getX());
		
		inputProcesser = new InputMultiplexer();
		Gdx.input.setInputProcessor( inputProcesser );
		addProcess(stage);
	}
	private void setRoad() {
		if(Data.footString == null){	//路线数据只读取一次
			Data.footString = Gdx.files.internal("bg/foot.json").readString();
		}
		try {
			// Each entry is a path, an array of footprints with x, y, angle and dir; paths below
			// levelPassedCount are lit, so with a count of 2, paths 0 and 1 are lit and the rest
			// dark. dir 0 picks the left-foot texture, any other value the right.
			pathNumArray = new JSONArray(Data.footString);
			if(pathNumArray != null){
				for (int i = 0; i < pathNumArray.length(); i++) {
					footPathArray = pathNumArray.getJSONArray(i);
					for (int j = 0; j < footPathArray.length(); j++) {
						footObj = footPathArray.getJSONObject(j);
						if(i < Data.levelPassedCount){
							if(footObj.getInt("dir") == 0){
								Foot foot = new Foot(getTexture("bg/lightfootleft.bin"),
										footObj.getInt("x"), footObj.getInt("y"), 40, 30, footObj.getInt("angle"));
								stage.addActor(foot);
								map.put("" + i + j, foot);
							}else{
								Foot foot = new Foot(getTexture("bg/lightfootright.bin"),
										footObj.getInt("x"), footObj.getInt("y"), 40, 30, footObj.getInt("angle"));
								stage.addActor(foot);
								map.put("" + i + j, foot);
							}
						}else{
							if(footObj.getInt("dir") == 0){
								Foot foot = new Foot(getTexture("bg/darkfootleft.bin"),
										footObj.getInt("x"), footObj.getInt("y"), 40, 30, footObj.getInt("angle"));
								stage.addActor(foot);
								map.put("" + i + j, foot);
							}else{
								Foot foot = new Foot(getTexture("bg/darkfootright.bin"),
										footObj.getInt("x"), footObj.getInt("y"), 40, 30, footObj.getInt("angle"));
								stage.addActor(foot);
								map.put("" + i + j, foot);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// A parse failure is only printed, which leaves the footprints added so far in place.
			e.printStackTrace();
		}
	}
	
	private void initLevel(){
		levelImgs = new Image[10];
		lockImgs = new Image[10];
		levelImgCoordinateInit(); 	//设置每个关卡图片的左下角贴图坐标
		for (int i = 0; i < levelImgs.length; i++) {
			// Below 5, markers before the current one are on and the rest off, with the shine on
			// the current one; a count of 3 gives markers 0-2 on and the shine on 3. From 5 on,
			// markers 0-4 are on and no shine is made, so update skips the rotation.
			if(Data.levelPassedCount < 5){	//在关卡中
				if(i == Data.levelPassedCount){
					// Added before the marker image, so the stage draws it behind the marker.
					shineImg = new Image(getTexture("bg/shine.bin"));
					setShine(i, false);
					// Centre of the 150x150 shine, so it spins in place.
					shineImg.setOrigin(75, 75);
					stage.addActor(shineImg);
				}
				if(i < Data.levelPassedCount){
					setLevelImg(i, "bg/levelOn.bin");
				}else{
					setLevelImg(i, "bg/levelOff.bin");
				}
			}else{	//最后关
				if(i < 5){
					setLevelImg(i, "bg/levelOn.bin");
				}else{
					setLevelImg(i, "bg/levelOff.bin");
				}
			}
			
			// The screen itself is the listener; its touchDown and touchUp handle marker presses.
			levelImgs[i].addListener(this);
		}
	}
	private void setLevelImg(int index, String path){
		levelImgs[index] = new Image(getTexture(path));
		levelImgs[index].setBounds(vectors[index].x, vectors[index].y, 100, 86);
		// Centred origin makes the 0.8 press scale shrink the marker around its middle.
		levelImgs[index].setOrigin(levelImgs[index].getWidth() / 2, levelImgs[index].getHeight() / 2);
		stage.addActor(levelImgs[index]);
	}
	private void setShine(int index, boolean hide){
		if(!hide){
			// Centres the shine on the 100x86 marker: marker centre x+50, y+43; shine centre
			// x-25+75 = x+50, y-32+75 = y+43.
			shineImg.setBounds(vectors[index].x - 25, vectors[index].y - 32, 150, 150);
		}else{
			// Hiding parks the shine off the left edge rather than removing it, so
			// the same image can be brought back later.
			shineImg.setBounds(-200, 0, 150, 150);
		}
	}
	/**
	 * 是否显示弹出框
	 * @param index
	 * @param isShow
	 */
	private void showDialog(DialogType dialogType, int index, boolean isShow) {
		// Closing just gives input back to the main stage; the dialog itself is not touched here.
		if(isShow){
			mapDialog.show(dialogType, index);
			addProcess(dialogStage);
		}else{
			addProcess(stage);
		}
	}
	/**
	 * 添加监听进程
	 * @param stage
	 */
	@Override
	public void addProcess(Stage stage) {
		// Cleared first so only one stage gets input; the pan detector joins only the main stage,
		// so the map cannot be dragged while a dialog is open.
		inputProcesser.clear();
		inputProcesser.addProcessor(stage);
		if(stage == this.stage){
			inputProcesser.addProcessor(detector);
		}
	}
	// 初始化点线图
	private void levelImgCoordinateInit() {
		// Bottom-left corners in map coordinates; markers 0-4 lie in the left half and 5-9 in the
		// right.
		vectors = new Vector2[10];
		vectors[0] = new Vector2(80, 378);
		vectors[1] = new Vector2(300, 30);
		vectors[2] = new Vector2(505, 215);
		vectors[3] = new Vector2(550, 360);
		vectors[4] = new Vector2(870, 270);

		vectors[5] = new Vector2(1060, 90);
		vectors[6] = new Vector2(1340, 110);
		vectors[7] = new Vector2(1420, 310);
		vectors[8] = new Vector2(1750, 180);
		vectors[9] = new Vector2(1800, 400);
	}
	/**
	 * 自动设置镜头位置
	 * @param x
	 */
	private void setCamX(float x) {
		// x at or below 480 leaves the camera where it was; marker 6 at 1340 centres there, marker
		// 9 at 1800 clamps to 1440.
		if(x > 480 && x <1440){
			stage.getCamera().position.x = x;
		}else if(x >= 1440){
			stage.getCamera().position.x = 1440;
		}
	}
	private void update(float delta) {
		try {
			timer += delta;
			if(shineImg != null){
				// One degree per frame, whatever delta is.
				degrees += 1;
				shineImg.setRotation(degrees);	//旋转
			}
			
			//关卡通过就换图片
			if(levelPass && Data.enterLevel == Data.levelPassedCount){
				if(Data.levelPassedCount <= 10){
					setShine(Data.levelPassedCount, true);	//隐藏光环
					// Read before the increment, so this is the path leading out of the level just
					// passed.
					footPathArray = pathNumArray.getJSONArray(Data.levelPassedCount);
					levelImgs[Data.levelPassedCount].setDrawable(
							new TextureRegionDrawable(new TextureRegion(getTexture("bg/levelOn.bin"))));
					Data.levelPassedCount++;
					// Saves the new count so progress survives a restart.
					main.commit2Sp("levelPassed", Data.levelPassedCount);

					updateFoot = true;	//通过就更新路线
				}
			}
			// Lights one footprint each 0.3 s; timer is reset only here, so the first step may
			// fire at once.
			if(updateFoot && timer >= 0.3f){
				// Minus one because the count was already raised when the pass was handled.
				updateFoot(Data.levelPassedCount - 1);
				timer = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//更新足迹
	private void updateFoot(int pathIndex){
		try {
			// A path of six footprints takes six calls to light, and a seventh call ends the
			// animation.
			if(footIndex < footPathArray.length()){
				footObj = footPathArray.getJSONObject(footIndex);
				if(footObj.getInt("dir") == 0){
					map.get("" + pathIndex + footIndex).setTexture(getTexture("bg/lightfootleft.bin"));
				}else{
					map.get("" + pathIndex + footIndex).setTexture(getTexture("bg/lightfootright.bin"));
				}
				footIndex++;
			}else{	//更新结束
				updateFoot = false;	
				levelPass = false;
				footIndex = 0;

				// Moves the shine to the new frontier marker; from 5 passed levels on, the
				// final-level hint follows.
				setShine(Data.levelPassedCount, false);
				if(Data.levelPassedCount >= 5){
					showDialog(DialogType.MAPHINT, 16, true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 进入游戏
	 */
	private void enterGame() {
		if(enterGame){
			// Cleared first so the switch happens once; enterLevel is what update later compares
			// against levelPassedCount.
			enterGame = false;
			Data.enterLevel = Data.clickLevel;
			LobbySoundUtil.getInstance(main).stopLobby();
			main.setScreen(new ResLoadScreen(main, Data.enterLevel));
		}
	}
	
	//清理对象
	@Override
	public void hide() {
		clearRes();
		
		map.clear();
		levelImgs = null;
		lockImgs = null;
		vectors = null;
		
		inputProcesser.clear();
		stage.clear();
		dialogStage.clear();
		stage.dispose();
		dialogStage.dispose();
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
		// Returns true in both branches, as scene2d only sends touchUp to a listener whose
		// touchDown accepted.
		if(main.getScreen() == this){
			Actor actor = event.getListenerActor();
			
			for (int i = 0; i < 10; i++) {
				if(actor == levelImgs[i]){
					LobbySoundUtil.getInstance(main).playClick();
					Data.clickLevel = i;
					levelImgs[Data.clickLevel].setScale(0.8f);
				}
			}
			return true;
		}else{
			return true;
		}
	}
	
	
	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
		if(main.getScreen() == this){

			Actor actor = event.getListenerActor();
			// -1 means no marker has been pressed.
			if(Data.clickLevel != -1){
				levelImgs[Data.clickLevel].setScale(1f);
				// Acts only when isOnBound accepts the release point for the pressed marker.
				if(isOnBound(actor, levelImgs[Data.clickLevel], x, y)){
					// Above the frontier shows the locked hint (12); an earlier level enters play
					// if below 5, else hint 16; the frontier level shows hint 16 at 5, else its
					// mission hint.
					if(Data.clickLevel > Data.levelPassedCount){
						showDialog(DialogType.MAPHINT, 12, true);	//关卡未解锁
					}else if(Data.clickLevel < Data.levelPassedCount){
						if(Data.clickLevel < 5){
							enterGame = true;
						}else{
							showDialog(DialogType.MAPHINT, 16, true);	//最终关
						}
					}else{
						if(Data.clickLevel == 5){
							showDialog(DialogType.MAPHINT, 16, true);	//最终关
						}else{
							showDialog(DialogType.MISSIONHINT, Data.clickLevel, true);
						}
					}
				}
			}
		}
	}
	//手势监听滑动事件
	class myGesture implements GestureListener{
		
		/**
		 * Pointer of the latest touch; pan moves the map only for the first finger, 0.
		 */
		private int pointer = -1;
		@Override
		public boolean touchDown(float x, float y, int pointer, int button) {
			if(main.getScreen() == MapSelectScreen.this){
				begin_x = x;
				beginVector3 = new Vector3(stage.getCamera().position);
				this.pointer = pointer;
			}
			return true;
		}

		@Override
		public boolean tap(float x, float y, int count, int button) {
			return false;
		}

		@Override
		public boolean longPress(float x, float y) {
			return false;
		}

		@Override
		public boolean fling(float velocityX, float velocityY, int button) {
			return false;
		}

		@Override
		public boolean pan(float x, float y, float deltaX, float deltaY) {
			if(pointer == 0 && main.getScreen() == MapSelectScreen.this){	//单指移动
				end_x = x;
				// Dragging left moves the camera right: camera 480, start 300, now 100 gives 680,
				// then clamped to 480..1440.
				float cameraX = beginVector3.x + begin_x - end_x;
				if(cameraX >= 1440){
					cameraX = 1440;
				}else if(cameraX <= 480){
					cameraX = 480;
				}

				stage.getCamera().position.set(cameraX, beginVector3.y, beginVector3.z);;
			}
			return true;
		}
		@Override
		public boolean zoom(float initialDistance, float distance) {
			return false;
		}

		@Override
		public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
				Vector2 pointer1, Vector2 pointer2) {
			return false;
		}
	}
	public boolean isLevelPass() {
		return levelPass;
	}
	public void setLevelPass(boolean levelPass) {
		this.levelPass = levelPass;
	}
	public boolean isEnterGame() {
		return enterGame;
	}
	public void setEnterGame(boolean enterGame) {
		this.enterGame = enterGame;
	}
	
}
