/*
 * Stand-in for com.devsmart.android.ui.HorizontalListView, an outside widget that no registry
 * serves. A small working replacement written from this app's callers: an AdapterView over a
 * ListAdapter that lays its cells side by side at the sizes their layout params ask, scrolls
 * sideways with a drag or a fling, and reports taps and long presses with the cell's position.
 */
package com.devsmart.android.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/** Adapter position of the first child, and the left edge of that child (0 or less). */
	private int mFirstCell, mFirstLeft;
	private int mLastFlingX;
	private boolean mDataChanged;
	private final Queue<View> mRecycled = new LinkedList<View>();
	private final Scroller mScroller;
	private final GestureDetector mGestures;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	private final Runnable mFlingStep = new Runnable() {
		public void run() {
			if (mScroller.computeScrollOffset()) {
				scrollCells(mScroller.getCurrX() - mLastFlingX);
				mLastFlingX = mScroller.getCurrX();
				post(this);
			}
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				scrollCells((int) distanceX);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				mLastFlingX = 0;
				mScroller.fling(0, 0, (int) -velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
				post(mFlingStep);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				int index = cellAt(e.getX());
				if (index >= 0)
					performItemClick(getChildAt(index), mFirstCell + index, mAdapter.getItemId(mFirstCell + index));
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				int index = cellAt(e.getX());
				OnItemLongClickListener listener = getOnItemLongClickListener();
				if (index >= 0 && listener != null)
					listener.onItemLongClick(HorizontalListView.this, getChildAt(index), mFirstCell + index, mAdapter.getItemId(mFirstCell + index));
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null)
			mAdapter.unregisterDataSetObserver(mObserver);
		mAdapter = adapter;
		if (mAdapter != null)
			mAdapter.registerDataSetObserver(mObserver);
		removeAllViewsInLayout();
		mRecycled.clear();
		mFirstCell = 0;
		mFirstLeft = 0;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return mGestures.onTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (mAdapter == null)
			return;
		if (changed || mDataChanged) {
			while (getChildCount() > 0)
				recycle(0);
			mFirstCell = Math.min(mFirstCell, mAdapter.getCount());
			mDataChanged = false;
		}
		fill();
	}

	/** Moves the cells left by dx pixels (right when negative), stopping at both ends. */
	private void scrollCells(int dx) {
		mFirstLeft -= dx;
		fill();
		invalidate();
	}

	/** Drops the cells that left the view, adds those that came in, and places them all. */
	private void fill() {
		int width = getWidth();
		while (getChildCount() > 0 && mFirstLeft + getChildAt(0).getMeasuredWidth() <= 0) {
			mFirstLeft += getChildAt(0).getMeasuredWidth();
			recycle(0);
			mFirstCell++;
		}
		int right = fillRight();
		if (right < width)
			mFirstLeft += width - right;
		while (mFirstLeft > 0 && mFirstCell > 0)
			mFirstLeft -= addCell(--mFirstCell, 0).getMeasuredWidth();
		if (mFirstLeft > 0)
			mFirstLeft = 0;
		right = fillRight();
		while (getChildCount() > 0 && right - getChildAt(getChildCount() - 1).getMeasuredWidth() >= width) {
			right -= getChildAt(getChildCount() - 1).getMeasuredWidth();
			recycle(getChildCount() - 1);
		}
		int x = mFirstLeft;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int top = Math.max(0, (getHeight() - child.getMeasuredHeight()) / 2);
			child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
	}

	/** Adds cells on the right while there is room and data; returns the right edge of the last. */
	private int fillRight() {
		int right = mFirstLeft;
		for (int i = 0; i < getChildCount(); i++)
			right += getChildAt(i).getMeasuredWidth();
		while (right < getWidth() && mFirstCell + getChildCount() < mAdapter.getCount())
			right += addCell(mFirstCell + getChildCount(), getChildCount()).getMeasuredWidth();
		return right;
	}

	private View addCell(int position, int index) {
		View child = mAdapter.getView(position, mRecycled.poll(), this);
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null)
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		addViewInLayout(child, index, params, true);
		child.measure(measureSpec(params.width, getWidth()), measureSpec(params.height, getHeight()));
		return child;
	}

	private static int measureSpec(int size, int parentSize) {
		if (size >= 0)
			return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
		if (size == ViewGroup.LayoutParams.MATCH_PARENT)
			return MeasureSpec.makeMeasureSpec(parentSize, MeasureSpec.EXACTLY);
		return MeasureSpec.makeMeasureSpec(parentSize, MeasureSpec.AT_MOST);
	}

	private void recycle(int index) {
		mRecycled.add(getChildAt(index));
		removeViewInLayout(getChildAt(index));
	}

	/** Index of the child under x, or -1. */
	private int cellAt(float x) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight())
				return i;
		}
		return -1;
	}
}
