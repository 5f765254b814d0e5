/*
 * Caches the child views of one article row. ArticleAdapter creates one holder per inflated row
 * and keeps it in the row's tag. Each getter looks its child up by resource id on first use,
 * through the adapter's context, and returns the stored view after that.
 */
package mobi.ixletro.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.quadelia.util.DeviceUtils;

public final class ArticleViewHolder {

	/**
	 * The inflated row that every lookup searches.
	 */
	private View rootView;

	private ImageView iconView;

	private TextView titleView;

	private TextView contentView;

	private TextView timeView;

	private TextView attentionView;
	/**
	 * Only its context is used here, to resolve the child ids.
	 */
	final ArticleAdapter adapter;

	public ArticleViewHolder(ArticleAdapter articleAdapter,
			View view) {
		adapter = articleAdapter;
		this.rootView = view;
	}

	public final ImageView getIconView() {
		// If findViewById returns null, the field stays null, so the next call searches again
		// rather than caching the miss.
		if (this.iconView == null) {

			this.iconView = ((ImageView) this.rootView.findViewById(DeviceUtils
					.getResourceId(this.adapter.getContext(), "j7_icon", "id")));
		}

		return this.iconView;
	}

	public final TextView getTitleView() {
		if (this.titleView == null) {

			this.titleView = ((TextView) this.rootView
					.findViewById(DeviceUtils.getResourceId(
							this.adapter.getContext(), "j7_title", "id")));
		}

		return this.titleView;
	}

	public final TextView getContentView() {
		if (this.contentView == null) {

			this.contentView = ((TextView) this.rootView
					.findViewById(DeviceUtils.getResourceId(
							this.adapter.getContext(), "j7_content", "id")));
		}

		return this.contentView;
	}

	public final TextView getTimeView() {
		if (this.timeView == null) {

			this.timeView = ((TextView) this.rootView
					.findViewById(DeviceUtils.getResourceId(
							this.adapter.getContext(), "j7_ctime", "id")));
		}

		return this.timeView;
	}

	public final TextView getAttentionView() {
		if (this.attentionView == null) {

			this.attentionView = ((TextView) this.rootView
					.findViewById(DeviceUtils.getResourceId(
							this.adapter.getContext(), "j7_attention", "id")));
		}

		return this.attentionView;
	}
}
