package mobi.ixletro.account;

import android.graphics.drawable.Drawable;

import mobi.ixletro.image.LoadListener;
import mobi.quadelia.util.DeviceUtils;

/**
 * Replaces the avatar after an async load, using the placeholder on null.
 */
final class AvatarLoadCallback
  implements LoadListener
{
  final AvatarSelectListener listener;

  AvatarLoadCallback(AvatarSelectListener paramAvatarSelectListener)
  {
    this.listener = paramAvatarSelectListener;
  }

  @Override
  public final void onDrawableKeyLoaded(Drawable paramDrawable, String paramString)
  {
    if (paramDrawable != null)
    {
      this.listener.activity.faceView.setImageDrawable(paramDrawable);
      return;
    }
    this.listener.activity.faceView.setImageResource(DeviceUtils.getResourceId(this.listener.activity.context, "j7_holderimage_small", "drawable"));
  }
}
