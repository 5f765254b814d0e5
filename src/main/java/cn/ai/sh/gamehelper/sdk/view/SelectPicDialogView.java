/*
 * Builds, entirely in code, a transparent full-size vertical column that centers three fixed-size
 * buttons (gallery, camera, cancel) separated by two image dividers, for choosing where a picture
 * comes from. The button size comes from the pixel size of the normal-state asset bitmap. Each
 * button gets a normal/pressed background from BackGroudSeletor and an id from Constans, so
 * outside code can tell the buttons apart. All children are created once, from the constructor,
 * and the view keeps no fields of its own.
 */
package cn.ai.sh.gamehelper.sdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zennemex.sh.gamehelper.constant.Constans;
import cn.zennemex.sh.gamehelper.util.BackGroudSeletor;

public class SelectPicDialogView extends LinearLayout{
	public SelectPicDialogView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		LinearLayout.LayoutParams rootparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
		        LayoutParams.MATCH_PARENT);
		this.setLayoutParams(rootparams);
		this.setBackgroundColor(Color.TRANSPARENT);
		this.setOrientation(LinearLayout.VERTICAL);
		// Centering matters because the children have fixed pixel sizes and the root fills its
		// parent, so the leftover space is split around the column.
		this.setGravity(Gravity.CENTER);
		
		// This bitmap is read only for its width and height, which size all three buttons, so
		// replacing this asset resizes every button at once.
		Bitmap bitmap = BackGroudSeletor.getbitmap(Constans.ASSETSDIR+"add_pic_dialog_normal", context);
		
		Button fromsd = new Button(context);
		fromsd.setId(Constans.SELECT_FROM_SD);
		// Sizes are raw bitmap pixels, not dp: a 400x90 image gives a 400x90 button whatever the
		// text length.
		LinearLayout.LayoutParams fromsdparams = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
		fromsd.setLayoutParams(fromsdparams);
		fromsd.setGravity(Gravity.CENTER);
		fromsd.setText("从图库获取");
		fromsd.setTextColor(Color.BLACK);
		fromsd.setTextSize(16);
		// Each button gets a drawable from its own createBgByImageIds call instead of sharing one
		// instance.
		fromsd.setBackgroundDrawable(BackGroudSeletor.createBgByImageIds(new String[] {Constans.ASSETSDIR+"add_pic_dialog_normal",Constans.ASSETSDIR+"add_pic_dialog_press"}, context));
		this.addView(fromsd);
		
		// The divider bitmap's size sets the layout params of both dividers below.
		Bitmap linebitmap = BackGroudSeletor.getbitmap(Constans.ASSETSDIR+"add_pic_line", context);
		ImageView line = new ImageView(context);
		LinearLayout.LayoutParams lineparams = new LinearLayout.LayoutParams(linebitmap.getWidth(), linebitmap.getHeight());
		line.setImageBitmap(linebitmap);
		line.setLayoutParams(lineparams);
		this.addView(line);
		
		Button fromcamera = new Button(context);
		fromcamera.setId(Constans.SELECT_FROM_CAMERA);
		LinearLayout.LayoutParams fromcameraparams = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
		fromcamera.setLayoutParams(fromcameraparams);
		fromcamera.setGravity(Gravity.CENTER);
		fromcamera.setText("从相机获取");
		fromcamera.setTextColor(Color.BLACK);
		fromcamera.setTextSize(16);
		fromcamera.setBackgroundDrawable(BackGroudSeletor.createBgByImageIds(new String[] {Constans.ASSETSDIR+"add_pic_dialog_normal",Constans.ASSETSDIR+"add_pic_dialog_press"}, context));
		this.addView(fromcamera);
		
		ImageView line2 = new ImageView(context);
		LinearLayout.LayoutParams lineparams2 = new LinearLayout.LayoutParams(linebitmap.getWidth(), linebitmap.getHeight());
		line2.setImageBitmap(BackGroudSeletor.getbitmap(Constans.ASSETSDIR+"add_pic_line", context));
		line2.setLayoutParams(lineparams2);
		this.addView(line2);
		
		Button cancel = new Button(context);
		cancel.setId(Constans.CANCEL);
		LinearLayout.LayoutParams cancelparams = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
		cancel.setLayoutParams(cancelparams);
		cancel.setGravity(Gravity.CENTER);
		cancel.setText("取消");
		// Cancel text is blue, unlike the black source options, to set it apart visually.
		cancel.setTextColor(Color.parseColor("#00a2ff"));
		cancel.setTextSize(16);
		cancel.setBackgroundDrawable(BackGroudSeletor.createBgByImageIds(new String[] {Constans.ASSETSDIR+"add_pic_dialog_normal",Constans.ASSETSDIR+"add_pic_dialog_press"}, context));
		this.addView(cancel);
	}

}
