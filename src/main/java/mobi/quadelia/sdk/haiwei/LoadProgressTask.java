/*
 * Runnable that writes a "Load..." progress message into the handler's progress dialog, using
 * counts fixed when the task is built.
 */
package mobi.quadelia.sdk.haiwei;

final class LoadProgressTask implements Runnable {
    final UpdateNotifierHandler handler;
    private final long loaded;
    private final long total;

    /**
     * @param handler
     * @param loaded  已经加载的值
     * @param total   总得值
     */
    LoadProgressTask(UpdateNotifierHandler handler, long loaded, long total) {
        this.handler = handler;
        this.loaded = loaded;
        this.total = total;
    }

    public final void run() {
        // The ratio is computed in double and formatted by the handler's shared formatter, e.g.
        // 512 of 2048 gives 0.25; a zero total gives NaN or Infinity.
        handler.progressDialog.setMessage((new StringBuilder("Load...")).append(UpdateNotifierHandler.progressFormat.format((double) loaded / (double) total)).toString());
    }
}
