package mobi.quadelia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 带头部的列表：手指落在头部（横向滚动的推荐图）上时列表不拦截触摸，头部自己处理滑动。
 */
public class HeadNoScrollListView extends ListView {

	private View headView;

	public HeadNoScrollListView(Context context) {
		super(context);
	}

	public HeadNoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置不参与列表滚动的头部
	 */
	public void setHeadView(View view) {
		headView = view;
	}

	/**
	 * The header must also be added to the list; it is only checked while it is one of the list's
	 * children.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The header is a child of the list only while it is shown; its bounds are in list
		// coordinates then.
		if (headView != null && headView.getParent() == this
				&& ev.getY() >= headView.getTop() && ev.getY() < headView.getBottom()) {
			// Not intercepting leaves the whole gesture to the header.
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
