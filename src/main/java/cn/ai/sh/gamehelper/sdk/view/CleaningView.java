/*
 * Layout that stacks two asset bitmaps at its centre: a spinning "clear_circle" image and, added
 * afterwards so it draws on top, a still "clearing" image. Both views are sized to their bitmaps'
 * pixel dimensions, so both assets must load.
 */
package cn.ai.sh.gamehelper.sdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zennemex.sh.gamehelper.constant.Constans;
import cn.zennemex.sh.gamehelper.util.BackGroudSeletor;

public class CleaningView extends RelativeLayout{
	public CleaningView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		ImageView img = new ImageView(context);
		Bitmap b = BackGroudSeletor.getbitmap(Constans.ASSETSDIR+"clear_circle", context);
		RelativeLayout.LayoutParams imgparams = new RelativeLayout.LayoutParams(b.getWidth(), b.getHeight());
		imgparams.addRule(RelativeLayout.CENTER_IN_PARENT);
		img.setLayoutParams(imgparams);
		img.setImageBitmap(b);
		addView(img);
		// 360000 degrees over 1,500,000 ms is 1000 linear turns at 1.5 s each, a steady spin
		// lasting 25 minutes; the repeat count stays at its default of zero, so the reverse mode
		// never applies.
		RotateAnimation animation = new RotateAnimation(0, 360000,RotateAnimation.RELATIVE_TO_SELF,0.5f,RotateAnimation.RELATIVE_TO_SELF,0.5f);
		animation.setDuration(1500*1000);
		animation.setRepeatMode(RotateAnimation.REVERSE);
		// Fill-after keeps the last rotation applied once the animation ends.
		animation.setFillAfter(true);
		animation.setInterpolator(new LinearInterpolator());
		img.startAnimation(animation);
		
		Bitmap bg = BackGroudSeletor.getbitmap(Constans.ASSETSDIR+"clearing", context);
		ImageView clearbar = new ImageView(context);
		RelativeLayout.LayoutParams clearbarimgparam =  new RelativeLayout.LayoutParams(bg.getWidth(), bg.getHeight());
		clearbarimgparam.addRule(RelativeLayout.CENTER_IN_PARENT);
		clearbar.setImageBitmap(bg);
		clearbar.setLayoutParams(clearbarimgparam);
		addView(clearbar);
		
	}

}
