/*
 * Classifies the device's active connection into a small set of int codes, then uses that code to
 * choose an HTTP proxy when sending a request. getNetworkType reads the active NetworkInfo from
 * ConnectivityManager. For mobile connections it first reads the preferred APN row through the
 * content resolver, and then checks the lowercased APN name from getExtraInfo. executeRequest
 * builds a new Apache HttpClient on every call and asks getNetworkType for the code. For the two
 * WAP codes it sets a proxy before executing. Both methods catch all exceptions: getNetworkType
 * returns the code it had reached, and executeRequest returns null if execute never returned.
 */
package mobi.ixletro.image;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public final class NetworkUtils {
	/**
	 * Return codes of getNetworkType. TYPE_OP_NET is the default, kept for any connected network
	 * that no later check narrows, such as a mobile APN named "cmnet" or a connection that is
	 * neither Wi-Fi nor mobile.
	 */
	public static final int TYPE_OP_NET = 7; /* 动网 */
	public static final int TYPE_WIFI_NET = 6;

	public static final int TYPE_CT_WAP = 5;

	public static final int TYPE_CM_CU_WAP = 4;

	public static final int TYPE_NET_WORK_DISABLED = 0;

	public static final String UNIWAP = "uniwap";// 联通wap
	public static final String CMWAP = "cmwap";// 移动wap
	public static final String CTWAP = "ctwap";// 电信wap
	public static final String WAP_3G = "3gwap";// 联通3gwap

	/**
	 * Queried for a single preferred-APN row; getNetworkType reads its "user" column.
	 */
	public static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

	public static int getNetworkType(Context context) {
		int netType = TYPE_OP_NET;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			// A null NetworkInfo means there is no active connection at all.
			if (networkInfo == null || !networkInfo.isAvailable()) {
				netType = TYPE_NET_WORK_DISABLED;
				Logger.warn();
			} else {
				int nType = networkInfo.getType();
				if (nType == ConnectivityManager.TYPE_WIFI) {
					netType = TYPE_WIFI_NET;
					Logger.warn();
				} else if (nType == ConnectivityManager.TYPE_MOBILE) {
					Cursor cu = null;
					try {
						// Any exception from the query or cursor reads is printed, and the method
						// then carries on to the APN-name check below.
						cu = context.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
						if (cu != null && cu.getCount() > 0) {
							cu.moveToFirst();
							String mnc = cu.getString(cu.getColumnIndex("user"));
							// Only a "user" value starting with "ctwap" decides the result here;
							// any other value falls through to the APN-name check.
							if (!TextUtils.isEmpty(mnc)) {
								String proxy = "=====================>代理："
										+ cu.getString(cu.getColumnIndex("proxy"));
								Logger.warn();
								if (mnc.startsWith(CTWAP)) {
									netType = TYPE_CT_WAP;
									Logger.warn();
									// Returns 5, which equals TYPE_CT_WAP; the finally block still
									// closes the cursor before the method returns.
									return 5;
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (cu != null) {
							cu.close();
						}
					}

					String netMode = networkInfo.getExtraInfo();
					String dbgMsg = "netMode ================== " + netMode;
					Logger.warn();
					if (netMode != null) {
						// 通过apn名称判断是否是联通和移动wap
						netMode = netMode.toLowerCase();
						if (netMode.equals(CMWAP) || netMode.equals(WAP_3G) || netMode.equals(UNIWAP)) {
							netType = TYPE_CM_CU_WAP;
							Logger.warn();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return netType;
	}

	public static HttpResponse executeRequest(Context context, HttpUriRequest request) {
		HttpResponse response = null;
		try {

			// Parameters are built fresh on every call, so no client, pool or proxy setting is
			// shared between requests.
			BasicHttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.ISO_8859_1);
			HttpProtocolParams.setUseExpectContinue(params, true);

			// Waits up to 10 s for a pooled connection, 30 s to connect and 120 s between reads;
			// all values are in milliseconds.
			ConnManagerParams.setTimeout(params, 10000);
			HttpConnectionParams.setConnectionTimeout(params, 30000);
			HttpConnectionParams.setSoTimeout(params, 120000);

			// Register standard protocols.
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https",
					SSLSocketFactory.getSocketFactory(), 443));

			ClientConnectionManager manager = new ThreadSafeClientConnManager(
					params, schemeRegistry);
			HttpClient client = new DefaultHttpClient(manager, params);

			// Only the two WAP codes route through a fixed HTTP proxy on port 80; every other
			// code, including disabled, connects directly.
			switch (getNetworkType(context)) {
			case TYPE_CM_CU_WAP:
				HttpHost proxy_a = new HttpHost("10.0.0.172", 80, "http");
				client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy_a);
				Logger.trace();
				break;
			case TYPE_CT_WAP:
				HttpHost proxy = new HttpHost("10.0.0.200", 80, "http");
				client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
				Logger.trace();
				break;
			}

			response = client.execute(request);
			// On any status other than 200 the request is aborted, but the response is still
			// returned so the caller can read its status line.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				request.abort();
			}
		} catch (Exception e) {
			// Element 0 of a new Throwable's stack trace is this method itself, so the log message
			// names the executeRequest location.
			StackTraceElement stackTraceElement = new Throwable().getStackTrace()[0];
			Logger.logException(new StringBuilder().append(stackTraceElement.toString()).append(" Exception ").toString(), e);
			// Releases the connection; response stays null if execute threw, and the caller
			// receives that null.
			request.abort();
		}
		return response;
	}
}
