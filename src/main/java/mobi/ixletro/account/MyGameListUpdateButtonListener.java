/*
 * Opens the comments for a row's game through ActivityMyGameList.openComments, then clears the
 * activity's hasPendingRequest flag.
 */
package mobi.ixletro.account;

import android.view.View;

final class MyGameListUpdateButtonListener implements View.OnClickListener {

	final InstalledGameAdapter adapter;
	
	MyGameListUpdateButtonListener(InstalledGameAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		MyGameListViewHolder holder = (MyGameListViewHolder) v.getTag();
		ActivityMyGameList.openComments(adapter.activity, holder.gameId);
		adapter.activity.hasPendingRequest = false;
	}

}
