/*
 * Maps the gender radio group's checked button to UserDataModifyActivity.sex: the j7_radiomale id
 * gives 1, j7_radiofemale gives 2, and any other id leaves sex unchanged.
 */
package mobi.ixletro.account;

import android.widget.RadioGroup;

import mobi.quadelia.util.DeviceUtils;

final class GenderCheckedListener
  implements RadioGroup.OnCheckedChangeListener
{
  final UserDataModifyActivity activity;

  GenderCheckedListener(UserDataModifyActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onCheckedChanged(RadioGroup group, int checkedId)
  {
    if (checkedId == DeviceUtils.getResourceId(this.activity.context, "j7_radiomale", "id"))
      this.activity.sex = 1;
    else if (checkedId == DeviceUtils.getResourceId(this.activity.context, "j7_radiofemale", "id"))
      this.activity.sex = 2;
  }
}
