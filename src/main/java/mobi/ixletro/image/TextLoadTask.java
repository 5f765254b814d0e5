/*
 * Runs on a pool thread for loadTextAsync: it reads the whole response as text, then posts it
 * through the shared handler, or calls the callback directly when there is no handler.
 */
package mobi.ixletro.image;

final class TextLoadTask implements Runnable {

	final ImageRequest request;

	TextLoadTask(ImageRequest request) {
		this.request = request;
	}

	@Override
	public final void run() {
		String text = request.readText();
		if (request.textCallback != null) {
			if (ImageRequest.handler != null) {
				ImageRequest.handler.post(new TextDeliverTask(this, text));
			} else {
				request.textCallback.textLoaded(text);
			}
		}
	}
}
