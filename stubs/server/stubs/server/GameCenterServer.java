/*
 * Stand-in for the Joy7 game-center server that the app cannot reach here: the /egameapi methods on
 * its www, pay and push hosts (one endpoint, dispatched on method=), the downloadApp/downloadPlatform
 * files, the game-helper forum API (sdkBbsList, sdkBbsDetail, sdkPlatformInfo, posting) and the Yaya
 * platform pages that DalmeZa opens. Plain Java (the JDK's com.sun.net.httpserver) on 127.0.0.1, state
 * in memory; every answer is computed from the request and that state. Billing answers unpaid: only a
 * test's own call on this object (credit, acceptCard, setChannelPays) makes anything pay.
 */
package stubs.server;

import com.loopj.android.http.AsyncHttpClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GameCenterServer {
	public static final String SDK_VERSION = "2.3.1", SDK_BUILD = "sdk20131107re3729";

	static final class User {
		int id, sex, photo, balance;
		String name, pwd, payPwd, session, nick, photoUrl = "", phone = "", email = "", question;
		String qhUid, qhName, accessToken, refreshToken;
		final List<Map<String, Object>> trans = new ArrayList<>();
	}

	static final class Order {
		String id, result = "created", resultMsg = "";
		int appId;
	}

	record App(int id, String name, String pkg, String version, int size, int heat, int category, int subject,
			int rank, String developer, String desc) {
	}

	record Article(int id, int type, int appId, String title, String content, String ctime) {
	}

	private final Object gate = new Object();
	private int holdAfter = -1;
	private boolean released;
	private final HttpServer http;
	private final String base;
	private final Random random = new Random(7);
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

	final Map<Integer, User> users = new LinkedHashMap<>();
	final Map<String, Integer> quickUsers = new HashMap<>(); // mac -> its quick account
	final Map<String, LinkedHashSet<String>> deviceUsers = new HashMap<>(); // mac -> names used there
	final Map<String, Integer> channelUsers = new HashMap<>(); // "channel:uid" -> Joy7 user
	final Map<String, String> pendingBinds = new HashMap<>(); // qhUserId -> "channel:uid"
	final Map<String, String> phoneCodes = new HashMap<>();
	final List<String> sentSms = new ArrayList<>(); // "phone: code", as sent
	final Map<String, String> cards = new HashMap<>(); // card number -> card password
	final Map<String, Order> orders = new LinkedHashMap<>();
	final Map<String, Map<String, Integer>> installed = new HashMap<>(); // mac -> package -> version code
	final Map<String, Set<Integer>> pushed = new HashMap<>();
	final List<App> apps = new ArrayList<>();
	final List<Article> articles = new ArrayList<>();
	final List<Map<String, Object>> comments = new ArrayList<>(); // kind, target, item
	final List<Map<String, Object>> posts = new ArrayList<>();
	final Map<String, String[]> yayaUsers = new HashMap<>(); // name -> {uid, pwd, token}
	final Map<String, Object[]> plugins = new HashMap<>(); // microkernel package -> {versionCode, file}
	private int nextUser = 1001, nextDevice = 1, nextOrder = 1, nextComment = 1, nextPost = 1;
	private boolean channelPays, forceUpdates;
	private String[] gameUpdate = { "", "", "", "" }; // updateType, downUrl, description, noticeContent
	private String[] sdkUpdate = { SDK_VERSION, SDK_BUILD, "joy7-" + SDK_VERSION + ".apk", "" };

	private GameCenterServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::serve);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "game-center-stand-in");
			t.setDaemon(true);
			return t;
		}));
		base = "http://127.0.0.1:" + http.getAddress().getPort();
		seed();
	}

	// ---------------------------------------------------------------- API for tests and the start

	/** Starts a stand-in on 127.0.0.1 with an ephemeral port. */
	public static GameCenterServer start() throws IOException {
		GameCenterServer s = new GameCenterServer();
		s.http.start();
		return s;
	}

	/** "http://127.0.0.1:PORT", no trailing slash. */
	public String base() {
		return base;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		releaseDownload();
		http.stop(0);
	}

	/**
	 * Points the app at this server through its settings: AppConfig.PRODUCT/PAY_DOMAIN/PUSH_PRODUCT and
	 * the URLs built from them at class init (SERVER_URL, PUSH_SERVER_URL, PAY_URL, APP_URL, EGMAE_URL,
	 * BBS_DOMAIN/BBS_URL), Constans.PUBLIC_NEW_DISCUSS/DISCUSS_GET_MODEL and DalmeZa.PAGE_URL. Reflection,
	 * in the caller's class loader (the Robolectric sandbox in tests).
	 */
	public void pointAppAt() {
		String cfg = "mobi.quadelia.util.AppConfig";
		for (String f : new String[] { "PRODUCT", "PAY_DOMAIN", "PUSH_PRODUCT" })
			setStatic(cfg, f, base, true);
		for (String f : new String[] { "SERVER_URL", "PUSH_SERVER_URL", "PAY_URL", "APP_URL", "EGMAE_URL" }) {
			String v = (String) getStatic(cfg, f);
			setStatic(cfg, f, base + v.substring(v.indexOf("/egameapi")), true);
		}
		String bbs = (String) getStatic(cfg, "BBS_URL"), bbsDomain = (String) getStatic(cfg, "BBS_DOMAIN");
		setStatic(cfg, "BBS_URL", base + bbs.substring(bbsDomain.length()), true);
		setStatic(cfg, "BBS_DOMAIN", base, true);
		String helper = "cn.zennemex.sh.gamehelper.constant.Constans";
		setStatic(helper, "PUBLIC_NEW_DISCUSS", base + "/shouyou/client/sdkBbsPost", false);
		setStatic(helper, "DISCUSS_GET_MODEL", base + "/shouyou/client/sdkPlatformInfo", false);
		setStatic("com.dalmeza.platform.DalmeZa", "PAGE_URL", base + "/platform/", false);
	}

	/**
	 * The game helper posts to fixed forum URLs (compile-time constants); this routes the loopj clients
	 * held in owner's fields (e.g. a GameHelperBaseActivity before its onCreate) through this server as
	 * their HTTP proxy, which answers those paths itself.
	 */
	public void proxy(Object owner) {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (AsyncHttpClient.class.isAssignableFrom(f.getType()))
					try {
						f.setAccessible(true);
						AsyncHttpClient client = (AsyncHttpClient) f.get(owner);
						if (client != null)
							client.setProxy("127.0.0.1", port());
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
	}

	/** Credits a Joy7 account (the only way its balance grows besides an accepted card); returns it. */
	public synchronized int credit(String userName, int amount) {
		User u = byName(userName);
		if (u == null)
			throw new IllegalArgumentException("no account " + userName);
		u.balance += amount;
		u.trans.add(0, trans("T" + nextOrder++, amount, "充值", "成功", ""));
		return u.balance;
	}

	/** Makes accountCharge accept this card once. */
	public synchronized void acceptCard(String number, String pwd) {
		cards.put(number, pwd);
	}

	/** Makes the Yaya payment page pay (default: it fails for want of balance). */
	public synchronized void setChannelPays(boolean pays) {
		channelPays = pays;
	}

	/** The SMS code last sent to a phone by getPhoneValidCode, or null. */
	public synchronized String smsCode(String phone) {
		return phoneCodes.get(phone);
	}

	/** Each SMS getPhoneValidCode sent, "phone: code", in order (the start shows them as the phone would). */
	public synchronized List<String> sentSms() {
		return new ArrayList<>(sentSms);
	}

	/** Answer of gameEnforceUpdateUrl: updateType "0" normal, "1" forced, "" none. */
	public synchronized void setGameUpdate(String type, String downUrl, String description, String notice) {
		gameUpdate = new String[] { type, downUrl, description, notice };
	}

	/** Answer of eGameVersionCheck (version, build, file served by downloadPlatform, description). */
	public synchronized void setSdkUpdate(String version, String build, String file, String desc) {
		sdkUpdate = new String[] { version, build, file, desc };
	}

	/** Adds an article of a type (1 news, 2 evaluation, 3 strategy) about an app; returns its id. */
	public synchronized int addArticle(int type, int appId, String title) {
		int id = articles.size() + 1;
		articles.add(new Article(id, type, appId, title, title + "：正文。", "2013-12-" + (10 + id % 20)));
		return id;
	}

	/**
	 * A microkernel plug-in the server offers under /microkernel/: PACKAGE.json describes it (newer than
	 * the app's copy makes it an update) and PACKAGE.plugin is the file.
	 */
	public synchronized void setPlugin(String packageName, int versionCode, byte[] file) {
		plugins.put(packageName, new Object[] { versionCode, file });
	}

	/** Makes the update pushes (needUpdatePushMessage) ask for a forced update (force "Y"). */
	public synchronized void setForcedUpdates(boolean force) {
		forceUpdates = force;
	}

	/**
	 * The next file download sends its first bytes and then waits until releaseDownload() (or stop()),
	 * so a test can act while a download is under way.
	 */
	public void holdNextDownload(int afterBytes) {
		synchronized (gate) {
			holdAfter = afterBytes;
			released = false;
		}
	}

	public void releaseDownload() {
		synchronized (gate) {
			released = true;
			gate.notifyAll();
		}
	}

	/** An account as the server holds it (profile, balance, trans), or null. */
	public synchronized Map<String, Object> account(String userName) {
		User u = byName(userName);
		if (u == null)
			return null;
		Map<String, Object> m = profile(u);
		m.put("balance", u.balance);
		m.put("trans", new ArrayList<>(u.trans));
		m.put("question", u.question);
		return m;
	}

	/** State of a channel order: "created", "paid" or "failed", then ":" and the reported message. */
	public synchronized String order(String orderId) {
		Order o = orders.get(orderId);
		return o == null ? null : o.result + ":" + o.resultMsg;
	}

	/** Every request received, as "path?query" (newest last), with " Range:bytes=N-" when it asked for one. */
	public List<String> requests() {
		synchronized (requests) {
			return new ArrayList<>(requests);
		}
	}

	// ---------------------------------------------------------------- transport

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath(), raw = ex.getRequestURI().getRawQuery();
			byte[] body = ex.getRequestBody().readAllBytes();
			Map<String, String> q = params(raw);
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded"))
				q.putAll(params(new String(body, StandardCharsets.UTF_8)));
			String range = ex.getRequestHeaders().getFirst("Range");
			requests.add(path + (raw == null ? "" : "?" + raw) + (range == null ? "" : " Range:" + range));
			if (path.equals("/egameapi")) {
				String m = q.getOrDefault("method", "");
				if (m.equals("downloadApp") || m.equals("downloadPlatform"))
					download(ex, q.getOrDefault("fileName", ""));
				else if (m.equals("articlePage"))
					send(ex, 200, "text/html; charset=utf-8", articlePage(q));
				else {
					String json;
					synchronized (this) {
						json = api(m, q, new String(body, StandardCharsets.UTF_8));
					}
					send(ex, 200, "application/json; charset=utf-8", json);
				}
			} else if (path.startsWith("/shouyou/client/")) {
				String json;
				synchronized (this) {
					json = forum(path.substring(16), q);
				}
				send(ex, 200, "application/json; charset=utf-8", json);
			} else if (path.startsWith("/platform/")) {
				synchronized (this) {
					yaya(ex, path.substring(10), q);
				}
			} else if (path.startsWith("/microkernel/")) {
				synchronized (this) {
					plugin(ex, path.substring(13));
				}
			} else if (path.startsWith("/img/")) {
				ex.getResponseHeaders().set("Content-Type", "image/png");
				byte[] png = Base64.getDecoder().decode(PNG);
				ex.sendResponseHeaders(200, png.length);
				ex.getResponseBody().write(png);
			} else if (path.startsWith("/s/") || path.startsWith("/forum-app") || path.startsWith("/activity/")) {
				send(ex, 200, "text/html; charset=utf-8", html("精灵联盟", "<p>" + esc(path) + "</p>"));
			} else
				send(ex, 404, "text/plain", "not found");
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
		byte[] b = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, b.length);
		ex.getResponseBody().write(b);
	}

	/** Query/form values: split on '&' and the first '=', then UTF-8 decoded ('+' is a space). */
	static Map<String, String> params(String raw) {
		Map<String, String> m = new LinkedHashMap<>();
		if (raw == null)
			return m;
		for (String pair : raw.split("&")) {
			int i = pair.indexOf('=');
			if (pair.isEmpty())
				continue;
			String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
			try {
				v = URLDecoder.decode(v, "UTF-8");
			} catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
				// a raw value with a stray '%' stays as sent
			}
			m.putIfAbsent(k, v);
		}
		return m;
	}

	private void download(HttpExchange ex, String name) throws IOException {
		int size = -1;
		for (App a : apps)
			if (name.equals(file(a)))
				size = a.size;
		if (name.equals(sdkUpdate[2]))
			size = 24576;
		if (size < 0) {
			send(ex, 404, "text/plain", "no file " + name);
			return;
		}
		byte[] data = new byte[size];
		for (int i = 0; i < size; i++)
			data[i] = (byte) (i < 2 ? "PK".charAt(i) : (i * 31 + name.hashCode()) & 0xff);
		int from = 0;
		String range = ex.getRequestHeaders().getFirst("Range");
		Matcher r = range == null ? null : Pattern.compile("bytes=(\\d+)-").matcher(range);
		ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		if (r != null && r.find() && Integer.parseInt(r.group(1)) < size) {
			from = Integer.parseInt(r.group(1));
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (size - 1) + "/" + size);
			ex.sendResponseHeaders(206, size - from);
		} else
			ex.sendResponseHeaders(200, size);
		OutputStream out = ex.getResponseBody();
		int hold;
		synchronized (gate) {
			hold = holdAfter;
			holdAfter = -1;
		}
		if (hold > 0 && hold < size - from) {
			out.write(data, from, hold);
			out.flush();
			from += hold;
			synchronized (gate) {
				while (!released)
					try {
						gate.wait();
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
						return;
					}
			}
		}
		out.write(data, from, size - from);
	}

	// ---------------------------------------------------------------- game-center methods

	private String api(String m, Map<String, String> q, String body) {
		String mac = q.getOrDefault("mac", "");
		User u = users.get(num(q.get("userId")));
		switch (m) {
		case "eGameVersionCheck": {
			if (mac.isEmpty() || mac.equals("null"))
				mac = String.format("dev-%04d", nextDevice++);
			return ok(o("mac", mac, "version", sdkUpdate[0], "build", sdkUpdate[1], "url", sdkUpdate[2], "updesc",
					sdkUpdate[3]));
		}
		case "gameEnforceUpdateUrl":
			return ok(o("updateType", gameUpdate[0], "downUrl", gameUpdate[1], "description", gameUpdate[2],
					"noticeContent", gameUpdate[3]));
		case "accountCheckRegister": {
			User qu = users.get(quickUsers.get(mac));
			return qu == null ? ok(o("isRegister", "N"))
					: ok(o("isRegister", "Y", "userName", qu.name, "userId", qu.id));
		}
		case "accountQuickRegister": {
			User qu = users.get(quickUsers.get(mac));
			if (qu == null) {
				qu = newUser(null, null);
				qu.pwd = md5(qu.name);
				quickUsers.put(mac, qu.id);
			}
			onDevice(mac, qu);
			return ok(o("userName", qu.name, "userId", qu.id));
		}
		case "accountLogin": {
			User lu = byName(q.getOrDefault("userName", ""));
			if (lu == null)
				return fail("用户不存在");
			if (!lu.pwd.equals(q.get("pwd")))
				return fail("密码错误");
			onDevice(mac, lu);
			lu.session = token("S");
			return ok(profile(lu));
		}
		case "accountRegister": {
			String name = q.getOrDefault("userName", "");
			if (name.isEmpty() || name.length() > 14)
				return fail("用户名长度应为1-14个字符");
			if (byName(name) != null)
				return fail("用户名已存在");
			User nu = newUser(name, q);
			onDevice(mac, nu);
			return ok(o("userId", nu.id, "userName", nu.name));
		}
		case "getPhoneValidCode": {
			String phone = q.getOrDefault("phone", "");
			if (!phone.matches("1\\d{10}"))
				return fail("手机号码格式不正确");
			User owner = byPhone(phone);
			if (owner != null && owner != u)
				return fail("该手机号已绑定其他账号");
			phoneCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
			sentSms.add(phone + ": " + phoneCodes.get(phone));
			return ok(o("userId", u == null ? 0 : u.id));
		}
		case "userBindPhone": {
			String phone = q.getOrDefault("phone", "");
			if (phone.isEmpty() || !q.getOrDefault("validCode", "").equals(phoneCodes.get(phone)))
				return fail("验证码错误");
			User owner = byPhone(phone);
			if (q.containsKey("pwd")) { // register by phone
				if (owner != null || byName(phone) != null)
					return fail("该手机号已注册");
				u = newUser(phone, q);
				onDevice(mac, u);
			} else {
				if (u == null)
					return fail("用户不存在");
				if (owner != null && owner != u)
					return fail("该手机号已绑定其他账号");
			}
			u.phone = phone;
			phoneCodes.remove(phone);
			return ok(o("phoneNumber", phone, "userId", u.id, "userName", u.name));
		}
		case "accountLogout":
			if (u != null)
				u.session = null;
			return ok(o("success", u == null ? "N" : "Y"));
		case "accountEdit":
			if (u == null)
				return fail("用户不存在");
			u.photo = num(q.get("photo"));
			u.photoUrl = avatar(u.photo);
			u.sex = num(q.get("sex"));
			u.nick = q.getOrDefault("nickName", u.nick);
			u.email = q.getOrDefault("email", u.email);
			return ok(o());
		case "accountPwdProtect": {
			String v = q.getOrDefault("PWDProtection", "");
			int i = v.indexOf('?');
			if (u == null || i <= 0 || i == v.length() - 1)
				return fail("密保设置失败");
			u.question = v.substring(0, i);
			return ok(o());
		}
		case "accountPayPwd":
			if (u == null)
				return fail("用户不存在");
			if (!sessionOk(u, q.get("pwd")))
				return fail("登录已失效，请重新登录");
			u.payPwd = q.get("pwd").substring(0, 32);
			return ok(o());
		case "accountPwdChange": {
			String oldPwd = q.getOrDefault("oldPwd", ""), newPwd = q.getOrDefault("newPwd", "");
			boolean pay = "1".equals(q.get("type"));
			if (u == null)
				return fail("用户不存在");
			if (!sessionOk(u, oldPwd) || !sessionOk(u, newPwd))
				return fail("登录已失效，请重新登录");
			if (!oldPwd.substring(0, 32).equals(pay ? u.payPwd : u.pwd))
				return fail("原密码错误");
			if (pay)
				u.payPwd = newPwd.substring(0, 32);
			else
				u.pwd = newPwd.substring(0, 32);
			return ok(o());
		}
		case "appInstalledListSync":
			return installedSync(mac, body);
		case "accountBalance":
			return u == null ? js(o("result", 0, "msg", "用户不存在", "data", o("balance", 0)))
					: ok(o("balance", u.balance));
		case "accountCharge": {
			String card = q.getOrDefault("cardNumber", "");
			int amount = num(q.get("orderAmount"));
			if (u == null)
				return fail("用户不存在");
			if (amount <= 0 || !cards.containsKey(card) || !cards.get(card).equals(q.get("cardPwd"))) {
				u.trans.add(0, trans("C" + nextOrder++, amount, "充值", "失败", "充值卡无效"));
				return fail("充值卡无效或已使用");
			}
			cards.remove(card);
			u.balance += amount;
			u.trans.add(0, trans("C" + nextOrder++, amount, "充值", "成功", ""));
			return ok(o("msg", "充值成功，余额" + u.balance + "乐券"));
		}
		case "payToApp": {
			int amount = num(q.get("amount"));
			String pwd = q.getOrDefault("pwd", ""), id = q.getOrDefault("merOrderId", "");
			if (u == null)
				return fail("用户不存在");
			if (!sessionOk(u, pwd))
				return fail("登录已失效，请重新登录");
			if (u.payPwd == null)
				return fail("请先设置支付密码");
			if (!pwd.substring(0, 32).equals(u.payPwd))
				return fail("支付密码错误");
			if (amount <= 0)
				return fail("金额错误");
			if (u.balance < amount) {
				u.trans.add(0, trans(id, amount, "消费", "失败", "余额不足"));
				return fail("余额不足");
			}
			u.balance -= amount;
			u.trans.add(0, trans(id, amount, "消费", "成功", ""));
			return ok(o("balance", u.balance));
		}
		case "payToAppByQihoo":
			return channelOrder(u, q);
		case "payToAppByQihooCallBack": {
			Order o = orders.get(q.getOrDefault("orderId", q.getOrDefault("privateData", "")));
			if (o == null)
				return fail("订单不存在");
			o.result = "0".equals(q.get("errorCode")) ? "paid" : "failed";
			o.resultMsg = q.getOrDefault("errorMsg", "");
			return ok(o());
		}
		case "queryUsertTrans":
			return u == null ? fail("用户不存在") : page(u.trans, q);
		case "ucUserLogin":
			return channelLogin("uc", "", q.get("sid"), false, mac);
		case "gfanUserLoginValid":
			return channelLogin("gfan", "", q.get("token"), false, mac);
		case "yywUserLoginValid": {
			String[] y = null;
			for (String[] v : yayaUsers.values())
				if (v[0].equals(q.get("uid")) && v[2].equals(q.get("token")))
					y = v;
			return y == null ? fail("登录验证失败") : channelLogin("yyw", y[0], y[2], false, mac);
		}
		case "wdjUserLoginValid":
			return channelLogin("wdj", q.getOrDefault("uid", ""), q.get("token"), true, mac);
		case "dj91UserLoginValid":
			return channelLogin("dj91", q.getOrDefault("uid", ""), q.get("djSessionId"), true, mac);
		case "huaweiUserLoginValid":
			return channelLogin("huawei", q.getOrDefault("uid", ""), q.get("accessToken"), true, mac);
		case "dkUserLoginValid":
			return channelLogin("dk", q.getOrDefault("uid", ""), q.get("sessionId"), true, mac);
		case "gameUcUserLogin": {
			User lu = byName(q.getOrDefault("userName", ""));
			if (lu == null || !lu.pwd.equals(q.get("pwd")))
				return fail("用户名或密码错误");
			String sid = token("sid");
			channelUsers.put("uc:" + sid, lu.id);
			lu.qhUid = "uc" + lu.id;
			lu.qhName = lu.name;
			lu.session = token("S");
			onDevice(mac, lu);
			Map<String, Object> p = profile(lu);
			p.put("ucid", lu.qhUid);
			p.put("sid", sid);
			return ok(p);
		}
		case "get360UserBind": {
			String qhUid = q.getOrDefault("qhUserId", "");
			String key = pendingBinds.getOrDefault(qhUid, "qihoo:" + qhUid);
			User bu;
			if ("auto".equals(q.get("bindType")))
				bu = newUser(null, null);
			else {
				bu = byName(q.getOrDefault("userName", ""));
				if (bu == null || !bu.pwd.equals(q.get("pwd")))
					return fail("用户名或密码错误");
			}
			pendingBinds.remove(qhUid);
			channelUsers.put(key, bu.id);
			bu.qhUid = qhUid;
			bu.qhName = q.getOrDefault("qhUserName", "");
			bu.accessToken = token("at");
			bu.refreshToken = token("rt");
			bu.session = token("S");
			onDevice(mac, bu);
			return ok(profile(bu));
		}
		case "appDetail": {
			App a = app(num(q.get("appId")));
			if (a == null)
				return fail("应用不存在");
			Map<String, Object> d = appItem(a);
			d.put("appSize", a.size);
			for (int i = 1; i <= 3; i++)
				d.put("pic" + i, base + "/img/pic" + a.id + "_" + i + ".png");
			return ok(d);
		}
		case "articleList": {
			List<Map<String, Object>> l = new ArrayList<>();
			int type = num(q.get("type")), appId = num(q.get("appId"));
			for (Article a : articles)
				if (a.type == type && (appId <= 0 || a.appId == appId))
					l.add(o("id", a.id, "icon", base + "/img/article" + a.id + ".png", "title", a.title, "content",
							a.content, "ctime", a.ctime, "attentions", countComments(1, a.id)));
			return page(l, q);
		}
		case "articleTopList": {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Article a : articles)
				if (a.type == num(q.get("type")) && l.size() < 3)
					l.add(o("id", a.id, "icon", base + "/img/article" + a.id + ".png", "title", a.title));
			return ok(o("size", l.size(), "list", l));
		}
		case "appCommentList":
		case "articleCommentList": {
			int kind = m.startsWith("app") ? 0 : 1, target = num(q.get(kind == 0 ? "appId" : "articleId"));
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> c : comments)
				if ((int) c.get("kind") == kind && (int) c.get("target") == target)
					l.add(0, (Map<String, Object>) c.get("item"));
			return page(l, q);
		}
		case "addAppComment":
		case "addArticleComment": {
			int kind = m.equals("addAppComment") ? 0 : 1, target = num(q.get(kind == 0 ? "appId" : "articleId"));
			String content = q.getOrDefault("content", "").trim();
			if (kind == 0 ? app(target) == null : article(target) == null)
				return fail("评论对象不存在");
			if (content.isEmpty())
				return fail("评论内容不能为空");
			comment(kind, target, u, Math.max(0, Math.min(5, num(q.get("grade")))), content);
			return ok(o());
		}
		case "recommendTopList": {
			List<Map<String, Object>> l = new ArrayList<>();
			for (App a : apps)
				if (l.size() < 3)
					l.add(o("id", a.id, "name", a.name, "icon", base + "/img/banner" + a.id + ".png"));
			return ok(o("size", l.size(), "list", l));
		}
		case "recommendList":
		case "categoryAppList":
		case "subjectAppList":
		case "rankAppList":
		case "searchAppList": {
			List<App> found = new ArrayList<>();
			for (App a : apps)
				if (m.equals("recommendList") || m.equals("categoryAppList") && a.category == num(q.get("categoryId"))
						|| m.equals("subjectAppList") && a.subject == num(q.get("subjectId"))
						|| m.equals("rankAppList") && a.rank == num(q.get("rankId"))
						|| m.equals("searchAppList") && !q.getOrDefault("keyword", "").isEmpty()
								&& a.name.contains(q.get("keyword")))
					found.add(a);
			if (m.equals("rankAppList"))
				found.sort((x, y) -> y.heat - x.heat);
			List<Map<String, Object>> l = new ArrayList<>();
			for (App a : found)
				l.add(appItem(a));
			return page(l, q);
		}
		case "getAvatarList": {
			List<Map<String, Object>> male = new ArrayList<>(), female = new ArrayList<>();
			for (int i = 1; i <= 8; i++)
				(i <= 4 ? male : female).add(o("url", avatar(i), "avatarId", i));
			return ok(o("maleList", male, "femaleList", female));
		}
		case "getPushPeriod": // intervals in ms of the six polls (PushNotificationService.intervalMsg1..6)
			return ok(o("msg1", 3600000, "msg2", 7200000, "msg3", 14400000, "msg4", 86400000, "msg5", 0, "msg6", 0));
		case "needAppPushMessage":
		case "needUpdatePushMessage": {
			Map<String, Integer> have = installed.getOrDefault(mac, Map.of());
			Set<Integer> done = pushed.computeIfAbsent(mac + m, k -> new HashSet<>());
			List<Map<String, Object>> l = new ArrayList<>();
			for (App a : apps) {
				boolean isNew = !have.containsKey(a.pkg), isOld = !isNew && have.get(a.pkg) < code(a.version);
				if ((m.startsWith("needApp") ? isNew : isOld) && done.add(a.id))
					l.add(o("appId", a.id, "name", a.name, "icon", base + "/img/icon" + a.id + ".png", "msg",
							(isNew ? "新游推荐：" : "可更新：") + a.name, "force", !isNew && forceUpdates ? "Y" : "N"));
			}
			return ok(o("size", l.size(), "list", l));
		}
		case "activityPushMessage": {
			Set<Integer> done = pushed.computeIfAbsent(mac + m, k -> new HashSet<>());
			List<Map<String, Object>> l = new ArrayList<>();
			if (done.add(2011))
				l.add(o("appId", 2011, "name", "精灵联盟", "icon", base + "/img/icon2011.png", "msg", "精灵联盟新服开启，登录领礼包",
						"url", base + "/activity/2011"));
			return ok(o("size", l.size(), "list", l));
		}
		case "needLoginPushMessage": {
			List<Map<String, Object>> l = new ArrayList<>();
			boolean in = false;
			for (String n : deviceUsers.getOrDefault(mac, new LinkedHashSet<>()))
				in |= byName(n).session != null;
			if (!in && pushed.computeIfAbsent(mac + m, k -> new HashSet<>()).add(2011))
				l.add(o("appId", 2011, "name", "精灵联盟", "icon", base + "/img/icon2011.png", "msg", "好久不见，回来看看吧"));
			return ok(o("size", l.size(), "list", l));
		}
		default:
			return fail("unsupported");
		}
	}

	private String channelLogin(String ch, String uid, String tok, boolean status, String mac) {
		if (tok == null || tok.isEmpty() || tok.equals("null"))
			return fail("登录验证失败");
		if (uid.isEmpty() || uid.equals("null")) // uc and gfan send only the token: its user is the token
			uid = tok.lastIndexOf('-') > 0 ? tok.substring(0, tok.lastIndexOf('-')) : tok; // less a login count
		String key = ch + ":" + uid, name = ch + "_" + uid;
		for (String[] y : yayaUsers.values())
			if (ch.equals("yyw") && y[0].equals(uid))
				name = y[3];
		Integer id = channelUsers.get(key);
		if (id == null) {
			LinkedHashSet<String> known = deviceUsers.getOrDefault(mac, new LinkedHashSet<>());
			if (status && !known.isEmpty()) {
				pendingBinds.put(uid, key);
				return ok(o("loginStatus", 0, "qhUserId", uid, "qhUserName", name, "userNameList",
						new ArrayList<>(known)));
			}
			User nu = newUser(null, null);
			channelUsers.put(key, id = nu.id);
		}
		User u = users.get(id);
		u.qhUid = uid;
		u.qhName = name;
		u.accessToken = token("at");
		u.refreshToken = token("rt");
		u.session = token("S");
		Map<String, Object> p = profile(u);
		p.put("loginStatus", 1);
		return ok(p);
	}

	private String channelOrder(User u, Map<String, String> q) {
		int amount = num(q.get("amount"));
		String type = q.getOrDefault("customType", "");
		if (u == null)
			return fail("用户未登录");
		if (amount <= 0)
			return fail("金额错误");
		Order o = new Order();
		o.id = String.format("J7O%06d", nextOrder++);
		o.appId = num(q.get("appId"));
		orders.put(o.id, o);
		App a = app(o.appId);
		String product = q.getOrDefault("merRemark", "");
		if (product.isEmpty())
			product = a == null ? "乐券" : a.name;
		return ok(o("orderId", o.id, "amount", "" + amount, "privateData", o.id, "productName", product, "accessToken",
				String.valueOf(u.accessToken), "refreshToken", String.valueOf(u.refreshToken), "notifyUri",
				base + "/egameapi?method=payNotify&customType=" + type, "sign", md5(o.id + amount + type)));
	}

	private String installedSync(String mac, String body) {
		Map<String, Integer> have = new LinkedHashMap<>();
		Matcher m = Pattern.compile("\\{[^{}]*\\}").matcher(body);
		while (m.find()) {
			String pkg = field(m.group(), "package"), version = field(m.group(), "version");
			if (pkg != null)
				have.put(pkg, version == null ? 0 : code(version));
		}
		installed.put(mac, have);
		List<Map<String, Object>> l = new ArrayList<>();
		for (App a : apps)
			if (have.containsKey(a.pkg))
				l.add(appItem(a));
		return ok(o("size", l.size(), "list", l));
	}

	private static String field(String obj, String name) {
		Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(obj);
		return m.find() ? m.group(1) : null;
	}

	/** The version code after '#', or 0. */
	private static int code(String version) {
		int i = version.indexOf('#');
		return i < 0 ? 0 : num(version.substring(i + 1));
	}

	// ---------------------------------------------------------------- game-helper forum and Yaya pages

	private String forum(String name, Map<String, String> q) {
		int fid = num(q.get("fid"));
		switch (name) {
		case "sdkPlatformInfo":
			return js(o("response_code", 0, "data", List.of(o("fid", 1, "fname", "攻略"), o("fid", 2, "fname", "讨论"),
					o("fid", 3, "fname", "新闻"))));
		case "sdkBbsList": {
			int anchor = num(q.get("id")), req = Math.max(1, num(q.get("reqnum")));
			String flag = q.get("flag");
			List<Map<String, Object>> inFid = new ArrayList<>(), l = new ArrayList<>();
			for (Map<String, Object> p : posts)
				if ((int) p.get("fid") == fid)
					inFid.add(0, p); // newest first
			boolean more = false;
			for (Map<String, Object> p : inFid) {
				int id = (int) p.get("id");
				if ("0".equals(flag) ? id > anchor : !"1".equals(flag) || id < anchor) {
					if (l.size() == req)
						more = true;
					else
						l.add(listed(p));
				}
			}
			return js(o("response_code", 0, "total", inFid.size(), "hasnext", more ? 1 : 0, "data", l));
		}
		case "sdkBbsDetail":
			for (Map<String, Object> p : posts)
				if ((int) p.get("id") == num(q.get("id"))) {
					Map<String, Object> d = listed(p);
					d.put("content", p.get("content"));
					d.put("tid", p.get("id"));
					d.put("detail_img", List.of(base + "/img/post" + p.get("id") + ".png"));
					return js(o("response_code", 0, "data", d));
				}
			return js(o("response_code", 2, "msg", "no record"));
		case "sdkBbsPost": {
			String subject = q.getOrDefault("subject", ""), message = q.getOrDefault("message", "");
			if (fid <= 0 || subject.isEmpty() || message.length() < 10)
				return js(o("status", 1, "msg", "param"));
			post(fid, subject, message, q.getOrDefault("username", "游客"), false);
			return js(o("status", 0));
		}
		default:
			return js(o("response_code", 1, "msg", "param"));
		}
	}

	private static Map<String, Object> listed(Map<String, Object> p) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (String k : new String[] { "id", "title", "tag_name", "auth", "user_pic", "record_time", "is_top" })
			m.put(k, p.get(k));
		return m;
	}

	private void post(int fid, String title, String content, String auth, boolean top) {
		int id = nextPost++;
		posts.add(o("id", id, "fid", fid, "title", title, "content", content, "tag_name",
				fid == 1 ? "攻略" : fid == 2 ? "讨论" : "新闻", "auth", auth, "user_pic", base + "/img/user" + id + ".png",
				"record_time", 1386000000000L + id * 3600000L, "is_top", top ? 1 : 0));
	}

	/** Microkernel plug-ins: PACKAGE.json (the latest version, downloadURL on the host asked) or PACKAGE.plugin. */
	private void plugin(HttpExchange ex, String file) throws IOException {
		int dot = file.lastIndexOf('.');
		Object[] p = dot < 0 ? null : plugins.get(file.substring(0, dot));
		if (p == null)
			send(ex, 404, "text/plain", "not found");
		else if (file.endsWith(".json"))
			send(ex, 200, "application/json", js(o("packageName", file.substring(0, dot), "versionCode", p[0], "versionName",
					p[0] + ".0", "downloadURL", "http://" + ex.getRequestHeaders().getFirst("Host") + "/microkernel/")));
		else {
			byte[] b = (byte[]) p[1];
			ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
		}
	}

	/** DalmeZa's pages: login, member, payment; their scripts call the page API below. */
	private void yaya(HttpExchange ex, String page, Map<String, String> q) throws IOException {
		String[] who = null;
		for (String[] y : yayaUsers.values())
			if (y[0].equals(q.get("uid")) && y[2].equals(q.get("token")))
				who = y;
		String js = "function call(u,f){var x=new XMLHttpRequest();x.onreadystatechange=function(){if(x.readyState==4)"
				+ "f(JSON.parse(x.responseText));};x.open('GET',u,true);x.send();}"
				+ "function val(i){return encodeURIComponent(document.getElementById(i).value);}";
		switch (page) {
		case "login":
			send(ex, 200, "text/html; charset=utf-8", html("雅雅玩登录",
					"<input id='name' placeholder='账号'><input id='pwd' type='password' placeholder='密码'><p id='msg'></p>"
							+ "<button onclick=\"call('api/login?name='+val('name')+'&pwd='+val('pwd'),function(r){"
							+ "if(r.code==0)DalmeZa.onLogin(r.uid,r.userName,r.token,0);"
							+ "else document.getElementById('msg').innerHTML=r.msg;})\">登录</button>"
							+ "<button onclick='DalmeZa.onCancel()'>取消</button><script>" + js + "</script>"));
			return;
		case "member":
			send(ex, 200, "text/html; charset=utf-8", html("会员中心",
					(who == null ? "<p>未登录</p>" : "<p>账号：" + esc(who[3]) + "</p><p>UID：" + who[0] + "</p>")
							+ "<button onclick='DalmeZa.onCancel()'>返回游戏</button>"));
			return;
		case "payment":
			send(ex, 200, "text/html; charset=utf-8", html("雅雅玩支付",
					"<p>订单：" + esc(q.getOrDefault("orderId", "")) + "</p><p>金额：" + esc(q.getOrDefault("money", ""))
							+ "</p><p id='msg'></p><button onclick=\"call('api/pay?orderId=" + esc(q.getOrDefault("orderId", ""))
							+ "&uid=" + esc(q.getOrDefault("uid", "")) + "&token=" + esc(q.getOrDefault("token", ""))
							+ "',function(r){if(r.code==0)DalmeZa.onPay(0);else{document.getElementById('msg')"
							+ ".innerHTML=r.msg;DalmeZa.onError(r.code);}})\">确认支付</button>"
							+ "<button onclick='DalmeZa.onCancel()'>取消</button><script>" + js + "</script>"));
			return;
		case "api/login": {
			String name = q.getOrDefault("name", ""), pwd = q.getOrDefault("pwd", "");
			String[] y = yayaUsers.get(name);
			if (name.isEmpty() || pwd.isEmpty())
				send(ex, 200, "application/json", js(o("code", 1, "msg", "请输入账号和密码")));
			else if (y != null && !y[1].equals(pwd))
				send(ex, 200, "application/json", js(o("code", 1, "msg", "密码错误")));
			else {
				if (y == null)
					yayaUsers.put(name, y = new String[] { "" + (880000 + yayaUsers.size()), pwd, "", name });
				y[2] = token("yy");
				send(ex, 200, "application/json", js(o("code", 0, "uid", y[0], "userName", name, "token", y[2])));
			}
			return;
		}
		case "api/pay": {
			Order o = orders.get(q.getOrDefault("orderId", ""));
			if (who == null || o == null)
				send(ex, 200, "application/json", js(o("code", 2, "msg", "订单无效")));
			else if (!channelPays)
				send(ex, 200, "application/json", js(o("code", 1, "msg", "余额不足，支付失败")));
			else {
				o.result = "paid";
				send(ex, 200, "application/json", js(o("code", 0)));
			}
			return;
		}
		default:
			send(ex, 404, "text/plain", "not found");
		}
	}

	private String articlePage(Map<String, String> q) {
		Article a = article(num(q.get("articleId")));
		return a == null ? html("文章", "<p>文章不存在</p>")
				: html(a.title, "<h3>" + esc(a.title) + "</h3><p>" + a.ctime + "</p><img src='" + base + "/img/article"
						+ a.id + ".png'><p>" + esc(a.content) + "</p>");
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'>"
				+ "<title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"",
				"&quot;");
	}

	// ---------------------------------------------------------------- state helpers

	private User newUser(String name, Map<String, String> q) {
		User u = new User();
		u.id = nextUser++;
		u.name = name == null ? "j7u" + u.id : name;
		u.pwd = md5(token("p")); // channel and auto accounts: no password anyone knows
		if (q != null) {
			u.pwd = q.getOrDefault("pwd", u.pwd);
			u.photo = num(q.get("photo"));
			u.photoUrl = avatar(u.photo);
			u.sex = num(q.get("sex"));
			u.nick = q.get("nickName");
			u.email = q.getOrDefault("email", "");
		}
		users.put(u.id, u);
		return u;
	}

	private void onDevice(String mac, User u) {
		deviceUsers.computeIfAbsent(mac, k -> new LinkedHashSet<>()).add(u.name);
	}

	private User byName(String name) {
		for (User u : users.values())
			if (u.name.equals(name))
				return u;
		return null;
	}

	private User byPhone(String phone) {
		for (User u : users.values())
			if (phone.equals(u.phone))
				return u;
		return null;
	}

	/** A "md5(pwd)+md5(sessionId)" value made with the user's current session. */
	private static boolean sessionOk(User u, String value) {
		return u.session != null && value != null && value.length() == 64 && value.substring(32).equals(md5(u.session));
	}

	private Map<String, Object> profile(User u) {
		Map<String, Object> p = o("userId", u.id, "userName", u.name, "sessionId", String.valueOf(u.session), "nickName",
				u.nick == null ? "null" : u.nick, "sex", "" + u.sex, "photo", u.photo, "photoUrl", u.photoUrl,
				"phoneNumber", u.phone, "email", u.email, "isPayPwd", u.payPwd == null ? 0 : 1, "isPWDProtection",
				u.question == null ? 0 : 1);
		if (u.qhUid != null) {
			p.put("qhUserId", u.qhUid);
			p.put("qhUserName", u.qhName);
			p.put("accessToken", String.valueOf(u.accessToken));
			p.put("refreshToken", String.valueOf(u.refreshToken));
		}
		return p;
	}

	private Map<String, Object> trans(String id, int amount, String type, String flag, String reason) {
		return o("orderId", id, "amount", "" + amount, "ctime", dateFormat.format(new Date()), "type", type, "flag", flag,
				"reason", reason);
	}

	private String avatar(int id) {
		return base + "/img/avatar" + id + ".png";
	}

	private String token(String prefix) {
		return prefix + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
	}

	private App app(int id) {
		for (App a : apps)
			if (a.id == id)
				return a;
		return null;
	}

	private Article article(int id) {
		for (Article a : articles)
			if (a.id == id)
				return a;
		return null;
	}

	private static String file(App a) {
		return "app" + a.id + ".apk";
	}

	private Map<String, Object> appItem(App a) {
		return o("id", a.id, "name", a.name, "icon", base + "/img/icon" + a.id + ".png", "develope", a.developer, "heat",
				a.heat, "category", a.category == 1 ? "角色扮演" : "休闲益智", "mainpic", base + "/img/main" + a.id + ".png",
				"app", file(a), "ctime", "2013-11-0" + (a.id % 9 + 1), "size", a.size, "desc", a.desc, "players",
				a.id * 7 % 5000, "version", a.version, "package", a.pkg, "shareContent", "我在玩《" + a.name + "》，一起来吧！");
	}

	private int countComments(int kind, int target) {
		int n = 0;
		for (Map<String, Object> c : comments)
			if ((int) c.get("kind") == kind && (int) c.get("target") == target)
				n++;
		return n;
	}

	private void comment(int kind, int target, User u, int grade, String content) {
		Map<String, Object> item = o("id", nextComment++, "content", content, "grade", grade, "ctime",
				dateFormat.format(new Date()), "nickName", u == null ? "游客" : u.nick == null ? u.name : u.nick, "photo",
				u == null ? 0 : u.photo, "photoUrl", u == null ? avatar(0) : avatar(u.photo));
		comments.add(o("kind", kind, "target", target, "item", item));
	}

	private void seed() {
		apps.add(new App(2011, "精灵联盟", "com.teldalio.sprite.DK", "1.0.3#4", 40960, 5, 1, 1, 1, "精灵工作室",
				"收集精灵、组建联盟的回合制卡牌冒险游戏。"));
		apps.add(new App(2003, "星海远征", "com.example.game2003", "2.1.0#12", 30720, 4, 1, 1, 2, "远征游戏",
				"驾驶战舰探索星海的策略游戏。"));
		apps.add(new App(2007, "消除小镇", "com.example.game2007", "1.2.0#5", 20480, 4, 2, 2, 1, "小镇工作室",
				"轻松的三消益智游戏。"));
		apps.add(new App(1002, "疯狂赛车", "com.example.game1002", "3.0.1#30", 25600, 3, 2, 2, 2, "极速互动",
				"街头竞速，漂移过弯。"));
		apps.add(new App(128, "水果忍者村", "com.example.game128", "1.0.0#1", 10240, 3, 2, 1, 3, "果园游戏",
				"切水果，闯关卡。"));
		String[] kinds = { "", "新闻", "评测", "攻略" };
		int id = 1;
		for (int type = 1; type <= 3; type++)
			for (int i = 1; i <= 4; i++, id++)
				articles.add(new Article(id, type, i < 4 ? 2011 : 2003, "精灵联盟" + kinds[type] + "第" + i + "期",
						"本期" + kinds[type] + "：新精灵登场，联盟玩法全面解析。", "2013-11-" + (10 + id)));
		comment(0, 2011, null, 5, "很好玩的卡牌游戏！");
		comment(0, 2011, null, 4, "精灵画得很可爱。");
		comment(1, 1, null, 4, "期待新精灵。");
		for (int fid = 1; fid <= 3; fid++)
			for (int i = 1; i <= 3; i++)
				post(fid, kinds[fid == 1 ? 3 : fid == 2 ? 2 : 1] + "帖子" + i, "精灵联盟玩家交流内容，第" + i + "帖。", "管理员", i == 1);
	}

	// ---------------------------------------------------------------- JSON and small helpers

	static Map<String, Object> o(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private String ok(Object data) {
		return js(o("result", 1, "msg", "", "data", data));
	}

	private String fail(String msg) {
		return js(o("result", 0, "msg", msg, "data", o()));
	}

	/** One page (pageNo from 1, pageSize) of the list; data.size is the total. */
	private String page(List<Map<String, Object>> all, Map<String, String> q) {
		int size = Math.max(1, q.containsKey("pageSize") ? num(q.get("pageSize")) : 10);
		int from = Math.max(0, (Math.max(1, num(q.get("pageNo"))) - 1) * size);
		return ok(o("size", all.size(), "list", all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
	}

	static String js(Object v) {
		if (v == null)
			return "null";
		if (v instanceof Number || v instanceof Boolean)
			return v.toString();
		if (v instanceof Map<?, ?> m) {
			StringJoiner j = new StringJoiner(",", "{", "}");
			m.forEach((k, x) -> j.add(js(String.valueOf(k)) + ":" + js(x)));
			return j.toString();
		}
		if (v instanceof Collection<?> c) {
			StringJoiner j = new StringJoiner(",", "[", "]");
			c.forEach(x -> j.add(js(x)));
			return j.toString();
		}
		StringBuilder b = new StringBuilder("\"");
		for (char ch : v.toString().toCharArray())
			if (ch == '"' || ch == '\\')
				b.append('\\').append(ch);
			else if (ch < 0x20)
				b.append(String.format("\\u%04x", (int) ch));
			else
				b.append(ch);
		return b.append('"').toString();
	}

	static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static String md5(String s) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
				b.append(String.format("%02x", x));
			return b.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Object getStatic(String cls, String field) {
		try {
			return Class.forName(cls, true, GameCenterServer.class.getClassLoader()).getField(field).get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(cls + "." + field, e);
		}
	}

	private static void setStatic(String cls, String field, Object value, boolean required) {
		try {
			Class.forName(cls, true, GameCenterServer.class.getClassLoader()).getField(field).set(null, value);
		} catch (ReflectiveOperationException | LinkageError e) {
			if (required)
				throw new IllegalStateException(cls + "." + field, e);
		}
	}

	/** A 1x1 PNG served for every icon, picture and avatar. */
	private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
}
