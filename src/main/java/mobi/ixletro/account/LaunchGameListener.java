/*
 * Launches the installed app whose package name is stored as the clicked view's tag, which
 * InstalledGameAdapter.bindView sets.
 */
package mobi.ixletro.account;

import android.view.View;

import mobi.quadelia.util.DeviceUtils;

final class LaunchGameListener implements View.OnClickListener {
	final InstalledGameAdapter adapter;

	LaunchGameListener(InstalledGameAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		String pkg = (String) view.getTag();
		DeviceUtils.launchApp(adapter.activity, pkg);
	}
}
