/*
 * Delivers the asynchronously loaded game icon for GameIntroduceCallback's request, looking up the
 * j7_imgIcon view by resource name on each call and setting the drawable, or the
 * j7_holderimage_small placeholder when the load yields null.
 */
package mobi.ixletro.account;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import mobi.ixletro.image.LoadListener;
import mobi.quadelia.util.DeviceUtils;

final class GameIconCallback
  implements LoadListener
{
  final GameIntroduceCallback callback;

  GameIconCallback(GameIntroduceCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public final void onDrawableKeyLoaded(Drawable drawable, String key)
  {
    ImageView iconView = (ImageView)this.callback.activity.findViewById(DeviceUtils.getResourceId(this.callback.activity, "j7_imgIcon", "id"));
    if (drawable != null)
    {
      iconView.setImageDrawable(drawable);
      return;
    }
    iconView.setImageResource(DeviceUtils.getResourceId(this.callback.activity, "j7_holderimage_small", "drawable"));
  }
}
