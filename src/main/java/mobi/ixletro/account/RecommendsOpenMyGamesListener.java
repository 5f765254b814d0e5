/*
 * Opens ActivityMyGames from the recommendations screen. No extras are passed.
 */
package mobi.ixletro.account;

import android.content.Intent;
import android.view.View;

final class RecommendsOpenMyGamesListener implements View.OnClickListener {

	final ActivityRecommendsList activity;
	
	RecommendsOpenMyGamesListener(ActivityRecommendsList activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, ActivityMyGames.class);
		activity.startActivity(intent);
	}

}
