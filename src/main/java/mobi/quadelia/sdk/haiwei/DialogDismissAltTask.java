/*
 * Runnable that dismisses the progress dialog held by the given handler each time it runs.
 */
package mobi.quadelia.sdk.haiwei;

final class DialogDismissAltTask implements Runnable {
    final UpdateNotifierHandler handler;

    DialogDismissAltTask(UpdateNotifierHandler updatenotifierhandler) {
        handler = updatenotifierhandler;
    }

    public final void run() {
        handler.progressDialog.dismiss();
    }
}
