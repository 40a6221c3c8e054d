/*
 * Builds the modal dialogs shown over the game on gameScreen.dialogStage: pause, revive, lose,
 * win, game-over settlement, teaching tip, the hero/background chooser and level unlock. Each show
 * call clears the stage, builds a fresh Window, then adds the gray overlay and the window, with
 * two rotating shine images between them on game over. The class is also the InputListener of
 * every button it creates: touchDown plays a click sound, and touchUp finds which button field was
 * hit and switches screens, changes game state, starts payments or unlocks levels. The settlement
 * helpers credit coins and write scores, counts and flags through commit2Sp.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.data.DialogType;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.utils.LobbySoundUtil;
import com.galdalia.xiyou.utils.PayUtil;
import com.galdalia.xiyou.view.GameScreen;
import com.galdalia.xiyou.view.MapSelectScreen;
import com.galdalia.xiyou.view.ModelSelectScreen;
import com.galdalia.xiyou.view.ResLoadScreen;
import com.galdalia.xiyou.view.ShopScreen;

/**
 * Creating a GameDialog only prepares the overlay; nothing is shown until one of the show
 * overloads runs, and every later button press comes back through touchDown and touchUp below.
 */
public class GameDialog extends InputListener
{
	/**
	 * Fonts are fetched again from the asset manager on each show call, so the manager must have
	 * loaded these font files before any dialog opens.
	 */
	private BitmapFont btnFont;
	private BitmapFont titleFont;

	private GameScreen gameScreen;
	private Window dialog;
	private Label textLabel;
	private Label titleLabel;

	private ImageButton activateBtn;
	/**
	 * Game state passed to the last show(int) call; the close-button branch of touchUp switches on
	 * this, while the left and right buttons switch on Data.gameState instead.
	 */
	private int type;

	/**
	 * Set to true only by the hero purchase callbacks in the game-over branch; only the
	 * constructor and the setter put it back to false.
	 */
	private boolean IsBuyHeroPaySuccessful;

	/**
	 * Half-transparent black layer that covers the whole stage behind the dialog window.
	 */
	private Image grayImg;

	/**
	 * The button fields are shared by all dialogs: each show call reassigns only the buttons it
	 * builds, so the others still refer to buttons from earlier dialogs.
	 */
	private ImageButton btnLeft;
	private ImageButton btnRight;
	private ReplayBtn rePlayBtn;
	private ImageButton rankBtn;
	private ImageButton continueBtn;

	private Image btnShadowImg;
	private Image textShadowImg;
	private Image jsBgImg1;
	private Image jsBgImg2;
	private Image iconImg;

	private BitmapFont describefont;

	/**
	 * Coins credited by the most recent account or coinAccount call.
	 */
	private int coinRecive;

	private ImageButton exitBtn;

	private ImageButton unlockAllBtn;

	private ImageButton cancelBtn;

	/**
	 * Only fills the 960x540 overlay at 70% black; the Pixmap can be disposed right away because
	 * the Texture keeps its own copy of the pixels.
	 */
	public GameDialog(GameScreen gameScreen)
	{
		this.gameScreen = gameScreen;
		IsBuyHeroPaySuccessful = false;
		Pixmap pixmap = new Pixmap(960, 540, Pixmap.Format.RGBA4444);
		pixmap.setColor(0, 0, 0, .7f);
		pixmap.fill();
		grayImg = new Image(new Texture(pixmap));
		pixmap.dispose();

	}

	/**
	 * Builds the dialog for one game state. Unknown states hit the default branch, which builds
	 * nothing and adds whatever window the field last held.
	 */
	public void show(int gameState)
	{
		type = gameState;
		// Clearing first keeps only one dialog and one overlay on the stage.
		gameScreen.dialogStage.clear();
		titleFont = gameScreen.main.getManager().get("font/titleFont.fnt", BitmapFont.class);
		btnFont = gameScreen.main.getManager().get("font/btnFont.fnt", BitmapFont.class);
		describefont = gameScreen.main.getManager().get("font/gameFont.fnt", BitmapFont.class);
		switch (gameState)
		{
		case Constant.PAUSE:
			dialog = new Window("", new Window.WindowStyle(describefont, Constant.MISSIONCOLOR, new TextureRegionDrawable(new TextureRegion(gameScreen.main.getManager()
																					.get("item/bg.bin", TextureEx.class)))));
			// Centers a 560x400 window on the 960x540 stage: (960-560)/2 = 200 and (540-400)/2 =
			// 70.
			dialog.setBounds(200, 70, 560, 400);
			titleLabel = new Label("暂    停", new Label.LabelStyle(titleFont, Color.WHITE));
			// 280 is half the window width, so the title is centered horizontally.
			titleLabel.setPosition(280 - titleLabel.getWidth() / 2, 355);
			dialog.addActor(titleLabel);

			// Only the label differs between the endless map and the other maps; the bounds,
			// textures and font are the same.
			if (gameScreen.mapIndex == Constant.WUJIN)			
				continueBtn = gameScreen.getImageButton(gameScreen.main.getManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "继续游戏", gameScreen.main.getManager().get("font/btnYellowFont.fnt", BitmapFont.class), 150, 200, 260, 80);
			else
				continueBtn = gameScreen.getImageButton(gameScreen.main.getManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "继续渡劫", gameScreen.main.getManager().get("font/btnYellowFont.fnt", BitmapFont.class), 150, 200, 260, 80);
			rankBtn = gameScreen.getImageButton(gameScreen.main.getManager(), "item/btnUp.bin", "item/btnDown.bin", "排行榜", btnFont, 150, 80, 260, 80);
			dialog.addActor(continueBtn);
			dialog.addActor(rankBtn);
			continueBtn.addListener(this);
			rankBtn.addListener(this);
			break;

		case Constant.REVIVE:
			// dialogBgInit must run first because it replaces the dialog field that the following
			// addActor calls use.
			dialogBgInit();
			textShadowImg = new Image(gameScreen.main.getManager().get("item/textShadow.bin", TextureEx.class));
			textShadowImg.setPosition(280 - textShadowImg.getWidth() / 2, 180);
			dialog.addActor(textShadowImg);
			titleLabel = new Label("原 地 复 活", new Label.LabelStyle(titleFont, Color.WHITE));
			titleLabel.setPosition(280 - titleLabel.getWidth() / 2, 355);
			dialog.addActor(titleLabel);
			textLabel = new Label(Constant.TEXTS[13], new Label.LabelStyle(describefont, Constant.MISSIONCOLOR));
			// The label's vertical center sits on y = 210, over the text shadow placed at y = 180.
			textLabel.setPosition(50, 210 - textLabel.getHeight() / 2);
			dialog.addActor(textLabel);

			Image gold = new Image(gameScreen.main.getManager().get("item/coinIcon.bin", TextureEx.class));
			// The coin icon follows the label's y, so it stays on the text line if the label
			// height changes.
			gold.setBounds(190, textLabel.getY() - 10, 50, 50);
			dialog.addActor(gold);

			btnLeft = gameScreen.getImageButton(gameScreen.main.getManager(), "item/btnUp.bin", "item/btnDown.bin", "加强道具", btnFont, 10, 0, 260, 80);
			btnRight = gameScreen.getImageButton(gameScreen.main.getManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "复  活", gameScreen.main.getManager().get("font/btnYellowFont.fnt", BitmapFont.class), 290, 0, 260, 80);
			dialog.addActor(btnLeft);
			dialog.addActor(btnRight);
			btnLeft.addListener(this);
			btnRight.addListener(this);
			// Close button in the top-right corner; x 505 plus width 60 reaches 565, slightly
			// beyond the 560-wide window.
			exitBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(gameScreen.main.getManager().get("file/quxiaoBtn0.bin", TextureEx.class))), new TextureRegionDrawable(
					new TextureRegion(gameScreen.main.getManager().get("file/quxiaoBtn1.bin", TextureEx.class))));
			exitBtn.setBounds(505, 345, 60, 58);
			dialog.addActor(exitBtn);
			exitBtn.addListener(this);
			break;
		case Constant.LOSE:
			dialogBgInit();
			textShadowImg = new Image(gameScreen.main.getManager().get("item/textShadow.bin", TextureEx.class));
			textShadowImg.setPosition(280 - textShadowImg.getWidth() / 2, 180);
			dialog.addActor(textShadowImg);
			titleLabel = new Label("渡 劫 失 败", new Label.LabelStyle(titleFont, Color.WHITE));
			titleLabel.setPosition(280 - titleLabel.getWidth() / 2, 355);
			dialog.addActor(titleLabel);
			textLabel = new Label(Constant.TEXTS[14], new Label.LabelStyle(describefont, Constant.MISSIONCOLOR));
			textLabel.setPosition(55, 210 - textLabel.getHeight() / 2);
			dialog.addActor(textLabel);

			// Coins are credited and saved while the dialog is being built, so every show(LOSE)
			// call pays out again.
			coinAccount(dialog);
			btnLeft = gameScreen.getImageButton(gameScreen.main.getManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "金币商城", gameScreen.main.getManager().get("font/btnYellowFont.fnt", BitmapFont.class), 10, 0, 260, 80);
			// The countdown replay button takes the right-hand slot and places itself at (290, 0)
			// in its own constructor.
			rePlayBtn = new ReplayBtn(new TextureRegionDrawable(new TextureRegion(gameScreen.main.getManager().get("item/btnUp.bin", TextureEx.class))), new TextureRegionDrawable(
					new TextureRegion(gameScreen.main.getManager().get("item/btnDown.bin", TextureEx.class))));
			dialog.addActor(btnLeft);
			dialog.addActor(rePlayBtn);
			btnLeft.addListener(this);
			rePlayBtn.addListener(this);
			exitBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(gameScreen.main.getManager().get("file/quxiaoBtn0.bin", TextureEx.class))), new TextureRegionDrawable(
					new TextureRegion(gameScreen.main.getManager().get("file/quxiaoBtn1.bin", TextureEx.class))));
			exitBtn.setBounds(505, 345, 60, 58);
			dialog.addActor(exitBtn);
			exitBtn.addListener(this);
			break;
		case Constant.WIN:
			dialogBgInit();
			textShadowImg = new Image(gameScreen.main.getManager().get("item/textShadow.bin", TextureEx.class));
			textShadowImg.setPosition(280 - textShadowImg.getWidth() / 2, 180);
			dialog.addActor(textShadowImg);
			titleLabel = new Label("渡 劫 成 功", new Label.LabelStyle(titleFont, Color.WHITE));
			titleLabel.setPosition(280 - titleLabel.getWidth() / 2, 355);
			dialog.addActor(titleLabel);
			// The trailing blank lines make the label taller, and that height is used in the
			// centering on the next line.
			textLabel = new Label(Constant.TEXTS[15] + Constant.levelNames[gameScreen.currIndex + 1] + "\n\n\n", new Label.LabelStyle(describefont, Constant.MISSIONCOLOR));
			textLabel.setPosition(50, 210 - textLabel.getHeight() / 2);
			dialog.addActor(textLabel);
			// On a win the payout includes the level bonus when this is the newest level; see
			// coinAccount.
			coinAccount(dialog);
			btnLeft = gameScreen.getImageButton(gameScreen.main.getManager(), "item/btnUp.bin", "item/btnDown.bin", "每日任务", btnFont, 10, 0, 260, 80);
			btnRight = gameScreen.getImageButton(gameScreen.main.getManager(), "item/btnUp.bin", "item/btnDown.bin", "下一关卡", btnFont, 290, 0, 260, 80);
			dialog.addActor(btnLeft);
			dialog.addActor(btnRight);
			btnLeft.addListener(this);
			btnRight.addListener(this);
			break;
		case Constant.GAMEOVER:
		{
			// The settlement window is 582x386, also centered: (960-582)/2 = 189 and (540-386)/2 =
			// 77.
			dialog = new Window("", new Window.WindowStyle(describefont, Constant.MISSIONCOLOR, new TextureRegionDrawable(new TextureRegion(gameScreen.getTexture("item/bgAccount.bin")))));
			dialog.setBounds(189, 77, 582, 386);
			// account adds the score labels and hero offer before the buttons, so the buttons are
			// drawn on top of them.
			account(dialog);
			rankBtn = gameScreen.getImageButton(gameScreen.main.getManager(), "item/btnUp.bin", "item/btnDown.bin", "排行榜", btnFont, 120, 20, 180, 60);
			btnRight = gameScreen.getImageButton(gameScreen.main.getManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "购买", gameScreen.main.getManager()
					.get("font/btnYellowFont.fnt", BitmapFont.class), 400, 15, 160, 60);
			exitBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(gameScreen.main.getManager().get("file/quxiaoBtn0.bin", TextureEx.class))), new TextureRegionDrawable(
					new TextureRegion(gameScreen.main.getManager().get("file/quxiaoBtn1.bin", TextureEx.class))));
			exitBtn.setBounds(527, 315, 60, 58);
			dialog.addActor(exitBtn);

			dialog.addActor(btnRight);
			dialog.addActor(rankBtn);
			rankBtn.addListener(this);
			btnRight.addListener(this);
			exitBtn.addListener(this);
		}
			break;

		case Constant.TEACH:
			dialogBgInit();
			textShadowImg = new Image(gameScreen.main.getManager().get("item/textShadow.bin", TextureEx.class));
			textShadowImg.setPosition(280 - textShadowImg.getWidth() / 2, 180);
			dialog.addActor(textShadowImg);
			titleLabel = new Label("提    示", new Label.LabelStyle(titleFont, Color.WHITE));
			titleLabel.setPosition(280 - titleLabel.getWidth() / 2, 355);
			dialog.addActor(titleLabel);
			textLabel = new Label(Constant.TEXTS[21], new Label.LabelStyle(describefont, Constant.MISSIONCOLOR));
			textLabel.setPosition(50, 210 - textLabel.getHeight() / 2);
			dialog.addActor(textLabel);

			// The icon texture name comes from the prop-name table.
			Image icon = new Image(gameScreen.main.getManager().get(Constant.PROPNAME[1], TextureEx.class));
			icon.setBounds(190, textLabel.getY() - 10, 50, 50);
			dialog.addActor(icon);

			btnRight = gameScreen.getImageButton(gameScreen.main.getManager(), "item/btnUp.bin", "item/btnDown.bin", "开始游戏", btnFont, 150, 0, 260, 80);
			dialog.addActor(btnRight);
			btnRight.addListener(this);
			break;
		case Constant.CHOOSE:
		{
			// The chooser uses its own frame texture, size and title position (293 is half of
			// 586).
			dialog = new Window("", new Window.WindowStyle(gameScreen.main.getManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE, new TextureRegionDrawable(
					new TextureRegion(gameScreen.getTexture("file/frame.bin")))));
			dialog.setBounds(187, 61, 586, 418);
			titleLabel = new Label("加强人物和背景", new Label.LabelStyle(gameScreen.main.getManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE));
			titleLabel.setPosition(293 - titleLabel.getWidth() / 2, 364);
			dialog.addActor(titleLabel);

			// Four chooser items in one table row; ChooseItem builds its own content from the
			// screen and type.
			Table itemTable = new Table();
			itemTable.add(new ChooseItem(gameScreen, ChooseItem.ChooseType.WK));
			itemTable.add(new ChooseItem(gameScreen, ChooseItem.ChooseType.BJ));
			itemTable.add(new ChooseItem(gameScreen, ChooseItem.ChooseType.METEOR));
			itemTable.add(new ChooseItem(gameScreen, ChooseItem.ChooseType.SNOW));

			// The style has no drawables, so the pane shows no background or scroll bars, and
			// scrolling is disabled on both axes, so the items stay in a fixed layout.
			ScrollPane pane = new ScrollPane(itemTable, new ScrollPane.ScrollPaneStyle(null, null, null, null, null));
			pane.setBounds(20, 16, 545, 339);
			pane.setScrollingDisabled(true, true);
			dialog.addActor(pane);
			exitBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(gameScreen.main.getManager().get("file/quxiaoBtn0.bin", TextureEx.class))), new TextureRegionDrawable(
					new TextureRegion(gameScreen.main.getManager().get("file/quxiaoBtn1.bin", TextureEx.class))));
			exitBtn.setBounds(531, 363, 60, 58);
			dialog.addActor(exitBtn);
			exitBtn.addListener(this);
		}
			break;
		default:
			break;
		}
		// The overlay goes in before the window so it darkens the game but not the dialog.
		gameScreen.dialogStage.addActor(grayImg);
		if (gameState == Constant.GAMEOVER)
		{
			// Both shine images share one texture and spin in opposite directions; they sit
			// between the overlay and the settlement window.
			TextureEx shineTexture = gameScreen.getTexture("bg/shineBig.bin");
			jsBgImg1 = new JsEffect(shineTexture, true);
			jsBgImg2 = new JsEffect(shineTexture, false);
			gameScreen.dialogStage.addActor(jsBgImg1);
			gameScreen.dialogStage.addActor(jsBgImg2);
		}
		gameScreen.dialogStage.addActor(dialog);
	}

	/**
	 * 关卡解锁界面
	 */
	public void show(DialogType type)
	{
		gameScreen.dialogStage.clear();
		titleFont = gameScreen.main.getManager().get("font/titleFont.fnt", BitmapFont.class);
		btnFont = gameScreen.main.getManager().get("font/btnFont.fnt", BitmapFont.class);
		describefont = gameScreen.main.getManager().get("font/gameFont.fnt", BitmapFont.class);
		// Only UNLOCK builds a window; any other type re-adds the last window built.
		switch (type)
		{
		case UNLOCK:
		{
			dialog = new Window("", new Window.WindowStyle(titleFont, Color.WHITE, new TextureRegionDrawable(new TextureRegion(gameScreen.main.getManager().get("item/bg.bin", TextureEx.class)))));
			dialog.setBounds(200, 70, 560, 400);
			textShadowImg = new Image(gameScreen.main.getManager().get("item/textShadow.bin", TextureEx.class));
			textShadowImg.setPosition(280 - textShadowImg.getWidth() / 2, 180);
			dialog.addActor(textShadowImg);
			btnShadowImg = new Image(gameScreen.main.getManager().get("item/btnShadow.bin", TextureEx.class));
			btnShadowImg.setPosition(0, 0);
			dialog.addActor(btnShadowImg);
			textLabel = new Label(Constant.TEXTS[10], new Label.LabelStyle(describefont, Constant.MISSIONCOLOR));
			textLabel.setPosition(65, 210 - textLabel.getHeight() / 2);
			dialog.addActor(textLabel);
			titleLabel = new Label("关 卡 解 锁", new Label.LabelStyle(titleFont, Color.WHITE));
			titleLabel.setPosition(280 - titleLabel.getWidth() / 2, 355);
			dialog.addActor(titleLabel);
			// The spaces push each count to the right of its icon, which the next lines place at x
			// 190 and x 340 on the same row.
			Label numLabel = new Label("          ×" + Data.unlockCardCount + "              ×" + Data.unlockAllCount, new Label.LabelStyle(describefont, Constant.MISSIONCOLOR));
			numLabel.setPosition(150, 135 - numLabel.getHeight() / 2);
			dialog.addActor(numLabel);
			Image cardIcon = new Image(gameScreen.main.getManager().get(Constant.PROPNAME[9], TextureEx.class));
			cardIcon.setBounds(190, numLabel.getY() - 10, 50, 50);
			dialog.addActor(cardIcon);

			Image caseIcon = new Image(gameScreen.main.getManager().get(Constant.PROPNAME[10], TextureEx.class));
			caseIcon.setBounds(340, numLabel.getY() - 10, 50, 50);
			dialog.addActor(caseIcon);

			// Left button spends one unlock card or buys one; the yellow right button unlocks all
			// levels from the current map on.
			activateBtn = gameScreen.getImageButton(gameScreen.main.getManager(), "item/btnUp.bin", "item/btnDown.bin", "解  锁", btnFont, 10, 0, 260, 80);
			dialog.addActor(activateBtn);
			unlockAllBtn = gameScreen.getImageButton(gameScreen.main.getManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "全部解锁", gameScreen.main.getManager().get("font/btnYellowFont.fnt", BitmapFont.class), 290, 0, 260, 80);
			dialog.addActor(unlockAllBtn);
			unlockAllBtn.addListener(this);
			cancelBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(gameScreen.main.getManager().get("file/quxiaoBtn0.bin", TextureEx.class))), new TextureRegionDrawable(
					new TextureRegion(gameScreen.main.getManager().get("file/quxiaoBtn1.bin", TextureEx.class))));
			cancelBtn.setBounds(505, 345, 60, 58);
			dialog.addActor(cancelBtn);
			cancelBtn.addListener(this);
			activateBtn.addListener(this);
		}
			break;

		default:
			break;
		}
		gameScreen.dialogStage.addActor(grayImg);
		gameScreen.dialogStage.addActor(dialog);
	}

	/**
	 * Shared frame for the revive, lose, win and teach dialogs: the standard centered 560x400
	 * window with the button shadow at its bottom-left.
	 */
	private void dialogBgInit()
	{
		dialog = new Window("", new Window.WindowStyle(titleFont, Color.WHITE, new TextureRegionDrawable(new TextureRegion(gameScreen.main.getManager().get("item/bg.bin", TextureEx.class)))));
		dialog.setBounds(200, 70, 560, 400);
		btnShadowImg = new Image(gameScreen.main.getManager().get("item/btnShadow.bin", TextureEx.class));
		btnShadowImg.setPosition(0, 0);
		dialog.addActor(btnShadowImg);
	}

	/**
	 * Returning true is what makes scene2d deliver the matching touchUp to this listener, so
	 * buttons only act on release.
	 */
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
	{
		Actor actor = event.getListenerActor();
		if (actor == btnLeft || actor == btnRight || actor == rePlayBtn || actor == rankBtn || actor == continueBtn || actor == exitBtn)
		{
			LobbySoundUtil.getInstance(gameScreen.main).playClick();
		}
		else if (actor == activateBtn || actor == unlockAllBtn || actor == cancelBtn)
		{
			LobbySoundUtil.getInstance(gameScreen.main).playClick();
		}
		return true;
	}

	/**
	 * Checks the buttons in a fixed order, and the first one isOnBound matches handles the
	 * release, so at most one branch runs per release.
	 */
	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button)
	{
		Actor actor = event.getListenerActor();
		if (gameScreen.isOnBound(actor, btnLeft, x, y))
		{
			// The left and right buttons dispatch on the global Data.gameState, not on the type
			// field.
			btnLeftDeal(Data.gameState);
		}
		else if (gameScreen.isOnBound(actor, btnRight, x, y))
		{
			btnRightDeal(Data.gameState);
		}
		else if (gameScreen.isOnBound(actor, rePlayBtn, x, y))
		{
			// If the countdown has not run out, the same map is reloaded; once it has,
			// ReplayBtn.act has already left for the shop.
			gameScreen.dialogStage.clear();
			if (rePlayBtn.isReplay)
				gameScreen.main.setScreen(new ResLoadScreen(gameScreen.main, gameScreen.mapIndex));
		}
		else if (gameScreen.isOnBound(actor, activateBtn, x, y))
		{
			// With a card in stock, writes false under this map's level key, uses up one card,
			// saves the new count and returns to the state before the dialog.
			if (Data.unlockCardCount > 0)
			{
				gameScreen.main.commit2Sp("level" + gameScreen.mapIndex, false);
				Data.unlock = true;
				Data.unlockCardCount--;
				gameScreen.main.commit2Sp("UnlockCard", Data.unlockCardCount);
				gameScreen.switchState(gameScreen.lastState);
			}
			else
			{
				// Without a card, the same unlock happens only after a successful payment, and no
				// card count changes.
				PayUtil.pay(gameScreen.main.getActivity(), PayUtil.PayType.UNLOCKCARD, new PayUtil.IPayCallback()
				{

					@Override
					public void onPayFinish(boolean isPayOk)
					{
						if (isPayOk)
						{
							Data.unlock = true;
							gameScreen.main.commit2Sp("level" + gameScreen.mapIndex, false);
							gameScreen.switchState(gameScreen.lastState);
						}
					}
				});
			}

		}
		else if (gameScreen.isOnBound(actor, cancelBtn, x, y))
		{
			// Closing the unlock dialog leaves the game for map selection.
			gameScreen.dialogStage.clear();
			gameScreen.main.setScreen(new MapSelectScreen(gameScreen.main));
		}

		else if (gameScreen.isOnBound(actor, unlockAllBtn, x, y))
		{
			if (Data.unlockAllCount > 0)
			{

				// Writes false for every level key from the current map through index 4; for
				// example, mapIndex 2 writes level2, level3 and level4.
				for (int i = gameScreen.mapIndex; i < 5; i++)
				{
					gameScreen.main.commit2Sp("level" + i, false);
				}
				Data.unlock = true;
				Data.unlockAllCount--;
				gameScreen.main.commit2Sp("UnlockAll", Data.unlockAllCount);
				// Unlike the single unlock, this resumes straight to RUNNING instead of lastState.
				gameScreen.switchState(Constant.RUNNING);
			}
			else
			{
				PayUtil.pay(gameScreen.main.getActivity(), PayUtil.PayType.UNLOCKALL, new PayUtil.IPayCallback()
				{

					@Override
					public void onPayFinish(boolean isPayOk)
					{
						if (isPayOk)
						{
							for (int i = gameScreen.mapIndex; i < 5; i++)
							{
								gameScreen.main.commit2Sp("level" + i, false);
							}
							Data.unlock = true;
							gameScreen.switchState(Constant.RUNNING);
						}
					}
				});
			}
		}

		else if (gameScreen.isOnBound(actor, continueBtn, x, y))
		{
			// Continue only changes the game state; clearing or replacing the dialog is left to
			// switchState.
			gameScreen.switchState(Constant.RUNNING);
		}
		else if (gameScreen.isOnBound(actor, rankBtn, x, y))
		{
			gameScreen.dialogStage.clear();
			ModelSelectScreen selectScreen = new ModelSelectScreen(gameScreen.main);
			gameScreen.main.setScreen(selectScreen);
			// Without a player name, the activity handler gets message 0 instead of the rank
			// dialog being opened.
			if (Data.name == null)
			{
				gameScreen.main.getActivity().mHandler.sendEmptyMessage(0);
			}

			else
			{
				selectScreen.modelDialog.show(DialogType.RANK);
				selectScreen.addProcess(selectScreen.dialogStage);
			}

		}
		else if (gameScreen.isOnBound(actor, exitBtn, x, y))
		{
			// Close-button behavior depends on which dialog was built: revive falls back to the
			// chooser, lose and game over go to the shop, and closing the chooser ends the run.
			switch (type)
			{
			case Constant.REVIVE:
				show(Constant.CHOOSE);
				break;
			case Constant.LOSE:
			case Constant.GAMEOVER:
				gameScreen.dialogStage.clear();
				gameScreen.main.setScreen(new ShopScreen(gameScreen.main));
				break;
			case Constant.CHOOSE:
				// The endless map ends with the settlement dialog; the other maps end with the
				// lose dialog.
				if (gameScreen.mapIndex == Constant.WUJIN)	
					gameScreen.switchState(Constant.GAMEOVER);
				else
					gameScreen.switchState(Constant.LOSE);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Left-button actions; the stage is cleared first for every state, including ones with no
	 * action.
	 */
	private void btnLeftDeal(int state)
	{
		gameScreen.dialogStage.clear();
		switch (state)
		{
		case Constant.REVIVE:
			show(Constant.CHOOSE);
			return;
		case Constant.LOSE:
		{
			ModelSelectScreen selectScreen = new ModelSelectScreen(gameScreen.main);
			gameScreen.main.setScreen(selectScreen);
			selectScreen.commonDialog.show(DialogType.COIN, -1);
			selectScreen.addProcess(selectScreen.dialogStage);
		}
			return;
		case Constant.WIN:
		{
			// Progress advances only when the entered level is the newest one; for example,
			// enterLevel 3 with levelPassedCount 3 saves 4, and replaying level 1 changes nothing.
			if (Data.enterLevel == Data.levelPassedCount)
			{
				Data.levelPassedCount++;
				gameScreen.main.commit2Sp("levelPassed", Data.levelPassedCount);
			}
			ModelSelectScreen selectScreen = new ModelSelectScreen(gameScreen.main);
			gameScreen.main.setScreen(selectScreen);
			selectScreen.modelDialog.show(DialogType.MISSION);
			selectScreen.addProcess(selectScreen.dialogStage);
		}
			return;
		default:
			return;
		}
	}

	/**
	 * Right-button actions; for revive the dialog stays up until the payment succeeds and the
	 * callback clears it.
	 */
	private void btnRightDeal(int state)
	{
		switch (state)
		{
		case Constant.REVIVE:
		{
			PayUtil.pay(gameScreen.main.getActivity(), PayUtil.PayType.REVIVE, new PayUtil.IPayCallback()
			{
				@Override
				public void onPayFinish(boolean isPayOk)
				{
					if (isPayOk)
					{
						// A successful revive resumes play with the speed settings below, counts
						// the revive and adds 200 coins, which are saved at once.
						gameScreen.button.setAddDead(true);
						gameScreen.hero.setUnbeat(false);
						gameScreen.switchState(Constant.RUNNING);
						gameScreen.map.setSpeed(9);
						gameScreen.emission.setSpeedFactor(1.4f);
						gameScreen.hero.speedUp(10);
						Data.reviveTimes++;
						Data.coinNum += 200;
						gameScreen.main.commit2Sp("coinNum", Data.coinNum);
						gameScreen.dialogStage.clear();
					}
				}
			});
		}
			break;

		case Constant.TEACH:
			gameScreen.dialogStage.clear();
			// Finishing the tutorial sets the role, clears the first-teach flag, grants one more
			// item of the jjz count, saves both values and opens the shop.
			Data.role = Constant.SHASENG;
			Data.isFirstTeach = false;
			gameScreen.main.commit2Sp("FIRSTTEACH", Data.isFirstTeach);
			Data.jjzCount++;
			gameScreen.main.commit2Sp("jjzCount", Data.jjzCount);
			gameScreen.main.setScreen(new ShopScreen(gameScreen.main));
			break;
		case Constant.WIN:
			gameScreen.dialogStage.clear();
			MapSelectScreen mapSelectScreen = new MapSelectScreen(gameScreen.main);
			// The map screen is told a level was passed before it becomes the active screen.
			mapSelectScreen.setLevelPass(true);
			gameScreen.main.setScreen(mapSelectScreen);
			break;
		case Constant.GAMEOVER:
			//关于“英雄”的逻辑
			if (!Data.isBuyBJ && !Data.isBuyWK)
				PayUtil.pay(gameScreen.main.getActivity(), PayUtil.PayType.BAJIE, new PayUtil.IPayCallback()
				{
				
				@Override
				public void onPayFinish(boolean isPayOk)
				{
					if (isPayOk)
					{
						gameScreen.dialogStage.clear();
						Data.isBuyBJ = true;
						gameScreen.main.commit2Sp("buyBJ", true);
						// The dialog closes only after a successful purchase; a failed or
						// cancelled payment leaves it open.
						IsBuyHeroPaySuccessful = true;
					}
				}
			});
			else if (!Data.isBuyWK)
			PayUtil.pay(gameScreen.main.getActivity(), PayUtil.PayType.WUKONG, new PayUtil.IPayCallback()
			{
				
				@Override
				public void onPayFinish(boolean isPayOk)
				{
					if (isPayOk)
					{
						gameScreen.dialogStage.clear();
						Data.isBuyWK = true;
						gameScreen.main.commit2Sp("buyWK", true);
						IsBuyHeroPaySuccessful = true;
					}
				}
			});
			else	//处理礼包逻辑
			{
				gameScreen.dialogStage.clear();
				ModelSelectScreen modelSelectScreen = new ModelSelectScreen(gameScreen.main);
				gameScreen.main.setScreen(modelSelectScreen);
				modelSelectScreen.commonDialog.show(DialogType.GIFT, -1);
				modelSelectScreen.addProcess(modelSelectScreen.dialogStage);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Fills the settlement window: computes the total, updates the saved high score, shows score,
	 * distance, coins and the current hero or gift offer, and credits the coins.
	 */
	private void account(Window window)
	{
		BitmapFont nameFont = gameScreen.manager.get("font/jieshuText.fnt");
		BitmapFont darkFont = gameScreen.manager.get("font/accountNumDark.fnt");
		BitmapFont lightFont = gameScreen.manager.get("font/accountNumLight.fnt");
		// getTotalScore also uses up one TSCount charge, so it is called only once here.
		int totalScore = getTotalScore();
		// A new record also saves the record flag and the role used for it.
		if (totalScore > Data.highScroe)// 设置最高纪录，并同步到SharedPreferences
		{
			Data.highScroe = totalScore;
			gameScreen.main.commit2Sp("hightScore", totalScore);
			Data.isNewRecord = true;
			gameScreen.main.commit2Sp("NEWRECORD", Data.isNewRecord);
			Data.useRole = Data.role;
			gameScreen.main.commit2Sp("USEROLE", Data.useRole);
		}
		Label zgfNum = new Label(Data.highScroe + "", new Label.LabelStyle(darkFont, Color.WHITE));
		zgfNum.setFontScale(.7f);
		zgfNum.setPosition(220, 286);

		// Starts empty and counts up to the total in act.
		Label zfNum = new TotalScoreLabel(totalScore, "", new Label.LabelStyle(lightFont, Color.WHITE));

		Label bxNum = new Label(Data.bxScore + "", new Label.LabelStyle(darkFont, Color.WHITE));
		bxNum.setPosition(170, 150);

		Label jlNum = new Label(Data.distance + "", new Label.LabelStyle(darkFont, Color.WHITE));
		jlNum.setPosition(170, 189);

		Label name;
		if (!Data.isBuyBJ &&  !Data.isBuyWK)
		{
			name = pushName(Constant.NAMES[0], nameFont);
			// Hero offers are drawn at half size; the gift image keeps its full size.
			iconImg = pushContent(gameScreen.main.getManager().get("file/bajie.bin", TextureEx.class), true);
		}
		else if (!Data.isBuyWK)
		{
			name = pushName(Constant.NAMES[1], nameFont);
			iconImg = pushContent(gameScreen.main.getManager().get("file/wukong.bin", TextureEx.class), true);
		}
		else
		{
			name = pushName(Constant.NAMES[2], nameFont);
			iconImg = pushContent(gameScreen.main.getManager().get("file/gift.bin", TextureEx.class), false);
		}
		// One coin per full 1000 points plus the big-gold count; for example, a total of 12345
		// with 3 big golds gives 12 + 3 = 15.
		coinRecive = totalScore / 1000 + gameScreen.bigGold.getBigCount();
		Data.coinNum += coinRecive;
		gameScreen.main.commit2Sp("coinNum", Data.coinNum);
		Label jbNum = new Label(coinRecive + "", new Label.LabelStyle(lightFont, Color.WHITE));
		jbNum.setFontScale(.7f);
		jbNum.setPosition(190, 94);
		window.addActor(zgfNum);
		window.addActor(bxNum);
		window.addActor(jlNum);
		window.addActor(zfNum);
		window.addActor(jbNum);
		window.addActor(name);
		window.addActor(iconImg);
	}

	/**
	 * Places the offer name at a fixed spot in the upper right of the settlement window.
	 */
	private Label pushName(String name, BitmapFont font)
	{
		Label label = new Label(name, new Label.LabelStyle(font, Color.WHITE));
		label.setPosition(440, 295);
		return label;
	}

	/**
	 * Centers the image on (470, 176); setting the origin to its middle first makes the half-size
	 * scale shrink it toward that center.
	 */
	private Image pushContent(TextureEx texture, boolean isScale)
	{
		Image image = new Image(texture);
		image.setPosition(470 - image.getWidth() / 2, 176 - image.getHeight() / 2);
		if (isScale)
		{
			image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
			image.setScale(.5f);
		}
		return image;
	}

	public boolean isIsBuyHeroPaySuccessful()
	{
		return IsBuyHeroPaySuccessful;
	}

	public void setIsBuyHeroPaySuccessful(boolean isBuyHeroPaySuccessful)
	{
		this.IsBuyHeroPaySuccessful = isBuyHeroPaySuccessful;
	}

	/**
	 * Win and lose payout: the combo total times (mapIndex + 2) times 0.05, truncated, plus big
	 * golds, plus (mapIndex + 1) * 1000 for winning the newest level.
	 */
	private void coinAccount(Window window)
	{
		BitmapFont lightFont = gameScreen.manager.get("font/accountNumLight.fnt");
		iconImg = new Image(gameScreen.main.getManager().get("item/coinIcon.bin", TextureEx.class));
		iconImg.setPosition(220, 100);
		// For example, winning the newest level with mapIndex 1, 200 combos and 4 big golds gives
		// 2000 + (int)(200 * 3 * 0.05) + 4 = 2034; a lose or replayed level gives 30 + 4 = 34.
		if (Data.enterLevel == Data.levelPassedCount && Data.gameState == Constant.WIN)
		{
			coinRecive = (gameScreen.mapIndex + 1) * 1000 + (int) (gameScreen.combo.getTotalCount() * (gameScreen.mapIndex + 2) * .05f) + gameScreen.bigGold.getBigCount();
		}
		else
			coinRecive = (int) (gameScreen.combo.getTotalCount() * (gameScreen.mapIndex + 2) * .05f) + gameScreen.bigGold.getBigCount();
		Data.coinNum += coinRecive;
		gameScreen.main.commit2Sp("coinNum", Data.coinNum);
		Label jbNum = new Label(coinRecive + "", new Label.LabelStyle(lightFont, Color.WHITE));
		jbNum.setFontScale(.7f);
		jbNum.setPosition(300, 110);
		window.addActor(jbNum);
		window.addActor(iconImg);
	}

	/**
	 * Counts the displayed total up over about 60 act calls; for example, total 1000 gives a step
	 * of 17 and reaches 1000 on call 59, where 1003 is capped.
	 */
	class TotalScoreLabel extends Label
	{

		private int showScore;
		private int total;
		private int stepScore;

		public TotalScoreLabel(int total, CharSequence text, Label.LabelStyle style)
		{
			super(text, style);
			this.total = total;
			// A total of 0 gives a step of 0, so the label stays at 0.
			this.stepScore = MathUtils.ceilPositive(total / 60f);
		}

		@Override
		public void act(float delta)
		{
			showScore += stepScore;
			if (showScore > total)
			{
				showScore = total;

			}
			this.setText("" + showScore);
			// Text width changes as digits are added, so the label is recentered on x = 200 every
			// frame.
			this.setPosition(200 - getTextBounds().width / 2, 260);
		}
	}

	// 再玩一次的单独类处理
	class ReplayBtn extends ImageButton
	{

		private Label textLabel;
		private Label timeLabel;
		private int time;
		private int count;
		/**
		 * Read by touchUp to decide whether pressing still reloads the map.
		 */
		private boolean isReplay;

		public ReplayBtn(Drawable imageUp, Drawable imageDown)
		{
			super(imageUp, imageDown);
			this.setBounds(290, 0, 260, 80);
			textLabel = new Label("再玩一次", new Label.LabelStyle(gameScreen.main.getManager().get("font/btnFont.fnt", BitmapFont.class), Color.WHITE));
			textLabel.setPosition(20, 40 - textLabel.getHeight() / 2);
			this.addActor(textLabel);
			timeLabel = new Label("（5）", new Label.LabelStyle(gameScreen.main.getManager().get("font/gameFont.fnt", BitmapFont.class), Color.RED));
			timeLabel.setPosition(170, textLabel.getY());
			this.addActor(timeLabel);
			time = 5;
			count = 0;
			isReplay = true;
		}

		public void act(float delta)
		{
			super.act(delta);
			if (isReplay)
			{
				count++;
				// Counts act calls rather than delta time, so the countdown speed follows the
				// frame rate.
				if (count > 40)
				{
					count = 0;
					time--;
					timeLabel.setText("（" + time + "）");
					if (time < 1)
					{
						isReplay = false;
					}
				}
			}
			else
			{
				// Once expired, act clears the dialog stage and switches to the shop screen.
				gameScreen.dialogStage.clear();
				gameScreen.main.setScreen(new ShopScreen(gameScreen.main));
			}
		}
	}

	/**
	 * 960x960 glow that spins about its center. With y at -210 and origin (480, 480), its center
	 * is (480, 270), the middle of the 960x540 stage.
	 */
	class JsEffect extends Image
	{

		private float rotation;
		private boolean isClockwise;

		public JsEffect(TextureEx texture, boolean isClockwise)
		{
			super(texture);
			this.isClockwise = isClockwise;
			this.setBounds(0, -210, 960, 960);
			this.setOrigin(480, 480);
		}

		public void act(float delta)
		{
			if (isClockwise)
			{
				// One degree per act call, wrapped into 0-360 in both directions.
				rotation += 1;
				if (rotation > 360)
					rotation = 0;
			}
			else
			{
				rotation -= 1;
				if (rotation < 0)
					rotation = 360;
			}
			this.setRotation(rotation);
		}
	}

	/**
	 * Consumes one score-boost charge if any remain and saves the new count. For example, bxScore
	 * 100 and distance 500 give 200 + 1500 = 1700, and factors summing to 0.5 give 2550.
	 */
	private int getTotalScore()// 总分显示
	{
		if (Data.TSCount > 0)
		{
			--Data.TSCount;
			gameScreen.main.commit2Sp("TSCount", Data.TSCount);
		}
		return (int) ((Data.bxScore * 2 + Data.distance * 3) * (1 + Data.TSFactor + Data.roleFactor + Data.passFacrtor + Data.propFactor));
	}
}
