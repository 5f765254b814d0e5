/*
 * Builds a pull-to-refresh list header holding a hidden spinner, an arrow image, an empty centred
 * status line and a hidden secondary line under it. The spinner reuses the same 12-frame looping
 * animation as the footer, but starts GONE while the arrow is visible in the same top-left spot.
 * The status line gets no text here, and the secondary line starts GONE. Every constructor builds
 * this through init. Children can be reached only by their ids 1007 to 1010, and 1007 and 1009
 * also appear in the footer, so the lookup must be made on the header itself.
 */
package cn.ai.sh.gamehelper.sdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zennemex.sh.gamehelper.constant.Constans;
import cn.zennemex.sh.gamehelper.util.BackGroudSeletor;
import cn.zennemex.sh.gamehelper.util.LogUtil;

public class PullToRefreshHeader extends RelativeLayout {

	public PullToRefreshHeader(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Unlike the footer, the header asks for MATCH_PARENT height inside the list.
		this.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		RelativeLayout root = new RelativeLayout(context);
		RelativeLayout.LayoutParams rootparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		root.setLayoutParams(rootparams);

		ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
		progress.setId(1007);
		RelativeLayout.LayoutParams progressparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressparams.leftMargin = 30;
		progressparams.rightMargin = 20;

		// Frames run at 150 ms each, 1.8 s per loop, and repeat because one-shot is off.
		progress.setIndeterminate(false);

		AnimationDrawable drawable = new AnimationDrawable();
		drawable.setOneShot(false);

		drawable.addFrame(BackGroudSeletor.getdrawble(Constans.ASSETSDIR + "loading_01", context), 150);
		drawable.addFrame(BackGroudSeletor.getdrawble(Constans.ASSETSDIR + "loading_02", context), 150);
		drawable.addFrame(BackGroudSeletor.getdrawble(Constans.ASSETSDIR + "loading_03", context), 150);
		drawable.addFrame(BackGroudSeletor.getdrawble(Constans.ASSETSDIR + "loading_04", context), 150);
		drawable.addFrame(BackGroudSeletor.getdrawble(Constans.ASSETSDIR + "loading_05", context), 150);
		drawable.addFrame(BackGroudSeletor.getdrawble(Constans.ASSETSDIR + "loading_06", context), 150);
		drawable.addFrame(BackGroudSeletor.getdrawble(Constans.ASSETSDIR + "loading_07", context), 150);
		drawable.addFrame(BackGroudSeletor.getdrawble(Constans.ASSETSDIR + "loading_08", context), 150);
		drawable.addFrame(BackGroudSeletor.getdrawble(Constans.ASSETSDIR + "loading_09", context), 150);
		drawable.addFrame(BackGroudSeletor.getdrawble(Constans.ASSETSDIR + "loading_10", context), 150);
		drawable.addFrame(BackGroudSeletor.getdrawble(Constans.ASSETSDIR + "loading_11", context), 150);
		drawable.addFrame(BackGroudSeletor.getdrawble(Constans.ASSETSDIR + "loading_12", context), 150);

		progress.setIndeterminateDrawable(drawable);

		progress.setLayoutParams(progressparams);
		// Hidden from the start; the arrow at 1008 is shown in its place.
		progress.setVisibility(View.GONE);

		root.addView(progress);

		ImageView img = new ImageView(context);
		img.setId(1008);
		Bitmap bitmap = BackGroudSeletor.getbitmap(Constans.ASSETSDIR + "ic_pulltorefresh_arrow", context);
		// The arrow box is sized to its bitmap in pixels; the same asset is loaded again below to
		// set the image.
		RelativeLayout.LayoutParams imgparams = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
		imgparams.leftMargin = 30;
		imgparams.rightMargin = 20;
		// Logs the arrow bitmap's width and height at error level each time a header is built.
		LogUtil.e("=============bitmap width is:" + bitmap.getWidth() + "=========bitmap height is:" + bitmap.getHeight());
		img.setImageBitmap(BackGroudSeletor.getbitmap(Constans.ASSETSDIR + "ic_pulltorefresh_arrow", context));

		// Neither the arrow nor the spinner has a position rule, so both sit at the top-left with
		// a 30 px left margin and overlap when both are visible.
		img.setLayoutParams(imgparams);

		root.addView(img);

		TextView refreshtext = new TextView(context);
		refreshtext.setId(1009);
		RelativeLayout.LayoutParams refreshparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// CENTER_IN_PARENT together with MATCH_PARENT both ways makes the text fill the root; the
		// centred gravity is what puts it in the middle.
		refreshparams.addRule(CENTER_IN_PARENT);
		refreshtext.setPadding(0, 5, 0, 0);
		refreshtext.setGravity(Gravity.CENTER);
		refreshtext.setTypeface(null, Typeface.BOLD);
		refreshtext.setLayoutParams(refreshparams);

		refreshtext.setTextColor(Color.BLACK);
		refreshtext.setTextSize(16);

		root.addView(refreshtext);

		TextView refreshat = new TextView(context);
		refreshat.setId(1010);
		RelativeLayout.LayoutParams refreshatparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Secondary line goes under the status line (1009) with small text appearance, and starts
		// GONE so it takes no space.
		refreshatparams.addRule(BELOW, 1009);
		refreshat.setGravity(Gravity.CENTER);

		refreshat.setTextAppearance(context, android.R.style.TextAppearance_Small);

		refreshat.setLayoutParams(refreshatparams);
		refreshat.setVisibility(View.GONE);
		root.addView(refreshat);

		this.addView(root);
	}
}
