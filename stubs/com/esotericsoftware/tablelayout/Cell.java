package com.esotericsoftware.tablelayout;

/** Stand-in for TableLayout (shipped with libGDX): one cell of a table and its padding. */
public class Cell<C> {
	private final C widget;
	private Float pad;

	public Cell(C widget) {
		this.widget = widget;
	}

	public C getWidget() {
		return widget;
	}

	/** Sets the space around the widget on all four sides. */
	public Cell<C> pad(float pad) {
		this.pad = pad;
		return this;
	}

	/** The padding, or null where none was set. */
	public Float getPad() {
		return pad;
	}
}
