/*
 * Reacts to a face choice by showing the avatar at once when the image loader returns it, or a
 * placeholder until AvatarLoadCallback delivers it, then records gender, avatar id and url on
 * UserDataModifyActivity.
 */
package mobi.ixletro.account;

import android.graphics.drawable.Drawable;

import mobi.quadelia.util.DeviceUtils;
import mobi.quadelia.widget.FaceSelectListener;

final class AvatarSelectListener
  implements FaceSelectListener
{
  final UserDataModifyActivity activity;

  AvatarSelectListener(UserDataModifyActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onFaceSelected(String url, int sex, int avatarId)
  {
    Drawable drawable = this.activity.imageLoader.load(url, this.activity.context, true, new AvatarLoadCallback(this));
    if (drawable == null)
      this.activity.faceView.setImageResource(DeviceUtils.getResourceId(this.activity.context, "j7_holderimage_small", "drawable"));
    else
      this.activity.faceView.setImageDrawable(drawable);
    // These fields are what the activity later submits; photoUrl is the value
    // UserDataModifyCallback stores in preferences once the update succeeds.
    this.activity.setGender(sex);
    this.activity.photo = avatarId;
    this.activity.sex = sex;
    this.activity.photoUrl = url;
  }
}
