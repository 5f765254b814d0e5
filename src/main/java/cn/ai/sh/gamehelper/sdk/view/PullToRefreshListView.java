package cn.ai.sh.gamehelper.sdk.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.zennemex.sh.gamehelper.constant.Constans;

/**
 * ListView with a PullToRefreshHeader above its items and, while setHasNext(true), a
 * PullToRefreshFooter below them. Pulling the list down past the header's height and letting go
 * calls onRefresh() until onRefreshComplete(); scrolling to the footer calls onBottomRefresh()
 * once, until the next setHasNext/setAdapter.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		public void onRefresh();

		public void onBottomRefresh();
	}

	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	/** The header follows the finger at 1/RATIO of its movement. */
	private static final int RATIO = 2;

	private OnRefreshListener refreshListener;
	private final PullToRefreshHeader header;
	private final PullToRefreshFooter footer;
	private int headerHeight;
	private int state = DONE;
	private float startY = -1;
	private boolean hasNext = false;
	private boolean bottomLoading = false;

	public PullToRefreshListView(Context context) {
		super(context);
		header = new PullToRefreshHeader(context);
		footer = new PullToRefreshFooter(context);
		// Measured unbounded to get the header's natural height before any layout.
		header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = header.getMeasuredHeight();
		// Negative top padding equal to its height hides the header above the first row.
		setHeaderPadding(-headerHeight);
		// Not selectable. Added here, before any setAdapter, as older ListView releases require.
		addHeaderView(header, null, false);
		setState(DONE);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void onRefreshComplete() {
		// The update time is shown only when a pull refresh actually ran.
		if (state == REFRESHING) {
			TextView at = (TextView) header.findViewById(Constans.REFRESH_AT_TIME);
			at.setText("最后更新: " + Constans.longformat(System.currentTimeMillis()));
			at.setVisibility(View.VISIBLE);
		}
		bottomLoading = false;
		setState(DONE);
	}

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
		bottomLoading = false;
		// Removing first keeps at most one footer attached.
		removeFooterView(footer);
		if (hasNext) {
			addFooterView(footer, null, false);
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		bottomLoading = false;
		super.setAdapter(adapter);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only a touch that starts with the first row visible can pull; -1 means no pull is
			// tracked.
			startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag that scrolls the list up to its top starts pulling from that point.
			if (startY < 0 && getFirstVisiblePosition() == 0) {
				startY = ev.getY();
			}
			if (startY >= 0 && state != REFRESHING) {
				// Example: a 300 px drag with header 120 gives pull 150, padding 30 and
				// RELEASE_TO_REFRESH.
				int pull = (int) (ev.getY() - startY) / RATIO;
				if (pull > 0) {
					setHeaderPadding(pull - headerHeight);
					setState(pull >= headerHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
				} else if (state != DONE) {
					setHeaderPadding(-headerHeight);
					setState(DONE);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			if (state == RELEASE_TO_REFRESH) {
				setState(REFRESHING);
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			} else if (state == PULL_TO_REFRESH) {
				setState(DONE);
			}
			break;
		}
		// The event always goes on, so the list still scrolls.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// totalItemCount includes header and footer, so at least one real item is needed.
		// bottomLoading limits this to one call until setHasNext, setAdapter or onRefreshComplete
		// clears it.
		if (hasNext && !bottomLoading && state != REFRESHING
				&& totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
				&& firstVisibleItem + visibleItemCount >= totalItemCount
				&& refreshListener != null && getAdapter() != null) {
			bottomLoading = true;
			refreshListener.onBottomRefresh();
		}
	}

	private void setHeaderPadding(int top) {
		header.setPadding(header.getPaddingLeft(), top, header.getPaddingRight(), header.getPaddingBottom());
	}

	private void setState(int newState) {
		View progress = header.findViewById(Constans.REFRESH_PROGRESSDIALOG);
		View arrow = header.findViewById(Constans.REFRESH_IMG);
		TextView text = (TextView) header.findViewById(Constans.REFRESH_TEXT);
		switch (newState) {
		case PULL_TO_REFRESH:
			arrow.setRotation(0);
			text.setText("下拉可以刷新");
			break;
		case RELEASE_TO_REFRESH:
			arrow.setRotation(180);
			text.setText("松开即可刷新");
			break;
		case REFRESHING:
			// Padding 0 shows the whole header while refreshing.
			setHeaderPadding(0);
			progress.setVisibility(View.VISIBLE);
			arrow.setVisibility(View.GONE);
			text.setText("正在刷新...");
			break;
		default:
			setHeaderPadding(-headerHeight);
			progress.setVisibility(View.GONE);
			arrow.setVisibility(View.VISIBLE);
			arrow.setRotation(0);
			text.setText("下拉可以刷新");
			break;
		}
		state = newState;
	}
}
