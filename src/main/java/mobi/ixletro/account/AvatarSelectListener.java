package mobi.ixletro.account;

import android.graphics.drawable.Drawable;

import mobi.quadelia.util.DeviceUtils;
import mobi.quadelia.widget.FaceSelectListener;

/**
 * Applies a picked avatar: shows it, syncs the gender radio, stores user id, sex and photo URL.
 */
final class AvatarSelectListener
  implements FaceSelectListener
{
  final UserDataModifyActivity activity;

  AvatarSelectListener(UserDataModifyActivity paramUserDataModifyActivity)
  {
    this.activity = paramUserDataModifyActivity;
  }

  @Override
  public final void onFaceSelected(String paramString, int paramInt1, int paramInt2)
  {
    // A cached drawable shows at once; otherwise a placeholder shows until AvatarLoadCallback
    // replaces it.
    Drawable localDrawable = this.activity.imageLoader.load(paramString, this.activity.context, true, new AvatarLoadCallback(this));
    if (localDrawable == null)
      this.activity.faceView.setImageResource(DeviceUtils.getResourceId(this.activity.context, "j7_holderimage_small", "drawable"));
    else
      this.activity.faceView.setImageDrawable(localDrawable);
    // The gender radio is updated before sex is assigned.
    this.activity.setGender(paramInt1);
    this.activity.userId = paramInt2;
    this.activity.sex = paramInt1;
    this.activity.photoUrl = paramString;
  }
}
