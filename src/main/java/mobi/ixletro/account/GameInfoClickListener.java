/*
 * Opens GameInfoActivity for a row of the installed-games list, then clears the activity's
 * hasPendingRequest flag.
 */
package mobi.ixletro.account;

import android.content.Intent;
import android.view.View;

final class GameInfoClickListener implements View.OnClickListener {

	final InstalledGameAdapter adapter;
	
	GameInfoClickListener(InstalledGameAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.activity, GameInfoActivity.class);
		// The clicked view's tag must be the row's MyGameListViewHolder; any other tag makes this
		// cast throw.
		MyGameListViewHolder holder = (MyGameListViewHolder) v.getTag();
		intent.putExtra("id", holder.gameId);
		// The name is read from the row's on-screen text rather than from stored data.
		intent.putExtra("name", holder.nameView.getText());
		adapter.activity.startActivity(intent);
		adapter.activity.hasPendingRequest = false;
	}

}
