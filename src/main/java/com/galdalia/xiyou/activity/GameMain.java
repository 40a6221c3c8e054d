/*
 * Runs as the libGDX game root. create opens the private "data" preferences store, builds one
 * AssetManager, queues the game's textures, atlases, fonts and audio, and hands control to a
 * LoadingScreen. render clears the frame and lets the current screen draw. The typed
 * commit2Sp/getDataFromSp pairs wrap that preferences store for other code. The getters expose the
 * shared manager and loading parameters. create must run before any of these helpers, because sp
 * and manager stay null until then.
 */
package com.galdalia.xiyou.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader.BitmapFontParameter;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.extend.TextureLoaderEx;
import com.galdalia.xiyou.extend.TextureLoaderEx.TextureParameterEx;
import com.galdalia.xiyou.view.LoadingScreen;

public class GameMain extends Game {
	
	/**
	 * The single AssetManager that owns every queued asset; other code reaches it through
	 * getManager and it is emptied in dispose.
	 */
	private AssetManager manager;
	/**
	 * One parameter object shared by every TextureEx load below, built in loadRes and null before
	 * create runs.
	 */
	private TextureParameterEx textureParameter;
	private BitmapFontParameter fontParameter;
	private MainActivity activity;
	private SharedPreferences sp;
	
	public GameMain(MainActivity activity) {
		this.activity = activity;
	}
	
	public void create() {
		// Must come before the commit2Sp call below, which dereferences sp.
		sp = activity.getSharedPreferences("data", Context.MODE_PRIVATE);
		manager = new AssetManager(); 
		// Runs on every create, so any stored "level0" value is overwritten with false at each
		// launch.
		commit2Sp("level0", false); //表示第一次没开始游戏
		// loadRes only queues the files; it runs before setScreen so the screen given control
		// starts with the full queue in the manager. Nothing in this class advances that queue.
		loadRes();
		setScreen(new LoadingScreen(this));
	}
	
	public void render() {
		// Clears the colour buffer to the current clear colour every frame before the active
		// screen draws, so nothing from the previous frame shows through.
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		super.render();
	}
	
	private void loadRes(){
		
		// The loader for TextureEx must be registered before any load of that type, because
		// AssetManager.load looks up a loader for the class and fails if none is set.
		manager.setLoader(TextureEx.class, new TextureLoaderEx(new InternalFileHandleResolver()));
		textureParameter = new TextureParameterEx(); 
		// Linear filtering for both shrinking and enlarging gives smooth scaling instead of
		// nearest-pixel blocks.
		textureParameter.minFilter = TextureFilter.Linear;
		textureParameter.magFilter = TextureFilter.Linear;
		//大背景图
		manager.load("bg/bg.bin", TextureEx.class, textureParameter);
		//动画
		manager.load("effect/surroundLight0.bin", TextureEx.class, textureParameter);
		manager.load("effect/surroundLight1.bin", TextureEx.class, textureParameter);
		manager.load("effect/surroundLight2.bin", TextureEx.class, textureParameter);
		manager.load("effect/surroundLight3.bin", TextureEx.class, textureParameter);
		//道具
		manager.load("item/coinIcon.bin", TextureEx.class, textureParameter);
		manager.load("item/btnUp.bin", TextureEx.class, textureParameter);
		manager.load("item/btnDown.bin", TextureEx.class, textureParameter);
		manager.load("item/btnYellowUp.bin", TextureEx.class, textureParameter);
		manager.load("item/btnYellowDown.bin", TextureEx.class, textureParameter);
		manager.load("item/xitieshi.bin", TextureEx.class, textureParameter);
		manager.load("item/jinzhongzhao.bin", TextureEx.class, textureParameter);
		manager.load("item/bianda.bin", TextureEx.class, textureParameter);
		manager.load("item/jiasu.bin", TextureEx.class, textureParameter);
		manager.load("item/bg.bin", TextureEx.class, textureParameter);
		manager.load("item/btnShadow.bin", TextureEx.class, textureParameter);
		manager.load("item/textShadow.bin", TextureEx.class, textureParameter);
		//file
		manager.load("file/quxiaoBtn0.bin", TextureEx.class, textureParameter);
		manager.load("file/quxiaoBtn1.bin", TextureEx.class, textureParameter);
		manager.load("file/coinBig.bin", TextureEx.class, textureParameter);
		manager.load("file/coinSmall.bin", TextureEx.class, textureParameter);
		manager.load("file/wukong.bin", TextureEx.class, textureParameter);
		manager.load("file/bajie.bin", TextureEx.class, textureParameter);
		manager.load("file/shaseng.bin", TextureEx.class, textureParameter);
		manager.load("file/gift.bin", TextureEx.class, textureParameter);
		manager.load("file/textBg.bin", TextureEx.class, textureParameter);
		manager.load("file/addBtn0.bin", TextureEx.class, textureParameter);
		manager.load("file/addBtn1.bin", TextureEx.class, textureParameter);
		manager.load("file/propertyShadow.bin", TextureEx.class, textureParameter);
		manager.load("file/propGiftIcon.bin", TextureEx.class, textureParameter);
		manager.load("file/propShieldIcon.bin", TextureEx.class, textureParameter);
		manager.load("file/propTSIcon.bin", TextureEx.class, textureParameter);
		manager.load("file/propSnowIcon.bin", TextureEx.class, textureParameter);
		manager.load("file/propMeteorIcon.bin", TextureEx.class, textureParameter);
		manager.load("file/propUnlockAllIcon.bin", TextureEx.class, textureParameter);
		manager.load("file/propUnlockCardIcon.bin", TextureEx.class, textureParameter);
		manager.load("file/propDeadSpeed5Icon.bin", TextureEx.class, textureParameter);
		manager.load("file/propDeadSpeedIcon.bin", TextureEx.class, textureParameter);
		manager.load("file/propSpeed400Icon.bin", TextureEx.class, textureParameter);
		manager.load("file/propSpeed200Icon.bin", TextureEx.class, textureParameter);
		manager.load("file/giftIconBg.bin", TextureEx.class, textureParameter);
		manager.load("file/wkSmall.bin", TextureEx.class, textureParameter);
		manager.load("file/bjSmall.bin", TextureEx.class, textureParameter);
		manager.load("file/lotteryBg.bin", TextureEx.class, textureParameter);
		manager.load("file/lotteryBtn.bin", TextureEx.class, textureParameter);
		manager.load("file/buffShield.bin", TextureEx.class, textureParameter);
		manager.load("file/buffadd.bin", TextureEx.class, textureParameter);
		manager.load("file/buff400.bin", TextureEx.class, textureParameter);
		manager.load("file/buff800.bin", TextureEx.class, textureParameter);
		manager.load("file/buff2500.bin", TextureEx.class, textureParameter);
		manager.load("file/buffBg.bin", TextureEx.class, textureParameter);
		manager.load("file/buff5s.bin", TextureEx.class, textureParameter);
		manager.load("file/buffGift.bin", TextureEx.class, textureParameter);
		manager.load("file/upIcon.bin", TextureEx.class, textureParameter); 
		//人物
		manager.load("hero/shaseng.pack", TextureAtlas.class);
		manager.load("hero/wukong.pack", TextureAtlas.class);
		manager.load("hero/bajie.pack", TextureAtlas.class);
		//Font
		fontParameter = new BitmapFontParameter();
		fontParameter.minFitler = TextureFilter.Linear;
		fontParameter.maxFilter = TextureFilter.Linear;
		manager.load("font/titleFont.fnt",BitmapFont.class, fontParameter);
		manager.load("font/btnFont.fnt",BitmapFont.class, fontParameter);
		manager.load("font/btnYellowFont.fnt",BitmapFont.class, fontParameter);
		manager.load("font/jl.fnt",BitmapFont.class, fontParameter);
		manager.load("font/shopBtnFont.fnt",BitmapFont.class, fontParameter);
		manager.load("font/gameFont.fnt",BitmapFont.class, fontParameter);
		manager.load("font/startFont.fnt",BitmapFont.class, fontParameter);
		//音乐音效
		manager.load("sound/lobbyBg.mp3", Music.class);
		manager.load("sound/clicked.mp3", Sound.class);
		
	}

	public void dispose() {
		// super.dispose hides the current screen first. manager.clear then unloads and disposes
		// every asset, so the screen's hide cannot touch already-freed assets.
		super.dispose();
		manager.clear();
	}
	
	public void commit2Sp(String key, int value){
		// commit writes to disk synchronously on the calling thread, and its success flag is
		// ignored. Each overload opens its own editor.
		sp.edit().putInt(key, value).commit();
	}
	/**
	 * The overload is chosen by the static type of the value, and each key must be read with the
	 * same type. For example, commit2Sp("x", 5) stores an int, and getDataFromSp("x", 0L) then
	 * throws ClassCastException.
	 */
	public int getDataFromSp(String key,int defValue){
		return sp.getInt(key, defValue);
	}
	public void commit2Sp(String key, long value){
		sp.edit().putLong(key, value).commit();
	}
	public long getDataFromSp(String key,long defValue){
		return sp.getLong(key, defValue);
	}
	public void commit2Sp(String key, float value){
		sp.edit().putFloat(key, value).commit();
	}
	public float getDataFromSp(String key,float defValue){
		return sp.getFloat(key, defValue);
	}
	public void commit2Sp(String key, boolean value){
		sp.edit().putBoolean(key, value).commit();
	}
	public boolean getDataFromSp(String key,boolean defValue){
		return sp.getBoolean(key, defValue);
	}
	public void commit2Sp(String key, String value){
		sp.edit().putString(key, value).commit();
	}
	public String getDataFromSp(String key,String defValue){
		return sp.getString(key, defValue);
	}

	public AssetManager getManager() {
		return manager;
	}

	/**
	 * Replacing the manager drops this class's reference to everything loadRes queued, and dispose
	 * will clear only the new one.
	 */
	public void setManager(AssetManager manager) {
		this.manager = manager;
	}

	public MainActivity getActivity() {
		return activity;
	}
	
	public TextureParameterEx getTextureParameter() {
		return textureParameter;
	}

	public void setTextureParameter(TextureParameterEx textureParameter) {
		this.textureParameter = textureParameter;
	}
	
	public BitmapFontParameter getFontParameter() {
		return fontParameter;
	}

	public void setFontParameter(BitmapFontParameter fontParameter) {
		this.fontParameter = fontParameter;
	}

}
