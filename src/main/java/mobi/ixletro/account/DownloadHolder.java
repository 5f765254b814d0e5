/*
 * Plain set of fields for one download row, filled by DownloadExpandableAdapter.getChildView and
 * stored as the row's tag. DownloadLongClickListener reads appId and nameView from it.
 */
package mobi.ixletro.account;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import mobi.quadelia.widget.DownloadButton;

public final class DownloadHolder 
{
	final ActivityDownloadList activity;
	public int appId;
	public ImageView iconView;
	public TextView nameView;
	public TextView sizeView;
	public TextView versionView;
	public TextView percentView;
	public ProgressBar progressBar;
	public DownloadButton actionButton;
	
	public DownloadHolder(ActivityDownloadList activity)
	{
		this.activity = activity;
	}
	
}
