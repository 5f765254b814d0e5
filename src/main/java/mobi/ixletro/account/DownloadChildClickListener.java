/*
 * Opens GameInfoActivity for the tapped child of the download list, passing the record's app id
 * and name as extras, and returns true to consume the click.
 */
package mobi.ixletro.account;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.ArrayList;

import mobi.quadelia.download.DownloadInfo;

final class DownloadChildClickListener implements ExpandableListView.OnChildClickListener {

	final ActivityDownloadList	activity;
	
	DownloadChildClickListener(
			ActivityDownloadList activityDownloadList) {
		this.activity = activityDownloadList;
	}

	@Override
	public final boolean onChildClick(ExpandableListView pl, View v, int groupPosition, int childPosition, long id)
    {
        Intent intent = new Intent(activity, GameInfoActivity.class);
        // Reads from the activity's groupItems rather than from the adapter, so that list must
        // hold the same records in the same order as the adapter shows them.
        DownloadInfo ai = (DownloadInfo) ((ArrayList)this.activity.groupItems.get(groupPosition)).get(childPosition);
        intent.putExtra("id", ai.appId);
        intent.putExtra("name", ai.name);
        this.activity.startActivity(intent);
        return true;
	}
}
