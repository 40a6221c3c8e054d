package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for libGDX: a node of the scene graph. Its position is its bottom left corner in its
 * parent's coordinates; scale and rotation turn around its origin.
 */
public class Actor {
	private Stage stage;
	private Group parent;
	private final List<EventListener> listeners = new ArrayList<EventListener>();
	private float x, y, width, height, originX, originY, scaleX = 1, scaleY = 1, rotation;
	private final Color color = new Color(1, 1, 1, 1);
	private boolean visible = true;
	private Touchable touchable = Touchable.enabled;

	/**
	 * Does nothing here; libGDX's Actor.act runs the actor's actions, which this stub does not
	 * have.
	 */
	public void act(float delta) {
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
	}

	/** The actor at a point in local coordinates, or null. */
	public Actor hit(float x, float y) {
		if (touchable != Touchable.enabled) return null;
		return x >= 0 && x < width && y >= 0 && y < height ? this : null;
	}

	/** Notifies the listeners of this actor, then those of each parent up to the root. */
	public boolean fire(Event event) {
		event.stage = getStage();
		event.target = this;
		// Events always bubble and there is no capture phase; libGDX first offers the event to
		// capture listeners from the root down and bubbles it only when the event asks to bubble.
		for (Actor actor = this; actor != null && !event.isStopped(); actor = actor.parent) {
			event.listenerActor = actor;
			for (EventListener listener : actor.listeners.toArray(new EventListener[0]))
				if (listener.handle(event)) event.handle();
		}
		return event.isHandled();
	}

	public boolean addListener(EventListener listener) {
		if (listeners.contains(listener)) return false;
		listeners.add(listener);
		return true;
	}

	public boolean remove() {
		return parent != null && parent.removeActor(this);
	}

	/** Converts a point from the parent's coordinates to this actor's. */
	float[] parentToLocalCoordinates(float px, float py) {
		float lx = px - x - originX, ly = py - y - originY;
		if (rotation != 0) {
			double rad = Math.toRadians(-rotation);
			float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
			float rx = lx * cos - ly * sin;
			ly = lx * sin + ly * cos;
			lx = rx;
		}
		return new float[] { lx / scaleX + originX, ly / scaleY + originY };
	}

	public float[] stageToLocalCoordinates(float stageX, float stageY) {
		float[] point = parent == null ? new float[] { stageX, stageY }
				: parent.stageToLocalCoordinates(stageX, stageY);
		return parentToLocalCoordinates(point[0], point[1]);
	}

	/** Called when the size changes. */
	protected void sizeChanged() {
	}

	public Stage getStage() {
		return stage != null || parent == null ? stage : parent.getStage();
	}

	void setStage(Stage stage) {
		this.stage = stage;
	}

	public Group getParent() {
		return parent;
	}

	void setParent(Group parent) {
		this.parent = parent;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
		sizeChanged();
	}

	public void setBounds(float x, float y, float width, float height) {
		setPosition(x, y);
		setSize(width, height);
	}

	public void setOrigin(float originX, float originY) {
		this.originX = originX;
		this.originY = originY;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setScale(float scale) {
		scaleX = scaleY = scale;
	}

	public void setRotation(float degrees) {
		rotation = degrees;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color.set(color.r, color.g, color.b, color.a);
	}

	public void setColor(float r, float g, float b, float a) {
		color.set(r, g, b, a);
	}

	public boolean isVisible() {
		return visible;
	}

	public Touchable getTouchable() {
		return touchable;
	}

	public void setTouchable(Touchable touchable) {
		this.touchable = touchable;
	}
}
