/*
 * Holds the widgets of one installed-games row together with that row's game id. The row listeners
 * read it back from the clicked view's tag.
 */
package mobi.ixletro.account;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class MyGameListViewHolder {

	public TextView nameView;
	public TextView sizeView;
	public TextView versionView;
	public ImageView iconView;
	/**
	 * Every row listener uses this: as the intent's id, as the argument to share or comments, or
	 * copied into pendingIndex before an uninstall.
	 */
	public int gameId;
	public LinearLayout infoLayout;
	public LinearLayout buttonLayout;
	public LinearLayout extraLayout;
	public LinearLayout progressLayout;
	public LinearLayout statusLayout;
	public Button moveButton;
	public Button shareButton;
	public Button updateButton;
	public Button uninstallButton;
	public Button openButton;
	
	final ActivityMyGameList owner;
	public MyGameListViewHolder(ActivityMyGameList owner) {
		this.owner = owner;
	}
}
