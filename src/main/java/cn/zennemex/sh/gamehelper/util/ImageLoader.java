package cn.zennemex.sh.gamehelper.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import cn.zennemex.sh.gamehelper.constant.Constans;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads network images into ImageViews off the UI thread: memory cache, then the file cache under
 * Constans.TMPFILE, then a download. The view shows the placeholder until its image arrives; a
 * view reused for another url meanwhile keeps the newer one.
 */
public class ImageLoader {

	private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	/**
	 * @param round 1 crops the image to a circle (user icons), 0 leaves it as it is
	 */
	public void DisplayImage(final String url, final ImageView imageView, Bitmap placeholder,
			final int reqWidth, final int reqHeight, final int round) {
		imageView.setTag(url);
		if (url == null || url.length() == 0) {
			imageView.setImageBitmap(placeholder);
			return;
		}
		final String key = url + "#" + reqWidth + "x" + reqHeight + "#" + round;
		Bitmap cached = memory.get(key);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		imageView.setImageBitmap(placeholder);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = load(url, reqWidth, reqHeight);
				if (bitmap == null) {
					return;
				}
				if (round == 1) {
					bitmap = toCircle(bitmap);
				}
				memory.put(key, bitmap);
				final Bitmap result = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(result);
						}
					}
				});
			}
		});
	}

	private Bitmap load(String url, int reqWidth, int reqHeight) {
		File file = new File(Constans.TMPFILE, "img_" + Integer.toHexString(url.hashCode()));
		if (!file.exists()) {
			try {
				download(url, file);
			} catch (IOException e) {
				LogUtil.e("image load failed " + url);
				file.delete();
				return null;
			}
		}
		return decodeSampledBitmapFromFile(file.getPath(), reqWidth, reqHeight);
	}

	private void download(String url, File file) throws IOException {
		file.getParentFile().mkdirs();
		File tmp = File.createTempFile("img_", ".part", file.getParentFile());
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		InputStream in = null;
		OutputStream out = null;
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			in = conn.getInputStream();
			out = new FileOutputStream(tmp);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			out.close();
			out = null;
			if (!tmp.renameTo(file)) {
				throw new IOException("rename failed " + file);
			}
		} finally {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
			conn.disconnect();
			tmp.delete();
		}
	}

	private static Bitmap toCircle(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		android.graphics.Matrix m = new android.graphics.Matrix();
		m.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
		shader.setLocalMatrix(m);
		paint.setShader(shader);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return output;
	}

	/**
	 * Decodes the file scaled down by a power of two so that it is still at least reqWidth x
	 * reqHeight; null when the file is not an image.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
			int halfHeight = options.outHeight / 2;
			int halfWidth = options.outWidth / 2;
			while (halfHeight / sample >= reqHeight && halfWidth / sample >= reqWidth) {
				sample *= 2;
			}
		}
		options.inSampleSize = sample;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
