package mobi.ixletro.account;

import mobi.quadelia.widget.ResultCallback;

final class DownloadButtonStateListener implements ResultCallback {

	final UpdatableListAdapter adapter;
	
	DownloadButtonStateListener(UpdatableListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onResult(boolean success) {
		// Passes the download button's result to the owner's list view.
		adapter.owner.listView.onDownloadStateChanged(success);
	}

}
