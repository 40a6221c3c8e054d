/*
 * Draws one slot of a lottery grid: an 80x80 background, the prop icon for index taken from
 * Constant.PROPNAME, and a highlight overlay while light is set. The lottery logic toggles the
 * highlight through setLight to show the current selection.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.utils.ScreenUtil;

public class LotteryItem extends Actor
{
	private ScreenUtil screenUtil;
	private boolean light;
	private int index;

	public LotteryItem(ScreenUtil screenUtil, float x, float y, int index)
	{
		this.screenUtil = screenUtil;
		light = false;
		this.index = index;
		setPosition(x, y);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha)
	{
		batch.draw(screenUtil.getTexture("file/lotteryItemBg.bin"), getX(), getY(), 80, 80);
		// Icons at indices above 10 are drawn 59x70 at an 11-pixel inset. All others are drawn
		// 70x70 square at a 5-pixel inset inside the 80x80 slot.
		if (index > 10)
		{
			batch.draw(screenUtil.main.getManager().get(Constant.PROPNAME[index], TextureEx.class), getX() + 11,
					getY() + 5, 59, 70);
		}
		else
		{
			batch.draw(screenUtil.main.getManager().get(Constant.PROPNAME[index], TextureEx.class), getX() + 5,
					getY() + 5, 70, 70);
		}
		if (light)
		{
			// Drawn last so the highlight covers both the background and the icon.
			batch.draw(screenUtil.getTexture("file/lotteryLight.bin"), getX(), getY(), 80, 80);
		}
	}

	public boolean isLight()
	{
		return light;
	}

	public void setLight(boolean light)
	{
		this.light = light;
	}
}
