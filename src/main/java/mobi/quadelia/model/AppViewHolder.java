/*
 * Caches the child views of one inflated row so repeated lookups avoid findViewById. Each getter
 * resolves its view on the first call, using the id that getResourceId returns for a name, and
 * then returns the stored reference. A view missing from the layout leaves its field null, so the
 * lookup repeats on every call and returns null.
 */
package mobi.quadelia.model;

import static mobi.quadelia.util.DeviceUtils.getResourceId;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.quadelia.widget.DownloadButton;

public final class AppViewHolder {

	/**
	 * This is the row whose children are looked up; ViewFlowAdapter stores the holder as this
	 * row's tag.
	 */
	private View rootView;

	private Context context;

	private DownloadButton actionButton; // 升级、下载按钮

	private ImageView iconView; // 图标

	private TextView nameView, sizeView, attentionView;

	private LinearLayout heatView;

	public AppViewHolder(View view, Context c) {
		this.rootView = view;
		this.context = c;
	}

	public TextView getNameView() {
		if (nameView == null)
			nameView = (TextView) this.rootView.findViewById(getResourceId(context, "j7_app_name", "id"));
		return nameView;
	}

	public TextView getAttentionView() {
		if (attentionView == null)
			attentionView = (TextView) this.rootView
					.findViewById(getResourceId(context, "j7_app_attention", "id"));
		return attentionView;
	}

	public TextView getSizeView() {
		if (this.sizeView == null)
			this.sizeView = (TextView) this.rootView
					.findViewById(getResourceId(context, "j7_app_size", "id"));
		return sizeView;
	}

	public ImageView getIconView() {
		if (this.iconView == null)
			this.iconView = (ImageView) this.rootView
					.findViewById(getResourceId(context, "j7_app_icon", "id"));
		return iconView;
	}

	public LinearLayout getHeatView() {
		if (this.heatView == null)
			this.heatView = (LinearLayout) this.rootView
					.findViewById(getResourceId(context, "j7_app_heat", "id"));
		return heatView;
	}

	/**
	 * The cast throws ClassCastException if the found view is not a DownloadButton.
	 */
	public DownloadButton getActionButton() {
		if (this.actionButton == null)
			this.actionButton = (DownloadButton) this.rootView
					.findViewById(getResourceId(context, "j7_action", "id"));
		return actionButton;
	}
}
