/*
 * Builds bitmap fonts at size 22 from the device's system fallback font. Only the distinct
 * characters of the given text are rasterized; empty text uses the generator's default character
 * set.
 */
package com.galdalia.xiyou.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

import java.util.TreeSet;

public class TextGenerateUtil {
	private static FreeTypeFontGenerator generator;
	private static TreeSet<String> charSet;
	private static FreeTypeFontGenerator.FreeTypeBitmapFontData data;
	
	static {
		generator = new FreeTypeFontGenerator(Gdx.files.absolute("/system/fonts/DroidSansFallback.ttf"));
		charSet = new TreeSet<String>();
	}
	
	public static BitmapFont getFont(String text){
		if(!text.equals(""))
			data = generator.generateData(22,getNoReapteStr(text),false);
		else data = generator.generateData(22);
		return new BitmapFont(data, data.getTextureRegion(), false);
	}
	
	/**
	 * Sorts and deduplicates through the shared TreeSet, so "baab" gives "ab". The set is then
	 * cleared so the next call starts empty.
	 */
	private static String getNoReapteStr(String str){
		for (int i = 0; i < str.length(); i++) {
			charSet.add(""+str.charAt(i));
		}
		String uniqueChars = "";
		for (String ch : charSet) {
			uniqueChars += ch;
		}
		charSet.clear();
		return uniqueChars;
	}
}
