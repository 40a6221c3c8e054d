package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;
import com.esotericsoftware.tablelayout.Cell;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for libGDX: lays out the actors added with add() in rows and columns, each at its
 * preferred size in the middle of its cell, the whole centred in the table. Actors added with
 * addActor() keep their own place. Only its children take touches, unless it is made touchable.
 */
public class Table extends Group implements Layout {
	private final List<List<Cell<Actor>>> rows = new ArrayList<List<Cell<Actor>>>();
	private final Cell<Actor> defaults = new Cell<Actor>(null);
	private Drawable background;

	public Table() {
		setTouchable(Touchable.childrenOnly);
	}

	public Cell<Actor> add(Actor actor) {
		if (rows.isEmpty()) rows.add(new ArrayList<Cell<Actor>>());
		Cell<Actor> cell = new Cell<Actor>(actor);
		rows.get(rows.size() - 1).add(cell);
		addActor(actor);
		layout();
		return cell;
	}

	/** Ends the current row; the next add() starts a new one. */
	public Cell<Actor> row() {
		if (!rows.isEmpty() && !rows.get(rows.size() - 1).isEmpty()) rows.add(new ArrayList<Cell<Actor>>());
		// libGDX returns defaults for the new row only; these are the table-wide defaults, so
		// padding set here reaches every cell.
		return defaults;
	}

	public Cell<Actor> defaults() {
		return defaults;
	}

	public void clear() {
		super.clear();
		rows.clear();
	}

	/**
	 * libGDX draws the background behind the cells; here it only sets the preferred size.
	 */
	public void setBackground(Drawable background) {
		this.background = background;
	}

	public Drawable getBackground() {
		return background;
	}

	private float pad(Cell<Actor> cell) {
		Float pad = cell.getPad() != null ? cell.getPad() : defaults.getPad();
		return pad == null ? 0 : pad;
	}

	private static float prefWidth(Actor actor) {
		return actor instanceof Layout ? ((Layout) actor).getPrefWidth() : actor.getWidth();
	}

	private static float prefHeight(Actor actor) {
		return actor instanceof Layout ? ((Layout) actor).getPrefHeight() : actor.getHeight();
	}

	private List<Float> columnWidths() {
		List<Float> widths = new ArrayList<Float>();
		for (List<Cell<Actor>> row : rows)
			for (int col = 0; col < row.size(); col++) {
				float w = prefWidth(row.get(col).getWidget()) + 2 * pad(row.get(col));
				if (col == widths.size()) widths.add(w);
				else widths.set(col, Math.max(widths.get(col), w));
			}
		return widths;
	}

	private float rowHeight(List<Cell<Actor>> row) {
		float height = 0;
		for (Cell<Actor> cell : row)
			height = Math.max(height, prefHeight(cell.getWidget()) + 2 * pad(cell));
		return height;
	}

	private float contentWidth() {
		float width = 0;
		for (float w : columnWidths())
			width += w;
		return width;
	}

	private float contentHeight() {
		float height = 0;
		for (List<Cell<Actor>> row : rows)
			height += rowHeight(row);
		return height;
	}

	public float getPrefWidth() {
		return Math.max(contentWidth(), background == null ? 0 : background.getMinWidth());
	}

	public float getPrefHeight() {
		return Math.max(contentHeight(), background == null ? 0 : background.getMinHeight());
	}

	protected void sizeChanged() {
		layout();
	}

	/** Places every cell's actor; rows run from the top down. */
	public void layout() {
		List<Float> widths = columnWidths();
		float top = (getHeight() + contentHeight()) / 2, left = (getWidth() - contentWidth()) / 2;
		for (List<Cell<Actor>> row : rows) {
			float height = rowHeight(row);
			float x = left;
			top -= height;
			for (int col = 0; col < row.size(); col++) {
				Actor actor = row.get(col).getWidget();
				float w = prefWidth(actor), h = prefHeight(actor);
				actor.setBounds(x + (widths.get(col) - w) / 2, top + (height - h) / 2, w, h);
				x += widths.get(col);
			}
		}
	}
}
