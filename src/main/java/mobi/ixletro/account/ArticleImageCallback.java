/*
 * Delivers a finished image download to the article row that still carries that URL as its tag.
 * When the download yields no drawable, the row gets the placeholder instead.
 */
package mobi.ixletro.account;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import mobi.ixletro.image.LoadListener;
import mobi.quadelia.util.DeviceUtils;

final class ArticleImageCallback implements LoadListener {

	final ArticleAdapter adapter;

	ArticleImageCallback(ArticleAdapter articleAdapter) {
		adapter = articleAdapter;
	}

	@Override
	public final void onDrawableKeyLoaded(Drawable drawable, String key) {

		// the image view is found by the url it was tagged with
		ImageView imageview = (ImageView) this.adapter.listView2
				.findViewWithTag(key);
		// A null view means no row in listView2 carries this key any more, so the result is
		// dropped.
		if (imageview != null) {
			if (drawable != null) {
				imageview.setImageDrawable(drawable);
			} else {
				imageview.setImageResource(DeviceUtils.getResourceId(
						this.adapter.getContext(), "j7_home_page_horizontal",
						"drawable"));
			}
		}
	}
}
