/*
 * Puts a loaded image into the home screen's photo view. When loading yields no drawable, the
 * small placeholder drawable is shown instead, so a failed load still replaces the previous image.
 * The key argument is not used.
 */
package mobi.ixletro.account;

import android.graphics.drawable.Drawable;

import mobi.ixletro.image.LoadListener;
import mobi.quadelia.util.DeviceUtils;

final class ImageLoadCallbackImpl implements LoadListener {
    final AccountHomeActivity activity;
    
    ImageLoadCallbackImpl(AccountHomeActivity accountHomeActivity) {
        activity = accountHomeActivity;
    }
    
    @Override
    public final void onDrawableKeyLoaded(Drawable drawable, String key) {
        if (drawable != null) {
            activity.photoView.setImageDrawable(drawable);
        } else {
            activity.photoView.setImageResource(DeviceUtils.getResourceId(activity.context, "j7_holderimage_small" , "drawable"));
        }
    }
}
