/*
 * Puts the downloaded app icon into an update notification and re-posts it. The notification is
 * found by icon URL in the service's iconNotifications map, and it is re-posted under the id
 * stored in notificationIds.
 */
package mobi.quadelia.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import mobi.ixletro.image.LoadListener;
import mobi.quadelia.util.DeviceUtils;

final class AppUpdateIconCallback implements LoadListener {
	final AppUpdateNotifyListener parent;

	AppUpdateIconCallback(AppUpdateNotifyListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onDrawableKeyLoaded(Drawable drawable,
			String url) {
		// This is null when no notification is waiting on this URL, for example after this
		// callback has already removed the entry below.
		Notification notification = (Notification) parent.service.iconNotifications
				.get(url);
		if (notification != null) {
			if (drawable != null) {
				Bitmap bitmap = ((BitmapDrawable) drawable)
						.getBitmap();
				notification.contentView.setImageViewBitmap(DeviceUtils
						.getResourceId(parent.service.context, "j7_image", "id"),
						bitmap);
				// Clearing defaults drops the DEFAULT_SOUND set at first posting, so the re-post
				// that adds the icon makes no sound.
				notification.defaults = 0;
				((NotificationManager) parent.service
						.getSystemService("notification")).notify((Integer) parent.service.notificationIds
						.get(notification), notification);
			}
			// Both map entries are dropped even when the image failed, so a notification is only
			// ever updated once through this path.
			parent.service.notificationIds.remove(notification);
			parent.service.iconNotifications.remove(url);
		}
	}
}
