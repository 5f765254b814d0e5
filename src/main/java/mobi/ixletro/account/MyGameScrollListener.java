/*
 * Records the number of visible rows in the activity's currentPage on each scroll;
 * MyGameItemClickListener uses it to decide when to scroll. Changes in scroll state are ignored.
 */
package mobi.ixletro.account;

import android.widget.AbsListView;

final class MyGameScrollListener implements AbsListView.OnScrollListener {
	final ActivityMyGameList activity;
	MyGameScrollListener(ActivityMyGameList activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		activity.currentPage = visibleItemCount;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		;
	}
}
