/*
 * Opens ActivityArticleDetail for the tapped article, passing its id, the list's type id and its
 * title.
 */
package mobi.ixletro.account;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import mobi.quadelia.model.AppDetail;

final class ArticleClickListener implements
		AdapterView.OnItemClickListener {

	final ActivityArticlesList activity;

	ArticleClickListener(ActivityArticlesList activityArticlesList) {
		activity = activityArticlesList;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		ArrayList items = this.activity.dataSource.getItems();
		AppDetail detail;
		// with a header the first row is not an article
		if (this.activity.hasHeader) {
			if (position == 0)
				return;
			// The header shifts list positions by one: with a header, tapping position 3 opens
			// items.get(2).
			detail = (AppDetail) items.get(position - 1);
		} else {
			detail = (AppDetail) items.get(position);
		}
		Intent intent = new Intent(this.activity,
				ActivityArticleDetail.class);
		intent.putExtra("articleId", detail.id);
		// articleType is the list's typeId, which is the same for every row.
		intent.putExtra("articleType", this.activity.typeId);
		// iconUrl holds the title in ArticleListSource's mapping.
		intent.putExtra("articleName", detail.iconUrl);
		this.activity.startActivity(intent);
	}
}
