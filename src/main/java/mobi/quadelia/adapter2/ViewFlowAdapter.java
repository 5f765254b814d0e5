/*
 * Adapter that makes a finite list of image URLs look endless: it reports Integer.MAX_VALUE items
 * and maps each position back to a real one with a modulo. getView reuses row views through an
 * AppViewHolder stored as the view's tag, tags the icon with its URL, asks DrawableCache for the
 * image, and shows the returned drawable or a placeholder. AdapterImageListener fills in images
 * that arrive later. Each row gets a GameClickListener bound to its real position.
 */
package mobi.quadelia.adapter2;

import static mobi.quadelia.util.DeviceUtils.getResourceId;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import mobi.ixletro.image.DrawableCache;
import mobi.quadelia.model.AppViewHolder;

/**
 * 首页适配器，主要用于加载应用推荐图片
 */
public final class ViewFlowAdapter extends BaseAdapter {

	Context context;

	private DrawableCache imageLoader = new DrawableCache();// 图片缓存机制

	private LayoutInflater inflater;// 实例工厂

	private String[] imageUrls;// 图片地址

	private boolean useCache;

	Drawable currentDrawable = null; // 当前要刷新的图片

	private AppViewHolder holder;

	private boolean loadImages;

	private boolean clickable;

	private int count;

	/**
	 * appIds and appNames are indexed in parallel with imageUrls and are read by
	 * GameClickListener.
	 */
	int[] appIds;

	String[] appNames;

	/**
	 * 初始化适配器
	 * 
	 * @param context
	 *            上下文
	 * @param imageUrls
	 *            图片地址
	 */
	public ViewFlowAdapter(Context context, String[] imageUrls, int[] appIds,
			String[] appNames) {
		this.imageUrls = imageUrls;
		this.context = context;
		this.useCache = true;
		this.appIds = appIds;
		this.appNames = appNames;
		this.loadImages = true;
		// The count must be nonzero, because an empty imageUrls array makes the modulo in getView
		// throw ArithmeticException.
		this.count = imageUrls.length;
		this.context = context;
		this.clickable = true;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		// The list is effectively endless because getView wraps positions; for example, with 3
		// URLs, position 7 shows item 7 % 3 = 1.
		return Integer.MAX_VALUE;
	}

	public Object getItem(final int position) {
		return position;
	}

	public long getItemId(final int position) {
		return position;
	}

	public View getView(final int _position, View convertView, ViewGroup parent) {
		// 实际位置
		int position = _position % count;

		if (null == convertView) {
			convertView = inflater.inflate(getResourceId(context,
					"j7_viewflow_detail", "layout"), null);
			this.holder = new AppViewHolder(convertView, this.context);
			convertView.setTag(this.holder);
		} else {
			this.holder = (AppViewHolder) convertView.getTag();
		}

		ImageView imageView = this.holder.getIconView();
		// The URL tag lets AdapterImageListener drop late results for a view that has since been
		// rebound to another item.
		imageView.setTag(imageUrls[position]);
		if (this.loadImages) {
			this.currentDrawable = this.imageLoader.load(imageUrls[position],
					this.context, this.useCache, new AdapterImageListener(ViewFlowAdapter.this, imageView));
			if (null == this.currentDrawable) {
				imageView.setImageResource(getResourceId(this.context,
						"j7_home_page_horizontal", "drawable"));
			} else {
				imageView.setImageDrawable(this.currentDrawable);
			}
		}
		convertView.setOnTouchListener(new NoOpTouchListener(this));
		if (this.clickable) {
			convertView.setOnClickListener(new GameClickListener(this,
					position));
		}
		return convertView;
	}

}
