/*
 * Shares a game from an installed-games row. It passes the row holder's gameId to
 * ActivityMyGameList.shareGame, then clears hasPendingRequest.
 */
package mobi.ixletro.account;

import android.view.View;

final class MyGameListActionButtonListener implements View.OnClickListener {

	final InstalledGameAdapter adapter;
	
	MyGameListActionButtonListener(InstalledGameAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		MyGameListViewHolder holder = (MyGameListViewHolder) v.getTag();
		ActivityMyGameList.shareGame(adapter.activity, holder.gameId);
		adapter.activity.hasPendingRequest = false;
	}

}
