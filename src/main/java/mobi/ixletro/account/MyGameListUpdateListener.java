/*
 * Does the same as MyGameListUpdateButtonListener: it opens comments for the tagged row's gameId,
 * then clears hasPendingRequest.
 */
package mobi.ixletro.account;

import android.view.View;

final class MyGameListUpdateListener implements View.OnClickListener {

	final InstalledGameAdapter adapter;

	MyGameListUpdateListener(InstalledGameAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		MyGameListViewHolder holder = (MyGameListViewHolder) v.getTag();
		ActivityMyGameList.openComments(adapter.activity, holder.gameId);
		adapter.activity.hasPendingRequest = false;
	}

}
