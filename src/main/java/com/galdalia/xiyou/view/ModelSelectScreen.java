/*
 * Runs the lobby screen, where the player picks a mode and opens the coin, lottery, gift,
 * settings, mission, rank and service panels. show() builds two 960x540 stages: the main stage
 * holds every widget, and the dialog stage holds the popups. render() handles the back key and a
 * pending rank popup, redraws the coin count, draws both stages and animates the mission hint icon
 * and the tutorial arrow. touchDown plays the click sound, and touchUp routes each release to a
 * new screen or a dialog. A dialog takes input through addProcess, and most cross-screen flags
 * live in static fields of Data.
 */
package com.galdalia.xiyou.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.activity.GameMain;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.data.DialogType;
import com.galdalia.xiyou.entity.CoinShake;
import com.galdalia.xiyou.entity.CommonDialog;
import com.galdalia.xiyou.entity.Gift;
import com.galdalia.xiyou.entity.ModelBtn;
import com.galdalia.xiyou.entity.ModelBtn.BtnType;
import com.galdalia.xiyou.entity.ModelDialog;
import com.galdalia.xiyou.entity.SurroundLight;
import com.galdalia.xiyou.entity.SurroundLight.Direction;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.utils.LobbySoundUtil;
import com.galdalia.xiyou.utils.LogS;
import com.galdalia.xiyou.utils.ScreenUtil;

import org.json.JSONObject;

public class ModelSelectScreen extends ScreenUtil {

	private Image bgImg;
	private Image coinBgImg;
	private Image btnArrow;
	private CoinShake coinImg;
	private Label coinLabel;
	private ImageButton startBtn;
	private ImageButton coinBtn;
	private ImageButton setBtn;
	private ImageButton rankBtn;
	private ImageButton missionBtn;
	private ImageButton serviceBtn;
	private ModelBtn modelLeft,modelRight;
	private Label nextLabel,highLabel;
	private ImageButton lotteryBtn,coinShopBtn;
	private InputMultiplexer input;
	/**
	 * Position of the tutorial arrow, which moves diagonally while x stays between about 440 and
	 * 460.
	 */
	private float arrowX, arrowY;
	/**
	 * When true the arrow moves up and right, and when false it moves down and left.
	 */
	private boolean isAdd;
	/**
	 * While true the hint icon rests and timeCount counts frames, and otherwise hintIconMove
	 * bounces it.
	 */
	private boolean isStopMove;
	private boolean isDown;
	private float hintIconY;
	private Image hintIcon,giftImg;
	private float moveSpeed;
	private int timeCount;
	private TextureRegionDrawable disAcceptDrawable,acceptDrawable;
	/**
	 * Set in show when the "level1" preference reads true, with true as the default when the key
	 * is missing. It suppresses the tutorial arrow and makes the right panel show a hint instead
	 * of the purchase dialog.
	 */
	public boolean isShowLock;
	
	public ModelSelectScreen(GameMain main) {
		super(main);
	}

	@Override
	public void render(float delta) {
		pressBack();
		// The flag is cleared right after opening the rank dialog, so the dialog opens once rather
		// than on every frame.
		if(Data.nameIsComplete){
			modelDialog.show(DialogType.RANK);
			addProcess(dialogStage);
			Data.nameIsComplete = false;
		}
		coinLabel.setText(Data.coinNum + "");
		// Keeps the text's right edge at x=240 as the number grows, so a label 60 wide sits at
		// x=180.
		coinLabel.setPosition(240 - coinLabel.getPrefWidth(), 480);
		stage.act();
		stage.draw();
		// The dialog stage is drawn after the main stage, so popups appear on top of it.
		dialogStage.act();
		dialogStage.draw();
		if(isStopMove){
			timeCount ++;
			// The icon rests for 51 frames, then restarts the bounce from y=80, falling toward the
			// resting line at 60.
			if(timeCount > 50){
				isStopMove = false;
				isDown = true;
				timeCount = 0;
				hintIconY = 80;
			}
		}else{
			hintIconMove();
		}
		// Applied every frame, including rest frames, so the position set by setMissionHint takes
		// effect.
		hintIcon.setY(hintIconY);
		// This uses the same test that decided whether show created btnArrow. The arrow starts at
		// (450,150), climbs 0.7 per frame until x passes 460, then falls until x drops below 440.
		if(Data.isFirstBtn && !isShowLock){
			if(isAdd){
				arrowX += 0.7F;
				arrowY += 0.7F;
				if(arrowX > 460)
					isAdd = false;
			}else{
				arrowX -= 0.7F;
				arrowY -= 0.7F;
				if(arrowX < 440)
					isAdd = true;
			}
			btnArrow.setPosition(arrowX, arrowY);
		}
	}
	
	private void pressBack() {
		// Edge-triggered through Data.isBackPressed, so holding the key acts once and releasing it
		// re-arms the check.
		if(Gdx.input.isKeyPressed(Keys.BACK) && !Data.isBackPressed){
			Data.isBackPressed = true;
			if(Data.isFirstTeach){
				showExitDialog();
			}else{
				main.setScreen(new ShopScreen(main));
			}
		}else if(!Gdx.input.isKeyPressed(Keys.BACK)){
			Data.isBackPressed = false;
		}
	}

	@Override
	public void show() {
		LobbySoundUtil.getInstance(main).playLobby();
		// Stays null when no name is saved, and the rank button depends on that null.
		Data.name = main.getDataFromSp("NAME", null);
		stage = new Stage(960, 540, false);
		dialogStage = new Stage(960, 540, false);
		if(main.getDataFromSp("level1", true))
			isShowLock = true;
		input = new InputMultiplexer();
		// At first only the main stage gets input, and the dialog stage receives input only after
		// addProcess swaps it in.
		input.addProcessor(stage);
		Gdx.input.setInputProcessor(input);

		bgImg = new Image(main.getManager().get("bg/bg.bin",TextureEx.class));
		bgImg.setBounds(0, 0, 960, 540);
		stage.addActor(bgImg);
		coinBgImg = new Image(main.getManager().get("file/textBg.bin",TextureEx.class));
		coinBgImg.setPosition(40, 470);
		stage.addActor(coinBgImg);
		coinImg = new CoinShake(this,getTexture("file/coin3.bin"));
		coinImg.setBounds(10, 465, 71, 57);
		stage.addActor(coinImg);
		coinLabel = new Label(Data.coinNum + "", new LabelStyle(main.getManager().get("font/jl.fnt",BitmapFont.class), Color.WHITE));
		coinLabel.setPosition(240 - coinLabel.getPrefWidth(), 480);
		stage.addActor(coinLabel);
		coinBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(main.getManager().get("file/addBtn0.bin",TextureEx.class))),
				new TextureRegionDrawable(new TextureRegion(main.getManager().get("file/addBtn1.bin",TextureEx.class))));
		coinBtn.setPosition(230, 465);
		stage.addActor(coinBtn);
		coinBtn.addListener(this);
		serviceBtn = getImageButton(main.getManager(), "file/lotteryBtn.bin", "file/lotteryBtn.bin", "客服", main.getManager().get("font/btnYellowFont.fnt",BitmapFont.class),
				820, 470, 110, 52);
		serviceBtn.addListener(this);
		stage.addActor(serviceBtn);
		giftImg = new Gift(main.getManager().get("file/gift.bin",TextureEx.class));
		giftImg.setPosition(20, 380);
		stage.addActor(giftImg);
		giftImg.addListener(this);
		
		lotteryBtn = getImageButton(main.getManager(), "file/lotteryBtn.bin", "file/lotteryBtn.bin", "抽 奖", main.getManager().get("font/btnYellowFont.fnt",BitmapFont.class),
				330, 470, 174, 52);
		stage.addActor(lotteryBtn);
		lotteryBtn.addListener(this);
		// The coordinates match the lottery button's edges: x runs from 330 to 504 (330+174) and y
		// from 470 to 522 (470+52). The two lights are given opposite directions.
		SurroundLight surroundLightLeft = new SurroundLight(this, Direction.LEFT, 504, 470, 330, 504, 522, 470);
		stage.addActor(surroundLightLeft);
		SurroundLight surroundLightRight = new SurroundLight(this, Direction.RIGHT, 330, 522, 330, 504, 522, 470);
		stage.addActor(surroundLightRight);
		
		
		coinShopBtn = getImageButton(main.getManager(), "file/lotteryBtn.bin", "file/lotteryBtn.bin", "金币商城", main.getManager().get("font/btnYellowFont.fnt",BitmapFont.class),
				550, 470, 230, 52);
		stage.addActor(coinShopBtn);
		coinShopBtn.addListener(this);
		// Same pattern for the coin shop button: x runs from 550 to 780 (550+230) and y from 470
		// to 522.
		SurroundLight surroundLightLeft2 = new SurroundLight(this, Direction.LEFT, 780, 470, 550, 780, 522, 470);
		stage.addActor(surroundLightLeft2);
		SurroundLight surroundLightRight2 = new SurroundLight(this, Direction.RIGHT, 550, 522, 550, 780, 522, 470);
		stage.addActor(surroundLightRight2);
		
		modelLeft = new ModelBtn(this,BtnType.LEFT,106,110);
		// Data.levelPassedCount indexes Constant.levelNames directly, so it must stay below the
		// array length or this line throws.
		nextLabel = new Label("渡劫关卡：" + Constant.levelNames[Data.levelPassedCount],new LabelStyle(getBitmapFont("font/modelFont.fnt"),Color.WHITE));
		// Puts the label's top edge at y=280 inside the panel.
		nextLabel.setPosition(20, 280 - nextLabel.getHeight());
		modelLeft.addActor(nextLabel);
		stage.addActor(modelLeft);
		
		modelRight = new ModelBtn(this,BtnType.RIGHT,533,110);
		highLabel = new Label("最高分：" + Data.highScroe,new LabelStyle(getBitmapFont("font/modelFont.fnt"),Color.WHITE));
		highLabel.setPosition(20, 280 - highLabel.getHeight());
		modelRight.addActor(highLabel);
		stage.addActor(modelRight);
		if(Data.isFirstBtn && !isShowLock){
			btnArrow = new Image(getTexture("item/teachArrow.bin"));
			arrowX = 450;
			arrowY = 150;
			btnArrow.setPosition(arrowX, arrowY);
			// The origin is set before rotating, so the 120-degree turn pivots around that point
			// and not the corner.
			btnArrow.setOrigin(60, 55);
			btnArrow.setRotation(120);
			stage.addActor(btnArrow);
		}
		
		setBtn = getImageButton(main.getManager(), "item/btnUp.bin", "item/btnDown.bin", getTexture("file/setIcon.bin"), "设置", 
				main.getManager().get("font/shopBtnFont.fnt",BitmapFont.class), 40, 20, 170, 55);
		missionBtn = getImageButton(main.getManager(), "item/btnUp.bin", "item/btnDown.bin", getTexture("file/missionIcon.bin"), "每日任务", 
				main.getManager().get("font/shopBtnFont.fnt",BitmapFont.class), 420, 20, 260, 55);
		rankBtn = getImageButton(main.getManager(), "item/btnUp.bin", "item/btnDown.bin", "排行榜", main.getManager().get("font/shopBtnFont.fnt",BitmapFont.class), 230, 20, 170, 55);
		stage.addActor(setBtn);
		stage.addActor(missionBtn);
		stage.addActor(rankBtn);
		
		startBtn = getImageButton(getTexture("file/modelBtn0.bin"),getTexture("file/modelBtn1.bin"),
				"快捷开始",main.getManager().get("font/btnYellowFont.fnt",BitmapFont.class),Color.WHITE, 700, 20, 230, 78);
		stage.addActor(startBtn);
		
		modelLeft.addListener(this);
		modelRight.addListener(this);
		setBtn.addListener(this);
		missionBtn.addListener(this);
		rankBtn.addListener(this);
		startBtn.addListener(this);
		// render and touchUp use these dialogs, so show must run before the first render.
		modelDialog = new ModelDialog(this);
		commonDialog = new CommonDialog(this);

		// Starts with no drawable, and setMissionHint chooses the texture. Both drawables are
		// built before that call because it reads their sizes.
		hintIcon = new Image();
		stage.addActor(hintIcon);
		acceptDrawable = new TextureRegionDrawable(new TextureRegion(getTexture("file/acceptHint.bin")));
		disAcceptDrawable = new TextureRegionDrawable(new TextureRegion(getTexture("file/disAcceptHint.bin")));
		setMissionHint();
	}

	public void setMissionHint(){
		// Each call restarts the icon from rest at y=60, so it waits its rest frames before
		// bouncing again.
		isStopMove = true;
		hintIconY = 60;
		boolean allAccepted = true;
		boolean isRecieve = false;
		try {
			LogS.e(ModelSelectScreen.class.getSimpleName(), Data.missionArray.toString(), false);
			// A RECIEVE state ends the scan at once. NOTACHIEVE clears allAccepted, while ACHIEVE
			// and any other state change nothing. An empty array leaves allAccepted true.
			for (int i = 0; i < Data.missionArray.length(); i++) {
				JSONObject mission = Data.missionArray.getJSONObject(i);
				if(mission.getInt("state") == Constant.RECIEVE){
					isRecieve = true;
					break;
				}else if(mission.getInt("state") == Constant.ACHIEVE){
					continue;
				}else if(mission.getInt("state") == Constant.NOTACHIEVE){
					allAccepted = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(isRecieve){
			hintIcon.setDrawable(acceptDrawable);
			hintIcon.setBounds(450, 60, acceptDrawable.getMinWidth(), acceptDrawable.getMinHeight());
		}else if(!isRecieve){
			if(allAccepted){
				// When nothing is pending, the icon moves off-screen and keeps its old drawable.
				hintIcon.setPosition(-650, 60);
			}else{
				hintIcon.setDrawable(disAcceptDrawable);
				hintIcon.setBounds(450, 60, disAcceptDrawable.getMinWidth(), disAcceptDrawable.getMinHeight());
			}
		}
	}
	
	/**
	 * 接任务提示图标跳动
	 */
	private void hintIconMove() {
		// Falling speeds up by 0.2 per frame. From y=80 at speed 0, the drop after 14 frames is
		// 0.2×(1+…+14)=21, giving y=59 and speed 2.8. Crossing below 60 turns the icon upward at
		// 2.3. Rising slows by 0.3 per frame until the speed reaches zero, and then it falls
		// again. When a bounce would start with negative speed, the icon rests instead.
		if(isDown){
			moveSpeed += 0.2;
			hintIconY -= moveSpeed;
			if(hintIconY < 60){
				isDown = false;
				moveSpeed -= 0.5;
				if(moveSpeed < 0)
					isStopMove = true;
			}
		}else{
			moveSpeed -= 0.3;
			hintIconY += moveSpeed;
			if(moveSpeed <= 0){
				isDown = true;
			}
		}
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// The check skips the sound once another screen has replaced this one.
		if(main.getScreen() == this){
			Actor actor = event.getListenerActor();
			if(actor == modelLeft || actor == modelRight || actor == setBtn || actor == serviceBtn || actor == missionBtn || actor == rankBtn
				|| actor == startBtn || actor == coinBtn || actor == giftImg || actor == lotteryBtn || actor == coinShopBtn)
				LobbySoundUtil.getInstance(main).playClick();
		}
		// Returning true makes scene2d send the matching touchUp to this listener, and returning
		// false would stop touchUp from ever running.
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		if(main.getScreen() == this){
			Actor actor = event.getListenerActor();
			// The left panel and the start button act the same way. During the first tutorial they
			// load the teaching level and stop the lobby music, and otherwise they open map
			// selection.
			if(isOnBound(actor, modelLeft, x, y) || isOnBound(actor, startBtn, x, y)){
				if(Data.isFirstTeach){
					main.setScreen(new ResLoadScreen(main, Constant.TEACH));
					LobbySoundUtil.getInstance(main).stopLobby();
				}else{
					main.setScreen(new MapSelectScreen(main));
				}
			}else if(isOnBound(actor, serviceBtn, x, y)){
				modelDialog.show(DialogType.SERVICE);
				addProcess(dialogStage);
			}else if(isOnBound(actor, modelRight, x, y)){
				if(Data.isFirstTeach){
					main.setScreen(new ResLoadScreen(main, Constant.TEACH));
					LobbySoundUtil.getInstance(main).stopLobby();
				}else if(!isShowLock){
					modelDialog.show(DialogType.BUYFRAME);
					addProcess(dialogStage);
				}else{
					// A locked right panel opens a hint dialog instead of the purchase dialog.
					commonDialog.show(DialogType.HINT, 22);
					addProcess(dialogStage);
				}
			}else if(isOnBound(actor, setBtn, x, y)){
				modelDialog.show(DialogType.SET);
				addProcess(dialogStage);
			}else if(isOnBound(actor, missionBtn, x, y)){
				modelDialog.show(DialogType.MISSION);
				addProcess(dialogStage);
			}else if(isOnBound(actor, rankBtn, x, y)){
				// Without a saved name, the request goes to the activity's handler instead of a
				// dialog. render opens the rank dialog once Data.nameIsComplete is set.
				if(Data.name == null){
					main.getActivity().mHandler.sendEmptyMessage(0);
				}else{
					modelDialog.show(DialogType.RANK);
					addProcess(dialogStage);
				}
			}else if(isOnBound(actor, coinBtn, x, y) || isOnBound(actor, coinShopBtn, x, y)){
				commonDialog.show(DialogType.COIN,-1);
				addProcess(dialogStage);
			}else if(isOnBound(actor, giftImg, x, y)){
				commonDialog.show(DialogType.GIFT,-1);
				addProcess(dialogStage);
			}else if(isOnBound(actor, lotteryBtn, x, y)){
				commonDialog.show(DialogType.LOTTERY,-1);
				addProcess(dialogStage);
			}
		}
	}

	public void enterGame(){
		main.setScreen(new ResLoadScreen(main, Constant.WUJIN));
		LobbySoundUtil.getInstance(main).stopLobby();
		// Saving the cleared flag keeps the tutorial arrow from being created on later visits.
		Data.isFirstBtn = false;
		main.commit2Sp("FIRSTBTN", Data.isFirstBtn);
	}
	
	@Override
	public void addProcess(Stage stage) {
		// Clearing first leaves only the given stage receiving input, so the main stage's buttons
		// ignore touches while a dialog is open.
		input.clear();
		input.addProcessor(stage);
	}
	
	@Override
	public void hide() {
		clearRes();
		// Input is detached before the stages are disposed, so no events reach disposed stages.
		// show builds new stages on the next visit.
		input.clear();
		stage.clear();
		dialogStage.clear();
		stage.dispose();
		dialogStage.dispose();
	}

}
