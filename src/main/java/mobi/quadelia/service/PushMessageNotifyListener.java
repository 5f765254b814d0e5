package mobi.quadelia.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.widget.RemoteViews;

import mobi.ixletro.account.ActivityPushDetail;
import mobi.ixletro.image.TextCallback;
import mobi.quadelia.util.DeviceUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the reply to the activity and login push queries, in the format of the new-app reply:
 * when result is not 0, data.size items of data.list, each with msg (and, for an activity push,
 * name and url). One notification per item, ids counted from firstId. An activity push opens
 * ActivityPushDetail on url; a login push opens the game itself.
 */
final class PushMessageNotifyListener implements TextCallback {
	final PushNotificationService service;
	private final int firstId;
	/**
	 * true for an activity push (open ActivityPushDetail), false for a login push (open the game).
	 */
	private final boolean openPage;

	PushMessageNotifyListener(PushNotificationService service, int firstId, boolean openPage) {
		this.service = service;
		this.firstId = firstId;
		this.openPage = openPage;
	}

	@Override
	public final void textLoaded(String text) {
		DeviceUtils.log("e", "PushNotificationService", "push message resp: " + text);
		try {
			if (text != null) {
				JSONObject obj = new JSONObject(text);
				if (obj.getInt("result") != 0) {
					JSONObject data = obj.getJSONObject("data");
					int size = data.getInt("size");
					JSONArray list = data.getJSONArray("list");
					NotificationManager manager = (NotificationManager) service
							.getSystemService("notification");
					// Loops over the size given in the reply, not the list's length. If size is
					// larger, getJSONObject throws and the items already shown remain.
					for (int j = 0; j < size; j++) {
						JSONObject item = list.getJSONObject(j);
						String msg = DeviceUtils.getStringFromJson(item, "msg");
						Intent intent;
						if (openPage) {
							intent = new Intent(service.getApplicationContext(), ActivityPushDetail.class);
							intent.putExtra("url", DeviceUtils.getStringFromJson(item, "url"));
							intent.putExtra("name", DeviceUtils.getStringFromJson(item, "name"));
						} else {
							intent = service.getPackageManager().getLaunchIntentForPackage(service.getPackageName());
							// Without a launch intent an empty intent is used, so the notification
							// is still shown.
							if (intent == null) {
								intent = new Intent();
							}
						}
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Notification notification = new Notification();
						notification.flags = Notification.FLAG_AUTO_CANCEL;
						notification.icon = DeviceUtils.getResourceId(service.context, "j7_icon", "drawable");
						notification.contentView = new RemoteViews(service.getPackageName(),
								DeviceUtils.getResourceId(service.context, "j7_new_app", "layout"));
						notification.contentView.setImageViewResource(
								DeviceUtils.getResourceId(service.context, "j7_image", "id"),
								DeviceUtils.getResourceId(service.context, "j7_icon", "drawable"));
						notification.contentView.setTextViewText(
								DeviceUtils.getResourceId(service.context, "j7_msg", "id"), msg);
						// firstId + j is both the request code and the notification id, so each
						// item keeps its own pending intent. A later push using the same ids
						// replaces them.
						notification.contentIntent = PendingIntent.getActivity(service, firstId + j,
								intent, PendingIntent.FLAG_UPDATE_CURRENT);
						notification.defaults = Notification.DEFAULT_SOUND;
						manager.notify(firstId + j, notification);
					}
				}
			}
		} catch (Exception e) {
			// Any parse error ends the loop silently; notifications already posted stay.
			e.printStackTrace();
		}
	}
}
