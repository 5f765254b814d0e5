/*
 * Delivers loaded text to the request's TextCallback on the handler's thread. It reads the
 * callback again at run time, so a cancelled request gets nothing.
 */
package mobi.ixletro.image;

final class TextDeliverTask implements Runnable {

	final TextLoadTask task;
	private final String text;

	TextDeliverTask(TextLoadTask textLoadTask, String result) {
		task = textLoadTask;
		text = result;
	}

	@Override
	public final void run() {
		TextCallback callback = task.request.textCallback;
		if (callback != null) {
			callback.textLoaded(text);
		}
	}
}
