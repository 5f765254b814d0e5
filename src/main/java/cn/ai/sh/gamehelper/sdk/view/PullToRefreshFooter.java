/*
 * Builds a list footer showing a spinning loading image with fixed load-more text over it. The
 * spinner's indeterminate drawable is replaced by a looping 12-frame animation. Everything is set
 * up in init, which each of the three constructors calls after the superclass constructor. The
 * class keeps no fields and has no methods to change the text or hide the spinner.
 */
package cn.ai.sh.gamehelper.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zennemex.sh.gamehelper.constant.Constans;
import cn.zennemex.sh.gamehelper.util.BackGroudSeletor;

public class PullToRefreshFooter extends RelativeLayout {
	

	public PullToRefreshFooter(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// AbsListView.LayoutParams lets the footer be added to a list; its height wraps its
		// content.
		this.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		RelativeLayout root = new RelativeLayout(context);
		RelativeLayout.LayoutParams rootparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		root.setLayoutParams(rootparams);

		// Large built-in spinner style; only its indeterminate drawable is swapped below.
		ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
		progress.setId(1007);
		RelativeLayout.LayoutParams progressparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressparams.leftMargin = 30;
		progressparams.rightMargin = 20;

		progress.setIndeterminate(false);
		AnimationDrawable drawable = new AnimationDrawable();
		// Not one-shot, so the animation restarts after its last frame: 12 frames of 150 ms each
		// make one loop 1.8 s long.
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

		// The spinner keeps its default WRAP_CONTENT size from its params, so the size it takes on
		// screen comes from this drawable.
		progress.setIndeterminateDrawable(drawable);

		progress.setLayoutParams(progressparams);
		progress.setVisibility(VISIBLE);
 
		root.addView(progress);

		TextView refreshtext = new TextView(context);
		refreshtext.setId(1009);
		// Text fills the whole root with centred gravity and no rule relative to the spinner
		// (1007), so it is drawn over the spinner area instead of beside it.
		RelativeLayout.LayoutParams refreshparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		refreshparams.topMargin = 15;
		refreshtext.setPadding(0, 5, 0, 0);
		refreshtext.setGravity(Gravity.CENTER);
		refreshtext.setTypeface(null, Typeface.BOLD);
		refreshtext.setLayoutParams(refreshparams);
		refreshtext.setText("加载更多...");

		refreshtext.setTextColor(Color.BLACK);
		// The float overload takes sp, so this is 15 sp.
		refreshtext.setTextSize(15);

		root.addView(refreshtext);

		this.addView(root);
	}
}
