/*
 * Forwards each result from a download button to the recommend-list activity, which refreshes its
 * badge with that boolean.
 */
package mobi.quadelia.adapter;

import mobi.quadelia.widget.ResultCallback;

final class DownloadStateListener implements ResultCallback {
	final RecommendListAdapter adapter;

	DownloadStateListener(RecommendListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onResult(boolean result) {
		adapter.activity.refreshBadge(result);
	}
}
