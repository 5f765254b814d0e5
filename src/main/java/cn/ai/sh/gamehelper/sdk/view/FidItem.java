/*
 * List row holding one centred, single-line grey text cell a quarter of the screen wide, filled
 * with placeholder text and given id 1022 so the cell can be looked up and refilled.
 */
package cn.ai.sh.gamehelper.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FidItem extends RelativeLayout {

	public FidItem(Context context) {
		super(context);
		init(context);
	}
	private void init(Context context) {
		// AbsListView params are used because list-type views expect them on their row children.
		this.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		RelativeLayout itemroot = new RelativeLayout(context);
		RelativeLayout.LayoutParams itemparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		itemroot.setLayoutParams(itemparams);
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		TextView t = new TextView(getContext());
		// Width is a quarter of the display width in pixels, e.g. 270 px on a 1080-px-wide screen;
		// the height fills the row.
		RelativeLayout.LayoutParams  fidparams = new RelativeLayout.LayoutParams(dm.widthPixels/4, RelativeLayout.LayoutParams.MATCH_PARENT);
		fidparams.addRule(RelativeLayout.CENTER_IN_PARENT);
		t.setLayoutParams(fidparams);
		t.setId(1022);
		t.setText("测试...");
		t.setTextColor(Color.parseColor("#939393"));
		t.setTextSize(14f);
		t.setFocusable(true);
		t.setSingleLine();
		// Text that is too long is cut in the middle with an ellipsis, so its start and end stay
		// visible.
		t.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		t.setPadding(5, 0, 5, 0);
		itemroot.addView(t);
		t.setGravity(Gravity.CENTER);
		this.addView(itemroot);
	}
}
