package cn.zennemex.sh.gamehelper.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Images of the helper UI, read from the assets: a name such as Constans.ASSETSDIR + "back_normal"
 * is the file assets/gamehelper_image/back_normal.png.
 */
public class BackGroudSeletor {

	private static final String EXT = ".png";

	/**
	 * Returns null when the asset is missing or is not an image.
	 */
	public static Bitmap getbitmap(String name, Context context) {
		InputStream in = null;
		try {
			in = context.getAssets().open(name + EXT);
			// decodeStream returns null for data that is not an image.
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			LogUtil.e("no image " + name);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static Drawable getdrawble(String name, Context context) {
		// A missing image yields a drawable without a bitmap, not null.
		return new BitmapDrawable(context.getResources(), getbitmap(name, context));
	}

	/**
	 * Selector of two images: names[0] normal, names[1] pressed.
	 */
	public static Drawable createBgByImageIds(String[] names, Context context) {
		StateListDrawable bg = new StateListDrawable();
		Drawable normal = getdrawble(names[0], context);
		Drawable pressed = getdrawble(names[1], context);
		// Pressed goes first: StateListDrawable takes the first matching entry, and the empty set
		// matches every state.
		bg.addState(new int[] { android.R.attr.state_pressed }, pressed);
		bg.addState(new int[] {}, normal);
		return bg;
	}
}
