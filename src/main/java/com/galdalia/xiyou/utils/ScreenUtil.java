/*
 * Base class for the game's screens: it supplies empty Screen lifecycle hooks, acts as an
 * InputListener, and holds the stages, dialogs and daily mission that subclasses share. Each
 * screen owns a private AssetManager for textures and fonts loaded on demand, plus a map of
 * particle effect pools keyed by effect file. clearRes releases both and leaves them null, so no
 * getTexture, getBitmapFont or getParticle call may follow it. It also builds image buttons with
 * centered labels, shows the exit dialog on the Android UI thread, starts purchases whose outcome
 * lands in payType and isPayOk, and computes a day number.
 */
package com.galdalia.xiyou.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.format.Time;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.activity.GameMain;
import com.galdalia.xiyou.entity.CommonDialog;
import com.galdalia.xiyou.entity.DayMission;
import com.galdalia.xiyou.entity.MapDialog;
import com.galdalia.xiyou.entity.ModelDialog;
import com.galdalia.xiyou.entity.ShopDialog;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.extend.TextureLoaderEx;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class ScreenUtil extends InputListener implements Screen {
	// 计费点
	protected PayUtil.PayType payType;
	protected boolean isPayOk;
	// 舞台对象
	public Stage stage;
	public Stage dialogStage;
	public GameMain main;
	public CommonDialog commonDialog;
	public ShopDialog shopDialog;
	public ModelDialog modelDialog;
	public MapDialog mapDialog;

	// 每日任务
	public DayMission dayMission;

	public ScreenUtil(GameMain main) {
		this.main = main;
		dayMission = new DayMission(main);
		tempAsset = new AssetManager();
		// getTexture depends on this loader being registered for TextureEx.
		tempAsset.setLoader(TextureEx.class, new TextureLoaderEx(new InternalFileHandleResolver()));
		particleMap = new HashMap<>();
	}

	private AssetManager tempAsset;
	/**
	 * One pool per effect file path, filled by getParticle.
	 */
	public Map<String, ParticleEffectPool> particleMap;

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

	public void addProcess(Stage stage) {

	}

	public void clearRes() {
		tempAsset.clear();
		tempAsset.dispose();
		tempAsset = null;

		Set<String> effectFiles = particleMap.keySet();
		for (String effectFile : effectFiles) {
			ParticleEffectPool pool = particleMap.get(effectFile);
			// Obtains one effect from each pool and disposes it before the pool is cleared.
			pool.obtain().dispose();
			pool.clear();
			LogS.e(ScreenUtil.class.getSimpleName(), effectFile + "--remove", false);
		}
		particleMap.clear();
		particleMap = null;
		effectFiles.clear();
	}

	public void payDeal() {
	}

	public void showExitDialog() {
		// AlertDialog must be built on the Android UI thread, so the work is posted to the
		// activity's handler rather than run on the render thread.
		main.getActivity().mHandler.post(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(main.getActivity()).setTitle("提示").setMessage("退出游戏？")
						.setPositiveButton("是", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								LobbySoundUtil.getInstance(main).dispose();
								Gdx.app.exit();
							}
						}).setNegativeButton("否", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create().show();
			}
		});

	}

	public boolean isOnBound(Actor actor, Actor targetActor, float x, float y) {
		// Hit test in the target's local coordinates with strict bounds: for a 100x50 target, x=0
		// or x=100 fails while x=50, y=25 passes. The actor must also be the very same object as
		// the target.
		return actor == targetActor && x > 0 && y > 0 && x < targetActor.getWidth() && y < targetActor.getHeight();
	}

	public ImageButton getImageButton(TextureEx up, TextureEx down, Actor actor, String text, BitmapFont font, float x,
			float y, float width, float height) {
		// The minimum size taken from width and height gives the button that size whatever the
		// texture's pixel size.
		TextureRegionDrawable upDrawable = getDrawable(up, width, height);
		TextureRegionDrawable downDrawable = getDrawable(down, width, height);
		ImageButton imageButton = new ImageButton(upDrawable, downDrawable);
		imageButton.setPosition(x, y);
		// Centers the extra actor horizontally a third of the way up, with the label below it at
		// an eighth of the height; width 200 and actor width 60 put the actor at x 70.
		actor.setPosition(width / 2 - actor.getWidth() / 2, height / 3);
		imageButton.addActor(actor);
		Label label = new Label(text, new Label.LabelStyle(font, Color.WHITE));
		label.setPosition(width / 2 - label.getWidth() / 2, height / 8);
		imageButton.addActor(label);
		return imageButton;
	}

	public ImageButton getImageButton(AssetManager manager, String up, String down, String text, BitmapFont font,
			float x, float y, float width, float height) {
		TextureRegionDrawable upDrawable = getDrawable(manager.get(up, TextureEx.class), width, height);
		TextureRegionDrawable downDrawable = getDrawable(manager.get(down, TextureEx.class), width, height);
		ImageButton imageButton = new ImageButton(upDrawable, downDrawable);
		imageButton.setPosition(x, y);
		Label label = new Label(text, new Label.LabelStyle(font, Color.WHITE));
		// Centers the label in the button: width 200, height 80 and a 60x20 label give (70, 30).
		label.setPosition(width / 2 - label.getWidth() / 2, height / 2 - label.getHeight() / 2);
		imageButton.addActor(label);
		return imageButton;
	}

	public ImageButton getImageButton(TextureEx up, TextureEx down, String text, BitmapFont font, Color fontColor,
			float x, float y, float width, float height) {
		TextureRegionDrawable upDrawable = getDrawable(up, width, height);
		TextureRegionDrawable downDrawable = getDrawable(down, width, height);
		ImageButton imageButton = new ImageButton(upDrawable, downDrawable);
		imageButton.setPosition(x, y);
		Label label = new Label(text, new Label.LabelStyle(font, fontColor));
		label.setPosition(width / 2 - label.getWidth() / 2, height / 2 - label.getHeight() / 2);
		imageButton.addActor(label);
		return imageButton;
	}

	public ImageButton getImageButton(AssetManager manager, String up, String down, TextureEx icon, String text,
			BitmapFont font, float x, float y, float width, float height) {
		TextureRegionDrawable upDrawable = getDrawable(manager.get(up, TextureEx.class), width, height);
		TextureRegionDrawable downDrawable = getDrawable(manager.get(down, TextureEx.class), width, height);
		ImageButton imageButton = new ImageButton(upDrawable, downDrawable);
		imageButton.setPosition(x, y);
		Image image = new Image(icon);
		// The icon sits one seventh in from the left and is centered vertically; the label starts
		// right after the icon's width.
		image.setPosition(width / 7, height / 2 - image.getHeight() / 2);
		imageButton.addActor(image);
		Label label = new Label(text, new Label.LabelStyle(font, Color.WHITE));
		label.setPosition(width / 7 + image.getWidth(), height / 2 - label.getHeight() / 2);
		imageButton.addActor(label);
		return imageButton;
	}

	public void setPay(final PayUtil.PayType type) {
		PayUtil.pay(main.getActivity(), type, new PayUtil.IPayCallback() {
			@Override
			public void onPayFinish(boolean isPayOk) {
				// The outcome is only recorded here; nothing reacts to it in this method.
				ScreenUtil.this.isPayOk = isPayOk;
				payType = type;
			}
		});
	}

	public TextureEx getTexture(String filePath) {
		// Loads synchronously on the first request for a path, blocking until done; later requests
		// return the cached texture.
		if (!tempAsset.isLoaded(filePath)) {
			tempAsset.load(filePath, TextureEx.class, main.getTextureParameter());
			tempAsset.finishLoading();
		}
		return tempAsset.get(filePath, TextureEx.class);
	}

	public BitmapFont getBitmapFont(String filePath) {
		if (!tempAsset.isLoaded(filePath)) {
			tempAsset.load(filePath, BitmapFont.class, main.getFontParameter());
			tempAsset.finishLoading();
		}
		return tempAsset.get(filePath, BitmapFont.class);
	}

	public ParticleEffect getParticle(String effectFile, String imagesDir, int initNum, int maxNum) {
		ParticleEffect effect;
		// Later requests for the same file reuse the existing pool and ignore imagesDir, initNum
		// and maxNum.
		if (particleMap.containsKey(effectFile)) {
			effect = particleMap.get(effectFile).obtain();
		} else {
			effect = new ParticleEffect();
			effect.load(Gdx.files.internal(effectFile), Gdx.files.internal(imagesDir));
			ParticleEffectPool pool = new ParticleEffectPool(effect, initNum, maxNum);
			particleMap.put(effectFile, pool);
			// The freshly loaded effect becomes the pool's template, and the caller gets an effect
			// obtained from the pool, not the template itself.
			effect = particleMap.get(effectFile).obtain();
			LogS.e(ScreenUtil.class.getSimpleName(), effectFile + "--add", false);
		}
		return effect;
	}

	private TextureRegionDrawable getDrawable(TextureEx texture, float width, float height) {
		TextureRegionDrawable drawable = new TextureRegionDrawable(new TextureRegion(texture));
		drawable.setMinWidth(width);
		drawable.setMinHeight(height);
		return drawable;
	}

	// 获得当前天数
	public int getCurrTime() {
		// Day boundaries are taken in the GMT+8 zone.
		Time time = new Time("GMT+8");
		time.setToNow();
		int year = time.year;
		int yearDay = time.yearDay;
		LogS.e(ScreenUtil.class.getSimpleName(), time.year + "," + time.month + "," + time.monthDay + "," + time.yearDay, false);
		// Every year counts as 366 days, so the numbers keep rising across year ends and never
		// collide, leaving gaps between years: yearDay 10 in the second year past the base year
		// gives 2*366+10 = 742.
		return (year - 2014) * 366 + yearDay;
	}
}
