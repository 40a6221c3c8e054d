package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for libGDX: an actor with children, drawn and hit in its own coordinates. */
public class Group extends Actor {
	private final List<Actor> children = new ArrayList<Actor>();

	public void act(float delta) {
		super.act(delta);
		for (Actor child : getChildren())
			child.act(delta);
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
		for (Actor child : getChildren())
			if (child.isVisible()) child.draw(batch, parentAlpha * getColor().a);
	}

	/** The top-most visible child at the point, else this group if it is touchable. */
	public Actor hit(float x, float y) {
		if (getTouchable() == Touchable.disabled) return null;
		Actor[] actors = getChildren();
		for (int i = actors.length - 1; i >= 0; i--) {
			if (!actors[i].isVisible()) continue;
			float[] local = actors[i].parentToLocalCoordinates(x, y);
			Actor hit = actors[i].hit(local[0], local[1]);
			if (hit != null) return hit;
		}
		return super.hit(x, y);
	}

	public void addActor(Actor actor) {
		actor.remove();
		children.add(actor);
		actor.setParent(this);
	}

	public boolean removeActor(Actor actor) {
		if (!children.remove(actor)) return false;
		actor.setParent(null);
		return true;
	}

	public void clear() {
		for (Actor child : getChildren())
			removeActor(child);
	}

	/** A copy, so that the children may change while it is walked. */
	public Actor[] getChildren() {
		// libGDX returns its live SnapshotArray here; this stub builds a fresh copy on every call.
		return children.toArray(new Actor[0]);
	}
}
