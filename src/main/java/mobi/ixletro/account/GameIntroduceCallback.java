package mobi.ixletro.account;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.download.DownloadInfo;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;
import mobi.quadelia.widget.DownloadButton;
import mobi.quadelia.widget.EllipsizeText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the game-detail response, copies it into the activity's game and app info, persists the
 * app fields and fills the detail views.
 */
final class GameIntroduceCallback
  implements TextCallback
{
  final GameIntroduceActivity activity;

  GameIntroduceCallback(GameIntroduceActivity paramGameIntroduceActivity)
  {
    this.activity = paramGameIntroduceActivity;
  }

  /**
   * Turns path separators into underscores so a game name cannot add directories to the apk path,
   * e.g. "a/b" gives "a_b".
   */
  private static String apkFileName(String paramString)
  {
    return paramString.replace('/', '_').replace('\\', '_');
  }

  @Override
  public final void textLoaded(String paramString)
  {
    try
    {
      // A null body means the request failed, so it gets the same error screen as a bad result
      // code.
      if (paramString != null)
      {
        JSONObject localJSONObject1;
        try
        {
          localJSONObject1 = new JSONObject(paramString);
        }
        catch (Exception localException)
        {
          // Unparseable JSON shows the load error and returns before any activity field is
          // touched.
          DeviceUtils.log("e", "GameIntroduce", "e = " + localException.getMessage());
          GameIntroduceActivity.showNetworkError(this.activity);
          return;
        }
        // The result code is stored on the activity even when it is not the success code.
        this.activity.resultCode = DeviceUtils.getIntFromJson(localJSONObject1, "result");
        if (this.activity.resultCode == this.activity.successCode)
        {
          // From here a missing "data", "name", "desc", "icon" or "picN" key throws JSONException,
          // which shows the load error.
          JSONObject localJSONObject2 = localJSONObject1.getJSONObject("data");
          this.activity.gameInfo.name = localJSONObject2.getString("name");
          this.activity.gameInfo.desc = localJSONObject2.getString("desc");
          this.activity.gameInfo.appSize = DeviceUtils.getIntFromJson(localJSONObject2, "appSize");
          this.activity.gameInfo.icon = localJSONObject2.getString("icon");
          this.activity.gameInfo.heat = DeviceUtils.getIntFromJson(localJSONObject2, "heat");
          this.activity.gameInfo.version = DeviceUtils.stripVersionSuffix(DeviceUtils.getStringFromJson(localJSONObject2, "version"));
          this.activity.gameInfo.shareContent = DeviceUtils.getStringFromJson(localJSONObject2, "shareContent");
          // The gallery expects exactly three pictures, read from keys pic1, pic2 and pic3.
          String[] arrayOfString = new String[3];
          for (int i = 0; i < arrayOfString.length; i++)
            arrayOfString[i] = (AppConfig.IMG_URL + localJSONObject2.getString("pic" + (i + 1)));
          this.activity.viewFlipperLayout.setPicUrls(arrayOfString);
          this.activity.appInfo.id = DeviceUtils.getIntFromJson(localJSONObject2, "id");
          this.activity.appInfo.name = this.activity.gameInfo.name;
          // The apk path is built from the display name, so two games with the same name share one
          // file.
          this.activity.appInfo.apkName = (AppConfig.MEMORY + "games/" + apkFileName(this.activity.appInfo.name) + ".apk");
          this.activity.appInfo.iconUrl = (AppConfig.IMG_URL + this.activity.gameInfo.icon);
          this.activity.appInfo.size = this.activity.gameInfo.appSize;
          // These fields are only overwritten when the key is present, so an absent key keeps
          // whatever appInfo held before.
          if (localJSONObject2.has("heat"))
            this.activity.appInfo.grade = DeviceUtils.getIntFromJson(localJSONObject2, "heat");
          if (localJSONObject2.has("app"))
            this.activity.appInfo.apkUrl = (AppConfig.APP_URL + localJSONObject2.getString("app"));
          if (localJSONObject2.has("version"))
            this.activity.appInfo.version = localJSONObject2.getString("version");
          if (localJSONObject2.has("package"))
            this.activity.appInfo.apkPackage = localJSONObject2.getString("package");
          // The share link joins share text, product base, "/s/", app id and current user id, e.g.
          // id 12 and user 7 give ".../s/12/7".
          String str1 = this.activity.gameInfo.shareContent + AppConfig.PRODUCT + "/s/" + this.activity.appInfo.id + "/" + this.activity.userManager.getUserId();
          this.activity.gameInfoParent.setShareText(str1);
          this.activity.appInfo.shareUrl = str1;
          // The download button must be bound only after every appInfo field above is set.
          this.activity.downloadButton = ((DownloadButton)this.activity.findViewById(DeviceUtils.getResourceId(this.activity, "j7_action", "id")));
          // The button works on a download record, so the app fields are copied into the
          // activity's downloadInfo; share keeps the text the share link is appended to.
          DownloadInfo localDownloadInfo = this.activity.downloadInfo;
          localDownloadInfo.appId = this.activity.appInfo.id;
          localDownloadInfo.name = this.activity.appInfo.name;
          localDownloadInfo.apkName = this.activity.appInfo.apkName;
          localDownloadInfo.apkUrl = this.activity.appInfo.apkUrl;
          localDownloadInfo.iconUrl = this.activity.appInfo.iconUrl;
          localDownloadInfo.size = this.activity.appInfo.size;
          localDownloadInfo.grade = this.activity.appInfo.grade;
          localDownloadInfo.version = this.activity.appInfo.version;
          localDownloadInfo.packageName = this.activity.appInfo.apkPackage;
          localDownloadInfo.share = this.activity.gameInfo.shareContent;
          localDownloadInfo.url = str1;
          this.activity.downloadButton.bindAppInfo(localDownloadInfo);
          // Each field is committed separately, so a failure partway leaves a mix of old and new
          // values in the preferences.
          SharedPreferences localSharedPreferences = this.activity.getSharedPreferences("egame_preference", 0);
          localSharedPreferences.edit().putInt("appId", this.activity.appInfo.id).commit();
          localSharedPreferences.edit().putString("name", this.activity.appInfo.name).commit();
          localSharedPreferences.edit().putString("apkName", this.activity.appInfo.apkName).commit();
          localSharedPreferences.edit().putString("iconUrl", this.activity.appInfo.iconUrl).commit();
          localSharedPreferences.edit().putInt("size", this.activity.appInfo.size).commit();
          localSharedPreferences.edit().putInt("grade", this.activity.appInfo.grade).commit();
          localSharedPreferences.edit().putString("apkUrl", this.activity.appInfo.apkUrl).commit();
          localSharedPreferences.edit().putString("version", this.activity.appInfo.version).commit();
          localSharedPreferences.edit().putString("apkPackage", this.activity.appInfo.apkPackage).commit();
          String str2 = AppConfig.IMG_URL + this.activity.gameInfo.icon;
          // A non-null return is a cached icon; otherwise a placeholder is shown until
          // GameIconCallback replaces it.
          Drawable localDrawable = this.activity.drawableCache.load(str2, this.activity.context, true, new GameIconCallback(this));
          if (localDrawable == null)
            this.activity.iconView.setImageResource(DeviceUtils.getResourceId(this.activity, "j7_holderimage_small", "drawable"));
          else
            this.activity.iconView.setImageDrawable(localDrawable);
          this.activity.gameNameView.setText(this.activity.gameInfo.name);
          this.activity.gameVersionView.setText(String.format(this.activity.getString(DeviceUtils.getResourceId(this.activity, "j7_game_version", "string")), new Object[] { this.activity.gameInfo.version }));
          GameIntroduceActivity localGameIntroduceActivity = this.activity;
          String str3 = this.activity.gameInfo.desc;
          EllipsizeText localEllipsizeText = this.activity.descView;
          GameIntroduceActivity.setDescription(localGameIntroduceActivity, str3);
          this.activity.gameSizeView.setText(this.activity.getString(DeviceUtils.getResourceId(this.activity, "j7_game_size", "string")) + DeviceUtils.formatSize(this.activity.gameInfo.appSize));
          // each case falls through, so a heat of n fills n stars
          switch (this.activity.gameInfo.heat)
          {
          // Heat 1 to 5 fills that many stars counting from j7_star0; any other value leaves all
          // stars unchanged.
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
          default:
            break;
          }
          // The info panel is revealed and the progress bar hidden only on full success.
          this.activity.infoLayout.setVisibility(0);
          this.activity.progressBar.setVisibility(8);
          return;
        }
        GameIntroduceActivity.showNetworkError(this.activity);
      }
      else
      {
        GameIntroduceActivity.showNetworkError(this.activity);
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      GameIntroduceActivity.showNetworkError(this.activity);
    }
  }
}
