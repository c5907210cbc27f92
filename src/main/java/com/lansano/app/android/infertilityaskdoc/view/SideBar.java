/*
 * Maps a touch on a vertical strip of 27 equal cells to a letter and scrolls the attached ListView
 * through its adapter's SectionIndexer. When the list has headers, it unwraps the
 * HeaderViewListAdapter and adds the header count. onDraw and onTouchEvent share the same cell
 * math, so each letter is drawn in the band that selects it.
 */
package com.lansano.app.android.infertilityaskdoc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * 字母索引条：draws '#' and 'A'..'Z' top to bottom. Touching or sliding over a letter moves the
 * attached ListView to the first row of that letter, asked from its adapter as a SectionIndexer
 * with the letter's char code as the section ('#' is 35).
 */
public class SideBar extends View {

	/**
	 * The order sets both the drawing order and the index computed from a touch.
	 */
	private static final char[] LETTERS = { '#', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I',
			'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };

	private ListView list;
	private Paint paint = new Paint();

	public SideBar(Context context) {
		super(context);
		init();
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		paint.setColor(Color.GRAY);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setListView(ListView _list) {
		list = _list;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		// Up and cancel are consumed without moving the list; returning true on down keeps the
		// rest of the gesture coming here.
		if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
			return true;
		}
		int height = getHeight();
		if (height <= 0 || list == null) {
			return true;
		}
		// Example: height 540 and y 100 give 100 * 27 / 540 = 5, the letter E; a slide past either
		// edge is clamped to # or Z.
		int idx = (int) (event.getY() * LETTERS.length / height);
		if (idx < 0) {
			idx = 0;
		} else if (idx >= LETTERS.length) {
			idx = LETTERS.length - 1;
		}
		ListAdapter adapter = list.getAdapter();
		int offset = 0;
		// 列表加了头/尾视图时，适配器被包装，位置要加上头视图的个数
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			offset = list.getHeaderViewsCount();
		}
		if (adapter instanceof SectionIndexer) {
			int position = ((SectionIndexer) adapter).getPositionForSection(LETTERS[idx]);
			// A result of -1 leaves the list where it is.
			if (position != -1) {
				list.setSelection(position + offset);
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		if (height <= 0) {
			return;
		}
		float itemHeight = (float) height / LETTERS.length;
		// Example: height 540 gives 20-pixel cells and 16-pixel text; A, at i = 1, gets its
		// baseline at 40 - 4 = 36.
		paint.setTextSize(itemHeight * 0.8f);
		float x = getWidth() / 2f;
		for (int i = 0; i < LETTERS.length; i++) {
			// 每个字母放在自己那一格的基线上
			canvas.drawText(String.valueOf(LETTERS[i]), x, itemHeight * (i + 1) - itemHeight * 0.2f, paint);
		}
	}
}
