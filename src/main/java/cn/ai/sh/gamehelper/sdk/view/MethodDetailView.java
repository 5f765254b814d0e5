/*
 * Builds a white, scrollable detail page entirely in code. The header holds an icon, a user name
 * above a time, a tag badge and a "+10" like badge; a divider, a title and body text, and an image
 * with a blank strip below follow it. Each child gets a fixed id so RelativeLayout rules can place
 * siblings against one another and so the views can be looked up by id. No text or images are
 * filled in apart from the "+10" and the two badge backgrounds.
 */
package cn.ai.sh.gamehelper.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zennemex.sh.gamehelper.constant.Constans;
import cn.zennemex.sh.gamehelper.util.BackGroudSeletor;

public class MethodDetailView extends RelativeLayout {

	public MethodDetailView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		RelativeLayout.LayoutParams rootparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		this.setLayoutParams(rootparams);
		this.setBackgroundColor(Color.WHITE);
		
		ScrollView scrollview = new ScrollView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		scrollview.setLayoutParams(params);
		RelativeLayout scrollroot = new RelativeLayout(context);
		RelativeLayout.LayoutParams scrollrootparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// A ScrollView holds one direct child, so every section is added to scrollroot.
		scrollroot.setLayoutParams(scrollrootparams);
		// 头模块
		RelativeLayout frametitle = new RelativeLayout(context);
		RelativeLayout.LayoutParams frametitleparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		frametitle.setLayoutParams(frametitleparams);
		// This id lets the divider be placed BELOW the header.
		frametitle.setId(2100);

		ImageView icon = new ImageView(context);
		// These sizes and margins are raw pixels, not dp, so they appear smaller on denser
		// screens.
		RelativeLayout.LayoutParams iconparams = new RelativeLayout.LayoutParams(66, 66);
		iconparams.leftMargin = 16;
		iconparams.topMargin = 16;
		icon.setLayoutParams(iconparams);
		icon.setId(2001);
		frametitle.addView(icon);

		RelativeLayout userroot = new RelativeLayout(context);
		RelativeLayout.LayoutParams userrootparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// RIGHT_OF depends on the icon's id, set above; the user block sits 8 px right of the
		// 66-px icon and 26 px from the header's top.
		userrootparams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
		userrootparams.topMargin = 26;
		userrootparams.leftMargin = 8;
		userroot.setLayoutParams(userrootparams);

		TextView username = new TextView(context);
		username.setId(2002);
		RelativeLayout.LayoutParams usernameparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Sizes given in sp follow the user's font scale.
		username.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		username.setTextColor(Color.parseColor("#6495ED"));
		username.setLayoutParams(usernameparams);
		userroot.addView(username);
		TextView time = new TextView(context);
		time.setId(2003);
		RelativeLayout.LayoutParams timeparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The time line sits directly under the user name inside userroot.
		timeparams.addRule(RelativeLayout.BELOW, username.getId());
		time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
		time.setLayoutParams(timeparams);
		userroot.addView(time);
		frametitle.addView(userroot);

		TextView tag = new TextView(context);
		RelativeLayout.LayoutParams tagparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		tagparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The tag is pinned to the right edge, 16 px in, with its top level with the icon's top at
		// 16 px.
		tagparams.addRule(RelativeLayout.ALIGN_TOP, icon.getId());
		tagparams.rightMargin = 16;
		tag.setLayoutParams(tagparams);
		tag.setPadding(5, 0, 5, 0);
		tag.setBackgroundDrawable(BackGroudSeletor.getdrawble(Constans.ASSETSDIR+"bg_tag", context));
		tag.setTextColor(Color.WHITE);
		tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
		tag.setGravity(Gravity.CENTER);
		tag.setId(2004);
		frametitle.addView(tag);

		LinearLayout zeekroot = new LinearLayout(context);
		// A fixed 94 x 34 px badge aligned to the icon's bottom; with the icon's 16-px top margin
		// and 66-px height, the badge spans 48 to 82 px down the header.
		RelativeLayout.LayoutParams zeekrootparams = new RelativeLayout.LayoutParams(94, 34);
		zeekrootparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		zeekrootparams.addRule(RelativeLayout.ALIGN_BOTTOM, icon.getId());
		zeekrootparams.rightMargin = 10;
		zeekroot.setLayoutParams(zeekrootparams);
		zeekroot.setOrientation(LinearLayout.HORIZONTAL);
		zeekroot.setGravity(Gravity.CENTER);
		zeekroot.setBackgroundDrawable(BackGroudSeletor.getdrawble(Constans.ASSETSDIR+"bg_zeek", context));
		ImageView zeekimg = new ImageView(context);
		LinearLayout.LayoutParams zeekimgparams = new LinearLayout.LayoutParams(18, 20);
		zeekimg.setLayoutParams(zeekimgparams);
		zeekimg.setImageDrawable(BackGroudSeletor.getdrawble(Constans.ASSETSDIR+"zeek_white", context));
		zeekimg.setId(2005);
		zeekroot.addView(zeekimg);
		TextView zeeknum = new TextView(context);
		// This margin is set after the image is added, but it still applies because the view keeps
		// this same params object and reads it at layout.
		zeekimgparams.leftMargin = 5;
		LinearLayout.LayoutParams zeeknumparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		zeeknumparams.leftMargin = 6;
		zeeknum.setLayoutParams(zeeknumparams);
		zeeknum.setId(2006);
		zeeknum.setTextColor(Color.WHITE);
		// A bare float size is also read as sp.
		zeeknum.setTextSize(12f);
		zeeknum.setText("+10");
		zeekroot.addView(zeeknum);
		frametitle.addView(zeekroot);

		// 添加头模块到主容器
		scrollroot.addView(frametitle);

		// 分割线模块
		View line = new View(context);
		// A divider 1 px tall and full width, placed 16 px below the header.
		RelativeLayout.LayoutParams lineparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,1);
		lineparams.topMargin = 16;
		lineparams.addRule(RelativeLayout.BELOW, frametitle.getId());
		line.setLayoutParams(lineparams);
		line.setBackgroundColor(Color.parseColor("#d9d9d9"));
		line.setId(1011);
		scrollroot.addView(line);

		// 正文模块
		LinearLayout contentroot = new LinearLayout(context);
		RelativeLayout.LayoutParams contentrootparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		contentrootparams.addRule(RelativeLayout.BELOW, line.getId());
		contentrootparams.topMargin = 8;
		contentrootparams.leftMargin = 16;
		contentrootparams.rightMargin = 16;
		contentroot.setLayoutParams(contentrootparams);
		contentroot.setOrientation(LinearLayout.VERTICAL);
		// Id 20 lets the image be placed below the text block.
		contentroot.setId(20);

		TextView title = new TextView(context);
		LinearLayout.LayoutParams titleparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		title.setLayoutParams(titleparams);
		title.setTextColor(Color.parseColor("#262626"));
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
		title.setId(2007);
		contentroot.addView(title);

		TextView content = new TextView(context);
		LinearLayout.LayoutParams contentparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		contentparams.topMargin = 8;
		content.setLayoutParams(contentparams);
		content.setTextColor(Color.parseColor("#262626"));
		content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		content.setId(2008);
		// Adds 4 px between lines on top of normal line spacing, since the multiplier is 1.0.
		content.setLineSpacing(4f, 1.0f);
		contentroot.addView(content);
		
		scrollroot.addView(contentroot);
		
		/***展示图片***/

		ImageView img = new ImageView(context);
		RelativeLayout.LayoutParams imgparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		imgparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The image is centred horizontally, 18 px below the title and body block.
		imgparams.addRule(RelativeLayout.BELOW, contentroot.getId());
		imgparams.topMargin = 18;
		img.setLayoutParams(imgparams);
		img.setId(1024);
		scrollroot.addView(img);
		
		View pad = new View(context);
		// An 18-px blank strip under the image, so the scrolled content ends with space below the
		// image.
		RelativeLayout.LayoutParams paddingparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,18);
		paddingparams.addRule(RelativeLayout.BELOW, img.getId());
		pad.setLayoutParams(paddingparams);
		scrollroot.addView(pad);
		
		pad.setBackgroundColor(Color.WHITE);

		scrollview.addView(scrollroot);

		this.addView(scrollview);
	}
}
