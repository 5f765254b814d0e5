package mobi.ixletro.account;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the detail screen for a tapped updatable row, using the id and name kept in its
 * UpdatableViewHolder tag.
 */
final class UpdatableItemClickListener implements AdapterView.OnItemClickListener {

	final ActivityUpdatableList activity;
	
	UpdatableItemClickListener(ActivityUpdatableList activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int index, long id) {
		Intent intent = new Intent(activity, GameInfoActivity.class);
		UpdatableViewHolder holder = (UpdatableViewHolder) v.getTag();
		intent.putExtra("id", holder.appId);
		intent.putExtra("name", holder.nameView.getText());
		activity.startActivity(intent);
	}

}
