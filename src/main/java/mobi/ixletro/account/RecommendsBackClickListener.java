/*
 * Back control for ActivityRecommendsList. A click finishes the activity and nothing more.
 */
package mobi.ixletro.account;

import android.view.View;

final class RecommendsBackClickListener implements View.OnClickListener {

	final ActivityRecommendsList activity;
	
	RecommendsBackClickListener(ActivityRecommendsList activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
