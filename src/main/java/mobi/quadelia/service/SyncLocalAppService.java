package mobi.quadelia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import mobi.quadelia.account.AccountManager;

/**
 * 同步本地已安装游戏：登录后启动，把已安装应用列表发给服务端（AccountManager.syncInstalledApps），
 * 回复处理完后停止。
 */
public class SyncLocalAppService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AccountManager manager = AccountManager.getInstance(getApplicationContext());
		// Each start sets a new listener; SyncLocalAppCallback ends the service through
		// finishSync.
		manager.setLogoutListener(new SyncLocalAppCallback(this));
		manager.syncInstalledApps();
		// Not restarted after being killed; the next login starts it again.
		return START_NOT_STICKY;
	}

	/**
	 * Called by SyncLocalAppCallback once the reply has been stored.
	 */
	void finishSync() {
		stopSelf();
	}
}
