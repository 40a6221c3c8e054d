/*
 * Shop screen where the player buys coin packs, browses three heroes, claims, buys or levels the
 * shown hero, and starts a game. show builds two 960×540 stages, init fills the main one, and
 * initItem adds a scrollable item list read from JSON. render animates the arrows, refreshes the
 * coin count, draws the main stage and then the dialog stage on top, and shows one timed popup.
 * touchDown plays click sounds and touchUp sends each control to a dialog, a payment callback,
 * hero switching or upgrading. Coin, hero and purchase state lives in static Data fields and is
 * saved with commit2Sp, and setBtn keeps the visible buttons in line with that state.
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
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.activity.GameMain;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.data.DialogType;
import com.galdalia.xiyou.entity.CoinShake;
import com.galdalia.xiyou.entity.CommonDialog;
import com.galdalia.xiyou.entity.Gift;
import com.galdalia.xiyou.entity.ShopDialog;
import com.galdalia.xiyou.entity.ShopItem;
import com.galdalia.xiyou.entity.SurroundLight;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.utils.LobbySoundUtil;
import com.galdalia.xiyou.utils.PayUtil;
import com.galdalia.xiyou.utils.ScreenUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopScreen extends ScreenUtil {
	private Image bgImg;
	private Image frameImg;
	private Label coinLabel, titleLabel;
	private Image coinBgImg, hotImg, recieveArrow;
	private Label levelLabel, propertyLabel;
	private ImageButton upBtn, topLevelBtn, startBtn, leftArrowBtn, rightArrowBtn;
	private ImageButton czBtn, coin9000Btn, coin5000Btn, coin2000Btn,coin1000Btn,coin200Btn, lotteryBtn;
	private CoinShake coinCZ, coin9000,coin5000,coin2000,coin1000,coin200;
	private TextureRegion leftUpRegion, leftDownRegion, rightUpRegion, rightDownRegion;
	private TextureRegionDrawable[] heroTextures;
	private Image heroImg, propertyShadowImg;
	private Gift giftImg;// 礼包

	private InputMultiplexer input;

	private Table itemTable;
	private ScrollPane scrollPane;

	/**
	 * Position of the hero on show, kept in 0..2 by setHero and used as the index into
	 * heroTextures and the per-hero storage keys.
	 */
	private int heroIndex;
	/**
	 * Whether the start button is enabled; touchDown and touchUp ignore the start button while
	 * this is false.
	 */
	private boolean isStart;// 玩这个英雄状态
	/**
	 * Direction of the arrow oscillation in arrowMove; starts false, so the left arrow first moves
	 * left.
	 */
	private boolean moveRight;
	/**
	 * timer only ever grows, apart from the jump to 2.5 in render, so the timed popup check passes
	 * at most once per screen instance.
	 */
	private float leftArrowX, rightArrowX, recieveArrowX, timer;

	/**
	 * True while the upper button is a buy or claim button rather than an upgrade button; set by
	 * setBtn and read by touchUp.
	 */
	private boolean isBuyHero;// 购买英雄状态
	/**
	 * Polled by render each frame; once true, the screen switches to ModelSelectScreen on that
	 * frame.
	 */
	private boolean isEnterNextScreen;
	
	public ShopScreen(GameMain main) {
		super(main);
	}

	@Override
	public void render(float delta) {
		// delta is added once per frame before anything else, so the popup window below is
		// measured from the first rendered frame.
		timer += delta;
		pressBack();
		arrowMove();
		dayMission.dayMissionCheck();

		// The coin text is rebuilt every frame, so coins added by a payment callback show up
		// without any extra refresh call.
		coinLabel.setText(Data.coinNum + "");
		// Keeps the number right-aligned so that its right edge sits at x = 260, whatever its
		// length.
		coinLabel.setPosition(260 - coinLabel.getPrefWidth(), 490);

		stage.act();
		stage.draw();
		// The dialog stage is drawn after the main stage so that dialogs appear on top.
		dialogStage.act();
		dialogStage.draw();

		// This block runs on the first frame past 0.5 s, e.g. at 0.51 s. Setting timer to 2.5 puts
		// it outside the window for good, even when neither dialog branch fires.
		if (timer > 0.5 && timer < 2) {
			if (Data.isFirstDialog) {
				shopDialog.show(DialogType.FIRSTDIALOG);
				// Main-stage input is dropped while the dialog owns input.
				addProcess(dialogStage);
			} else if (Data.isShowAdvertisement) {
				// While either first-purchase flag is still set, the advertisement dialog is
				// shown; otherwise the lottery dialog is shown.
				if(Data.firstCZ10 || Data.firstCZ15){
					commonDialog.show(DialogType.ADVERTISEMENT, -1);
					addProcess(dialogStage);
				}else{
					commonDialog.show(DialogType.LOTTERY, -1);
					addProcess(dialogStage);
				}
			}
			timer = 2.5f;
		}

		if (isEnterNextScreen) {
			// The flag is cleared before setScreen, so a later render on this instance does not
			// switch screens a second time.
			isEnterNextScreen = false;
			main.setScreen(new ModelSelectScreen(main));
		}
	}

	public boolean isEnterNextScreen() {
		return isEnterNextScreen;
	}

	public void setEnterNextScreen(boolean isEnterNextScreen) {
		this.isEnterNextScreen = isEnterNextScreen;
	}

	/**
	 * Moves the arrows by a fixed amount per frame, not per delta, so their speed follows the
	 * frame rate. From 540 the left arrow steps down by 0.5 to 534.5, turns, rises to 545.5 and
	 * turns again, about ±5.5 px around its start. The right arrow mirrors it from 870, and the
	 * claim arrow moves 0.6 per frame in the same rhythm.
	 */
	private void arrowMove() {
		if (moveRight) {
			leftArrowX += 0.5f;
			rightArrowX -= 0.5f;
			// recieveArrow exists only if addRecieveArrow ran during init, which happens only
			// while Data.isRecieveSS is false, so every use of it is guarded by that flag.
			if (!Data.isRecieveSS) {
				recieveArrowX -= 0.6f;
			}
			if (leftArrowX > 545) {
				moveRight = false;
			}
		} else {
			leftArrowX -= 0.5f;
			rightArrowX += 0.5f;
			if (!Data.isRecieveSS) {
				recieveArrowX += 0.6f;
			}
			if (leftArrowX < 535) {
				moveRight = true;
			}
		}
		leftArrowBtn.setX(leftArrowX);
		rightArrowBtn.setX(rightArrowX);
		if (!Data.isRecieveSS) {
			 recieveArrow.setX(recieveArrowX);
		}
	}

	/**
	 * Edge detection: the exit dialog opens once per press of BACK, and the static
	 * Data.isBackPressed flag is only cleared when the key is seen released.
	 */
	private void pressBack() {
		if ((Gdx.input.isKeyPressed(Keys.BACK)) && (!Data.isBackPressed)) {
			Data.isBackPressed = true;
			showExitDialog();
		} else if (!Gdx.input.isKeyPressed(Keys.BACK)) {
			Data.isBackPressed = false;
		}
	}

	@Override
	public void show() {
		LobbySoundUtil.getInstance(main).playLobby();
		// Both stages use a fixed 960×540 viewport, and every position in this class is in those
		// units.
		stage = new Stage(960, 540, false);
		dialogStage = new Stage(960, 540, false);
		// The multiplexer starts with only the main stage; addProcess later swaps which stage gets
		// input.
		input = new InputMultiplexer();
		input.addProcessor(stage);
		Gdx.input.setInputProcessor(input);
		// init must run before initItem, because initItem adds its scroll pane to the stage that
		// init fills, and actors added later draw on top of the frame image.
		init();
		initItem();
	}

	private void initItem() {

		// The JSON text is cached in a static field, so the file is read from assets only the
		// first time any ShopScreen builds its list.
		if (Data.shopItemDataString == null) {
			Data.shopItemDataString = Gdx.files.internal("file/shopItem.json").readString();
		}
		JSONArray itemArray;
		try {
			itemArray = new JSONArray(Data.shopItemDataString);
			if (itemArray != null) {
				itemTable = new Table();
				// Each array entry needs "path", "introduce" and "price" keys, and each becomes
				// its own table row, giving one item per line.
				for (int i = 0; i < itemArray.length(); i++) {
					JSONObject itemData = itemArray.getJSONObject(i);
					itemTable.row();
					itemTable.add(new ShopItem(this, itemData.getString("path"), itemData.getString("introduce"), itemData.getInt("price")));
				}
				// An all-null style gives the pane no background and no scroll bars. Its width
				// matches the table's preferred width, and its height is fixed at 285, so longer
				// lists scroll vertically.
				scrollPane = new ScrollPane(itemTable, new ScrollPaneStyle(null, null, null, null, null));
				scrollPane.setBounds(48, 35, itemTable.getPrefWidth(), 285);
				stage.addActor(scrollPane);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化所有组件
	 */
	private void init() {
		// Actors are added in back-to-front order, with the background first; the add order below
		// sets the layering.
		bgImg = new Image(main.getManager().get("bg/bg.bin", TextureEx.class));
		bgImg.setPosition(0, 0);
		stage.addActor(bgImg);

		coinBgImg = new Image(main.getManager().get("file/textBg.bin", TextureEx.class));
		coinBgImg.setPosition(60, 480);
		stage.addActor(coinBgImg);

		coinCZ = new CoinShake(this, getTexture("file/coin3.bin"));
		coinCZ.setBounds(30, 475, 71, 57);
		stage.addActor(coinCZ);

		coinLabel = new Label(Data.coinNum + "", new LabelStyle(main.getManager().get("font/jl.fnt", BitmapFont.class), Color.WHITE));
		coinLabel.setPosition(260 - coinLabel.getPrefWidth(), 490);
		stage.addActor(coinLabel);

		czBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(main.getManager().get("file/addBtn0.bin", TextureEx.class))),
				new TextureRegionDrawable(new TextureRegion(main.getManager().get("file/addBtn1.bin", TextureEx.class))));
		czBtn.setPosition(250, 475);
		stage.addActor(czBtn);
		czBtn.addListener(this);

		lotteryBtn = getImageButton(main.getManager(), "file/lotteryBtn.bin", "file/lotteryBtn.bin", "抽 奖", main.getManager().get("font/btnYellowFont.fnt", BitmapFont.class), 340, 480, 174, 52);
		lotteryBtn.addListener(this);
		stage.addActor(lotteryBtn);
		
		frameImg = new Image(getTexture("file/shopFrame.bin"));
		frameImg.setPosition(40, 12);
		stage.addActor(frameImg);

		titleLabel = new Label("道具商城", new LabelStyle(main.getManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE));
		titleLabel.setPosition(280 - titleLabel.getWidth() / 2, 405);
		stage.addActor(titleLabel);

		hotImg = new Image(getTexture("file/hotBg.bin"));
		hotImg.setPosition(30, 315);
		stage.addActor(hotImg);

		coin9000 = new CoinShake(this, getTexture("file/coin1.bin"));
		coin9000.setSize(63, 40);
		coin9000Btn = getImageButton(getTexture("file/CZBtn0.bin"), getTexture("file/CZBtn1.bin"), coin9000, "送9000", getBitmapFont("font/shopText.fnt"), 100, 325, 72, 79);
		stage.addActor(coin9000Btn);
		coin9000Btn.addListener(this);

		coin5000 = new CoinShake(this, getTexture("file/coin1.bin"));
		coin5000.setSize(63, 40);
		coin5000Btn = getImageButton(getTexture("file/CZBtn0.bin"), getTexture("file/CZBtn1.bin"), coin5000, "送5000", getBitmapFont("font/shopText.fnt"), 180, 325, 72, 79);
		stage.addActor(coin5000Btn);
		coin5000Btn.addListener(this);
		
		coin2000 = new CoinShake(this, getTexture("file/coin1.bin"));
		coin2000.setSize(63, 40);
		coin2000Btn = getImageButton(getTexture("file/CZBtn0.bin"), getTexture("file/CZBtn1.bin"), coin2000, "送2000", getBitmapFont("font/shopText.fnt"), 260, 325, 72, 79);
		stage.addActor(coin2000Btn);
		coin2000Btn.addListener(this);

		coin1000 = new CoinShake(this, getTexture("file/coin2.bin"));
		coin1000.setSize(63, 40);
		coin1000Btn = getImageButton(getTexture("file/CZBtn0.bin"), getTexture("file/CZBtn1.bin"), coin1000, "送1000", getBitmapFont("font/shopText.fnt"), 340, 325, 72, 79);
		stage.addActor(coin1000Btn);
		coin1000Btn.addListener(this);
		
		coin200 = new CoinShake(this, getTexture("file/coin3.bin"));
		coin200.setSize(63, 40);
		coin200Btn = getImageButton(getTexture("file/CZBtn0.bin"), getTexture("file/CZBtn1.bin"), coin200, "送200", getBitmapFont("font/shopText.fnt"), 420, 325, 72, 79);
		stage.addActor(coin200Btn);
		coin200Btn.addListener(this);
		
		// Indexed by role value: slot 0 is the shaseng image, 1 the bajie image and 2 the wukong
		// image, and Data.role is used directly as the index below.
		heroTextures = new TextureRegionDrawable[3];
		heroTextures[2] = new TextureRegionDrawable(new TextureRegion(main.getManager().get("file/wukong.bin", TextureEx.class)));
		heroTextures[1] = new TextureRegionDrawable(new TextureRegion(main.getManager().get("file/bajie.bin", TextureEx.class)));
		heroTextures[0] = new TextureRegionDrawable(new TextureRegion(main.getManager().get("file/shaseng.bin", TextureEx.class)));

		// Choice of starting hero: until SHASENG has been received it is forced. Once received,
		// BAJIE is shown if neither BJ nor WK has been bought. Otherwise the saved "role" is used,
		// defaulting to 0.
		if (!Data.isRecieveSS) {
			Data.role = Constant.SHASENG;
		} else {
			if (!Data.isBuyBJ && !Data.isBuyWK) {
				Data.role = Constant.BAJIE;
			} else {
				Data.role = main.getDataFromSp("role", 0);
			}
		}

		heroIndex = Data.role;
		heroImg = new Image(heroTextures[Data.role]);
		heroImg.setBounds(620, 165, 255, 300);
		stage.addActor(heroImg);
		heroImg.addListener(this);
		// 获得英雄属性
		Data.buffTime = main.getDataFromSp(Constant.BUFFTIME[Data.role], 5f);
		Data.heroLevel = main.getDataFromSp(Constant.HEROLEVEL[Data.role], 1);

		levelLabel = new Label("LV." + Data.heroLevel, new LabelStyle(getBitmapFont("font/levelFont.fnt"), Color.WHITE));
		levelLabel.setPosition(700, 470);
		stage.addActor(levelLabel);

		propertyShadowImg = new Image(main.getManager().get("file/propertyShadow.bin", TextureEx.class));
		propertyShadowImg.setBounds(805, 405, 150, 130);
		stage.addActor(propertyShadowImg);

		switch (heroIndex) {
		case Constant.SHASENG:
			// Role factor is a base of 0, 0.2 or 0.4 per hero plus 0.02 for each level above 1.
			// For example, BAJIE at level 3 gives 0.2 + 2 × 0.02 = 0.24, shown truncated to a
			// whole percent in the label.
			Data.roleFactor = 0 + (Data.heroLevel - 1) * 0.02f;
			break;
		case Constant.BAJIE:
			Data.roleFactor = 0.2f + (Data.heroLevel - 1) * 0.02f;
			break;
		case Constant.WUKONG:
			Data.roleFactor = 0.4f + (Data.heroLevel - 1) * 0.02f;
			break;
		default:
			break;
		}
		// 英雄技能描述
		propertyLabel = new Label(Constant.heroDescribe[Data.role] + (int) (Data.roleFactor * 100) + "%", new LabelStyle(getBitmapFont("font/propertyFont.fnt"), Color.WHITE));
		propertyLabel.setPosition(820, 415);
		stage.addActor(propertyLabel);

		leftUpRegion = new TextureRegion(getTexture("file/arrowBtn0.bin"));
		leftDownRegion = new TextureRegion(getTexture("file/arrowBtn1.bin"));
		// The right arrow reuses the left arrow textures, flipped horizontally.
		rightUpRegion = new TextureRegion(getTexture("file/arrowBtn0.bin"));
		rightUpRegion.flip(true, false);
		rightDownRegion = new TextureRegion(getTexture("file/arrowBtn1.bin"));
		rightDownRegion.flip(true, false);

		leftArrowBtn = new ImageButton(new TextureRegionDrawable(leftUpRegion), new TextureRegionDrawable(leftDownRegion));
		leftArrowX = 540;
		leftArrowBtn.setPosition(leftArrowX, 240);
		stage.addActor(leftArrowBtn);
		leftArrowBtn.addListener(this);

		rightArrowBtn = new ImageButton(new TextureRegionDrawable(rightUpRegion), new TextureRegionDrawable(rightDownRegion));
		rightArrowX = 870;
		rightArrowBtn.setPosition(rightArrowX, 240);
		stage.addActor(rightArrowBtn);
		rightArrowBtn.addListener(this);

		// Picks the initial button set: claim or buy with start locked, or upgrade plus max-level
		// with start enabled, matching how the role was chosen above.
		if (!Data.isRecieveSS) {
			addRecieveArrow();
			if (Data.role == Constant.SHASENG) {
				setBtn(true, false);
			} else {
				setBtn(false, true);
			}

		} else {
			if (!Data.isBuyBJ && !Data.isBuyWK) {
				setBtn(true, false);
			} else {
				setBtn(false, true);
			}
		}

		giftImg = new Gift(main.getManager().get("file/gift.bin", TextureEx.class));
		giftImg.setPosition(560, 445);
		stage.addActor(giftImg);
		giftImg.addListener(this);

		SurroundLight surroundLightLeft = new SurroundLight(this, SurroundLight.Direction.LEFT, 514, 480, 340, 514, 532, 480);
		stage.addActor(surroundLightLeft);

		SurroundLight surroundLightRight = new SurroundLight(this, SurroundLight.Direction.RIGHT, 340, 532, 340, 514, 532, 480);
		stage.addActor(surroundLightRight);

		commonDialog = new CommonDialog(this);
		shopDialog = new ShopDialog(this);
	}

	/**
	 * Adds the animated hint arrow that points at the free-claim button. It is rotated 90° about
	 * its origin (60, 55), and arrowMove slides it along x.
	 */
	private void addRecieveArrow() {
		recieveArrow = new Image(getTexture("item/teachArrow.bin"));
		recieveArrowX = 530;
		recieveArrow.setPosition(recieveArrowX, 90);
		recieveArrow.setOrigin(60, 55);
		recieveArrow.setRotation(90);
		stage.addActor(recieveArrow);
	}

	@Override
	public void addProcess(Stage stage) {
		input.clear();
		input.addProcessor(stage);
	}

	/**
	 * 技能界面左右切换
	 * 
	 * @param addNmum
	 *            ,自增数量
	 */
	private void setHero(int addNmum) {
		// Wraps around the three heroes: at 0, -1 moves to 2, and at 2, +1 moves to 0.
		heroIndex += addNmum;
		if (heroIndex < 0) {
			heroIndex = 2;
		} else if (heroIndex > 2) {
			heroIndex = 0;
		}

		heroImg.setDrawable(heroTextures[heroIndex]);
		// Browsing changes the global Data.role at once, before the player starts a game.
		Data.role = heroIndex;
		Data.buffTime = main.getDataFromSp(Constant.BUFFTIME[heroIndex], 5f);
		Data.heroLevel = main.getDataFromSp(Constant.HEROLEVEL[heroIndex], 1);
		levelLabel.setText("LV." + Data.heroLevel);
		switch (heroIndex) {
		// SHASENG is free to claim, so its upper button depends on Data.isRecieveSS; the other two
		// depend on their purchase flags.
		case Constant.SHASENG:
			if (Data.isRecieveSS) {
				setBtn(false, true);
			} else {
				setBtn(true, false);
			}
			Data.roleFactor = 0 + (Data.heroLevel - 1) * 0.02f;
			break;
		case Constant.BAJIE:
			if (!Data.isBuyBJ) {
				setBtn(true, false);
			} else {
				setBtn(false, true);
			}
			Data.roleFactor = 0.2f + (Data.heroLevel - 1) * 0.02f;
			break;
		case Constant.WUKONG:
			if (!Data.isBuyWK) {
				setBtn(true, false);
			} else {
				setBtn(false, true);
			}
			Data.roleFactor = 0.4f + (Data.heroLevel - 1) * 0.02f;
			break;
		default:
			break;
		}
		propertyLabel.setText(Constant.heroDescribe[heroIndex] + (int) (Data.roleFactor * 100) + "%");

	}

	/**
	 * 切换按钮
	 * 
	 * @param isBuy
	 *            true则显示购买/领取按钮，false则显示升级按钮
	 * @param isStart
	 *            开始游戏按钮是否可用
	 */
	public void setBtn(boolean isBuy, boolean isStart) {
		// 购买，升级
		if (upBtn != null) {
			// Old buttons are removed before new ones are made, so repeated calls replace the
			// controls instead of stacking actors.
			upBtn.remove();
		}
		if (topLevelBtn != null) {
			topLevelBtn.remove();
		}
		if (isBuy) {
			// The claim and buy buttons share the spot at x = 660; the claim arrow is moved to y =
			// 90 beside the claim button and to y = -300, off screen, otherwise.
			if (Data.role == Constant.SHASENG && !Data.isRecieveSS) {
				upBtn = getImageButton(main.getManager(), "item/btnUp.bin", "item/btnDown.bin", "免费领取", main.getManager().get("font/shopBtnFont.fnt", BitmapFont.class), 660, 110, 180, 55);
				if (!Data.isRecieveSS) {
					recieveArrow.setY(90);
				}
			} else {
				upBtn = getImageButton(main.getManager(), "item/btnUp.bin", "item/btnDown.bin", "购买", main.getManager().get("font/shopBtnFont.fnt", BitmapFont.class), 660, 110, 180, 55);
				if (!Data.isRecieveSS) {
					recieveArrow.setY(-300);
				}
			}
			stage.addActor(upBtn);
			upBtn.addListener(this);
		} else {
			// In upgrade mode two buttons are shown side by side, upgrade at x = 565 and max level
			// at x = 740.
			upBtn = getImageButton(main.getManager(), "item/btnUp.bin", "item/btnDown.bin", main.getManager().get("file/upIcon.bin", TextureEx.class), "升级", main.getManager().get("font/shopBtnFont.fnt", BitmapFont.class), 565, 110, 180, 55);
			stage.addActor(upBtn);
			upBtn.addListener(this);
			topLevelBtn = getImageButton(main.getManager(), "item/btnUp.bin", "item/btnDown.bin", "一键满级", main.getManager().get("font/shopBtnFont.fnt", BitmapFont.class), 740, 110, 180, 55);
			stage.addActor(topLevelBtn);
			topLevelBtn.addListener(this);
			if (!Data.isRecieveSS) {
				recieveArrow.setY(-300);
			}
		}

		if (startBtn != null) {
			startBtn.remove();
		}
		// 开始游戏
		if (!isStart) {
			// A locked start button uses the same lock texture for up and down with grey text; the
			// enabled one uses yellow textures with brown text.
			startBtn = getImageButton(getTexture("item/btnLock.bin"), getTexture("item/btnLock.bin"), "开始游戏", main.getManager().get("font/startFont.fnt", BitmapFont.class), Color.valueOf("333333FF"), 550, 0,
					380, 117);
		} else {
			startBtn = getImageButton(main.getManager().get("item/btnYellowUp.bin", TextureEx.class), main.getManager().get("item/btnYellowDown.bin", TextureEx.class), "开始游戏",
					main.getManager().get("font/startFont.fnt", BitmapFont.class), Color.valueOf("993300FF"), 550, 0, 380, 117);
		}
		// Stores the chosen mode so that touchDown and touchUp act on the buttons now shown.
		isBuyHero = isBuy;
		this.isStart = isStart;
		stage.addActor(startBtn);
		startBtn.addListener(this);
	}

	/**
	 * 
	 * @param upgradeStep
	 *            true则为升级，false则为满级
	 * @param heroKind
	 *            英雄序号
	 */
	private void heroUpgrade(boolean upgradeStep, int heroKind) {
		// A single step adds one level and a per-hero buff bonus of 0.5, 1 or 1.5 s, and
		// recomputes the factor with the same formula as init. Otherwise fixed level-5 values are
		// written.
		if (upgradeStep) {
			Data.heroLevel++;
			switch (heroKind) {
			case Constant.SHASENG:
				Data.buffTime += 0.5f;
				Data.roleFactor = 0 + (Data.heroLevel - 1) * 0.02f;
				break;
			case Constant.BAJIE:
				Data.buffTime += 1f;
				Data.roleFactor = 0.2f + (Data.heroLevel - 1) * 0.02f;
				break;
			case Constant.WUKONG:
				Data.buffTime += 1.5f;
				Data.roleFactor = 0.4f + (Data.heroLevel - 1) * 0.02f;
				break;
			default:
				break;
			}
		} else {
			Data.heroLevel = 5;
			switch (heroKind) {
			case Constant.SHASENG:
				Data.buffTime = 7.5f;
				Data.roleFactor = 0.08f;
				break;
			case Constant.BAJIE:
				Data.buffTime = 10;
				Data.roleFactor = 0.28f;
				break;
			case Constant.WUKONG:
				Data.buffTime = 12.5f;
				Data.roleFactor = 0.48f;
				break;
			default:
				break;
			}
		}

		// Saves the new buff time and level so that init and setHero read them back on later
		// visits.
		main.commit2Sp(Constant.BUFFTIME[heroKind], Data.buffTime);
		main.commit2Sp(Constant.HEROLEVEL[heroIndex], Data.heroLevel);
		levelLabel.setText("LV." + Data.heroLevel);
		propertyLabel.setText(Constant.heroDescribe[heroIndex] + (int) (Data.roleFactor * 100) + "%");
		// Raises a static flag that upgrading happened, for code outside this class to read.
		Data.upgradeRole = true;
	}

	@Override
	public void hide() {
		// show creates new stages each time, so disposing both here does not stop the screen from
		// being shown again.
		clearRes();
		heroTextures = null;
		input.clear();
		stage.clear();
		dialogStage.clear();
		stage.dispose();
		dialogStage.dispose();
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		Actor actor = event.getListenerActor();
		// Only the click sound is played on press; all actions wait for touchUp.
		if ((actor == czBtn || actor == coin9000Btn || actor == coin5000Btn || actor == coin200Btn || actor == coin1000Btn || actor == coin2000Btn || actor == leftArrowBtn || actor == rightArrowBtn
				|| actor == upBtn || actor == giftImg || actor == topLevelBtn || actor == lotteryBtn)) {
			LobbySoundUtil.getInstance(main).playClick();
		} else if (actor == startBtn && isStart) {
			LobbySoundUtil.getInstance(main).playClick();
		} else if (actor == heroImg) {
			LobbySoundUtil.getInstance(main).playClick();
		}
		// Returning true for every touch makes scene2d deliver the matching touchUp to this
		// listener.
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		Actor actor = event.getListenerActor();
		if (isOnBound(actor, czBtn, x, y)) {
			commonDialog.show(DialogType.COIN, -1);
			addProcess(dialogStage);
		} else if (isOnBound(actor, coin9000Btn, x, y)) {
			// Each coin pack goes through PayUtil, and coins change only inside the callback when
			// isPayOk is true. This pack adds 39000 and saves the total under "coinNum".
			PayUtil.pay(main.getActivity(), PayUtil.PayType.COIN30000, new PayUtil.IPayCallback() {
				@Override
				public void onPayFinish(boolean isPayOk) {
					if (isPayOk) {
						Data.coinNum += 39000;
						main.commit2Sp("coinNum", Data.coinNum);

						// The first purchase of this pack also clears firstCZ15, marks BJ as
						// bought, and switches the buttons on show to upgrade mode with start
						// enabled.
						if (Data.firstCZ15) {
							Data.firstCZ15 = false;
							main.commit2Sp("FISRTCZ15", Data.firstCZ15);
							setBtn(false, true);
							Data.isBuyBJ = true;
							main.commit2Sp("buyBJ", Data.isBuyBJ);
						}
					}
				}
			});
		} else if (isOnBound(actor, coin5000Btn, x, y)) {
			PayUtil.pay(main.getActivity(), PayUtil.PayType.COIN20000, new PayUtil.IPayCallback() {
				@Override
				public void onPayFinish(boolean isPayOk) {
					if (isPayOk) {
						// This pack adds 25000 coins. Its first purchase also clears firstCZ10 and
						// adds one to the saved unlock card count.
						Data.coinNum += 25000;
						main.commit2Sp("coinNum", Data.coinNum);

						if (Data.firstCZ10) {
							Data.firstCZ10 = false;
							main.commit2Sp("FISRTCZ10", Data.firstCZ10);
							Data.unlockCardCount++;
							main.commit2Sp("UnlockCard", Data.unlockCardCount);
						}
					}
				}
			});
		} else if(isOnBound(actor, coin2000Btn, x, y)){
			PayUtil.pay(main.getActivity(), PayUtil.PayType.COIN10000, new PayUtil.IPayCallback() {
				@Override
				public void onPayFinish(boolean isPayOk) {
					if (isPayOk) {
						Data.coinNum += 12000;
						main.commit2Sp("coinNum", Data.coinNum);
					}
				}
			});
		}else if (isOnBound(actor, coin1000Btn, x, y)) {
			PayUtil.pay(main.getActivity(), PayUtil.PayType.COIN6000, new PayUtil.IPayCallback() {
				@Override
				public void onPayFinish(boolean isPayOk) {
					if (isPayOk) {
						Data.coinNum += 7000;
						main.commit2Sp("coinNum", Data.coinNum);
					}
				}
			});
		} else if (isOnBound(actor, coin200Btn, x, y)) {
			PayUtil.pay(main.getActivity(), PayUtil.PayType.COIN2000, new PayUtil.IPayCallback() {
				@Override
				public void onPayFinish(boolean isPayOk) {
					if (isPayOk) {
						Data.coinNum += 2200;
						main.commit2Sp("coinNum", Data.coinNum);
					}
				}
			});
		} else if (isOnBound(actor, leftArrowBtn, x, y)) {
			setHero(-1);
		} else if (isOnBound(actor, rightArrowBtn, x, y)) {
			setHero(1);
		} else if (isOnBound(actor, upBtn, x, y)) {
			// In buy mode, WUKONG and BAJIE need a successful payment before they unlock, while
			// SHASENG is claimed at once with no payment.
			if (isBuyHero) {
				if (heroIndex == Constant.WUKONG) {
					PayUtil.pay(main.getActivity(), PayUtil.PayType.WUKONG, new PayUtil.IPayCallback() {
						@Override
						public void onPayFinish(boolean isPayOk) {
							if (isPayOk) {
								isBuyHero = false;
								isStart = true;
								setBtn(isBuyHero, isStart);
								Data.isBuyWK = true;
								main.commit2Sp("buyWK", true);
							}
						}
					});
				} else if (heroIndex == Constant.BAJIE) {
					PayUtil.pay(main.getActivity(), PayUtil.PayType.BAJIE, new PayUtil.IPayCallback() {
						@Override
						public void onPayFinish(boolean isPayOk) {
							if (isPayOk) {
								isBuyHero = false;
								isStart = true;
								Data.isBuyBJ = true;
								setBtn(isBuyHero, isStart);
								main.commit2Sp("buyBJ", true);
							}
						}
					});
				} else if (heroIndex == Constant.SHASENG) {
					isBuyHero = false;
					isStart = true;
					Data.isRecieveSS = true;
					main.commit2Sp("RECIEVESHASENG", Data.isRecieveSS);
					setBtn(isBuyHero, isStart);
					// After the claim Data.isRecieveSS is true, so arrowMove and setBtn stop
					// touching the removed arrow.
					recieveArrow.remove();
				}
			} else {
				// Level 5 is the cap: below it an upgrade payment is started, and at the cap the
				// hint dialog 19 is shown instead.
				if(Data.heroLevel < 5){
					PayUtil.pay(main.getActivity(), PayUtil.PayType.UP, new PayUtil.IPayCallback() {
						@Override
						public void onPayFinish(boolean isPayOk) {
							if (isPayOk) {
								heroUpgrade(true, heroIndex);
							}
						}
					});
				}else {
					commonDialog.show(DialogType.HINT, 19);//最高级
					addProcess(dialogStage);
				}
			}
		} else if (isOnBound(actor, topLevelBtn, x, y)) {
			if(Data.heroLevel < 5){
				PayUtil.pay(main.getActivity(), PayUtil.PayType.TOPLEVEL, new PayUtil.IPayCallback() {
					@Override
					public void onPayFinish(boolean isPayOk) {
						if (isPayOk) {
							heroUpgrade(false, heroIndex);
						}
					}
				});
			}else {
				commonDialog.show(DialogType.HINT, 19);//最高级
				addProcess(dialogStage);
			}
		} else if (isOnBound(actor, startBtn, x, y) && isStart) {
			// Clearing this static flag stops the timed advertisement or lottery popup in render
			// on later visits to this screen.
			Data.isShowAdvertisement = false;

			Data.role = heroIndex;
			// The hero on show is saved as the role for the game; the COINGIFT dialog opens next,
			// and the screen changes later through isEnterNextScreen in render.
			main.commit2Sp("role", Data.role);

			shopDialog.show(DialogType.COINGIFT);
			addProcess(dialogStage);
		} else if (isOnBound(actor, giftImg, x, y)) {
			commonDialog.show(DialogType.GIFT, -1);
			addProcess(dialogStage);
		} else if (isOnBound(actor, heroImg, x, y)) {
			shopDialog.show(DialogType.HEROINFO);
			addProcess(dialogStage);
		} else if (isOnBound(actor, lotteryBtn, x, y)) {
			commonDialog.show(DialogType.LOTTERY, -1);
			addProcess(dialogStage);
		}
	}

}
