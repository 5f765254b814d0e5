/*
 * Builds, entirely in code, one fixed list row: an 8 px spacer on top, then a panel with a
 * nine-patch background holding a title line, an icon, a name and a time to its right, two hidden
 * views, and a tag pinned at the right edge. Everything is created in the constructor through
 * init, and no setters are offered, so every row shows the same text and images. Children are
 * placed with RelativeLayout rules that refer to sibling ids 13 and 1000 to 1006, so changing an
 * id means changing each rule that names it.
 */
package cn.ai.sh.gamehelper.sdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zennemex.sh.gamehelper.constant.Constans;
import cn.zennemex.sh.gamehelper.util.BackGroudSeletor;

public class MethodItemView extends RelativeLayout {
	/**
	 * Colour string given to Color.parseColor for the title; it must stay a form that method
	 * accepts, such as "#RRGGBB", or construction throws IllegalArgumentException.
	 */
	private String textcolor = "#000000";

	public MethodItemView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// AbsListView.LayoutParams rather than RelativeLayout ones, because the row is meant to be
		// handed to a list as an item view.
		this.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		View v = new View(context);
		// The spacer is 8 raw pixels, not dp, so the gap between rows shrinks on denser screens;
		// all margins and fixed sizes in this class are pixels too.
		RelativeLayout.LayoutParams viewparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 8);
		v.setLayoutParams(viewparams);
		v.setId(13);
		this.addView(v);

		RelativeLayout itemroot = new RelativeLayout(context);
		RelativeLayout.LayoutParams itemparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Rule ids refer to siblings in the same RelativeLayout, which is why the spacer is added
		// to this view and the panel is placed BELOW its id 13.
		itemparams.addRule(BELOW, 13);
		itemroot.setLayoutParams(itemparams);

		Bitmap bitmap = BackGroudSeletor.getbitmap(Constans.ASSETSDIR + "discuss_item_bg.9", context);
		// getNinePatchChunk returns null when the bitmap carries no nine-patch data, and
		// isNinePatchChunk answers false for null, so in that case the panel is left with no
		// background instead of a stretched plain bitmap.
		byte[] chunk = bitmap.getNinePatchChunk();
		boolean result = NinePatch.isNinePatchChunk(chunk);

		NinePatchDrawable bg = null;
		if (result) {
			// An empty Rect means no extra padding comes from the drawable; the spacing comes from
			// the children's margins.
			bg = new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
			itemroot.setBackgroundDrawable(bg);
		}

		TextView title = new TextView(context);
		title.setId(1000);
		RelativeLayout.LayoutParams titleparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Text sizes below use COMPLEX_UNIT_SP and follow the user's font scale, while these
		// margins stay in pixels.
		titleparams.topMargin = 13;
		titleparams.leftMargin = 17;
		titleparams.rightMargin = 16;
		title.setLayoutParams(titleparams);
		itemroot.addView(title);

		title.setText("如果有来生,要做一棵树,站成永恒.");

		title.setTextColor(Color.parseColor(textcolor));
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		ImageView icon = new ImageView(context);
		icon.setId(1001);
		// Icon is a fixed 50 by 50 pixel box; the name, the time and the tag are all positioned
		// relative to it.
		RelativeLayout.LayoutParams iconparams = new RelativeLayout.LayoutParams(50, 50);
		iconparams.addRule(BELOW, 1000);
		iconparams.leftMargin = 17;
		iconparams.topMargin = 12;
		iconparams.bottomMargin = 4;
		icon.setLayoutParams(iconparams);
		icon.setImageBitmap(BackGroudSeletor.getbitmap(Constans.ASSETSDIR + "topicon", context));
		itemroot.addView(icon);

		TextView username = new TextView(context);
		username.setId(1002);
		RelativeLayout.LayoutParams usernameparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		usernameparams.addRule(RIGHT_OF, 1001);
		usernameparams.addRule(ALIGN_TOP, 1001);
		usernameparams.leftMargin = 6;
		username.setLayoutParams(usernameparams);
		username.setText("你大爷的");
		itemroot.addView(username);

		username.setTextColor(Color.parseColor("#6495ED"));
		username.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

		TextView time = new TextView(context);
		time.setId(1003);
		RelativeLayout.LayoutParams timeparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		timeparams.addRule(BELOW, 1002);
		timeparams.addRule(ALIGN_LEFT, 1002);
		time.setLayoutParams(timeparams);
		// Time is formatted once, when the row is built, and is not refreshed afterwards.
		time.setText(Constans.longformat(System.currentTimeMillis()));
		time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		itemroot.addView(time);

		ImageView zeek = new ImageView(context);
		zeek.setId(1004);
		RelativeLayout.LayoutParams zeekparam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		zeekparam.addRule(RIGHT_OF, 1003);
		zeekparam.addRule(ALIGN_TOP, 1003);
		zeekparam.leftMargin = 30;
		zeekparam.topMargin = 5;
		zeek.setLayoutParams(zeekparam);
		zeek.setImageBitmap(BackGroudSeletor.getbitmap(Constans.ASSETSDIR + "zeek", context));
		itemroot.addView(zeek);
		// This view and the count next to it start as GONE, so nothing is drawn for them until
		// some code makes them visible.
		zeek.setVisibility(GONE);

		TextView zeeknum = new TextView(context);
		zeeknum.setId(1005);
		RelativeLayout.LayoutParams zeeknumparam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		zeeknumparam.addRule(RIGHT_OF, 1004);
		zeeknumparam.addRule(ALIGN_TOP, 1004);
		zeeknumparam.topMargin = -5;
		zeeknum.setLayoutParams(zeeknumparam);
		zeeknum.setText("10");
		itemroot.addView(zeeknum);

		zeeknum.setVisibility(GONE);

		TextView tag = new TextView(context);
		tag.setId(1006);
		RelativeLayout.LayoutParams tagparam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The tag sits at the right edge, its bottom lined up with the icon's bottom (1001), plus
		// a 1 px bottom margin.
		tagparam.addRule(ALIGN_PARENT_RIGHT);
		tagparam.addRule(ALIGN_BOTTOM, 1001);
		tagparam.rightMargin = 17;
		tagparam.bottomMargin = 1;
		tag.setLayoutParams(tagparam);
		tag.setPadding(5, 0, 5, 0);

		tag.setText("你大爷的");
		itemroot.addView(tag);

		tag.setTextColor(Color.WHITE);
		tag.setBackgroundDrawable(BackGroudSeletor.getdrawble(Constans.ASSETSDIR + "bg_tag", context));
		tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		tag.setGravity(Gravity.CENTER);

		View paddingview = new View(context);
		RelativeLayout.LayoutParams paddingparam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Empty 15 px view below the icon, which leaves space under the last row of content inside
		// the panel.
		paddingparam.height = 15;
		paddingparam.addRule(BELOW, 1001);
		paddingview.setLayoutParams(paddingparam);
		itemroot.addView(paddingview);

		// Panel is added last, after all of its children are attached.
		this.addView(itemroot);
	}
}
