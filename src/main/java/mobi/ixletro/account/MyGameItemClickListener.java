/*
 * Toggles a panel inside each installed-game row. Tapping the row whose panel is open hides that
 * panel. Tapping another row opens its panel, hides the one opened before and stores the new one
 * in the activity's loadingView.
 */
package mobi.ixletro.account;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import mobi.quadelia.util.DeviceUtils;

final class MyGameItemClickListener implements AdapterView.OnItemClickListener {
	final ActivityMyGameList activity;
	MyGameItemClickListener(ActivityMyGameList activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		DeviceUtils.log("e","onItemClick ", "positon  = " + position);
		
		if (activity.hasPendingRequest && activity.selectedPosition == position) {
			LinearLayout ll = (LinearLayout) view
					.findViewById(DeviceUtils.getResourceId(activity, "j7_linearLayout", "id"));
			// 8 is the value of View.GONE, so a panel that is already hidden is left as it is.
			if (8 != ll.getVisibility()) {
				ll.setVisibility(View.GONE);
			}
			activity.hasPendingRequest = false;
		} else {
			activity.selectedPosition = position;
			LinearLayout ll = (LinearLayout) view
					.findViewById(DeviceUtils.getResourceId(activity, "j7_linearLayout", "id"));
			ll.setVisibility(View.VISIBLE);
			if(activity.loadingView!=null&&activity.loadingView!=ll){
				activity.loadingView.setVisibility(View.GONE);
			}
				activity.loadingView = (LinearLayout) view
				.findViewById(DeviceUtils.getResourceId(activity, "j7_linearLayout", "id"));
			activity.hasPendingRequest = true;
					
					// Scroll so the expanded item stays visible near the bottom of the list.
					int minPosition = activity.screenHeight == 800 ? 2 : 4;
					// currentPage holds the visible item count from MyGameScrollListener. With 5
					// rows visible and a screen height other than 800, a tap at position 5 scrolls
					// to 6, while position 4 fails the minimum and does not scroll.
					if (position >= (activity.currentPage - 1) && position > minPosition) {
						activity.gameList.smoothScrollToPosition(position + 1);
					}
		}

	}
}
