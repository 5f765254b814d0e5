package com.huawei.deviceCloud.microKernel.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Runs requests through the carrier's proxy when the device is on a mobile network that has one.
 */
public class ProxyUtil {
    private static final EXLogger logger = EXLogger.getInstance();
    private final Context context;

    public ProxyUtil(Context context) {
        this.context = context;
    }

    /**
     * Executes the GET, through the mobile network's proxy if any; null when the request fails.
     */
    @SuppressWarnings("deprecation")
    public HttpResponse getHttpResponce(String url, DefaultHttpClient client, HttpGet get) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        // Only a mobile connection uses the proxy; Wi-Fi, other networks and no network go direct.
        if (network != null && network.getType() == ConnectivityManager.TYPE_MOBILE) {
            String host = android.net.Proxy.getDefaultHost();
            int port = android.net.Proxy.getDefaultPort();
            // A proxy with no host or a non-positive port is ignored.
            if (!TextUtils.isEmpty(host) && port > 0) {
                logger.d("Use proxy ", host, ":", port, " for ", url);
                // This changes the passed-in client's parameters, so a reused client keeps the
                // proxy.
                client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(host, port));
            }
        }
        // Every failure, unchecked ones included, becomes null, so callers must check for null.
        try {
            return client.execute(get);
        } catch (Exception e) {
            logger.e("Fail to get ", url, e);
            return null;
        }
    }
}
