/*
 * Binds each article of a paged list to a recycled row. The row's holder gets the title, content,
 * time and a formatted attention count, and the picture is fetched through the activity's image
 * cache. The image view is tagged with its picture URL, so ArticleImageCallback can find the same
 * row in listView2 when the download ends.
 */
package mobi.ixletro.account;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import mobi.quadelia.adapter.PagingController;
import mobi.quadelia.adapter.PagedListAdapter;
import mobi.quadelia.model.AppDetail;
import mobi.quadelia.util.DeviceUtils;

final class ArticleAdapter extends PagedListAdapter {
	final ActivityArticlesList activity;
	/**
	 * Kept so ArticleImageCallback can search the list's rows by tag.
	 */
	ListView listView2;

	public ArticleAdapter(ActivityArticlesList activityArticlesList,
			ListView listview, Context context, int start,
			int count, PagingController controller) {
		super(listview, context, start, count, controller);
		this.activity = activityArticlesList;
		listView2 = listview;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		ArticleViewHolder holder;
		// A new row is inflated only when there is no view to recycle. The holder is stored in the
		// view's tag, so a reused row skips the child lookups.
		if (convertView == null) {
			convertView = this.activity.getLayoutInflater().inflate(
					DeviceUtils.getResourceId(getContext(), "j7_article_item",
							"layout"), parent, false);
			holder = new ArticleViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ArticleViewHolder) convertView.getTag();
		}
		// ArticleListSource fills AppDetail in its own mapping: name is the picture URL, iconUrl
		// the title, downloadUrl the content, version the time and fileSize the attention count.
		AppDetail item = (AppDetail) getItem(position);
		holder.getTitleView().setText(item.iconUrl);
		holder.getContentView().setText(item.downloadUrl);
		holder.getTimeView().setText(item.version);
		holder.getAttentionView().setText(
				String.format(this.activity.getString(DeviceUtils
						.getResourceId(getContext(), "j7_attention", "string")),
						item.fileSize));
		ImageView iconView = holder.getIconView();
		// Because a reused row is retagged here, a late image for a URL that is no longer shown
		// finds no view.
		iconView.setTag(item.name);
		Drawable drawable = this.activity.cache.load(item.name,
				getContext(), true, new ArticleImageCallback(this));
		if (drawable == null) {
			iconView.setImageResource(DeviceUtils.getResourceId(
					getContext(), "j7_home_page_horizontal", "drawable"));
		} else {
			iconView.setImageDrawable(drawable);
		}
		return convertView;
	}
}
