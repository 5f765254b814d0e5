/*
 * Builds a full-screen form for writing a new post: a title bar with back, submit and a hidden
 * add-picture button, a subject row with an edit field, a thin divider and a large body field. The
 * body field is stretched between the divider and an image anchored at the bottom of the screen.
 * Everything is created in the constructor with no listeners and no accessors. Other code can only
 * reach the inputs and buttons through the fixed ids set here, 1013 to 1018, and the layout rules
 * also depend on the container ids 12, 13 and 14.
 */
package cn.ai.sh.gamehelper.sdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zennemex.sh.gamehelper.constant.Constans;
import cn.zennemex.sh.gamehelper.util.BackGroudSeletor;

public class PublicnewDiscussView extends RelativeLayout {
	public PublicnewDiscussView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		RelativeLayout.LayoutParams rootparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.setLayoutParams(rootparams);
		// White background, so the page is opaque whatever sits behind it.
		this.setBackgroundColor(Color.WHITE);
		
		ImageView tipimg = new ImageView(context);
		// Bottom image is 50 px high with wrapping width; its id 1018 is the lower bound of the
		// body field.
		RelativeLayout.LayoutParams tipimgparam=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 50);
		tipimgparam.addRule(ALIGN_PARENT_BOTTOM);
		tipimg.setLayoutParams(tipimgparam);
		this.addView(tipimg);
		// setId after addView still works, because RelativeLayout resolves its rules during
		// layout, not when a child is added.
		tipimg.setId(1018);
		tipimg.setImageBitmap(BackGroudSeletor.getbitmap(Constans.ASSETSDIR + "back_normal", context));

		RelativeLayout titleroot = new RelativeLayout(context);
		RelativeLayout.LayoutParams titlerootparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titlerootparams.addRule(ALIGN_PARENT_TOP);
		titleroot.setLayoutParams(titlerootparams);
		titleroot.setBackgroundDrawable(BackGroudSeletor.getdrawble(Constans.ASSETSDIR + "bottom_red_bg", context));
		titleroot.setId(12);

		ImageView back = new ImageView(context);
		Bitmap b = BackGroudSeletor.getbitmap(Constans.ASSETSDIR + "back_normal", context);
		// Each button's box is the pixel size of its normal-state bitmap, loaded only to read its
		// width and height.
		RelativeLayout.LayoutParams backparams = new RelativeLayout.LayoutParams(b.getWidth(), b.getHeight());
		backparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backparams.addRule(RelativeLayout.CENTER_VERTICAL);
		back.setLayoutParams(backparams);
		// createBgByImageIds receives the normal and pressed image paths, in that order.
		back.setImageDrawable(BackGroudSeletor.createBgByImageIds(new String[] { Constans.ASSETSDIR + "back_normal", Constans.ASSETSDIR + "back_press" }, context));
		// Clickable so the button takes touches and can show its pressed state.
		back.setClickable(true);
		back.setId(1013);
		titleroot.addView(back);

		TextView name = new TextView(context);
		RelativeLayout.LayoutParams nameparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nameparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		nameparams.addRule(RelativeLayout.CENTER_VERTICAL);
		name.setLayoutParams(nameparams);
		name.setTextColor(Color.WHITE);
		name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		name.setText("发布新帖");
		titleroot.addView(name);

		ImageView submit = new ImageView(context);
		b = BackGroudSeletor.getbitmap(Constans.ASSETSDIR + "ok_normal", context);
		RelativeLayout.LayoutParams submitparams = new RelativeLayout.LayoutParams(b.getWidth(), b.getHeight());
		submitparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		submitparams.rightMargin = 5;
		// CENTER_HORIZONTAL is combined here with ALIGN_PARENT_RIGHT; the right alignment together
		// with the 5 px margin is what fixes where the button sits.
		submitparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		submitparams.addRule(RelativeLayout.CENTER_VERTICAL);
		submit.setLayoutParams(submitparams);
		submit.setImageDrawable(BackGroudSeletor.createBgByImageIds(new String[] { Constans.ASSETSDIR + "ok_normal", Constans.ASSETSDIR + "ok_press" }, context));
		submit.setClickable(true);
		submit.setId(1015);
		titleroot.addView(submit);

		ImageView addpic = new ImageView(context);
		b = BackGroudSeletor.getbitmap(Constans.ASSETSDIR + "add_pic_normal", context);
		RelativeLayout.LayoutParams addpicparams = new RelativeLayout.LayoutParams(b.getWidth(), b.getHeight());
		// Add-picture button sits to the left of the submit button (1015), so the submit button
		// must stay in this title bar.
		addpicparams.addRule(RelativeLayout.LEFT_OF, 1015);
		addpicparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		addpicparams.addRule(RelativeLayout.CENTER_VERTICAL);
		addpic.setLayoutParams(addpicparams);
		addpic.setImageDrawable(BackGroudSeletor.createBgByImageIds(new String[] { Constans.ASSETSDIR + "add_pic_normal", Constans.ASSETSDIR + "add_pic_press" }, context));
		addpic.setClickable(true);
		addpic.setId(1014);
		// Hidden from the start; because it is GONE it takes no space in the bar.
		addpic.setVisibility(GONE);
		titleroot.addView(addpic);
		this.addView(titleroot);

		LinearLayout titlecontentroot = new LinearLayout(context);
		RelativeLayout.LayoutParams titlecontentparam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Subject row is placed under the title bar through id 12.
		titlecontentparam.addRule(BELOW, 12);
		titlecontentparam.leftMargin = 16;
		titlecontentparam.topMargin = 4;
		titlecontentroot.setLayoutParams(titlecontentparam);
		titlecontentroot.setOrientation(LinearLayout.HORIZONTAL);
		titlecontentroot.setId(13);

		TextView topic = new TextView(context);
		LinearLayout.LayoutParams topicparam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		topic.setLayoutParams(topicparam);
		topic.setText("主题:");
		titlecontentroot.addView(topic);
		topic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		EditText title = new EditText(context);
		LinearLayout.LayoutParams titleparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleparams.leftMargin = 16;
		// A weight of 1 lets the subject field take all the row width left after the label and its
		// 16 px margin.
		titleparams.weight = 1;
		title.setLayoutParams(titleparams);
		title.setHint("一句话描述主题");
		title.setTextColor(Color.BLACK);
		title.setId(1016);
		titlecontentroot.addView(title);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		this.addView(titlecontentroot);

		View line = new View(context);
		RelativeLayout.LayoutParams lineparam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		// The 1 px divider goes 4 px below the subject row (13), and the body field hangs below it
		// through id 14.
		lineparam.addRule(BELOW, 13);
		lineparam.topMargin = 4;
		line.setBackgroundColor(Color.parseColor("#e6e6e6"));
		line.setLayoutParams(lineparam);
		line.setId(14);
		this.addView(line);

		EditText content = new EditText(context);
		RelativeLayout.LayoutParams contentparam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The ABOVE and BELOW rules trim the MATCH_PARENT height, so the body fills exactly the
		// space between the divider and the bottom image.
		contentparam.addRule(ABOVE, 1018);
		contentparam.addRule(BELOW, 14);
		content.setLayoutParams(contentparam);
		content.setPadding(16, 9, 9, 9);
		// Top gravity starts the text at the top of the tall field instead of its vertical centre.
		content.setGravity(Gravity.TOP);
		// A transparent background replaces the field's default background, so no underline is
		// drawn and the page's white shows through.
		content.setBackgroundColor(Color.TRANSPARENT);
		content.setTextColor(Color.BLACK);
		// The float overload of setTextSize also uses sp, so this call and the later one both set
		// 14 sp.
		content.setTextSize(14);
		content.setHint("请输入详细内容......");
		content.setId(1017);
		content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		this.addView(content);
	}
}
