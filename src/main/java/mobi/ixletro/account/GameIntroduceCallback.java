/*
 * Handles the game-detail response text for GameIntroduceActivity: it parses the JSON and, when
 * the result equals the activity's successCode, copies the data object into gameInfo, then
 * appInfo, then downloadInfo, and fills the screen. A null text, unparsable JSON, another result
 * code or a missing required key each end in showNetworkError. appInfo is built from gameInfo, so
 * gameInfo must be filled first. The download button is bound and the values saved to
 * egame_preference before the icon load starts with GameIconCallback, which updates the j7_imgIcon
 * view when the image arrives.
 */
package mobi.ixletro.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.download.DownloadInfo;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;
import mobi.quadelia.widget.DownloadButton;

import org.json.JSONException;
import org.json.JSONObject;

final class GameIntroduceCallback
  implements TextCallback
{
  final GameIntroduceActivity activity;

  GameIntroduceCallback(GameIntroduceActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Replaces both slash kinds with underscores so the game name stays a single path segment; for
   * example "A/B\C" becomes "A_B_C", while every other character is kept.
   */
  private static String apkFileName(String name)
  {
    return name.replace('/', '_').replace('\\', '_');
  }

  @Override
  public final void textLoaded(String response)
  {
    try
    {
      if (response != null)
      {
        JSONObject json;
        try
        {
          // A parse failure is logged under the GameIntroduce tag and handled here, apart from the
          // outer JSONException catch that covers missing keys later.
          json = new JSONObject(response);
        }
        catch (Exception e)
        {
          DeviceUtils.log("e", "GameIntroduce", "e = " + e.getMessage());
          GameIntroduceActivity.showNetworkError(this.activity);
          return;
        }
        // resultCode is stored on the activity before the comparison, so it holds the server's
        // code even when the response is rejected.
        this.activity.resultCode = DeviceUtils.getIntFromJson(json, "result");
        if (this.activity.resultCode == this.activity.successCode)
        {
          // From here a missing "data", "name", "desc", "icon" or "picN" key throws JSONException,
          // which shows the load error.
          JSONObject data = json.getJSONObject("data");
          this.activity.gameInfo.name = data.getString("name");
          this.activity.gameInfo.desc = data.getString("desc");
          this.activity.gameInfo.appSize = DeviceUtils.getIntFromJson(data, "appSize");
          this.activity.gameInfo.icon = data.getString("icon");
          this.activity.gameInfo.heat = DeviceUtils.getIntFromJson(data, "heat");
          // gameInfo.version is the stripped form shown on screen, while appInfo.version below
          // takes the raw version string.
          this.activity.gameInfo.version = DeviceUtils.stripVersionSuffix(DeviceUtils.getStringFromJson(data, "version"));
          this.activity.gameInfo.shareContent = DeviceUtils.getStringFromJson(data, "shareContent");
          // Exactly three picture keys, pic1 to pic3, are read, each prefixed with
          // AppConfig.IMG_URL; if one is absent getString throws and the rest of the screen is not
          // filled.
          String[] picUrls = new String[3];
          for (int i = 0; i < picUrls.length; i++)
            picUrls[i] = (AppConfig.IMG_URL + data.getString("pic" + (i + 1)));
          this.activity.viewFlipperLayout.setPicUrls(picUrls);
          this.activity.appInfo.id = DeviceUtils.getIntFromJson(data, "id");
          this.activity.appInfo.name = this.activity.gameInfo.name;
          // The apk path is AppConfig.MEMORY + "games/" + the sanitized name + ".apk"; a name
          // "A/B" gives MEMORY + "games/A_B.apk".
          this.activity.appInfo.apkName = (AppConfig.MEMORY + "games/" + apkFileName(this.activity.appInfo.name) + ".apk");
          this.activity.appInfo.iconUrl = (AppConfig.IMG_URL + this.activity.gameInfo.icon);
          this.activity.appInfo.size = this.activity.gameInfo.appSize;
          // These optional keys are read only when present, so apkUrl, version and apkPackage keep
          // their earlier values when the response omits them, and grade copies heat only when
          // that key exists.
          if (data.has("heat"))
            this.activity.appInfo.grade = DeviceUtils.getIntFromJson(data, "heat");
          if (data.has("app"))
            this.activity.appInfo.apkUrl = (AppConfig.APP_URL + data.getString("app"));
          if (data.has("version"))
            this.activity.appInfo.version = data.getString("version");
          if (data.has("package"))
            this.activity.appInfo.apkPackage = data.getString("package");
          // The share link appends the product path, "/s/", the app id and the current user id to
          // the share text; id 12 and user 7 give shareContent + PRODUCT + "/s/12/7".
          String shareUrl = this.activity.gameInfo.shareContent + AppConfig.PRODUCT + "/s/" + this.activity.appInfo.id + "/" + this.activity.userManager.getUserId();
          this.activity.gameInfoParent.setShareText(shareUrl);
          this.activity.appInfo.shareUrl = shareUrl;
          // The button is looked up and stored on the activity here, before bindAppInfo is called
          // on it.
          this.activity.downloadButton = ((DownloadButton)this.activity.findViewById(DeviceUtils.getResourceId(this.activity, "j7_action", "id")));
          // The button works on a download record, so the app fields are copied into the
          // activity's downloadInfo; share keeps the text the share link is appended to.
          DownloadInfo downloadInfo = this.activity.downloadInfo;
          downloadInfo.appId = this.activity.appInfo.id;
          downloadInfo.name = this.activity.appInfo.name;
          downloadInfo.apkName = this.activity.appInfo.apkName;
          downloadInfo.apkUrl = this.activity.appInfo.apkUrl;
          downloadInfo.iconUrl = this.activity.appInfo.iconUrl;
          downloadInfo.size = this.activity.appInfo.size;
          downloadInfo.grade = this.activity.appInfo.grade;
          downloadInfo.version = this.activity.appInfo.version;
          downloadInfo.packageName = this.activity.appInfo.apkPackage;
          downloadInfo.share = this.activity.gameInfo.shareContent;
          downloadInfo.url = shareUrl;
          this.activity.downloadButton.bindAppInfo(downloadInfo);
          // Each value is committed in its own edit, making nine separate synchronous writes to
          // egame_preference, the same file that holds quickRegPrefix and photoUrl elsewhere in
          // this package.
          SharedPreferences preferences = this.activity.getSharedPreferences("egame_preference", Context.MODE_PRIVATE);
          preferences.edit().putInt("appId", this.activity.appInfo.id).commit();
          preferences.edit().putString("name", this.activity.appInfo.name).commit();
          preferences.edit().putString("apkName", this.activity.appInfo.apkName).commit();
          preferences.edit().putString("iconUrl", this.activity.appInfo.iconUrl).commit();
          preferences.edit().putInt("size", this.activity.appInfo.size).commit();
          preferences.edit().putInt("grade", this.activity.appInfo.grade).commit();
          preferences.edit().putString("apkUrl", this.activity.appInfo.apkUrl).commit();
          preferences.edit().putString("version", this.activity.appInfo.version).commit();
          preferences.edit().putString("apkPackage", this.activity.appInfo.apkPackage).commit();
          String iconUrl = AppConfig.IMG_URL + this.activity.gameInfo.icon;
          // A non-null return means the icon is already available and is shown at once; otherwise
          // the placeholder stays until GameIconCallback receives the load result.
          Drawable drawable = this.activity.drawableCache.load(iconUrl, this.activity.context, true, new GameIconCallback(this));
          if (drawable == null)
            this.activity.iconView.setImageResource(DeviceUtils.getResourceId(this.activity, "j7_holderimage_small", "drawable"));
          else
            this.activity.iconView.setImageDrawable(drawable);
          this.activity.gameNameView.setText(this.activity.gameInfo.name);
          // j7_game_version is used as a format string with the stripped version as its single
          // argument.
          this.activity.gameVersionView.setText(String.format(this.activity.getString(DeviceUtils.getResourceId(this.activity, "j7_game_version", "string")), new Object[] { this.activity.gameInfo.version }));
          GameIntroduceActivity.setDescription(this.activity, this.activity.gameInfo.desc);
          // The size label is the j7_game_size text followed by DeviceUtils.formatSize applied to
          // appSize.
          this.activity.gameSizeView.setText(this.activity.getString(DeviceUtils.getResourceId(this.activity, "j7_game_size", "string")) + DeviceUtils.formatSize(this.activity.gameInfo.appSize));
          // each case falls through, so a heat of n fills n stars
          switch (this.activity.gameInfo.heat)
          {
          // Heat 3 enters at case 3 and sets j7_star2, j7_star1 and j7_star0, so stars fill from
          // index 0 upward.
          case 5:
            ((ImageView)this.activity.starsLayout.findViewById(DeviceUtils.getResourceId(this.activity, "j7_star4", "id"))).setImageResource(DeviceUtils.getResourceId(this.activity, "j7_star_all3", "drawable"));
          case 4:
            ((ImageView)this.activity.starsLayout.findViewById(DeviceUtils.getResourceId(this.activity, "j7_star3", "id"))).setImageResource(DeviceUtils.getResourceId(this.activity, "j7_star_all3", "drawable"));
          case 3:
            ((ImageView)this.activity.starsLayout.findViewById(DeviceUtils.getResourceId(this.activity, "j7_star2", "id"))).setImageResource(DeviceUtils.getResourceId(this.activity, "j7_star_all3", "drawable"));
          case 2:
            ((ImageView)this.activity.starsLayout.findViewById(DeviceUtils.getResourceId(this.activity, "j7_star1", "id"))).setImageResource(DeviceUtils.getResourceId(this.activity, "j7_star_all3", "drawable"));
          case 1:
            ((ImageView)this.activity.starsLayout.findViewById(DeviceUtils.getResourceId(this.activity, "j7_star0", "id"))).setImageResource(DeviceUtils.getResourceId(this.activity, "j7_star_all3", "drawable"));
            break;
          // A heat outside 1 to 5, such as 0 or 6, fills no star and leaves the star images as
          // they were.
          default:
            break;
          }
          // Only this success path reveals infoLayout and hides the progress bar; each error path
          // calls showNetworkError instead.
          this.activity.infoLayout.setVisibility(View.VISIBLE);
          this.activity.progressBar.setVisibility(View.GONE);
          return;
        }
        // A parsed response whose result is not successCode is handled the same way as a network
        // failure.
        GameIntroduceActivity.showNetworkError(this.activity);
      }
      else
      {
        GameIntroduceActivity.showNetworkError(this.activity);
      }
    }
    catch (JSONException e)
    {
      // Reached when a required key is missing after success was confirmed; fields set before the
      // throw keep their new values.
      e.printStackTrace();
      GameIntroduceActivity.showNetworkError(this.activity);
    }
  }
}
