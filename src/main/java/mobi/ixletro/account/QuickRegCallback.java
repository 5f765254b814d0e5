/*
 * Fills RegisterActivity's account and password fields from a quick-registration result after
 * closing its dialog. A non-empty user name gets a numeric prefix from the quickRegPrefix counter
 * in egame_preference; an empty one is replaced by "lq" plus a random int. The password is an
 * 8-character random string.
 */
package mobi.ixletro.account;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

import mobi.quadelia.account.StringCallback;

final class QuickRegCallback
  implements StringCallback
{
  final RegisterActivity activity;

  QuickRegCallback(RegisterActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onValue(String userName)
  {
    if ((this.activity.quickRegDialog != null) && (this.activity.quickRegDialog.isShowing()))
      this.activity.quickRegDialog.dismiss();
    String account;
    if (userName.length() > 0)
    {
      SharedPreferences preferences = this.activity.getSharedPreferences("egame_preference", Context.MODE_PRIVATE);
      // The counter is read, incremented and saved before use, so the first call on a fresh
      // install stores and uses 2, turning the name "ab" into "2ab".
      int i = 1 + preferences.getInt("quickRegPrefix", 1);
      preferences.edit().putInt("quickRegPrefix", i).commit();
      account = i + userName;
      this.activity.accountInput.setText(account);
    }
    else
    {
      // nextInt can return a negative value, so this account can take a form like "lq-12345".
      account = "lq" + new SecureRandom().nextInt();
      this.activity.accountInput.setText(account);
    }
    // The password is set to a random string independent of the account.
    this.activity.pwdInput.setText(randomPassword());
  }

  /**
   * Draws each of the 8 characters uniformly from 26 lower-case letters and 10 digits using
   * SecureRandom.
   */
  private static String randomPassword()
  {
    String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
    SecureRandom random = new SecureRandom();
    StringBuilder sb = new StringBuilder();
    for (int j = 0; j < 8; j++)
      sb.append(chars.charAt(random.nextInt(chars.length())));
    return sb.toString();
  }
}
