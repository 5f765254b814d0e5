package mobi.quadelia.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.widget.RemoteViews;

import mobi.ixletro.account.GameInfoActivity;
import mobi.quadelia.download.AppDatabase;
import mobi.quadelia.download.DownloadInfo;
import mobi.ixletro.image.DrawableCache;
import mobi.ixletro.image.TextCallback;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply to the update query. It posts one notification per app with ids counted from
 * 10, and starts downloads for forced updates.
 */
final class AppUpdateNotifyListener implements TextCallback {
	final PushNotificationService service;

	AppUpdateNotifyListener(PushNotificationService paramPushNotificationService) {
		service = paramPushNotificationService;
	}

	@Override
	public final void textLoaded(String paramString) {
		DeviceUtils.log("e", "PushNotificationService",
				"queryAppUpdateNotify resp: " + paramString);
		try {
			if (paramString != null) {
				JSONObject localJSONObject = new JSONObject(paramString);
				// A result of 0 means there is nothing to show.
				if (localJSONObject.getInt("result") != 0) {
					localJSONObject = localJSONObject.getJSONObject("data");
					// The server's "size" bounds the loop; a count above the list length throws
					// and ends processing.
					int i = localJSONObject.getInt("size");
					JSONArray localJSONArray = localJSONObject
							.getJSONArray("list");
					NotificationManager localNotificationManager = (NotificationManager) service
							.getSystemService("notification");
					// Update notifications use ids starting at 10
					for (int j = 0; j < i; j++) {
						JSONObject localJSONObject2 = localJSONArray
								.getJSONObject(j);
						int id = localJSONObject2.getInt("appId");
						String icon = AppConfig.IMG_URL
								+ DeviceUtils.getStringFromJson(
										localJSONObject2, "icon");
						String name = DeviceUtils.getStringFromJson(
								localJSONObject2, "name");
						String msg = DeviceUtils.getStringFromJson(
								localJSONObject2, "msg");
						String force = DeviceUtils.getStringFromJson(
								localJSONObject2, "force");
						// Forced updates are downloaded in the background right away
						if ((force != null)
								&& (force.equals("Y"))
								&& (DeviceUtils.isSpecialChannel(service))) {
							AppDatabase db = AppDatabase
									.getInstance(service);
							DownloadInfo des = db.getUpdateInfo(id);
							if (des != null) {
								db.startUpdateDownload(des.appId);
								Intent localIntent = new Intent(
										service,
										DownloadService.class);
								localIntent.putExtra("apkUrl", des.apkUrl);
								localIntent.putExtra("appId", des.appId);
								localIntent.putExtra("name", des.name);
								localIntent.putExtra("apkName", des.apkName);
								localIntent.putExtra("hideProgress", true);
								service.startService(localIntent);
							}
						}
						Notification notification = new Notification();
						Intent intent1 = new Intent();
						intent1.setClass(service.getApplicationContext(),
								GameInfoActivity.class);
						intent1.putExtra("id", id);
						intent1.putExtra("name", name);
						if (AppConfig.isSdkLiteOutput()) {
							intent1.putExtra("showMore", true);
						}
						// The request code j + 10 matches the notification id so the
						// PendingIntents stay separate. A list of more than five new apps reaches
						// id 10 and collides with this range.
						PendingIntent localPendingIntent = PendingIntent
								.getActivity(service, j + 10, intent1,
										PendingIntent.FLAG_UPDATE_CURRENT);
						notification.flags = Notification.FLAG_AUTO_CANCEL;
						notification.icon = DeviceUtils.getResourceId(
								service.context, "j7_icon", "drawable");
						notification.contentView = new RemoteViews(
								service.getPackageName(), DeviceUtils
										.getResourceId(service.context, "j7_new_app",
												"layout"));
						notification.contentIntent = localPendingIntent;
						notification.contentView.setImageViewResource(
								DeviceUtils.getResourceId(service.context,
										"j7_image", "id"), DeviceUtils
										.getResourceId(service.context, "j7_icon",
												"drawable"));
						// Unlike the new-app notification, this one also sets a title string.
						notification.contentView.setTextViewText(DeviceUtils
								.getResourceId(service.context, "j7_title", "id"),
								service.getResources().getString(
										DeviceUtils.getResourceId(service.context,
												"j7_app_updatable", "string")));
						notification.contentView.setTextViewText(DeviceUtils
								.getResourceId(service.context, "j7_msg", "id"), msg);
						notification.defaults = Notification.DEFAULT_SOUND;
						// A shared icon URL makes a later entry replace an earlier one in both
						// maps.
						service.iconNotifications.put(icon, notification);
						service.notificationIds.put(notification,
								Integer.valueOf(j + 10));
						// The icon is swapped in once it has been downloaded
						new DrawableCache().load(icon, service, false,
								new AppUpdateIconCallback(this));
						localNotificationManager.notify(j + 10, notification);
					}
				}
			}
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
	}
}
