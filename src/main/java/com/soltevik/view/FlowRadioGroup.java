/*
 * Radio group whose buttons may sit at any depth, and which wraps horizontal children into rows.
 * After inflation it collects every RadioButton in layout order and gives each one the shared
 * child listener. When a button turns checked, that listener unchecks the others under a guard
 * flag, then reports the new id. In horizontal orientation, onMeasure and onLayout place direct
 * children left to right and start a new row when the next child would overflow. Vertical
 * orientation uses LinearLayout's own code.
 */
package com.soltevik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以分多行排列的单选组：RadioButton可以放在任意层的子布局（如每行一个LinearLayout）里，
 * 按布局中的先后顺序编号。横向(horizontal)时子控件从左到右排，一行放不下就换行；
 * 纵向时与LinearLayout相同。同一时间只有一个按钮选中；按钮变为选中时回调OnCheckedChangeListener，
 * 取消选中不回调。代码把选中的按钮取消后，再点同一个按钮会再次回调。
 */
public class FlowRadioGroup extends LinearLayout {

	/**
	 * Buttons in depth-first layout order, filled only in onFinishInflate. Buttons added
	 * afterwards join neither this list nor the exclusion.
	 */
	private List<RadioButton> radioButtons = new ArrayList<RadioButton>();
	/**
	 * True while the listener itself unchecks buttons, so those changes do not re-enter the logic.
	 */
	private boolean mProtectFromCheckedChange = false;
	private OnCheckedChangeListener mOnCheckedChangeListener;

	private CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (mProtectFromCheckedChange) {
				return;
			}
			// Unchecking is never reported; only the button that became checked drives the
			// exclusion and the callback.
			if (!isChecked) {
				return;
			}
			// 取消其他按钮的选中
			mProtectFromCheckedChange = true;
			for (RadioButton rb : radioButtons) {
				if (rb != buttonView && rb.isChecked()) {
					rb.setChecked(false);
				}
			}
			// Cleared before the callback, so a listener that checks another button gets full
			// handling.
			mProtectFromCheckedChange = false;
			if (mOnCheckedChangeListener != null) {
				mOnCheckedChangeListener.onCheckedChanged(FlowRadioGroup.this, buttonView.getId());
			}
		}
	};

	public FlowRadioGroup(Context context) {
		super(context);
	}

	public FlowRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Clearing first means a repeated call cannot list a button twice.
		radioButtons.clear();
		collectRadioButtons(this);
		for (RadioButton rb : radioButtons) {
			// 没有id的按钮给一个，回调里以id区分按钮
			if (rb.getId() == View.NO_ID) {
				// Buttons need ids because the callback reports only the id; generateViewId
				// supplies one without clashing with other generated ids.
				rb.setId(View.generateViewId());
			}
			rb.setOnCheckedChangeListener(mChildListener);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (getOrientation() != HORIZONTAL) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// Row width left for children. Only direct children are wrapped, so a nested layout counts
		// as one item.
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		// With an unspecified width there is no limit, so every child stays on one row.
		boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
		int x = 0, y = 0, rowHeight = 0, widest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// x > 0 keeps the first item of a row on that row even when it is wider than maxWidth.
			// With maxWidth 300 and widths 120, 120, 120, the result is one row of two and one row
			// of one, and the height is the two row heights added.
			if (!unbounded && x > 0 && x + cw > maxWidth) {
				// 换行
				y += rowHeight;
				x = 0;
				rowHeight = 0;
			}
			x += cw;
			rowHeight = Math.max(rowHeight, ch);
			widest = Math.max(widest, x);
		}
		// resolveSize fits the wanted size to the spec: an exact spec wins, and an at-most spec
		// caps the size.
		setMeasuredDimension(
				resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (getOrientation() != HORIZONTAL) {
			super.onLayout(changed, l, t, r, b);
			return;
		}
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// Mirrors onMeasure's wrap test, offset by the left padding, but checked against the
			// final width r - l.
			if (x > getPaddingLeft() && x + cw > maxRight) {
				y += rowHeight;
				x = getPaddingLeft();
				rowHeight = 0;
			}
			// Margins shift the child inside its slot, while the advance cw includes both side
			// margins.
			child.layout(x + lp.leftMargin, y + lp.topMargin,
					x + lp.leftMargin + child.getMeasuredWidth(),
					y + lp.topMargin + child.getMeasuredHeight());
			x += cw;
			rowHeight = Math.max(rowHeight, ch);
		}
	}

	/**
	 * 按布局顺序找出所有层级中的RadioButton
	 */
	private void collectRadioButtons(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof RadioButton) {
				radioButtons.add((RadioButton) child);
			} else if (child instanceof ViewGroup) {
				collectRadioButtons((ViewGroup) child);
			}
		}
	}

	public int getRadioButtonCount() {
		return radioButtons.size();
	}

	/**
	 * 按布局顺序的第index个RadioButton
	 */
	public RadioButton getRadioButton(int index) {
		return radioButtons.get(index);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		mOnCheckedChangeListener = listener;
	}

	/**
	 * 选中按钮的回调，checkedId为变为选中的按钮的id
	 */
	public interface OnCheckedChangeListener {
		public void onCheckedChanged(FlowRadioGroup group, int checkedId);
	}
}
