package mobi.quadelia.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * 横向翻页的推荐图（首页轮播）：一次只显示一页，左右滑动或定时自动翻到下一页。
 * Only the shown item and SIDE_BUFFER items on each side are kept as children; after each page
 * switch the buffer is moved along the adapter, so an adapter with a huge count scrolls for ever.
 */
public class ViewFlow extends AdapterView<Adapter> {

	/**
	 * Children kept: the shown item plus one each side, e.g. item 5 keeps 4, 5 and 6.
	 */
	private static final int SIDE_BUFFER = 1;
	/**
	 * Pixels per second; a release faster than this moves one page.
	 */
	private static final int SNAP_VELOCITY = 1000;
	private static final int INVALID_SCREEN = -1;
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;

	/**
	 * 已加载的页，顺序与子 View 相同
	 */
	private final LinkedList<View> loadedViews = new LinkedList<View>();

	/**
	 * Position in loadedViews (and among the children) of the item shown.
	 */
	int currentBufferIndex;

	/**
	 * Adapter position of the item shown.
	 */
	int currentAdapterIndex;

	/**
	 * Child the flow is scrolled to.
	 */
	int currentScreen;

	/**
	 * INVALID_SCREEN means no scroll is pending; only a pending one moves the buffer in
	 * computeScroll.
	 */
	private int nextScreen = INVALID_SCREEN;

	Adapter adapter;

	private AdapterChangeObserver dataSetObserver;

	private ViewFlowListener indicator;

	/**
	 * 实际的页数（圆点个数）
	 */
	private int itemCount;

	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int touchState = TOUCH_STATE_REST;
	private float lastMotionX;
	private int touchSlop;
	private int maximumVelocity;
	private boolean firstLayout = true;

	/**
	 * 自动翻页
	 */
	Handler autoScrollHandler = new AutoScrollHandler(this);

	/**
	 * 自动翻页间隔（毫秒）
	 */
	long autoScrollInterval = 5000L;

	/**
	 * Scrolls back to the shown item once the layout after a configuration change is done.
	 */
	ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ScrollToSelectionListener(this);

	public ViewFlow(Context context) {
		super(context);
		init(context);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	/**
	 * 设置实际的页数，指示器按它画圆点
	 */
	public void setItemCount(int count) {
		itemCount = count;
	}

	public int getPageCount() {
		return itemCount;
	}

	public void setFlowIndicator(ViewFlowListener flowIndicator) {
		indicator = flowIndicator;
		indicator.onFlowAttached(this);
	}

	/**
	 * 开始自动翻页；已经在翻页时重新计时
	 */
	public void startAutoFlow() {
		// Removing first keeps a single pending message, so repeated calls restart the wait rather
		// than flipping faster.
		autoScrollHandler.removeMessages(0);
		autoScrollHandler.sendMessageDelayed(autoScrollHandler.obtainMessage(0), autoScrollInterval);
	}

	/**
	 * 停止自动翻页
	 */
	public void stopAutoFlow() {
		autoScrollHandler.removeMessages(0);
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter newAdapter) {
		if (adapter != null) {
			// The old adapter's changes must no longer reset this flow.
			adapter.unregisterDataSetObserver(dataSetObserver);
		}
		adapter = newAdapter;
		if (adapter != null) {
			dataSetObserver = new AdapterChangeObserver(this);
			adapter.registerDataSetObserver(dataSetObserver);
		}
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		setSelection(0);
	}

	@Override
	public View getSelectedView() {
		// No children are loaded before the first setSelection.
		if (currentBufferIndex < loadedViews.size()) {
			return loadedViews.get(currentBufferIndex);
		}
		return null;
	}

	/**
	 * 显示指定位置的页，重新加载两边的页
	 */
	@Override
	public void setSelection(int position) {
		// A pending switch and a running scroll are dropped so computeScroll does not move the
		// rebuilt buffer.
		nextScreen = INVALID_SCREEN;
		scroller.forceFinished(true);
		if (adapter == null) {
			return;
		}
		// Clamped to 0..count-1, e.g. 7 with 5 items becomes 4.
		position = Math.max(position, 0);
		position = Math.min(position, adapter.getCount() - 1);

		// Old pages are handed to getView to be reused.
		LinkedList<View> recycled = new LinkedList<View>(loadedViews);
		loadedViews.clear();
		removeAllViewsInLayout();
		View current = adapter.getView(position, recycled.isEmpty() ? null : recycled.removeFirst(), this);
		loadedViews.add(current);
		// Left pages go to the front, right pages to the back; at position 0 of 5 the children are
		// items 0 and 1, at 3 they are 2, 3 and 4.
		for (int i = 1; i <= SIDE_BUFFER; i++) {
			int left = position - i;
			int right = position + i;
			if (left >= 0) {
				loadedViews.addFirst(adapter.getView(left, recycled.isEmpty() ? null : recycled.removeFirst(), this));
			}
			if (right < adapter.getCount()) {
				loadedViews.addLast(adapter.getView(right, recycled.isEmpty() ? null : recycled.removeFirst(), this));
			}
		}
		for (View view : loadedViews) {
			addChild(view, -1);
		}
		// The left neighbour shifts the shown page, so its child index is looked up.
		currentBufferIndex = loadedViews.indexOf(current);
		currentAdapterIndex = position;
		requestLayout();
		setVisibleView(currentBufferIndex);
	}

	/**
	 * Rebuilds the children around currentAdapterIndex after the adapter data changed.
	 */
	static void resetViews(ViewFlow flow) {
		flow.setSelection(flow.currentAdapterIndex);
	}

	/**
	 * 滚动到第 whichScreen 个子页，滚动结束后移动缓存
	 */
	public void showScreen(int whichScreen) {
		if (!scroller.isFinished()) {
			return;
		}
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		nextScreen = whichScreen;
		// Distance from the current scroll to the page's left edge; 2 ms per pixel, e.g. 480 px
		// take 960 ms.
		int delta = whichScreen * getWidth() - getScrollX();
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		invalidate();
	}

	private void snapToDestination() {
		int width = getWidth();
		if (width == 0) {
			return;
		}
		// Nearest page: scroll 700 at width 480 gives (700 + 240) / 480 = 1.
		showScreen((getScrollX() + width / 2) / width);
	}

	private void setVisibleView(int index) {
		currentScreen = Math.max(0, Math.min(index, getChildCount() - 1));
		scrollTo(currentScreen * getWidth(), 0);
		invalidate();
	}

	private void addChild(View child, int index) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			// A child without params fills the width and wraps its height.
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// No layout pass per child; callers request one after all changes.
		addViewInLayout(child, index, params, true);
	}

	/**
	 * Moves the buffer one item forward: the first page is reused for the new last one.
	 */
	private void shiftForward() {
		currentAdapterIndex++;
		currentBufferIndex++;
		View recycled = null;
		// Near the start the buffer grows: [0,1] at index 0 becomes [0,1,2]. Only with more than
		// SIDE_BUFFER pages before the shown one is the first reused, e.g. [0,1,2] becomes
		// [1,2,3].
		if (currentBufferIndex > SIDE_BUFFER) {
			recycled = loadedViews.removeFirst();
			removeViewInLayout(recycled);
			currentBufferIndex--;
		}
		int newIndex = currentAdapterIndex + SIDE_BUFFER;
		// At the end of the adapter nothing is added and the buffer shrinks.
		if (newIndex < adapter.getCount()) {
			View view = adapter.getView(newIndex, recycled, this);
			loadedViews.addLast(view);
			addChild(view, -1);
		}
	}

	/**
	 * Moves the buffer one item back: the last page is reused for the new first one.
	 */
	private void shiftBackward() {
		currentAdapterIndex--;
		currentBufferIndex--;
		View recycled = null;
		// The last page is reused only when more than SIDE_BUFFER pages follow the shown one.
		if (loadedViews.size() - 1 - currentBufferIndex > SIDE_BUFFER) {
			recycled = loadedViews.removeLast();
			removeViewInLayout(recycled);
		}
		int newIndex = currentAdapterIndex - SIDE_BUFFER;
		if (newIndex >= 0) {
			View view = adapter.getView(newIndex, recycled, this);
			loadedViews.addFirst(view);
			addChild(view, 0);
			// The new first page pushes the shown page one place right.
			currentBufferIndex++;
		}
	}

	/**
	 * After a scroll to the child at screen, moves the buffer until that item is in the middle.
	 */
	private void postViewSwitched(int screen) {
		// Children scrolled over equal adapter items moved, e.g. child 2 with buffer index 1 is
		// one item forward.
		int target = currentAdapterIndex + (screen - currentBufferIndex);
		while (currentAdapterIndex < target) {
			shiftForward();
		}
		while (currentAdapterIndex > target) {
			shiftBackward();
		}
		requestLayout();
		// The same item is shown at its new child position, so the scroll jumps to match.
		setVisibleView(currentBufferIndex);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (nextScreen != INVALID_SCREEN) {
			// Clamped again because the children may have changed since showScreen.
			int screen = Math.max(0, Math.min(nextScreen, getChildCount() - 1));
			nextScreen = INVALID_SCREEN;
			postViewSwitched(screen);
		}
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (indicator != null) {
			// The indicator gets the offset along the whole adapter, so it can place its dot
			// from the real item.
			indicator.onIndexChanged(h + (currentAdapterIndex - currentBufferIndex) * getWidth());
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The new layout's width is only known after the next layout pass.
		getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int childHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Each child is exactly as wide as the flow, so one page fills it.
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
			childHeight = Math.max(childHeight, child.getMeasuredHeight());
		}
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			// AT_MOST takes the tallest child up to the limit; UNSPECIFIED takes the tallest
			// child.
			height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(childHeight, height) : childHeight;
		}
		setMeasuredDimension(width, height);
		if (firstLayout) {
			// Width is known here before the first layout, so the shown page is in place when
			// first drawn.
			scrollTo(currentScreen * width, 0);
			firstLayout = false;
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childLeft = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				int childWidth = child.getMeasuredWidth();
				// Pages are placed side by side, each starting where the previous one ends.
				child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
		if (changed) {
			// A size change scrolls to the same page at the new width.
			scrollTo(currentScreen * (r - l), 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return handleTouch(ev, true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return handleTouch(ev, false);
	}

	/**
	 * Drags the pages with the finger once it has moved further than the touch slop; on release
	 * a fast fling goes one page on, otherwise the nearest page is snapped to. While intercepting
	 * only the start of a drag is taken from the children.
	 */
	private boolean handleTouch(MotionEvent ev, boolean intercepting) {
		if (getChildCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastMotionX = x;
			touchState = TOUCH_STATE_REST;
			// Down is not intercepted, so children still get taps; as the touch handler it claims
			// the gesture to receive the moves.
			return !intercepting;
		case MotionEvent.ACTION_MOVE:
			if (touchState != TOUCH_STATE_SCROLLING && Math.abs(x - lastMotionX) > touchSlop) {
				touchState = TOUCH_STATE_SCROLLING;
			}
			if (touchState == TOUCH_STATE_SCROLLING) {
				if (intercepting) {
					// Past the slop the flow takes the gesture from its children.
					return true;
				}
				// Positive when the finger moves left, toward later pages.
				int deltaX = (int) (lastMotionX - x);
				lastMotionX = x;
				int scrollX = getScrollX();
				if (deltaX < 0) {
					if (scrollX > 0) {
						// Never scrolls left of the first child.
						scrollBy(Math.max(-scrollX, deltaX), 0);
					}
				} else if (deltaX > 0) {
					// Distance left until the last child's right edge reaches the view's right
					// edge.
					int available = getChildAt(getChildCount() - 1).getRight() - scrollX - getWidth();
					if (available > 0) {
						scrollBy(Math.min(available, deltaX), 0);
					}
				}
			}
			return !intercepting;
		case MotionEvent.ACTION_UP:
			if (touchState == TOUCH_STATE_SCROLLING) {
				// Pixels per second, capped at the system maximum.
				velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
				int velocityX = (int) velocityTracker.getXVelocity();
				// Positive velocity means the finger moved right, so the previous page is shown.
				if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
					showScreen(currentScreen - 1);
				} else if (velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
					showScreen(currentScreen + 1);
				} else {
					snapToDestination();
				}
			}
			endTouch();
			return !intercepting;
		case MotionEvent.ACTION_CANCEL:
			if (touchState == TOUCH_STATE_SCROLLING) {
				snapToDestination();
			}
			endTouch();
			return !intercepting;
		default:
			return false;
		}
	}

	private void endTouch() {
		touchState = TOUCH_STATE_REST;
		if (velocityTracker != null) {
			// A new tracker is obtained at the next event.
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}
}
