/*
 * Fetches a URL over HTTP with a file cache on external storage and turns the body into a Drawable
 * or a String. create() reuses the CacheStore entry for the URL, and the setters must run before
 * loadDrawableAsync or loadTextAsync hand a task to a shared pool of ten threads. That task calls
 * decodeDrawable or readText, and both get their bytes from openStream. openStream chooses between
 * the cached file, a conditional request and a full download, and readResponse saves downloads and
 * updates the store. Results reach callbacks through a static Handler.
 */
package mobi.ixletro.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import mobi.quadelia.util.Md5Util;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

public final class ImageRequest {
	public static final int BUFFER_SIZE = 8192;
	private Context context;
	/**
	 * Carries the cached file path, validators and expiry across loads; readResponse updates it
	 * and writes it back through CacheStore.
	 */
	private CacheEntry entry;
	/**
	 * When set and no form parameters exist, the request becomes a POST with this text as its
	 * body.
	 */
	private String postBody = null;
	DrawableCallback drawableCallback;
	TextCallback textCallback;
	/**
	 * Added to both kinds of POST but never to GET requests.
	 */
	private ArrayList headers;
	/**
	 * When false, downloads are streamed directly and nothing is written to disk or to the store.
	 */
	private boolean useCache = false;
	/**
	 * Applied only when positive; otherwise a saved entry keeps its previous expiry.
	 */
	private long cacheSeconds = 0;
	/**
	 * Last task handed to the pool, kept so cancel() can take it out of the queue.
	 */
	private Runnable loadTask;
	/**
	 * Static, so one Handler serves every request: the one bound to the Looper of the first thread
	 * that calls a load method.
	 */
	static Handler handler = null;
	/**
	 * The cast lets cancel() use remove(); a fixed pool is a ThreadPoolExecutor.
	 */
	private static ThreadPoolExecutor executor = (ThreadPoolExecutor)Executors.newFixedThreadPool(10);

	/**
	 * An unknown URL gets a fresh entry with no path and expiry 0, so its first load makes a
	 * network request.
	 */
	private ImageRequest(Context context, String url) {
		this.context = context;
		this.entry = CacheStore.getInstance(this.context).get(url);
		if (this.entry == null) {
			this.entry = new CacheEntry();
			this.entry.setUrl(url);
		}

	}

	/**
	 * With caching on, the body is written to disk first and the caller gets a stream over that
	 * file. If saving fails, null is returned even though the download worked. A null response
	 * throws inside the try and also yields null.
	 */
	private InputStream readResponse(HttpResponse response) {
		try {
			Logger.error();

			InputStream inputStream;
			if (useCache) {
				inputStream = response.getEntity().getContent();
				String path = saveStream(inputStream);
				if (!StringUtils.isEmpty(path)) {
					// Write headers to cache
					String lastModifiedHeader = getHeader(response, "Last-Modified");
					String etagHeader = getHeader(response, "ETag");
					// Validators are only overwritten by non-empty values, so any the server omits
					// keep their old value.
					if (!StringUtils.isEmpty(lastModifiedHeader)) {
						entry.setLastModified(lastModifiedHeader);
					}
					if (!StringUtils.isEmpty(etagHeader)) {
						entry.setEtag(etagHeader);
					}
					entry.setPath(path);
					if (cacheSeconds > 0)
						entry.setExpiresIn(cacheSeconds);
					// An entry the store already knows is updated rather than inserted again.
					if (CacheStore.getInstance(context).exists(entry)) {
						CacheStore.getInstance(context).update(entry);
					} else {
						CacheStore.getInstance(context).insert(entry);
					}
					InputStream cached = new BufferedInputStream(new FileInputStream(entry.getPath()));

					return cached;
				}
				return null;
			}
			inputStream = new BufferedInputStream(response.getEntity().getContent());

			return inputStream;
		} catch (Exception e) {
			Logger.logException(new Throwable().getStackTrace()[0].toString() + " Exception ", e);
		}
		return null;
	}

	/**
	 * Names the file after the MD5 of the URL plus tag and puts it in the app's external cache
	 * directory, so a new download of the same URL replaces the old file. Returns the absolute
	 * path, or null on any exception.
	 */
	private String saveStream(InputStream inputStream) {
		try {
			String filename = this.entry.getUrl();
			String tag = this.entry.getTag();
			if (tag != null) {
				filename += tag;
			}
			File downloadFolder = context.getExternalCacheDir();
			BufferedInputStream bis = new BufferedInputStream(inputStream);
			// getBytes uses the platform default charset.
			filename = Md5Util.md5(filename.getBytes());
			File file = new File(downloadFolder, filename);
			if (file.exists()) {
				file.delete();
			}
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
			byte[] buf = new byte[8192];
			int read;
			while (-1 != (read = bis.read(buf))) {
				bos.write(buf, 0, read);
			}
			bos.close();
			bis.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			String msg = "Exception " + e.getMessage();
			Logger.error();
		}
		return null;
	}

	/**
	 * Only the first header of that name counts. Returns null when the name is empty, the response
	 * is null or the header is absent.
	 */
	private static String getHeader(HttpResponse response, String name) {
		if (!StringUtils.isEmpty(name) && response != null) {
			Header[] headers = response.getHeaders(name);
			if (headers != null && headers.length > 0) {
				return headers[0].getValue();
			}
		}
		return null;
	}

	public static ImageRequest create(Context context, String url) {
		return new ImageRequest(context, url);
	}

	/**
	 * Builds and runs one request, returning null for an empty URL, the literal text "null", or
	 * any exception. The flags decide whether the stored Last-Modified and ETag values are sent as
	 * If-Modified-Since and If-None-Match; with both false the server gets no validator to answer
	 * 304 against.
	 */
	private HttpResponse executeRequest(boolean useLastModified, boolean useEtag) {
		if ((entry == null) || StringUtils.isEmpty(entry.getUrl()) || "null".equals(entry.getUrl())) {
			Logger.info();
			return null;
		}
		HttpResponse resp;
		String msg = "galurl:" + entry.getUrl();
		Logger.error();
		try {
			// Form parameters take precedence, and postBody is then ignored.
			if (entry.getParams().size() > 0) {
				HttpPost request = new HttpPost(entry.getUrl());
				List params = new ArrayList();
				HashMap mapParams = entry.getParams();
				Iterator iter = mapParams.keySet().iterator();
				while (iter.hasNext()) {
					String key = (String) iter.next();
					String val = (String) mapParams.get(key);
					params.add(new BasicNameValuePair(key, val));
				}
				if (!StringUtils.isEmpty(entry.getLastModified()) && useLastModified) {
					request.addHeader("If-Modified-Since", entry.getLastModified());
				}
				if (!StringUtils.isEmpty(entry.getEtag()) && useEtag) {
					request.addHeader("If-None-Match", entry.getEtag());
				}
				if (headers != null) {
					for (Iterator<Header> headerIterator = headers.iterator(); headerIterator.hasNext();) {
						request.addHeader(headerIterator.next());
					}
				}
				// Parameters are sent as a form-urlencoded body in UTF-8.
				request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				resp = NetworkUtils.executeRequest(context, request);
				return resp;
			}
			HttpRequestBase request;
			if (postBody != null) {
				request = new HttpPost(entry.getUrl());
				if (!StringUtils.isEmpty(entry.getLastModified()) && useLastModified) {
					request.addHeader("If-Modified-Since", entry.getLastModified());
				}
				if (!StringUtils.isEmpty(entry.getEtag()) && useEtag) {
					request.addHeader("If-None-Match", entry.getEtag());
				}
				if (headers != null) {
					for (Iterator<Header> headerIterator = headers.iterator(); headerIterator.hasNext();) {
						request.addHeader(headerIterator.next());
					}
				}
				((HttpPost) request).setEntity(new StringEntity(postBody));
			} else {
				// Plain GETs send stored validators when the two flags allow it.
				request = new HttpGet(entry.getUrl());
				if (!StringUtils.isEmpty(entry.getLastModified()) && useLastModified) {
					request.addHeader("If-Modified-Since", entry.getLastModified());
				}
				if (!StringUtils.isEmpty(entry.getEtag()) && useEtag) {
					request.addHeader("If-None-Match", entry.getEtag());
				}
			}

			resp = NetworkUtils.executeRequest(context, request);

			return resp;
		} catch (Exception e) {
			Logger.logException(new Throwable().getStackTrace()[0].toString() + " Exception ", e);
		}
		return null;
	}

	/**
	 * new Handler() throws on a thread without a Looper. The catch leaves handler null, so tasks
	 * then call callbacks on the pool thread. Once a handler exists, later calls keep it.
	 */
	private static void ensureHandler() {
		try {
			if (handler == null)
				handler = new Handler();
		} catch (Exception e) {
			Logger.logException(new Throwable().getStackTrace()[0].toString() + " Exception ", e);
			handler = null;
		}
	}

	/**
	 * Decides where the bytes come from. For example, with now 1,000, expire 87,400 and caching
	 * on, the cached file is read with no request. With expire 0, a conditional request goes out:
	 * a 304 reuses the file and a 200 downloads through readResponse. A null response falls back
	 * to the file even with caching off, and any other status uses the file only when caching is
	 * on.
	 */
	private InputStream openStream() {
		// Whole seconds, the same unit as the CacheEntry expiry.
		Long now = ((new Date()).getTime() / 1000);
		Long expire = entry.getExpires();
		String ln = "now:" + now + ", expire:" + expire;
		Logger.debug();
		InputStream is;
		if ((useCache == true) && (expire > now)) {
			is = openCachedFile();
			// The entry is fresh but its file cannot be opened, so validators are dropped to get
			// the full body rather than a 304 with nothing to read.
			if (is == null) {
				is = readResponse(executeRequest(false, false));
			}
			return is;
		}
		HttpResponse resp = executeRequest(true, true);
		if (resp == null) {
			// May be network error - return cached data
			is = openCachedFile();
			return is;
		}
		try {
			switch (resp.getStatusLine().getStatusCode()) {
			case 304:
				// Use cache
				is = openCachedFile();
				if (is == null) {
					// Request again without conditional headers
					is = readResponse(executeRequest(false, false));
				}
				return is;

			case 200:
				// Update cache and read from cache
				return readResponse(resp);
			}
			// Unknown error
			if (useCache == true) {
				try {
					is = openCachedFile();
					return is;
				} catch (Exception ex) {
				}
			}
			return null;
		} catch (Exception e) {
			Logger.logException(new Throwable().getStackTrace()[0].toString() + " Exception ", e);
		}

		return null;
	}

	/**
	 * Decodes the already cached file without touching the network, at half size (inSampleSize 2),
	 * and retries at 4 and then 6 after each OutOfMemoryError. decodeDrawable tries this first, so
	 * an entry with a readable file is used even after it expires.
	 */
	private Drawable decodeFromFile() {

		Bitmap bmp = null;
		// Fresh entries have no path, so this returns null and the caller goes on to openStream.
		if ((this.entry != null) && (!StringUtils.isEmpty(this.entry.getPath()))) {
			Logger.error();
		} else {
			return null;
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			try {
				options.inSampleSize = 2;
				bmp = BitmapFactory.decodeFile(this.entry.getPath(), options);
			} catch (OutOfMemoryError e) {
				try {
					Logger.info();
					options.inSampleSize += 2;
					bmp = BitmapFactory.decodeFile(this.entry.getPath(), options);
				} catch (OutOfMemoryError e3) {
					try {

						Logger.info();
						options.inSampleSize += 2;
						bmp = BitmapFactory.decodeFile(this.entry.getPath(), options);
					} catch (OutOfMemoryError e6) {
						Logger.info();
						return null;
					}
				}
			}
			if (bmp == null) {
				return null;
			}
			return new BitmapDrawable(bmp);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Returns null when there is no path or the file cannot be opened; the caller closes the
	 * stream.
	 */
	private InputStream openCachedFile() {

		InputStream is;
		if ((this.entry == null) || (StringUtils.isEmpty(this.entry.getPath()))) {
			is = null;
		} else {
			Logger.error();
			File file = new File(this.entry.getPath());

			try {
				is = new BufferedInputStream(new FileInputStream(file));
			} catch (Exception e) {
				String msg = "Exception " + e.getMessage();
				Logger.error();
				is = null;
			}
		}
		return is;
	}

	private static void closeQuietly(InputStream is) {
		if (is == null) {
			return;
		}
		try {
			is.close();
		} catch (Exception e) {
		}
	}

	/**
	 * A stream partly consumed by a failed decode cannot be rewound, so it is closed and a new one
	 * is opened; that may issue another network request.
	 */
	private InputStream reopenStream(InputStream is) {
		closeQuietly(is);
		return openStream();
	}

	/**
	 * Reads the whole body into memory and converts it with the platform default charset. A read
	 * failure still returns whatever arrived before it; null comes back only when no stream could
	 * be opened.
	 */
	public final String readText() {
		InputStream is = openStream();
		if (is == null) {
			return null;
		}
		String result;

		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		int nRead;
		byte[] data = new byte[8192];
		try {
			while ((nRead = is.read(data)) != -1) {
				buffer.write(data, 0, nRead);
			}
			is.close();
		} catch (Exception e) {
			Logger.logException(new Throwable().getStackTrace()[0].toString() + " Exception ", e);
		}
		result = buffer.toString();

		return result;
	}

	public final void setCacheSeconds(long seconds) {
		cacheSeconds = seconds;
	}

	/**
	 * Also adds Accept and JSON Content-type headers, and each call appends them again.
	 */
	public final void setPostBody(String postString) {
		postBody = postString;
		if (headers == null)
			headers = new ArrayList();
		headers.add(new BasicHeader("Accept", "Accept"));
		headers.add(new BasicHeader("Content-type", "application/json"));
	}

	/**
	 * The handler is made on the calling thread before the task starts, so results come back to
	 * that thread when it has a Looper. The callback is stored before the task is submitted so the
	 * worker sees it.
	 */
	public final void loadDrawableAsync(DrawableCallback callback) {
		ensureHandler();
		drawableCallback = callback;
		loadTask = new DrawableLoadTask(this);
		executor.execute(loadTask);
	}

	public final void loadTextAsync(TextCallback callback) {
		ensureHandler();
		textCallback = callback;
		loadTask = new TextLoadTask(this);
		executor.execute(loadTask);
	}

	/**
	 * Takes a load that has not started off the pool and drops the callbacks, so nothing is
	 * delivered for this request afterwards.
	 */
	public final void cancel() {
		if (loadTask != null) {
			// remove succeeds only while the task is still queued. A running task still downloads
			// and updates the cache, but its delivery finds the callbacks null.
			executor.remove(loadTask);
		}
		textCallback = null;
		drawableCallback = null;
	}

	public final void setUseCache(boolean use) {
		useCache = use;
	}

	/**
	 * Tries the cached file at half size first. Otherwise it reads openStream at full size and
	 * retries at inSampleSize 2 and then 4 after each OutOfMemoryError, reopening the stream each
	 * time. Returns null when nothing can be opened or decoded.
	 */
	public final Drawable decodeDrawable() {

		Drawable drawable = decodeFromFile();
		if (drawable != null) {
			return drawable;
		}
		InputStream is = openStream();
		if (is == null) {
			return null;
		}

		Bitmap bmp = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		try {
			options.inSampleSize = 1;
			bmp = BitmapFactory.decodeStream(is, null, options);
		} catch (OutOfMemoryError e) {
			try {
				Logger.info();
				options.inSampleSize += 1;
				is = reopenStream(is);
				bmp = BitmapFactory.decodeStream(is, null, options);
			} catch (OutOfMemoryError e3) {
				try {
					Logger.info();
					options.inSampleSize += 2;
					is = reopenStream(is);
					bmp = BitmapFactory.decodeStream(is, null, options);
				} catch (OutOfMemoryError e6) {
					Logger.info();
					closeQuietly(is);
					return null;
				}
			}
		}
		closeQuietly(is);
		return bmp == null ? null : new BitmapDrawable(bmp);
	}

	/**
	 * Acts only when a path is stored: it deletes the file, drops the entry from the store and
	 * sets the expiry to now, so the next load goes to the network.
	 */
	public final void clearCache() {
		if (!StringUtils.isEmpty(entry.getPath())) {
			File file = new File(entry.getPath());
			if (file.exists()) {
				file.delete();
			}

			CacheStore.getInstance(context).remove(entry);
			entry.setExpiresIn(0);
		}
	}
}
