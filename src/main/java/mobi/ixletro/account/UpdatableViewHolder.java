/*
 * Holds the widgets of one updatable-app row and the id of the app currently bound to it.
 * UpdatableListAdapter stores it as the row view's tag.
 */
package mobi.ixletro.account;

import android.widget.ImageView;
import android.widget.TextView;

import mobi.quadelia.widget.DownloadButton;

public final class UpdatableViewHolder {

	public TextView nameView;
	public TextView sizeView;
	public TextView curVersionView;
	public TextView newVersionView;
	public ImageView iconView;
	public ImageView arrowsView;
	public DownloadButton actionButton;
	/**
	 * Rewritten on each bind, so UpdatableItemClickListener always reads the row's current app.
	 */
	public int appId;
	
	final ActivityUpdatableList owner;
	
	public UpdatableViewHolder(ActivityUpdatableList owner) {
		this.owner = owner;
	}
	
}
