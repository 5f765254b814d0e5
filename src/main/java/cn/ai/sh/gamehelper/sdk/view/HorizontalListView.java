package cn.ai.sh.gamehelper.sdk.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * AdapterView that lays its items out in one row and scrolls sideways by dragging; a tap on an item
 * calls the OnItemClickListener. Only the items within the visible width are attached. Item views
 * are made once per data set (notifyDataSetChanged makes them anew) and kept while scrolling.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/** Pixels scrolled from the left end of the row. */
	private int mOffset = 0;
	/**
	 * mPositions.get(i) is the adapter position of attached child i; rebuilt on every layout.
	 */
	private final List<Integer> mPositions = new ArrayList<Integer>();
	/**
	 * One view per adapter item, indexed by position; emptied on data changes so onLayout rebuilds
	 * them.
	 */
	private final List<View> mViews = new ArrayList<View>();
	private final GestureDetector mGesture;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mViews.clear();
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			// Invalidated data also scroll the row back to its start.
			mOffset = 0;
			onChanged();
		}
	};

	public HorizontalListView(Context context) {
		super(context);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Without true on down, GestureDetector reports no scroll or tap.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// dx is previous x minus current x, so dragging left scrolls toward the end;
				// onLayout clamps the result.
				mOffset += (int) dx;
				requestLayout();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				Rect rect = new Rect();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					child.getHitRect(rect);
					// Hit rects and e.getX/getY are both in this view's coordinates.
					if (rect.contains((int) e.getX(), (int) e.getY())) {
						int position = mPositions.get(i);
						performItemClick(child, position, mAdapter.getItemId(position));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		mOffset = 0;
		mViews.clear();
		removeAllViewsInLayout();
		mPositions.clear();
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
	public boolean onTouchEvent(MotionEvent event) {
		return mGesture.onTouchEvent(event);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		removeAllViewsInLayout();
		mPositions.clear();
		if (mAdapter == null) {
			return;
		}
		int count = mAdapter.getCount();
		// Views are rebuilt only when the count differs. Same-count content changes rely on the
		// observer having cleared mViews.
		if (mViews.size() != count) {
			mViews.clear();
			for (int i = 0; i < count; i++) {
				mViews.add(mAdapter.getView(i, null, this));
			}
		}
		int width = right - left;
		int height = bottom - top;
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int total = 0;
		for (View child : mViews) {
			child.measure(widthSpec, heightSpec);
			total += child.getMeasuredWidth();
		}
		// Clamps to 0..total-width: total 1000 and width 400 allow up to 600. When items are
		// narrower than the view, the offset becomes 0.
		mOffset = Math.max(0, Math.min(mOffset, total - width));
		int x = -mOffset;
		for (int i = 0; i < count && x < width; i++) {
			View child = mViews.get(i);
			int w = child.getMeasuredWidth();
			// Items wholly left of the view are skipped; the loop stops at the first item starting
			// at or past the right edge.
			if (x + w > 0) {
				LayoutParams params = child.getLayoutParams();
				if (params == null) {
					params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				}
				addViewInLayout(child, -1, params, true);
				child.layout(x, 0, x + w, height);
				mPositions.add(i);
			}
			x += w;
		}
		invalidate();
	}
}
