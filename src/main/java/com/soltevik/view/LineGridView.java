/*
 * GridView that draws light grey divider lines over its cells after the children are drawn. It
 * measures with a very large at-most height, so it reports the height of all rows instead of
 * scrolling.
 */
package com.soltevik.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 带分隔线的GridView：格子之间画浅灰色线；放在ScrollView中时不自己滚动，高度为全部格子的高度
 */
public class LineGridView extends GridView {

	private Paint linePaint;

	public LineGridView(Context context) {
		super(context);
		init();
	}

	public LineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LineGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		linePaint = new Paint();
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(Color.parseColor("#DDDDDD"));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits the 30 bits a MeasureSpec keeps for
		// size. AT_MOST lets GridView take its full content height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int childCount = getChildCount();
		int column = getNumColumns();
		// A column count of zero or below skips drawing, so the modulo below never divides by
		// zero.
		if (childCount == 0 || column <= 0) {
			return;
		}
		for (int i = 0; i < childCount; i++) {
			View cell = getChildAt(i);
			// 每格画右边线（最后一列除外）和下边线
			if ((i + 1) % column != 0) {
				canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(),
						cell.getBottom(), linePaint);
			}
			canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(),
					cell.getBottom(), linePaint);
		}
	}
}
