/*
 * Turns the server's new-app reply into one notification per listed app, each of which opens
 * GameInfoActivity. It follows the same path as the update listener but posts under ids from 5
 * upward. It sets only the message text, and it never starts a download. Before each icon load,
 * the entry is registered in the service's iconNotifications and notificationIds maps so
 * NewAppIconCallback can later add the image.
 */
package mobi.quadelia.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.widget.RemoteViews;

import mobi.ixletro.account.GameInfoActivity;
import mobi.ixletro.image.DrawableCache;
import mobi.ixletro.image.TextCallback;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class NewAppNotifyListener implements TextCallback {
	final PushNotificationService service;

	NewAppNotifyListener(PushNotificationService service) {
		this.service = service;
	}

	@Override
	public final void textLoaded(String response) {
		DeviceUtils.log("e", "PushNotificationService", "queryNewAppNotify resp: "
				+ response);
		try {
			if (response != null) {
				JSONObject json = new JSONObject(response);
				// Any nonzero result is success; a zero result or a null response leaves things as
				// they are.
				if (json.getInt("result") != 0) {
					json = json.getJSONObject("data");
					// The loop trusts the server's size. A size larger than the list makes
					// getJSONObject throw, which ends the loop, and earlier entries stay posted.
					int i = json.getInt("size");
					JSONArray apps = json
							.getJSONArray("list");
					NotificationManager notificationManager = (NotificationManager) service
							.getSystemService("notification");
					// New-app notifications use ids starting at 5
					for (int j = 0; j < i; j++) {
						JSONObject app = apps.getJSONObject(j);
						int id = app.getInt("appId");
						String icon = AppConfig.IMG_URL
								+ DeviceUtils.getStringFromJson(app,
										"icon");
						String name = DeviceUtils.getStringFromJson(
								app, "name");
						String msg = DeviceUtils.getStringFromJson(
								app, "msg");
						Notification notification = new Notification();
						Intent intent1 = new Intent();
						intent1.setClass(service.getApplicationContext(),
								GameInfoActivity.class);
						intent1.putExtra("id", id);
						intent1.putExtra("name", name);
						if (AppConfig.isSdkLiteOutput()) {
							intent1.putExtra("showMore", true);
						}
						// The request code equals the notification id, for example 7 for the third
						// entry (j = 2), so each entry keeps its own PendingIntent.
						PendingIntent pendingIntent = PendingIntent
								.getActivity(service, j + 5, intent1,
										PendingIntent.FLAG_UPDATE_CURRENT);
						notification.flags = Notification.FLAG_AUTO_CANCEL;
						notification.icon = DeviceUtils.getResourceId(
								service.context, "j7_icon", "drawable");
						notification.contentView = new RemoteViews(
								service.getPackageName(), DeviceUtils
										.getResourceId(service.context, "j7_new_app",
												"layout"));
						notification.contentIntent = pendingIntent;
						notification.contentView.setImageViewResource(
								DeviceUtils.getResourceId(service.context,
										"j7_image", "id"), DeviceUtils
										.getResourceId(service.context, "j7_icon",
												"drawable"));
						// Only the message text is set; the title view keeps whatever the
						// j7_new_app layout holds.
						notification.contentView.setTextViewText(
								DeviceUtils.getResourceId(service.context,
										"j7_msg", "id"), msg);
						notification.defaults = Notification.DEFAULT_SOUND;
						// The maps are filled before the load starts, so an image that arrives at
						// once still finds its notification.
						service.iconNotifications.put(icon, notification);
						service.notificationIds.put(notification, Integer
										.valueOf(j + 5));
						// The icon is swapped in once it has been downloaded
						new DrawableCache().load(icon, service, false,
								new NewAppIconCallback(this));
						notificationManager.notify(j + 5, notification);
					}
				}
			}
		} catch (JSONException e) {
			// A parse failure is only logged; the notifications already posted stay.
			e.printStackTrace();
		}
	}
}
