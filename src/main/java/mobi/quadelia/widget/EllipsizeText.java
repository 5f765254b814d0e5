package mobi.quadelia.widget;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可折叠的简介文字：超出最大行数时以省略号结尾，并在排版后把全文的行数告诉监听者。
 */
public class EllipsizeText extends TextView {

	private IndexListener lineCountListener;

	/**
	 * Set when the text changes; the next layout then reports the line count once.
	 */
	private boolean countPending;

	public EllipsizeText(Context context) {
		super(context);
		setEllipsize(TextUtils.TruncateAt.END);
	}

	public EllipsizeText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEllipsize(TextUtils.TruncateAt.END);
	}

	/**
	 * 设置行数监听，每次设置文字并排版后收到全文的行数
	 */
	public void setLineCountListener(IndexListener listener) {
		lineCountListener = listener;
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// The flag is set before requesting layout so the coming onLayout reports the new count.
		countPending = true;
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Width 0 means not laid out yet; the flag then stays set and a later layout reports. The
		// same holds until a listener is set.
		if (countPending && lineCountListener != null && getWidth() > 0) {
			countPending = false;
			lineCountListener.onIndexChanged(countLines());
		}
	}

	/**
	 * The shown layout stops at the maximum line count, so the whole text is laid out again
	 * without a limit.
	 */
	private int countLines() {
		// Room for the text: view width less padding and drawables, e.g. 480 with 16 on each side
		// gives 448.
		int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
		if (width <= 0) {
			return getLineCount();
		}
		// Same paint, spacing and font padding as the view, so the count matches the lines the
		// view would show unlimited.
		return new StaticLayout(getText(), getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
				getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding()).getLineCount();
	}
}
