package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for libGDX: a tree of actors seen through a camera that shows width x height stage
 * units stretched over the whole screen. A touch goes to the top-most touchable actor under it and
 * up through its parents; drags and the release go to the listeners that took the touch down.
 */
public class Stage implements InputProcessor {
	private static class TouchFocus {
		EventListener listener;
		Actor listenerActor, target;
		int pointer, button;
	}

	private final float width, height;
	private final Group root = new Group();
	private final OrthographicCamera camera;
	private final SpriteBatch batch = new SpriteBatch();
	private final List<TouchFocus> touchFocuses = new ArrayList<TouchFocus>();

	/**
	 * The keepAspectRatio argument is ignored here. Touches are always mapped as if width x height
	 * stage units were stretched over the whole screen, unlike libGDX, where this flag changes how
	 * the viewport is set up.
	 */
	public Stage(float width, float height, boolean keepAspectRatio) {
		this.width = width;
		this.height = height;
		root.setStage(this);
		camera = new OrthographicCamera(width, height);
		camera.position.set(width / 2, height / 2, 0);
	}

	public void act() {
		act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
	}

	public void act(float delta) {
		root.act(delta);
	}

	/**
	 * Unlike libGDX, this stub never sets the batch's projection matrix to the camera, and never
	 * calls begin() or end() on the batch around drawing the root.
	 */
	public void draw() {
		camera.update();
		if (root.isVisible()) root.draw(batch, 1);
	}

	public void addActor(Actor actor) {
		root.addActor(actor);
	}

	public Group getRoot() {
		return root;
	}

	public void clear() {
		touchFocuses.clear();
		root.clear();
	}

	public Camera getCamera() {
		return camera;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	/**
	 * This does nothing here, unlike libGDX, where disposing the stage also disposes the sprite
	 * batch it created.
	 */
	public void dispose() {
	}

	private float[] screenToStageCoordinates(int screenX, int screenY) {
		return new float[] {
				screenX * width / Gdx.graphics.getWidth() + camera.position.x - width / 2,
				(Gdx.graphics.getHeight() - screenY) * height / Gdx.graphics.getHeight() + camera.position.y - height / 2 };
	}

	private InputEvent event(InputEvent.Type type, float[] stageXY, int pointer, int button) {
		InputEvent event = new InputEvent();
		event.stage = this;
		event.type = type;
		event.stageX = stageXY[0];
		event.stageY = stageXY[1];
		event.pointer = pointer;
		event.button = button;
		return event;
	}

	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		float[] xy = screenToStageCoordinates(screenX, screenY);
		Actor target = root.hit(xy[0], xy[1]);
		if (target == null) return false;
		return target.fire(event(InputEvent.Type.touchDown, xy, pointer, button));
	}

	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return notifyFocuses(InputEvent.Type.touchDragged, screenToStageCoordinates(screenX, screenY), pointer, 0);
	}

	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return notifyFocuses(InputEvent.Type.touchUp, screenToStageCoordinates(screenX, screenY), pointer, button);
	}

	private boolean notifyFocuses(InputEvent.Type type, float[] xy, int pointer, int button) {
		boolean handled = false;
		for (TouchFocus focus : touchFocuses.toArray(new TouchFocus[0])) {
			if (focus.pointer != pointer) continue;
			if (type == InputEvent.Type.touchUp) touchFocuses.remove(focus);
			handled |= notifyFocus(focus, event(type, xy, pointer, button));
		}
		return handled;
	}

	private boolean notifyFocus(TouchFocus focus, InputEvent event) {
		event.target = focus.target;
		event.listenerActor = focus.listenerActor;
		return focus.listener.handle(event);
	}

	void addTouchFocus(EventListener listener, Actor listenerActor, Actor target, int pointer, int button) {
		TouchFocus focus = new TouchFocus();
		focus.listener = listener;
		focus.listenerActor = listenerActor;
		focus.target = target;
		focus.pointer = pointer;
		focus.button = button;
		touchFocuses.add(focus);
	}

	/**
	 * Takes the pointer's touch from every listener but the given one; each is told the touch went
	 * up far off the stage.
	 */
	public void cancelTouchFocus(EventListener keep, int pointer) {
		for (TouchFocus focus : touchFocuses.toArray(new TouchFocus[0])) {
			if (focus.listener == keep || focus.pointer != pointer) continue;
			touchFocuses.remove(focus);
			notifyFocus(focus, event(InputEvent.Type.touchUp, new float[] { Integer.MIN_VALUE, Integer.MIN_VALUE },
					pointer, focus.button));
		}
	}
}
