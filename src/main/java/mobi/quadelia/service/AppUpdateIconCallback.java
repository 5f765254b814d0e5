package mobi.quadelia.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import mobi.ixletro.image.LoadListener;
import mobi.quadelia.util.DeviceUtils;

/**
 * Applies the downloaded icon to a pending update notification and reposts it.
 */
final class AppUpdateIconCallback implements LoadListener {
	final AppUpdateNotifyListener parent;

	AppUpdateIconCallback(AppUpdateNotifyListener paramAppUpdateNotifyListener) {
		parent = paramAppUpdateNotifyListener;
	}

	@Override
	public final void onDrawableKeyLoaded(Drawable paramDrawable,
			String paramString) {
		Notification notification = (Notification) parent.service.iconNotifications
				.get(paramString);
		if (notification != null) {
			if (paramDrawable != null) {
				Bitmap localBitmap = ((BitmapDrawable) paramDrawable)
						.getBitmap();
				notification.contentView.setImageViewBitmap(DeviceUtils
						.getResourceId(parent.service.context, "j7_image", "id"),
						localBitmap);
				// Defaults are zeroed so the repost is silent.
				notification.defaults = 0;
				((NotificationManager) parent.service
						.getSystemService("notification")).notify((Integer) parent.service.notificationIds
						.get(notification), notification);
			}
			// Cleanup happens whether or not a drawable arrived, so a failed load leaves the
			// bundled icon in place.
			parent.service.notificationIds.remove(notification);
			parent.service.iconNotifications.remove(paramString);
		}
	}
}
