/*
 * Scrolls a level by moving the stage camera and drawing two tile-map chunks side by side:
 * nowMapRenderer ends at world x mapOffset, and nextMapRenderer starts there. mapInit clears the
 * spawned-object managers and loads the first pair for a level kind. render swaps chunks once the
 * camera has passed the seam, and getObj spawns each new chunk's gold, blocks, buffs, emissions
 * and footboards at that chunk's world offset. update moves the camera, adds distance and score to
 * Data and raises speed in steps. tileCheck reads tile layer 2 of both chunks for collisions.
 */
package com.galdalia.xiyou.entity;

import java.util.Iterator;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.tiled.TileMapRenderer;
import com.badlogic.gdx.graphics.g2d.tiled.TiledMap;
import com.badlogic.gdx.graphics.g2d.tiled.TiledObject;
import com.badlogic.gdx.graphics.g2d.tiled.TiledObjectGroup;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.utils.LogS;
import com.galdalia.xiyou.view.GameScreen;

public class Map
{
	private String[] mapString;
	/**
	 * Index in mapString of the chunk most recently loaded as next. It starts at 1, so the first
	 * current chunk is entry 0.
	 */
	private int tileMapIndex;
	private TileMapRenderer nowMapRenderer, nextMapRenderer;
	private OrthographicCamera cam;
	private GameScreen gameScreen;
	private int nowMapWidth;
	/**
	 * World x where the next chunk begins; the current chunk spans from mapOffset - nowMapWidth up
	 * to mapOffset.
	 */
	private int mapOffset;
	/**
	 * Counts camera moves since the last distance tick; a tick happens on the fourth move.
	 */
	private int count;
	private float speed;
	/**
	 * Distance at the last speed step, prop end or emission change. Steps happen when distance
	 * exceeds this by more than 403.
	 */
	private int lastDistance;
	private boolean isLandShake;// 游戏中,整个地图是否抖动
	private boolean isAdd;// 游戏中,整个地图抖动是否上下浮动

	public Map(GameScreen gameScreen)
	{
		this.gameScreen = gameScreen;
		dataInit();
	}

	private void dataInit()
	{
		speed = 9.0f;
		cam = (OrthographicCamera) gameScreen.movingStage.getCamera();
		tileMapIndex = 1;
		mapInit(gameScreen.currIndex);
	}

	/** 地图初始化 */
	public void mapInit(int kind)
	{
		// The code treats cam.position.x - 480 as the left screen edge, so this puts the view's
		// left edge at world x 0.
		cam.position.x = 480;
		mapOffset = 0;
		// The managers are cleared first because the getObj calls below spawn both chunks' objects
		// again.
		gameScreen.gold.clearGold();
		gameScreen.block.clearBlock();
		gameScreen.buff.clearBuff();
		gameScreen.emission.clearEmssion();
		gameScreen.board.clearBoard();
		// tileMapIndex is not reset here; it is set to 1 only in dataInit, so later calls index
		// mapString with whatever value it holds.
		switch (kind)
		{
		case Constant.HUANGGONG:
			mapString = new String[]
			{ "map/hg/hgMap0.tmx", "map/hg/hgMap1.tmx", "map/hg/hgMap2.tmx", "map/hg/hgMap3.tmx",
					"map/hg/hgMap4.tmx", "map/hg/hgMap5.tmx", "map/hg/hgMap6.tmx" };
			nowMapRenderer = gameScreen.manager.get(mapString[tileMapIndex - 1], TileMapRenderer.class);
			nextMapRenderer = gameScreen.manager.get(mapString[tileMapIndex], TileMapRenderer.class);
			break;
		case Constant.GAOLAOZHUANG:
			mapString = new String[]
			{ "map/glz/glzMap0.tmx", "map/glz/glzMap1.tmx", "map/glz/glzMap2.tmx", "map/glz/glzMap3.tmx",
					"map/glz/glzMap4.tmx", "map/glz/glzMap5.tmx", "map/glz/glzMap6.tmx" };
			nowMapRenderer = gameScreen.manager.get(mapString[tileMapIndex - 1], TileMapRenderer.class);
			nextMapRenderer = gameScreen.manager.get(mapString[tileMapIndex], TileMapRenderer.class);
			break;
		case Constant.TONGTIANHE:
			mapString = new String[]
			{ "map/tth/tthMap13.tmx", "map/tth/tthMap14.tmx", "map/tth/tthMap15.tmx", "map/tth/tthMap16.tmx",
					"map/tth/tthMap17.tmx", "map/tth/tthMap18.tmx", "map/tth/tthMap19.tmx" };
			nowMapRenderer = gameScreen.manager.get(mapString[tileMapIndex - 1], TileMapRenderer.class);
			nextMapRenderer = gameScreen.manager.get(mapString[tileMapIndex], TileMapRenderer.class);
			break;
		case Constant.WUDIDONG:
			mapString = new String[]
			{ "map/wdd/wddMap0.tmx", "map/wdd/wddMap1.tmx", "map/wdd/wddMap2.tmx", "map/wdd/wddMap3.tmx",
					"map/wdd/wddMap4.tmx", "map/wdd/wddMap5.tmx", "map/wdd/wddMap6.tmx" };
			nowMapRenderer = gameScreen.manager.get(mapString[tileMapIndex - 1], TileMapRenderer.class);
			nextMapRenderer = gameScreen.manager.get(mapString[tileMapIndex], TileMapRenderer.class);
			break;
		case Constant.NVERGUO:
			mapString = new String[]
			{ "map/neg/negMap0.tmx", "map/neg/negMap1.tmx", "map/neg/negMap2.tmx", "map/neg/negMap3.tmx",
					"map/neg/negMap4.tmx", "map/neg/negMap5.tmx", "map/neg/negMap6.tmx" };
			nowMapRenderer = gameScreen.manager.get(mapString[tileMapIndex - 1], TileMapRenderer.class);
			nextMapRenderer = gameScreen.manager.get(mapString[tileMapIndex], TileMapRenderer.class);
			break;
		case Constant.SUPERLEVEL:
			mapString = new String[]
			{ "map/super/superMap1.tmx", "map/super/superMap2.tmx", "map/super/superMap3.tmx",
					"map/super/superMap4.tmx", "map/super/superMap5.tmx", "map/super/superMap6.tmx",
					"map/super/superMap0.tmx" };
			// MathUtils.random(6) is inclusive, so both chunks are drawn at random from all 7
			// entries.
			nowMapRenderer = gameScreen.manager.get(mapString[MathUtils.random(6)], TileMapRenderer.class);
			nextMapRenderer = gameScreen.manager.get(mapString[MathUtils.random(6)], TileMapRenderer.class);
			break;
		case Constant.TEACH:
			// The tutorial uses a fixed pair and leaves mapString unchanged.
			nowMapRenderer = gameScreen.manager.get("map/tth/teachMap0.tmx", TileMapRenderer.class);
			nextMapRenderer = gameScreen.manager.get("map/tth/teachMap1.tmx", TileMapRenderer.class);
			break;
		case Constant.WUJIN:
			mapString = new String[]
			{ "map/tth/tthMap0.tmx", "map/tth/tthMap1.tmx", "map/tth/tthMap2.tmx", "map/tth/tthMap3.tmx",
					"map/tth/tthMap4.tmx", "map/tth/tthMap5.tmx", "map/tth/tthMap6.tmx", "map/tth/tthMap7.tmx",
					"map/tth/tthMap8.tmx", "map/tth/tthMap9.tmx", "map/tth/tthMap10.tmx", "map/tth/tthMap11.tmx",
					"map/tth/tthMap12.tmx", "map/tth/tthMap13.tmx", "map/tth/tthMap14.tmx", "map/tth/tthMap15.tmx",
					"map/tth/tthMap16.tmx", "map/tth/tthMap17.tmx", "map/tth/tthMap18.tmx", "map/tth/tthMap19.tmx",
					"map/tth/tthMap20.tmx", "map/tth/tthMap21.tmx", "map/tth/tthMap22.tmx", "map/tth/tthMap23.tmx",
					"map/tth/tthMap24.tmx" };
			nowMapRenderer = gameScreen.manager.get(mapString[tileMapIndex - 1], TileMapRenderer.class);
			nextMapRenderer = gameScreen.manager.get(mapString[tileMapIndex], TileMapRenderer.class);
			break;
		}
		// getObj with width 0 spawns the current chunk's objects at x 0. The second call then
		// moves mapOffset to nowMapWidth, so the next chunk starts right after, e.g. at 1920 for a
		// 1920-wide chunk.
		nowMapWidth = nowMapRenderer.getMapWidthUnits();
		getObj(nowMapRenderer.getMap(), 0);
		getObj(nextMapRenderer.getMap(), nowMapWidth);
	}

	public void render()
	{
		// The current chunk is shifted back by its width so that it ends exactly where the next
		// chunk starts.
		renderMap(nowMapRenderer, mapOffset - nowMapWidth);
		renderMap(nextMapRenderer, mapOffset);
		// This fires once the left screen edge passes the seam, by which point the current chunk
		// is entirely off screen. Example: with mapOffset 1920, the swap happens when the camera
		// centre passes 2400.
		if (cam.position.x > mapOffset + 480)
		{
			nowMapRenderer = nextMapRenderer;
			nowMapWidth = nowMapRenderer.getMapWidthUnits();
			if (Data.isFirstTeach)
			{
				nextMapRenderer = gameScreen.manager.get("map/tth/teachMap1.tmx", TileMapRenderer.class);
			}
			else
			{
				if (gameScreen.currIndex != Constant.SUPERLEVEL)
				{
					// Endless mode walks entries 1 to 24 in order, then picks random entries 10 to
					// 24 forever.
					if (gameScreen.mapIndex == Constant.WUJIN)
					{
						if (tileMapIndex < 24)
						{
							tileMapIndex++;
							nextMapRenderer = gameScreen.manager.get(mapString[tileMapIndex], TileMapRenderer.class);
						}
						else
						{
							nextMapRenderer = gameScreen.manager.get(mapString[MathUtils.random(10, 24)],
									TileMapRenderer.class);
						}
					}
					else if (tileMapIndex < 6)
					{
						tileMapIndex++;
						nextMapRenderer = gameScreen.manager.get(mapString[tileMapIndex], TileMapRenderer.class);
					}
					else
					{
						nextMapRenderer = gameScreen.manager.get(mapString[MathUtils.random(6)],
								TileMapRenderer.class);
					}
				}
				else
				{
					nextMapRenderer = gameScreen.manager.get(mapString[MathUtils.random(6)],
							TileMapRenderer.class);
				}
				LogS.e(Map.class.getSimpleName(), "index=" + tileMapIndex, false);
			}
			// Adds the new current chunk's width to mapOffset, e.g. 1920 + 1920 = 3840, and spawns
			// the new next chunk's objects from there.
			getObj(nextMapRenderer.getMap(), nowMapWidth);
		}
	}

	private void renderMap(TileMapRenderer tileMapRenderer, int offX)
	{
		// Shifts the camera into the chunk's local coordinates for this one draw and restores x
		// afterwards, so one camera serves both chunks.
		float tempx = cam.position.x;
		cam.position.x = tempx - offX;
		// The shake moves y between 270 and 276 in steps of 0.8. Because render calls this twice
		// per frame, y moves twice per frame, and a call that reverses direction does not move the
		// camera.
		if (isLandShake)
		{
			float tempy = cam.position.y;
			if (isAdd)
			{
				if (tempy >= 276)
				{
					isAdd = false;
				}
				else
				{
					cam.position.y = tempy + 0.8f;
				}
			}
			else
			{
				if (tempy <= 270)
				{
					isAdd = true;
				}
				else
				{
					cam.position.y = tempy - 0.8f;
				}
			}
		}
		else
		{
			cam.position.y = 270;
			isAdd = false;
		}
		// Recomputes the camera matrices after the position change; without this the chunk would
		// render with the previous frame's view.
		cam.update();
		tileMapRenderer.render(cam);
		cam.position.x = tempx;
	}

	public void update(float delta)
	{
		// No scrolling and no scoring happen while the hero reports isBegin.
		if (gameScreen.hero.isBegin())
			return;
		else
		{
			if (speed != 0)
			{
				// Moves by speed units per call, not scaled by delta, so scroll rate depends on
				// frame rate.
				cam.translate(speed, 0);
				count++;
			}
			if (count > 3)
			{
				count = 0;
				if (Data.isPropUse)
				{
					if (Data.gameState != Constant.PASS)
					{
						// While in the PASS state, score still rises but distance does not.
						Data.distance +=15;
					}
					Data.bxScore+=15;
					// The prop boost ends once distance exceeds distanceLimit. Recording
					// lastDistance here means the next speed step is measured from the boost's
					// end.
					if (Data.distance > Data.distanceLimit)
					{
						lastDistance = Data.distance;
						Data.isPropUse = false;
						Data.isPropUseEnd = true;
					}
				}
				else
				{
					if (gameScreen.currIndex == Constant.SUPERLEVEL)
					{
						Data.bxScore++;
					}
					else
					{
						if (Data.gameState != Constant.PASS)
						{
							if (gameScreen.hero.isSpeed())
							{
								Data.distance += 2;
								Data.bxScore+=2;
							} else
							{
								Data.distance += 1;
								Data.bxScore+=1;
							}
						}
					}
				}
			}
			if (Data.enter2Super)
			{
				// nltBili drops by 0.002 per update until it reaches 0.17. Starting from 0.2 that
				// takes about 15 updates, after which the screen switches to GUODU and the hero
				// speeds up once.
				if (Data.nltBili > 0.17f)
				{
					Data.nltBili -= 0.002f;
					if (Data.nltBili <= 0.17f)
					{
						Data.guodu = true;
						gameScreen.switchState(Constant.GUODU);
						gameScreen.hero.speedUp(10.0f);
					}
				}
			}
			else if (!Data.isPropUse && !gameScreen.hero.isSpeed())
			{
				// Below the cap, each stretch of more than 403 distance adds a per-level step to
				// speed. For example, HUANGGONG goes from 9 to 13 in eight steps of 0.5.
				if (speed < 13.0f)
				{
					if (Data.distance - lastDistance > 403)
					{
						lastDistance = Data.distance;
						if(gameScreen.mapIndex!=Constant.WUJIN)
						{
							switch (gameScreen.mapIndex)
							{
							case Constant.HUANGGONG:
								speed += 0.5f;
								break;
							case Constant.GAOLAOZHUANG:
								speed += 0.8f;
								break;
							case Constant.TONGTIANHE:
								speed += 1.0f;
								break;
							case Constant.WUDIDONG:
								speed += 1.3f;
								break;
							case Constant.NVERGUO:
								speed += 1.5f;
								break;
							}
						}
						else
						{
							speed+=1.0f;
						}
						gameScreen.showHint(Hint.HintType.SPEEDUP);
						// After distance 700, each speed step also lowers the emission time limit
						// by 50 and raises its speed factor by 0.1.
						if (Data.distance > 700)
						{
							gameScreen.emission.setTimeLimit(gameScreen.emission.getTimeLimit() - 50);
							gameScreen.emission.setSpeedFactor(gameScreen.emission.getSpeedFactor() + 0.1f);
						}
						LogS.e(Map.class.getSimpleName(), Data.distance + "," + speed, false);
					}
				}
				else
				{
					// Clamps any overshoot back to the cap, e.g. WUDIDONG's 9 + 4 × 1.3 = 14.2
					// becomes 13.
					speed = 13.0f;
					if (Data.distance - lastDistance > 403)
					{
						// At the cap, only the emission time limit keeps shrinking. lastDistance
						// stops advancing once the limit is no longer positive.
						if (gameScreen.emission.getTimeLimit() > 0)
						{
							lastDistance = Data.distance;
							gameScreen.emission.setTimeLimit(gameScreen.emission.getTimeLimit() - 50);
						}
					}
				}
			}
		}
	}

	/** col,row调用排上检测 */
	public boolean tileCheck(int col, int row)
	{
		// Converts a screen column into a column of the current chunk, using 16-unit tiles.
		// Example: camera x 1000 with the chunk starting at 0 gives (1000 - 0 - 480) / 16 = 32,
		// plus col.
		int mapCol = (int) ((cam.position.x - (mapOffset - nowMapWidth) - 480) / 16) + col;
		// Flips row because the caller counts rows from the bottom while the tile array counts
		// from the top; the result is capped at row 33.
		int mapRow = nowMapRenderer.getMap().height - row - 1;
		if (mapRow >= 34)
		{
			mapRow = 33;
		}
		// Columns past the current chunk's width are read from the start of the next chunk. Any
		// nonzero tile id in layer 2 counts as a hit.
		if (mapCol >= nowMapRenderer.getMap().width)
		{
			int[][] tiles = nextMapRenderer.getMap().layers.get(2).tiles;
			if (tiles[mapRow][mapCol - nowMapRenderer.getMap().width] != 0)
				return true;
		}
		else
		{
			int[][] tiles = nowMapRenderer.getMap().layers.get(2).tiles;
			if (tiles[mapRow][mapCol] != 0)
				return true;
		}
		return false;
	}

	private void getObj(TiledMap map, int width)
	{
		// mapOffset accumulates across calls, so each chunk's objects are placed at that chunk's
		// world start.
		mapOffset += width;
		getCoordinate(map, mapOffset);
	}

	// 获取地图坐标
	private void getCoordinate(TiledMap map, int mapOffset)
	{
		// Objects are matched by name, and blocks additionally by type. Objects with any other
		// name or block type are skipped.
		Iterator<TiledObjectGroup> it = map.objectGroups.iterator();
		while (it.hasNext())
		{
			TiledObjectGroup objs = it.next();
			Iterator<TiledObject> it2 = objs.objects.iterator();
			while (it2.hasNext())
			{
				TiledObject inst = it2.next();

				if (inst.name.equals("gold"))
				{
					// Turns the object's top-down y into bottom-up world y on a 540-high map. For
					// example, y 100 with height 40 gives 540 - 140 = 400 for the bottom edge.
					Vector2 p = new Vector2((inst.x + mapOffset), (540 - (inst.y + inst.height)));
					gameScreen.gold.addGold(p);

				}
				else if (inst.name.equals("block"))
				{
					Vector2 p = new Vector2((inst.x + mapOffset), (540 - (inst.y + inst.height)));
					if (inst.type.equals("di1"))
					{
						gameScreen.block.addBlock(Block.BlockType.DI1, p);
					}
					else if (inst.type.equals("di2"))
					{
						gameScreen.block.addBlock(Block.BlockType.DI2, p);
					}
					else if (inst.type.equals("kong1"))
					{
						gameScreen.block.addBlock(Block.BlockType.KONG1, p);
					}
					else if (inst.type.equals("kong2"))
					{
						gameScreen.block.addBlock(Block.BlockType.KONG2, p);
					}
				}
				else if (inst.name.equals("buff"))
				{
					Vector2 p = new Vector2((inst.x + mapOffset), (540 - (inst.y + inst.height)));
					gameScreen.buff.addBuff(p);

				}
				else if (inst.name.equals("emission"))
				{
					Vector2 p = new Vector2((inst.x + mapOffset), (540 - (inst.y + inst.height)));
					gameScreen.emission.addEmission(p);
				}
				else if (inst.name.equals("footboard"))
				{
					Vector2 p = new Vector2((inst.x + mapOffset), (540 - (inst.y + inst.height)));
					gameScreen.board.addBoard(p);
				}
			}
		}
	}

	public float getSpeed()
	{
		return speed;
	}

	public void setSpeed(float speed)
	{
		this.speed = speed;
	}

	public boolean isLandShake()
	{
		return isLandShake;
	}

	public void setLandShake(boolean isLandShake)
	{
		this.isLandShake = isLandShake;
	}

}
