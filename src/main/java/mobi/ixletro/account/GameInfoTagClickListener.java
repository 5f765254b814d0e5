/*
 * Handles the same click as GameInfoClickListener: it opens GameInfoActivity with the row's id and
 * name, then clears hasPendingRequest.
 */
package mobi.ixletro.account;

import android.content.Intent;
import android.view.View;

final class GameInfoTagClickListener implements View.OnClickListener {

	final InstalledGameAdapter adapter;
	
	GameInfoTagClickListener(InstalledGameAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.activity, GameInfoActivity.class);
		// Like the other row listeners, this needs the clicked view to carry its
		// MyGameListViewHolder as its tag.
		MyGameListViewHolder holder = (MyGameListViewHolder) v.getTag();
		intent.putExtra("id", holder.gameId);
		intent.putExtra("name", holder.nameView.getText());
		adapter.activity.startActivity(intent);
		adapter.activity.hasPendingRequest = false;
	}

}
