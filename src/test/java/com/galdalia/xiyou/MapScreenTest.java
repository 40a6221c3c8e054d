/*
 * Checks the level map: which footprints are lit, how far a drag pans the camera, and what tapping
 * a locked, passed or current level does. toMap saves levelPassed and then goes from the mode
 * screen through 快捷开始, so the map opens with that progress. Level marks are told apart as the
 * images 100 wide. Footprints are read by whether their texture is one of the two lit ones.
 */
package com.galdalia.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.entity.Foot;
import com.galdalia.xiyou.view.MapSelectScreen;

import org.json.JSONException;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class MapScreenTest extends LobbyDriver {

	private MapSelectScreen toMap(int levelsPassed) throws JSONException {
		prefs().edit().putInt("levelPassed", levelsPassed).commit();
		tap(button(toModeScreen().stage, "快捷开始"));
		return (MapSelectScreen) screen();
	}

	/** The ten level marks, in level order. */
	private static List<Image> levels(MapSelectScreen map) {
		List<Image> levels = new ArrayList<>();
		for (Image image : all(map.stage, Image.class))
			if (image.getWidth() == 100) levels.add(image);
		return levels;
	}

	/** Which footprints show lit, in path order. */
	private static String lit(MapSelectScreen map) {
		StringBuilder lit = new StringBuilder();
		for (Foot foot : all(map.stage, Foot.class)) {
			Texture texture = ((TextureRegionDrawable) foot.getDrawable()).getRegion().getTexture();
			// One character per footprint: L for either lit texture and . for any other.
			// levelPassed 2 gives ten L out of 36.
			lit.append(texture == map.getTexture("bg/lightfootleft.bin") || texture == map.getTexture("bg/lightfootright.bin") ? 'L' : '.');
		}
		return lit.toString();
	}

	private float cameraX(MapSelectScreen map) {
		return map.stage.getCamera().position.x;
	}

	@Test
	public void pathIsLitUpToTheLevelsPassedAndDragsPanWithinTheMap() throws Exception {
		MapSelectScreen map = toMap(2);
		assertEquals("LLLLLLLLLL..........................", lit(map));
		assertEquals(505, cameraX(map), 0);

		drag(map.stage, 800, 500, 500, 500);
		// Moving the finger 300 left moves the camera 300 right, scaled by the view width over
		// 960, within 2 units.
		assertEquals(505 + 300f * view.getWidth() / 960, cameraX(map), 2);
		drag(map.stage, 900, 500, -5000, 500);
		// A very long drag either way stops the camera at the map's ends, 1440 and 480.
		assertEquals(1440, cameraX(map), 0);
		drag(map.stage, 1000, 500, 8000, 500);
		assertEquals(480, cameraX(map), 0);
	}

	@Test
	public void aLockedLevelHintsAReleaseOffALevelDoesNothingAPassedLevelIsEntered() throws Exception {
		MapSelectScreen map = toMap(2);
		List<Image> levels = levels(map);
		// With two levels passed, index 3 is locked and only hints TEXTS[12].
		tap(levels.get(3));
		assertTrue(texts(map.dialogStage).contains(Constant.TEXTS[12]));
		tap(button(map.dialogStage, "确  定"));
		assertEquals(0, map.dialogStage.getRoot().getChildren().length);

		float[] level3 = centre(levels.get(3));
		// Releasing off the mark cancels the press: no dialog opens, and its scale is back at 1.
		drag(map.stage, level3[0], level3[1], level3[0] + 100, level3[1] + 100);
		assertEquals(0, map.dialogStage.getRoot().getChildren().length);
		assertEquals(1, levels.get(3).getScaleX(), 0);

		tap(levels.get(0));
		assertEquals(0, loadingLevel());
	}

	@Test
	public void theCurrentLevelShowsItsMissionHintWithItsPropThenStartEntersIt() throws Exception {
		prefs().edit().putInt("coinNum", 3500).commit();
		MapSelectScreen map = toMap(2);
		// Index 2 is the next level to play, so its hint shows the mission and a prop to buy for
		// it.
		tap(levels(map).get(2));
		assertTrue(texts(map.dialogStage).contains(Constant.TEXTS[2]));
		assertTrue(texts(map.dialogStage).contains("（死亡+5秒）"));

		// The exchange costs 3000, so 3500 becomes 500.
		tap(button(map.dialogStage, "兑换道具"));
		assertEquals(1, prefs().getInt("DeadSpeed5", 0));
		assertEquals(500, prefs().getInt("coinNum", 0));
		assertTrue(texts(map.dialogStage).contains(Constant.TEXTS[20]));
		tap(button(map.dialogStage, "开始渡劫"));
		assertEquals(2, loadingLevel());
	}

	@Test
	public void aNewlyPassedLevelLightsItsPathStepByStep() throws Exception {
		MapSelectScreen map = toMap(1);
		tap(levels(map).get(1));
		tap(button(map.dialogStage, "开始渡劫"));
		assertEquals(1, loadingLevel());

		// what the level-win dialog does
		MapSelectScreen next = new MapSelectScreen(game());
		next.setLevelPass(true);
		game().setScreen(next);
		run(0.05);
		assertEquals(2, prefs().getInt("levelPassed", 0));
		Image shine = all(next.stage, Image.class).stream().filter(i -> i.getWidth() == 150).findFirst().get();
		assertEquals(-200, shine.getX(), 0);
		// After 0.05 s seven footprints are lit, one more after 0.3 s, and all ten after another
		// second, while the 150-wide shine moves from -200 to 480.
		assertEquals("LLLLLLL.............................", lit(next));
		run(0.3);
		assertEquals("LLLLLLLL............................", lit(next));
		run(1);
		assertEquals("LLLLLLLLLL..........................", lit(next));
		assertEquals(480, shine.getX(), 0);
	}
}
