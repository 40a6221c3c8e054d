/*
 * Shows a looping animation, a random tip and a "Loading..." label while an AssetManager created
 * in show() loads the shared gameplay assets plus the set chosen by the level index. show() queues
 * everything through loadLevelRes(). Each render() then advances the loading once through
 * update(). On the first frame where loading is finished, it switches to a GameScreen that
 * receives the same manager and index. Pressing BACK instead disposes the manager and returns to
 * the model-select or shop screen, with the shared Data.isBackPressed flag making each press act
 * only once, across screens.
 */
package com.galdalia.xiyou.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TileMapRendererLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.tiled.TileMapRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.activity.GameMain;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.extend.TextureLoaderEx;
import com.galdalia.xiyou.utils.ScreenUtil;

public class ResLoadScreen extends ScreenUtil {

	/**
	 * Created anew in each show() and owned by this screen until loading finishes; after that the
	 * GameScreen it is handed to holds it.
	 */
	private AssetManager gameAsset;
	/**
	 * Atlas for the loading animation only, loaded directly rather than through gameAsset so the
	 * animation can be shown at once; disposed in hide().
	 */
	private TextureAtlas atlas;
	private Animation anim;
	private TextureRegionDrawable drawable;
	private Image animImg;
	/**
	 * Seconds accumulated since show(), fed to the looping animation to pick the current frame.
	 */
	private float timer;
	/**
	 * Level id; selects which branch of loadLevelRes() runs and is passed on to GameScreen.
	 */
	private int index;
	/**
	 * Reassigned as assets are queued; each queued map keeps the parameter object it was queued
	 * with, so a later assignment does not alter entries already queued.
	 */
	private TileMapRendererLoader.TileMapParameter mapParameter;
	private Label tipLabel;
	private Label hintLabel;

	public ResLoadScreen(GameMain main,int index) {
		super(main);
		this.index = index;
	}

	@Override
	public void render(float delta) {
		// Checked before update() so a BACK press on this frame can leave the screen before
		// another loading step runs.
		pressBack();
		// After BACK has left this screen, loading must not go on to start the level.
		if (main.getScreen() == this) {
			update(delta);
		}
		stage.draw();
	}

	/**
	 * Edge-triggered: the action runs once when BACK goes down, and the flag is only cleared on a
	 * frame where BACK is up. Because the flag lives in Data, the next screen does not react to
	 * the same held press. The manager is disposed here because on this path no GameScreen takes
	 * it over.
	 */
	private void pressBack() {
		if (Gdx.input.isKeyPressed(Keys.BACK) && !Data.isBackPressed) {
			Data.isBackPressed = true;
			gameAsset.dispose();
			// During the first tutorial run BACK leads to the mode selection, otherwise to the
			// shop.
			if (Data.isFirstTeach) {
				main.setScreen(new ModelSelectScreen(main));
			}else {
				main.setScreen(new ShopScreen(main));
			}
		} else if (!Gdx.input.isKeyPressed(Keys.BACK)) {
			Data.isBackPressed = false;
		}
	}

	private void update(float delta) {
		// With a frame time of 0.1 s in LOOP mode, a timer of 0.35 s selects frame 3, and after
		// the last region the frames wrap back to frame 0.
		timer += delta;
		drawable.setRegion(anim.getKeyFrame(timer));
		// Frames may differ in size, so the image is resized to the current region on every frame
		// rather than once.
		animImg.setSize(drawable.getMinWidth(), drawable.getMinHeight());
		animImg.setDrawable(drawable);
		// AssetManager.update() loads a step more on each call and returns true only when the
		// whole queue is done, so loading is spread over frames while the animation keeps playing.
		if (gameAsset.update()) {
			main.setScreen(new GameScreen(main, index, gameAsset));
		}
	}

	@Override
	public void show() {
		Data.gameState = Constant.RUNNING;
		// Fixed 960x540 virtual stage; all positions below are in that space.
		stage = new Stage(960, 540, false);
		gameAsset = new AssetManager();
		/* 读取动画 */
		atlas = new TextureAtlas(Gdx.files.internal("item/enemy.pack"));
		anim = new Animation(0.1f, atlas.findRegions("enemy"));
		drawable = new TextureRegionDrawable();
		anim.setPlayMode(Animation.LOOP);
		animImg = new Image();
		animImg.setPosition(805, 40);
		stage.addActor(animImg);

		// MathUtils.random(29) returns 0 to 29 inclusive, so Constant.TIP needs at least 30
		// entries. The font comes from the main manager, which must already hold it.
		tipLabel = new Label(Constant.TIP[MathUtils.random(29)], new LabelStyle(main.getManager().get("font/gameFont.fnt", BitmapFont.class), Color.WHITE));
		// Centres the tip horizontally around x = 400.
		tipLabel.setPosition(400 - tipLabel.getWidth() / 2, 30);
		stage.addActor(tipLabel);
		
		hintLabel = new Label("Loading...", new LabelStyle(main.getManager().get("font/gameFont.fnt", BitmapFont.class), Color.WHITE));
		hintLabel.setPosition(790, 10);
		stage.addActor(hintLabel);
		// Only queues assets; nothing is loaded yet, the actual work happens in later update()
		// calls.
		loadLevelRes();
	}

	/**
	 * The shared assets are queued first because loadUniversalRes() registers the TextureEx loader
	 * that every TextureEx load below relies on. An index matching no case queues only the shared
	 * set.
	 */
	private void loadLevelRes() {
		loadUniversalRes();
		switch (index) {
		case Constant.HUANGGONG:
			gameAsset.load("item/hgDi1.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("item/hgDi2.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("item/hgKong1.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("item/hgKong2.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("bg/huanggong0.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("bg/huanggong1.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("bg/huanggong2.bin", TextureEx.class, main.getTextureParameter());
			// Most levels queue seven maps numbered 0 to 6 from their own folder; TONGTIANHE takes
			// 13 to 19, TEACH two teach maps and WUJIN 0 to 24.
			mapParameter = new TileMapRendererLoader.TileMapParameter("map/hg", 10, 10);
			for (int i = 0; i < 7; i++) {
				gameAsset.load("map/hg/hgMap" + i + ".tmx", TileMapRenderer.class, mapParameter);
			}
			break;
		case Constant.GAOLAOZHUANG:
			gameAsset.load("bg/gaolaozhuang0.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("bg/gaolaozhuang1.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("bg/gaolaozhuang2.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("item/glzDi1.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("item/glzDi2.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("item/glzKong1.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("item/glzKong2.bin", TextureEx.class, main.getTextureParameter());
			mapParameter = new TileMapRendererLoader.TileMapParameter("map/glz", 10, 10);
			for (int i = 0; i < 7; i++) {
				gameAsset.load("map/glz/glzMap" + i + ".tmx", TileMapRenderer.class, mapParameter);
			}
			break;
		case Constant.TONGTIANHE:
			gameAsset.load("bg/tongtianhe0.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("bg/tongtianhe1.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("bg/tongtianhe2.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("item/tthDi1.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("item/tthDi2.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("item/tthKong1.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("item/tthKong2.bin", TextureEx.class, main.getTextureParameter());
			mapParameter = new TileMapRendererLoader.TileMapParameter("map/tth", 10, 10);
			for (int i = 13; i < 20; i++) {
				gameAsset.load("map/tth/tthMap" + i + ".tmx", TileMapRenderer.class, mapParameter);
			}
			break;
		case Constant.WUDIDONG:
			gameAsset.load("bg/wudidong0.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("bg/wudidong1.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("bg/wudidong2.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("item/wddDi1.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("item/wddDi2.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("item/wddKong1.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("item/wddKong2.bin", TextureEx.class, main.getTextureParameter());
			mapParameter = new TileMapRendererLoader.TileMapParameter("map/wdd", 10, 10);
			for (int i = 0; i < 7; i++) {
				gameAsset.load("map/wdd/wddMap" + i + ".tmx", TileMapRenderer.class, mapParameter);
			}
			break;
		case Constant.NVERGUO:
			gameAsset.load("bg/nverguo0.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("bg/nverguo1.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("bg/nverguo2.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("item/negDi1.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("item/negDi2.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("item/negKong1.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("item/negKong2.bin", TextureEx.class, main.getTextureParameter());
			mapParameter = new TileMapRendererLoader.TileMapParameter("map/neg", 10, 10);
			for (int i = 0; i < 7; i++) {
				gameAsset.load("map/neg/negMap" + i + ".tmx", TileMapRenderer.class, mapParameter);
			}
			break;
		case Constant.TEACH:
			// The tutorial reuses the Tongtianhe backgrounds and one of its item textures, plus
			// its own arrow and frame textures.
			gameAsset.load("bg/tongtianhe0.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("bg/tongtianhe1.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("bg/tongtianhe2.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("item/tthKong1.bin", TextureEx.class, main.getTextureParameter());

			gameAsset.load("item/teachArrow.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("item/teachFrame.bin", TextureEx.class, main.getTextureParameter());
			mapParameter = new TileMapRendererLoader.TileMapParameter("map/tth", 10, 10);
			gameAsset.load("map/tth/teachMap0.tmx", TileMapRenderer.class, mapParameter);
			gameAsset.load("map/tth/teachMap1.tmx", TileMapRenderer.class, mapParameter);
			break;
		case Constant.WUJIN:
			gameAsset.load("bg/tongtianhe0.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("bg/tongtianhe1.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("bg/tongtianhe2.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("item/tthDi1.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("item/tthDi2.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("item/tthKong1.bin", TextureEx.class, main.getTextureParameter());
			gameAsset.load("item/tthKong2.bin", TextureEx.class, main.getTextureParameter());
			mapParameter = new TileMapRendererLoader.TileMapParameter("map/tth", 10, 10);
			// Endless mode queues 25 maps, 0 to 24, which covers the 13 to 19 range that
			// TONGTIANHE loads as well.
			for (int i = 0; i < 25; i++) {
				gameAsset.load("map/tth/tthMap" + i + ".tmx", TileMapRenderer.class, mapParameter);
			}
			break;
		}
	}

	/**
	 * Assets every level needs: super-mode maps, shared backgrounds, buttons, effects, the enemy
	 * atlas, fonts, music and sound effects.
	 */
	private void loadUniversalRes() {
		mapParameter = new TileMapRendererLoader.TileMapParameter("map/super", 10, 10);
		for (int i = 0; i < 7; i++) {
			gameAsset.load("map/super/superMap" + i + ".tmx", TileMapRenderer.class, mapParameter);
		}
		// Must be set before the first TextureEx load, both here and in loadLevelRes(); the map
		// loads above use TileMapRenderer and do not depend on it.
		gameAsset.setLoader(TextureEx.class, new TextureLoaderEx(new InternalFileHandleResolver()));		
		gameAsset.load("bg/enterSence.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("bg/enterEffect.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("bg/superBg.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("bg/tidaiBg.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("item/jumpBtn.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("item/slideBtn.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("item/cloud.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("item/nlt0.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("item/nlt1.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("item/superTishi0.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("item/superTishi1.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("item/zantingBtn0.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("item/zantingBtn1.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("item/jiasuTishi0.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("item/jiasuTishi1.bin", TextureEx.class, main.getTextureParameter());

		gameAsset.load("effect/slide0.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("effect/slide1.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("effect/jump0.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("effect/jump1.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("effect/speed0.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("effect/speed1.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("effect/xts0.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("effect/xts1.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("effect/xts2.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("effect/xts3.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("effect/xts4.bin", TextureEx.class, main.getTextureParameter());

		gameAsset.load("effect/jinzhongzhao0.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("effect/jinzhongzhao1.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("effect/jinzhongzhao2.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("effect/jinzhongzhao3.bin", TextureEx.class, main.getTextureParameter());
		gameAsset.load("effect/jinzhongzhao4.bin", TextureEx.class, main.getTextureParameter());

		// Queued again through the manager, apart from the atlas field used by the loading
		// animation, so the copy handed to GameScreen is owned by the manager.
		gameAsset.load("item/enemy.pack", TextureAtlas.class);

		gameAsset.load("font/jieshuText.fnt", BitmapFont.class, main.getFontParameter());
		gameAsset.load("font/accountNumDark.fnt", BitmapFont.class, main.getFontParameter());
		gameAsset.load("font/accountNumLight.fnt", BitmapFont.class, main.getFontParameter());
		// Tutorial fonts are queued only on the first tutorial run.
		if (Data.isFirstTeach) {
			gameAsset.load("font/teachFont.fnt", BitmapFont.class, main.getFontParameter());
			gameAsset.load("font/teach.fnt", BitmapFont.class, main.getFontParameter());
		}
		// The background track is Music, while the short effects below are loaded as Sound.
		gameAsset.load("sound/gameBg.mp3", Music.class);
		gameAsset.load("sound/jump.mp3", Sound.class);
		gameAsset.load("sound/buff.mp3", Sound.class);
		gameAsset.load("sound/gold.mp3", Sound.class);
		gameAsset.load("sound/jiasu.mp3", Sound.class);
		gameAsset.load("sound/mission.mp3", Sound.class);
		gameAsset.load("sound/dead.mp3", Sound.class);
	}

	/**
	 * The screen-level atlas is disposed here, and clearRes() runs alongside it. gameAsset is not
	 * disposed, because GameScreen now holds it (BACK disposes it in pressBack).
	 */
	@Override
	public void hide() {
		clearRes();
		atlas.dispose();
		stage.clear();
		stage.dispose();
	}

}
