/*
 * Puts the downloaded app icon into a new-app notification and re-posts it. It uses the same
 * service maps as the update flow: the notification comes from iconNotifications by URL and its id
 * from notificationIds.
 */
package mobi.quadelia.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import mobi.ixletro.image.LoadListener;
import mobi.quadelia.util.DeviceUtils;

final class NewAppIconCallback implements LoadListener {
	final NewAppNotifyListener parent;

	NewAppIconCallback(NewAppNotifyListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onDrawableKeyLoaded(Drawable drawable,
			String url) {
		// This is null when no notification waits on this URL, for example once the removal below
		// has already run.
		Notification notification = (Notification) parent.service.iconNotifications
				.get(url);
		if (notification != null) {
			if (drawable != null) {
				Bitmap bitmap = ((BitmapDrawable) drawable)
						.getBitmap();
				notification.contentView.setImageViewBitmap(DeviceUtils
						.getResourceId(parent.service.context, "j7_image", "id"),
						bitmap);
				// Zeroing defaults removes the DEFAULT_SOUND from the first posting, so the icon
				// update makes no sound.
				notification.defaults = 0;
				((NotificationManager) parent.service
						.getSystemService("notification")).notify((Integer) parent.service.notificationIds
						.get(notification), notification);
			}
			// The entries are removed whether or not the image loaded, so each notification is
			// updated at most once here.
			parent.service.notificationIds.remove(notification);
			parent.service.iconNotifications.remove(url);
		}
	}
}
