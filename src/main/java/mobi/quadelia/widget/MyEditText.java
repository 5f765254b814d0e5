package mobi.quadelia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * 带清除按钮的输入框：左边是输入框，右边的按钮清空输入内容。
 */
public class MyEditText extends LinearLayout {

	/**
	 * 输入框
	 */
	EditText textInput;

	/**
	 * what of the messages that EditTextHandler turns into new text.
	 */
	int updateWhat = 1;

	public MyEditText(Context context) {
		super(context);
		init(context);
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		textInput = new EditText(context);
		textInput.setSingleLine(true);
		// Width 0 with weight 1 gives the input all the width the button leaves.
		addView(textInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));
		ImageButton clearButton = new ImageButton(context);
		clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		// No background, so only the icon shows.
		clearButton.setBackgroundDrawable(null);
		// The listener gets this layout to reach textInput.
		clearButton.setOnClickListener(new ClearTextClickListener(this));
		addView(clearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}
}
