package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;

/**
 * Stand-in for libGDX: shows the top left of its widget within its bounds; dragging more than a
 * few pixels scrolls it (along the axes not disabled) and takes the touch from the widget's
 * listeners. Touches outside the bounds do not reach the widget.
 */
public class ScrollPane extends Group {
	public static class ScrollPaneStyle {
		public Drawable background, hScroll, hScrollKnob, vScroll, vScrollKnob;

		public ScrollPaneStyle(Drawable background, Drawable hScroll, Drawable hScrollKnob, Drawable vScroll,
				Drawable vScrollKnob) {
			this.background = background;
			this.hScroll = hScroll;
			this.hScrollKnob = hScrollKnob;
			this.vScroll = vScroll;
			this.vScrollKnob = vScrollKnob;
		}
	}

	private static final float DRAG_THRESHOLD = 10;
	private Actor widget;
	private boolean disableX, disableY;
	private float scrollX, scrollY;

	/**
	 * The style is ignored, so no background or scroll bars are drawn. Unlike libGDX, the widget
	 * is not clipped to the pane, so whatever part of it lies outside the bounds still shows.
	 */
	public ScrollPane(Actor widget, ScrollPaneStyle style) {
		setWidget(widget);
		addListener(new InputListener() {
			private float lastX, lastY, startX, startY;
			private boolean dragging;

			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				startX = lastX = event.getStageX();
				startY = lastY = event.getStageY();
				dragging = false;
				return true;
			}

			// The widget moves exactly as far as the drag. libGDX also flings on release and
			// overscrolls at the edges by default, and this stub does neither.
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				float sx = event.getStageX(), sy = event.getStageY();
				if (!dragging && Math.abs(sx - startX) + Math.abs(sy - startY) > DRAG_THRESHOLD) {
					dragging = true;
					event.getStage().cancelTouchFocus(this, pointer);
				}
				if (!dragging) return;
				scrollTo(disableX ? scrollX : scrollX - (sx - lastX), disableY ? scrollY : scrollY + (sy - lastY));
				lastX = sx;
				lastY = sy;
			}
		});
	}

	public void setWidget(Actor widget) {
		if (this.widget != null) removeActor(this.widget);
		this.widget = widget;
		if (widget != null) addActor(widget);
		layout();
	}

	public void setScrollingDisabled(boolean x, boolean y) {
		disableX = x;
		disableY = y;
		layout();
	}

	protected void sizeChanged() {
		layout();
	}

	private void scrollTo(float x, float y) {
		scrollX = x;
		scrollY = y;
		layout();
	}

	/** Sizes the widget to at least the pane and places it at the current scroll amounts. */
	private void layout() {
		if (widget == null) return;
		float prefWidth = widget instanceof Layout ? ((Layout) widget).getPrefWidth() : widget.getWidth();
		float prefHeight = widget instanceof Layout ? ((Layout) widget).getPrefHeight() : widget.getHeight();
		float width = disableX ? getWidth() : Math.max(getWidth(), prefWidth);
		float height = disableY ? getHeight() : Math.max(getHeight(), prefHeight);
		scrollX = Math.max(0, Math.min(scrollX, width - getWidth()));
		scrollY = Math.max(0, Math.min(scrollY, height - getHeight()));
		widget.setBounds(-scrollX, getHeight() - height + scrollY, width, height);
	}

	public Actor hit(float x, float y) {
		if (x < 0 || x >= getWidth() || y < 0 || y >= getHeight()) return null;
		return super.hit(x, y);
	}
}
