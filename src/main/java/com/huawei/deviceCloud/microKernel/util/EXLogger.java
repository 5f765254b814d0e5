package com.huawei.deviceCloud.microKernel.util;

import android.util.Log;

/**
 * Logger of the micro-kernel: each call joins its arguments into one line; a Throwable given last
 * is logged with its stack trace.
 */
public final class EXLogger {
    private static final String TAG = "MicroKernel";
    private static final EXLogger instance = new EXLogger();

    private EXLogger() {
    }

    public static EXLogger getInstance() {
        return instance;
    }

    public void d(Object... parts) {
        Log.d(TAG, join(parts), cause(parts));
    }

    public void i(Object... parts) {
        Log.i(TAG, join(parts), cause(parts));
    }

    public void w(Object... parts) {
        Log.w(TAG, join(parts), cause(parts));
    }

    public void e(Object... parts) {
        Log.e(TAG, join(parts), cause(parts));
    }

    private static Throwable cause(Object[] parts) {
        // A Throwable is taken as the cause only when it is last and not the sole argument. A lone
        // Throwable is joined as text.
        if (parts != null && parts.length > 1 && parts[parts.length - 1] instanceof Throwable) {
            return (Throwable) parts[parts.length - 1];
        }
        return null;
    }

    private static String join(Object[] parts) {
        if (parts == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        // Example: ("Fail to open ", file, e) logs "Fail to open " followed by the file, with e's
        // stack trace attached.
        int count = cause(parts) == null ? parts.length : parts.length - 1;
        for (int i = 0; i < count; i++) {
            sb.append(parts[i]);
        }
        return sb.toString();
    }
}
