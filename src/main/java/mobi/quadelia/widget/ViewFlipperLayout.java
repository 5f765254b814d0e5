package mobi.quadelia.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

import mobi.ixletro.image.DrawableCache;
import mobi.ixletro.image.LoadListener;
import mobi.quadelia.util.DeviceUtils;

/**
 * 图片轮换：ViewFlipper（id j7_viewflipper）里每页一张网络图片，可显示推荐文章的标题。
 * 文章图片点击打开文章，左右滑动翻页（FlipTouchListener）。
 */
public class ViewFlipperLayout extends LinearLayout {

	Context context;

	ViewFlipper flipper;

	/**
	 * 每页的图片，下标与 articleIds、articleNames 相同
	 */
	List<ImageView> imageViews = new ArrayList<ImageView>();

	int[] articleIds;

	String[] articleNames;

	int articleType;

	/**
	 * Where the last touch went down, set by FlipTouchListener.
	 */
	float touchDownX;

	/**
	 * 当前文章标题，只在有标题时显示
	 */
	private TextView titleView;

	private DrawableCache imageLoader = new DrawableCache();

	public ViewFlipperLayout(Context context) {
		super(context);
		this.context = context;
		setOrientation(VERTICAL);
		addChildren();
	}

	public ViewFlipperLayout(Context context, AttributeSet attrs) {
		// Inflated views add their children in onFinishInflate, once the XML children exist and a
		// flipper declared there can be found.
		super(context, attrs);
		this.context = context;
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		addChildren();
	}

	/**
	 * Uses the ViewFlipper j7_viewflipper of the layout, or adds one when the layout has none,
	 * and adds the title line below it.
	 */
	private void addChildren() {
		// Looked up by name at run time, so the layout and the code share the id.
		int flipperId = DeviceUtils.getResourceId(context, "j7_viewflipper", "id");
		flipper = (ViewFlipper) findViewById(flipperId);
		if (flipper == null) {
			flipper = new ViewFlipper(context);
			// Same id, so a later findViewById finds the added flipper.
			flipper.setId(flipperId);
			addView(flipper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		titleView = new TextView(context);
		titleView.setSingleLine(true);
		titleView.setVisibility(View.GONE);
		addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 显示推荐文章：每篇一页，点击打开文章
	 *
	 * @param iconUrls 图片地址
	 * @param ids 文章id
	 * @param type 文章类型
	 * @param titles 文章标题
	 */
	public void setItems(String[] iconUrls, int[] ids, int type, String[] titles) {
		// Entry i of ids and titles belongs with iconUrls[i].
		articleIds = ids;
		articleNames = titles;
		articleType = type;
		addImages(iconUrls, true);
		titleView.setVisibility(View.VISIBLE);
		// Shows the title of whichever page the flipper displays after the images are replaced.
		onPageChanged(this, flipper.getDisplayedChild());
	}

	/**
	 * 只显示图片（游戏截图），翻页由外面的手势处理
	 */
	public void setPicUrls(String[] picUrls) {
		articleIds = null;
		// Null titles make onPageChanged show nothing.
		articleNames = null;
		addImages(picUrls, false);
		titleView.setVisibility(View.GONE);
	}

	private void addImages(String[] urls, boolean articles) {
		// Pages are rebuilt from scratch so index i again matches urls[i].
		flipper.removeAllViews();
		imageViews.clear();
		for (int i = 0; i < urls.length; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageViews.add(imageView);
			flipper.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LoadListener listener;
			if (articles) {
				// Only article pages take touches; picture pages are flipped by the outer gesture.
				imageView.setOnTouchListener(new FlipTouchListener(this, i));
				listener = new FlipperImageLoader(this, i);
			} else {
				listener = new FlipperImageCallback(this, i);
			}
			// A cached image comes back at once; otherwise the placeholder stays until the
			// listener sets the loaded one.
			Drawable drawable = imageLoader.load(urls[i], context, true, listener);
			if (drawable != null) {
				imageView.setImageDrawable(drawable);
			} else {
				imageView.setImageResource(DeviceUtils.getResourceId(context, "j7_home_page_horizontal", "drawable"));
			}
		}
	}

	/**
	 * 下一页，从右向左滑入
	 */
	public void showNext() {
		// Set on every call, since next and previous slide in opposite directions.
		flipper.setInAnimation(context, DeviceUtils.getResourceId(context, "j7_in_rightleft", "anim"));
		flipper.setOutAnimation(context, DeviceUtils.getResourceId(context, "j7_out_rightleft", "anim"));
		flipper.showNext();
		onPageChanged(this, flipper.getDisplayedChild());
	}

	/**
	 * 上一页，从左向右滑入
	 */
	public void showPrevious() {
		flipper.setInAnimation(context, DeviceUtils.getResourceId(context, "j7_in_leftright", "anim"));
		flipper.setOutAnimation(context, DeviceUtils.getResourceId(context, "j7_out_leftright", "anim"));
		flipper.showPrevious();
		onPageChanged(this, flipper.getDisplayedChild());
	}

	/**
	 * Shows the title of the article on the page now displayed; pictures without titles show
	 * nothing.
	 */
	static void onPageChanged(ViewFlipperLayout layout, int index) {
		// With no titles or an index out of range the previous title stays.
		if (layout.articleNames != null && index >= 0 && index < layout.articleNames.length) {
			layout.titleView.setText(layout.articleNames[index]);
		}
	}
}
