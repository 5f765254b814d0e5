/*
 * Turns the server's app-update reply into one status-bar notification per listed app, each of
 * which opens GameInfoActivity for that app. An entry marked as forced can also start a hidden
 * background download of an update already stored in AppDatabase. Each notification is put into
 * the service's iconNotifications map (keyed by icon URL) and its notificationIds map before the
 * icon load starts. AppUpdateIconCallback later uses those maps to swap in the real icon and
 * re-post.
 */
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

final class AppUpdateNotifyListener implements TextCallback {
	final PushNotificationService service;

	AppUpdateNotifyListener(PushNotificationService service) {
		this.service = service;
	}

	@Override
	public final void textLoaded(String response) {
		DeviceUtils.log("e", "PushNotificationService",
				"queryAppUpdateNotify resp: " + response);
		try {
			if (response != null) {
				JSONObject json = new JSONObject(response);
				// Any nonzero result counts as success; a zero result or a null response posts
				// nothing.
				if (json.getInt("result") != 0) {
					json = json.getJSONObject("data");
					// The loop runs to the server's size, not to the array length. If size is
					// larger than the list, getJSONObject throws and the loop ends at the catch,
					// and the notifications posted before that stay.
					int i = json.getInt("size");
					JSONArray apps = json
							.getJSONArray("list");
					NotificationManager notificationManager = (NotificationManager) service
							.getSystemService("notification");
					// Update notifications use ids starting at 10
					for (int j = 0; j < i; j++) {
						JSONObject app = apps
								.getJSONObject(j);
						int id = app.getInt("appId");
						String icon = AppConfig.IMG_URL
								+ DeviceUtils.getStringFromJson(
										app, "icon");
						String name = DeviceUtils.getStringFromJson(
								app, "name");
						String msg = DeviceUtils.getStringFromJson(
								app, "msg");
						String force = DeviceUtils.getStringFromJson(
								app, "force");
						// Forced updates are downloaded in the background right away
						if ((force != null)
								&& (force.equals("Y"))
								&& (DeviceUtils.isSpecialChannel(service))) {
							AppDatabase db = AppDatabase
									.getInstance(service);
							DownloadInfo des = db.getUpdateInfo(id);
							// Only updates already recorded in AppDatabase are fetched; a forced
							// entry with no stored DownloadInfo just gets the notification.
							if (des != null) {
								db.startUpdateDownload(des.appId);
								Intent intent = new Intent(
										service,
										DownloadService.class);
								intent.putExtra("apkUrl", des.apkUrl);
								intent.putExtra("appId", des.appId);
								intent.putExtra("name", des.name);
								intent.putExtra("apkName", des.apkName);
								// This hideProgress extra is the one difference from the update
								// intent that DownloadButton builds on a user click.
								intent.putExtra("hideProgress", true);
								service.startService(intent);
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
						// The request code matches the notification id, so each entry gets its own
						// PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extras on a later
						// reply. Example: the third entry (j = 2) uses id and request code 12.
						PendingIntent pendingIntent = PendingIntent
								.getActivity(service, j + 10, intent1,
										PendingIntent.FLAG_UPDATE_CURRENT);
						notification.flags = Notification.FLAG_AUTO_CANCEL;
						notification.icon = DeviceUtils.getResourceId(
								service.context, "j7_icon", "drawable");
						notification.contentView = new RemoteViews(
								service.getPackageName(), DeviceUtils
										.getResourceId(service.context, "j7_new_app",
												"layout"));
						notification.contentIntent = pendingIntent;
						// The bundled j7_icon drawable stands in until the icon callback replaces
						// the image.
						notification.contentView.setImageViewResource(
								DeviceUtils.getResourceId(service.context,
										"j7_image", "id"), DeviceUtils
										.getResourceId(service.context, "j7_icon",
												"drawable"));
						notification.contentView.setTextViewText(DeviceUtils
								.getResourceId(service.context, "j7_title", "id"),
								service.getResources().getString(
										DeviceUtils.getResourceId(service.context,
												"j7_app_updatable", "string")));
						notification.contentView.setTextViewText(DeviceUtils
								.getResourceId(service.context, "j7_msg", "id"), msg);
						notification.defaults = Notification.DEFAULT_SOUND;
						// If two entries share an icon URL, the later put replaces the earlier
						// one, and only the later notification gets the downloaded image.
						service.iconNotifications.put(icon, notification);
						// The maps are filled before load is called, so the callback can find the
						// entry even if the image arrives at once.
						service.notificationIds.put(notification,
								Integer.valueOf(j + 10));
						// The icon is swapped in once it has been downloaded
						new DrawableCache().load(icon, service, false,
								new AppUpdateIconCallback(this));
						notificationManager.notify(j + 10, notification);
					}
				}
			}
		} catch (JSONException e) {
			// A malformed reply is only logged; notifications already posted in this call stay up.
			e.printStackTrace();
		}
	}
}
