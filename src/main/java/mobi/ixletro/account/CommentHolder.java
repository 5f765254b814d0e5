/*
 * Holds one comment row's view and finds its child views on demand. On its first call, each getter
 * resolves its id by name through the owning adapter's context, caches the view and returns the
 * cached view afterwards. CommentAdapter stores one instance per row as the view's tag, so each
 * lookup normally happens once per inflated row.
 */
package mobi.ixletro.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.quadelia.util.DeviceUtils;

public final class CommentHolder 
{
	/**
	 * Used only for its context when resolving view ids by name.
	 */
	final CommentAdapter owner;
	private View itemView;
	private ImageView iconView;
	private TextView usernameView;
	private TextView indexView;
	private TextView timeView;
	private TextView contentView;
	private LinearLayout heatLayout;
	
	public CommentHolder(CommentAdapter adapter, View view)
	{
		this.owner = adapter;
		this.itemView = view;
	}
	
	public final ImageView getIcon()
	{
		// The lookup runs only while the field is null. If the layout lacks the id, findViewById
		// returns null and the lookup repeats on every call.
		if (this.iconView == null)
			this.iconView = ((ImageView)this.itemView.findViewById(DeviceUtils.getResourceId(owner.getContext(),"j7_usericon", "id")));
		return this.iconView;
	}

	public final TextView getUsername()
	{	
		if (this.usernameView == null) 
			this.usernameView = ((TextView)this.itemView.findViewById(DeviceUtils.getResourceId(owner.getContext(),"j7_username", "id")));
		return this.usernameView;
	}
	
	public final TextView getIndex()
	{	
		if (this.indexView == null) 
			this.indexView = ((TextView)this.itemView.findViewById(DeviceUtils.getResourceId(owner.getContext(),"j7_index", "id")));
		return this.indexView;
	}
	
	public final TextView getTime()
	{
		if (this.timeView == null) 
			this.timeView = ((TextView)this.itemView.findViewById(DeviceUtils.getResourceId(owner.getContext(),"j7_time", "id")));
		return this.timeView;
	}
	
	public final TextView getContent()
	{
		if (this.contentView == null) 
			this.contentView = ((TextView)this.itemView.findViewById(DeviceUtils.getResourceId(owner.getContext(),"j7_content", "id")));
		return this.contentView;
	}
	
	public final LinearLayout getHeatLayout()
	{
		if (this.heatLayout == null) 
			this.heatLayout = ((LinearLayout)this.itemView.findViewById(DeviceUtils.getResourceId(owner.getContext(),"j7_app_heat", "id")));
		return this.heatLayout;
	}
}
