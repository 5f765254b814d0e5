/*
 * Back control for ActivityMyGames. A click finishes the activity.
 */
package mobi.ixletro.account;

import android.view.View;

final class MyGamesBackClickListener implements View.OnClickListener {
	
	final ActivityMyGames activity;
	
	MyGamesBackClickListener(ActivityMyGames activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
