package mobi.quadelia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * 账号输入框：输入时下拉提示曾经用过的账号。
 */
public class MyAutoCompleteTextView extends AutoCompleteTextView {

	/**
	 * Adds nothing to AutoCompleteTextView; the constructors only pass through.
	 */
	public MyAutoCompleteTextView(Context context) {
		super(context);
	}

	public MyAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
