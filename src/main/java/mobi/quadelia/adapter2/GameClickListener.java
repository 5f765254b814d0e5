/*
 * Click handler for one carousel item that opens GameInfoActivity with the item's id and name,
 * read by position from the adapter's parallel arrays.
 */
package mobi.quadelia.adapter2;

import android.content.Intent;
import android.view.View;

import mobi.ixletro.account.GameInfoActivity;

/* package */final class GameClickListener implements View.OnClickListener {

	final ViewFlowAdapter adapter;

	private final int position;

	/* package */GameClickListener(ViewFlowAdapter adapter,
			final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(final View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.context,
				GameInfoActivity.class);
		// The position must already be reduced modulo the item count, or these array lookups go
		// out of bounds.
		intent.putExtra("id", adapter.appIds[this.position]);
		intent.putExtra("name", adapter.appNames[this.position]);
		adapter.context.startActivity(intent);
	}
}
