/*
 * Sets UserDataModifyActivity's face view from an asynchronous image load, or to the
 * j7_holderimage_small drawable when the load delivers null; it behaves like AvatarLoadCallback
 * but holds the activity directly.
 */
package mobi.ixletro.account;

import android.graphics.drawable.Drawable;

import mobi.ixletro.image.LoadListener;
import mobi.quadelia.util.DeviceUtils;

final class UserDataIconCallback
  implements LoadListener
{
  final UserDataModifyActivity activity;

  UserDataIconCallback(UserDataModifyActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onDrawableKeyLoaded(Drawable drawable, String key)
  {
    if (drawable != null)
    {
      this.activity.faceView.setImageDrawable(drawable);
      return;
    }
    this.activity.faceView.setImageResource(DeviceUtils.getResourceId(this.activity.context, "j7_holderimage_small", "drawable"));
  }
}
