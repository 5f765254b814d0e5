/*
 * Opens GameInfoActivity for the recommended app that was tapped in the list, and ignores taps on
 * the header.
 */
package mobi.ixletro.account;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import mobi.quadelia.model.AppInfo2;

final class RecommendsItemClickListener implements AdapterView.OnItemClickListener {

	final ActivityRecommendsList activity;
	
	RecommendsItemClickListener(ActivityRecommendsList activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// position 0 is the header
		if (position != 0) {
			// The header shifts list positions by one. For example, position 3 maps to item 2 of
			// the adapter's items.
			AppInfo2 info = (AppInfo2) activity.recommendAdapter.getItems().get(position - 1);
			Intent intent = new Intent(activity, GameInfoActivity.class);
			intent.putExtra("id", info.id);
			intent.putExtra("name", info.name);
			activity.startActivity(intent);
		}
	}

}
