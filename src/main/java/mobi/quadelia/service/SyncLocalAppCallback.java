/*
 * Tells SyncLocalAppService that the local-app sync has finished by calling its finishSync.
 */
package mobi.quadelia.service;

import mobi.quadelia.account.VoidCallback;

final class SyncLocalAppCallback implements VoidCallback {
	final SyncLocalAppService service;

	SyncLocalAppCallback(SyncLocalAppService service) {
		this.service = service;
	}

	@Override
	public final void onDone() {
		service.finishSync();
	}
}
