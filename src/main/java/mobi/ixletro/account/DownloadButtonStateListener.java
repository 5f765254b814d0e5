package mobi.ixletro.account;

import mobi.quadelia.widget.ResultCallback;

final class DownloadButtonStateListener implements ResultCallback {

	final UpdatableListAdapter adapter;
	
	DownloadButtonStateListener(UpdatableListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onResult(boolean success) {
		// Passes the download button's result to the download badge of the my-games tabs.
		adapter.owner.myGamesTab.refreshBadge(success);
	}

}
