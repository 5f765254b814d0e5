/*
 * Does the same as MyGameListActionButtonListener: it shares the tagged row's game by gameId, then
 * clears hasPendingRequest.
 */
package mobi.ixletro.account;

import android.view.View;

final class MyGameListActionListener implements View.OnClickListener {
	
	final InstalledGameAdapter adapter;
	
	MyGameListActionListener(InstalledGameAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		MyGameListViewHolder holder = (MyGameListViewHolder) v.getTag();
		ActivityMyGameList.shareGame(adapter.activity, holder.gameId);
		adapter.activity.hasPendingRequest = false;
	}

}
