/*
 * Builds one leaderboard row as a Table from string fields. The background depends on whether the
 * row belongs to the local player and on the rank, and the top three ranks also get a medal icon.
 * The rank number, name, score and role icon are each centred on a fixed x (45, 150, 270, 365). As
 * a side effect, the player's own row stores its rank in Data.myOrder.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.utils.TextGenerateUtil;
import com.galdalia.xiyou.view.ModelSelectScreen;

public class RankItem extends Table{

	public RankItem(ModelSelectScreen screen,String id, String name, String score,
			String ptype, TextureEx[] bg){

		// id must be a numeric string, because parseInt throws NumberFormatException for anything
		// else.
		int rank = Integer.parseInt(id);
		// The player's row always uses bg[2], whatever its rank. Other rows use bg[0] for ranks 1
		// to 10 and bg[1] from 11 on, so bg needs at least three entries.
		if(name.equals(Data.name)){
			setBackground(new TextureRegionDrawable(new TextureRegion(bg[2])));
			Data.myOrder=rank;
		}else{
			if(rank < 11){
				setBackground(new TextureRegionDrawable(new TextureRegion(bg[0])));
			}else{
				setBackground(new TextureRegionDrawable(new TextureRegion(bg[1])));
			}
		}


		Image orderIcon = null ;
		if(rank < 4){
			//前三名的序号图标
			if(rank == 1){
				orderIcon = new Image(screen.getTexture("file/one.bin"));
			}else if(rank == 2){
				orderIcon = new Image(screen.getTexture("file/two.bin"));
			}else if(rank == 3){
				orderIcon = new Image(screen.getTexture("file/three.bin"));
			}

			// Centres the medal on (45, 33), below the point the number label uses.
			orderIcon.setPosition(45-orderIcon.getWidth()/2, 33-orderIcon.getHeight()/2);
			addActor(orderIcon);
		}

		//红色的序号
		Label orderLabel = new Label(id, new Label.LabelStyle(screen.getBitmapFont("font/coinPrice.fnt"), Color.RED));
		// Numbers from rank 12 on are squeezed to 60% width; rank 11 keeps full width.
		if(rank>11){
			orderLabel.setFontScale(0.6f,1.0f);
		}
		// Centred using the preferred size; for example, a preferred width of 30 puts the label at
		// x = 30.
		orderLabel.setPosition(45-orderLabel.getPrefWidth()/2, 28-orderLabel.getPrefHeight()/2);
		addActor(orderLabel);


		BitmapFont font = TextGenerateUtil.getFont(name);
		Label nameLabel = new Label(name, new Label.LabelStyle(font, Color.RED));
		nameLabel.setPosition(150-nameLabel.getPrefWidth()/2, 28-nameLabel.getPrefHeight()/2);
		addActor(nameLabel);

		Label scoreLabel = new Label(score, new Label.LabelStyle(screen.getBitmapFont("font/coinPrice.fnt"), Color.RED));
		scoreLabel.setFontScale(0.6f, 1.0f);
		scoreLabel.setPosition(270-scoreLabel.getPrefWidth()/2, 28-scoreLabel.getPrefHeight()/2);
		addActor(scoreLabel);

		Image roleIcon = null;
		int roleType = 0;
		// The literal string "null" means no role, so it falls back to 0, the same as the first
		// icon. Values 0, 1 and 2 choose the ssIcon, bjIcon and wkIcon textures.
		if (!ptype.equals("null")) {
			roleType = Integer.parseInt(ptype);
		}
		if (roleType == 0) {
			roleIcon = new Image(screen.getTexture("file/ssIcon.bin"));
		} else if (roleType == 1) {
			roleIcon = new Image(screen.getTexture("file/bjIcon.bin"));
		} else if (roleType == 2) {
			roleIcon = new Image(screen.getTexture("file/wkIcon.bin"));
		}
		roleIcon.setPosition(365 - roleIcon.getWidth() / 2, 28 - roleIcon.getHeight() / 2);
		addActor(roleIcon);
	}

}
