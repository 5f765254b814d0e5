/*
 * Consumes every long press on an installed-game row by returning true, so nothing else happens
 * for it.
 */
package mobi.ixletro.account;

import android.view.View;
import android.widget.AdapterView;

final class MyGameLongClickListener implements AdapterView.OnItemLongClickListener {
	final ActivityMyGameList activity;
	MyGameLongClickListener(ActivityMyGameList myGameList) {
		this.activity = myGameList;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return true;
	}
}
