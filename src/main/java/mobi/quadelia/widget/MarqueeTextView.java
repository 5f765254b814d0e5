package mobi.quadelia.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 标题栏文字：单行显示，过长时一直滚动（跑马灯），不需要获得焦点。
 */
public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context) {
		super(context);
		init();
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * A marquee needs a single line; every constructor sets both.
	 */
	private void init() {
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// -1 repeats the scrolling for ever.
		setMarqueeRepeatLimit(-1);
	}

	/**
	 * A marquee only runs on a focused view, so the view always reports focus.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
