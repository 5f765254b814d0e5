/*
 * Receives the result of an asynchronous avatar image load started by AvatarSelectListener and
 * shows it in the modify activity's faceView, falling back to the j7_holderimage_small drawable
 * when the loaded drawable is null.
 */
package mobi.ixletro.account;

import android.graphics.drawable.Drawable;

import mobi.ixletro.image.LoadListener;
import mobi.quadelia.util.DeviceUtils;

final class AvatarLoadCallback
  implements LoadListener
{
  final AvatarSelectListener listener;

  AvatarLoadCallback(AvatarSelectListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void onDrawableKeyLoaded(Drawable drawable, String key)
  {
    if (drawable != null)
    {
      this.listener.activity.faceView.setImageDrawable(drawable);
      return;
    }
    this.listener.activity.faceView.setImageResource(DeviceUtils.getResourceId(this.listener.activity.context, "j7_holderimage_small", "drawable"));
  }
}
