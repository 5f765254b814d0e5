/*
 * Launches the package named by the clicked view's tag, as LaunchGameListener does, but first logs
 * the package name at info level.
 */
package mobi.ixletro.account;

import android.util.Log;
import android.view.View;

import mobi.quadelia.util.DeviceUtils;

final class StartGameListener implements View.OnClickListener 
{
	final InstalledGameAdapter adapter;
	
	StartGameListener(InstalledGameAdapter installedGameAdapter) {
		this.adapter = installedGameAdapter;
	}

	@Override
	public final void onClick(View view) {
		String pkg = (String)view.getTag();
		Log.i("start game:", pkg);
		DeviceUtils.launchApp(adapter.activity, pkg);
	}
}
