/*
 * Runnable that dismisses the handler's progress dialog, reading the dialog field only when it
 * runs.
 */
package mobi.quadelia.sdk.haiwei;

final class DialogDismissTask implements Runnable {
    final UpdateNotifierHandler handler;

    DialogDismissTask(UpdateNotifierHandler updatenotifierhandler) {
        handler = updatenotifierhandler;
    }

    public final void run() {
        handler.progressDialog.dismiss();
    }
}
