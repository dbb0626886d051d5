/*
 * Stand-in for the game's servers: the proxy server (UriList), the account and pay server
 * (ApiUrl), the crash report URL and the push URL. One HTTP server on 127.0.0.1, on the port of
 * the game.server setting, with its state in memory. Billing answers unpaid unless a test sets
 * otherwise.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameServer implements HttpHandler {
	/** size of the file the update endpoints serve */
	public static final int APK_SIZE = 50000;

	/** answer of updateState.do: 0 no update, 1 optional, 2 forced */
	public static volatile String updateState;
	public static volatile String customQQ;
	public static volatile String notice;
	public static volatile String payWays;
	/** answer of queryResult.do for every order: 0 unpaid, 1 paid, anything else never settles */
	public static volatile String orderResult;
	public static volatile String bindCards;
	/** code of zhifubaoPay.do: T gives the order, F refuses it */
	public static volatile String alipayCode;
	/** answer of switchPayWay.do */
	public static volatile String switchPayWay;
	/** whether DKLogin3_0.do takes the Baidu login it is given */
	public static volatile boolean dkLoginAccepted;
	/** the JSON array the push URL answers */
	public static volatile String pushMessages;

	public static final Map<String, String> accounts = Collections.synchronizedMap(new HashMap<String, String>());
	public static final List<Map<String, String>> crashReports = new CopyOnWriteArrayList<Map<String, String>>();
	/** each request as its path and parameters */
	public static final List<String> requests = new CopyOnWriteArrayList<String>();
	/** answers that a test sets for an address's last part, e.g. "hlLogin.do", in place of the real one */
	public static final Map<String, String> replies = new ConcurrentHashMap<String, String>();

	private static final Map<String, Integer> uids = new HashMap<String, Integer>();
	private static HttpServer server;
	private static int counter = 1000;
	private static final Random random = new Random();

	static {
		reset();
	}

	/** Puts every answer back to its default and forgets what was received; accounts stay. */
	public static synchronized void reset() {
		updateState = "0";
		customQQ = "800012345";
		notice = "欢迎来到游戏|祝您游戏愉快";
		payWays = "[{\"payWay\":\"67\",\"payWayAlias\":\"支付宝\"},"
				+ "{\"payWay\":\"52\",\"payWayAlias\":\"移动卡\"},{\"payWay\":\"66\",\"payWayAlias\":\"快捷支付\"},"
				+ "{\"payWay\":\"5\",\"payWayAlias\":\"储蓄卡\"},{\"payWay\":\"99\",\"payWayAlias\":\"其他\"}]";
		orderResult = "0";
		bindCards = "{\"cardlist\":[{\"bindid\":\"B1\",\"card_last\":\"1234\",\"card_name\":\"工商银行\"}]}";
		alipayCode = "T";
		switchPayWay = "false";
		pushMessages = "[]";
		dkLoginAccepted = true;
		crashReports.clear();
		requests.clear();
		replies.clear();
	}

	/**
	 * Starts the server on the port that the game.server setting names. Robolectric gives each of
	 * its sandboxes a copy of this class; the copy that starts last takes the port over.
	 */
	public static synchronized void start() throws Exception {
		Object running = System.getProperties().get(GameServer.class.getName());
		if (server == null || running != server) {
			if (running != null) {
				((HttpServer) running).stop(0);
			}
			int port = URI.create(System.getProperty("game.server", "http://127.0.0.1:18080")).getPort();
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			server.createContext("/", new GameServer());
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
			System.getProperties().put(GameServer.class.getName(), server);
		}
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			System.getProperties().remove(GameServer.class.getName(), server);
			server = null;
		}
	}

	public void handle(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
			params.putAll(parse(new String(readAll(exchange.getRequestBody()), "UTF-8")));
			requests.add(path + " " + params);
			byte[] body;
			synchronized (accounts) {
				body = answer(path, params);
			}
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				OutputStream os = exchange.getResponseBody();
				os.write(body);
				os.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			exchange.close();
		}
	}

	private static byte[] answer(String path, Map<String, String> p) throws Exception {
		String name = path.substring(path.lastIndexOf('/') + 1);
		String user = p.get("username");
		JSONObject json = new JSONObject();
		if (replies.containsKey(name)) {
			return replies.get(name).getBytes("UTF-8");
		} else if (name.equals("updateState.do")) {
			return updateState.getBytes("UTF-8");
		} else if (name.equals("gameUpdate.do") || name.endsWith(".apk") && path.startsWith("/apk/")) {
			return new byte[APK_SIZE];
		} else if (name.equals("hlLogin.do")) {
			boolean ok = user != null && accounts.containsKey(user) && accounts.get(user).equals(p.get("pwd"));
			json.put("isLogin", ok).put("msg", ok ? "登录成功" : "用户名或密码错误");
			if (ok) {
				json.put("uid", uid(user)).put("username", user).put("pwd", p.get("pwd"))
						.put("ticket", UUID.randomUUID().toString());
			}
		} else if (name.equals("hlRegister.do")) {
			boolean ok = user != null && !accounts.containsKey(user);
			if (ok) {
				accounts.put(user, p.get("pwd"));
			}
			account(json, ok, ok ? "注册成功" : "用户名已存在", user, p.get("pwd"));
		} else if (name.equals("hlQuickReg.do")) {
			user = "hl" + (++counter);
			String pwd = String.valueOf(100000 + random.nextInt(900000));
			accounts.put(user, pwd);
			account(json, true, "注册成功", user, pwd);
		} else if (name.equals("hlUpdatePwd.do")) {
			boolean ok = user != null && p.get("pwd") != null && p.get("pwd").equals(accounts.get(user));
			if (ok) {
				accounts.put(user, p.get("newPwd"));
			}
			account(json, ok, ok ? "密码修改成功" : "原密码错误", user, p.get("newPwd"));
		} else if (name.equals("gameNotice.do")) {
			json.put("code", "0").put("customQQ", customQQ).put("content", notice);
		} else if (name.equals("findPayWays.do")) {
			return payWays.getBytes("UTF-8");
		} else if (name.equals("nonBankcardPay.do")) {
			boolean ok = !isEmpty(p.get("cardNo")) && !isEmpty(p.get("cardPwd"));
			json.put("result", ok).put("info", ok ? "订单已提交" : "卡号或密码为空").put("tradeNum", "T" + (++counter));
		} else if (name.equals("queryResult.do")) {
			String msg = orderResult.equals("1") ? "支付成功" : orderResult.equals("0") ? "支付失败" : "处理中";
			json.put("code", orderResult).put("msg", msg);
		} else if (name.equals("bindlist.do")) {
			return bindCards.getBytes("UTF-8");
		} else if (name.equals("fastPay.do")) {
			return ("<html><body>快捷支付 " + p.get("amount") + "元</body></html>").getBytes("UTF-8");
		} else if (name.equals("zhifubaoPay.do")) {
			json.put("code", alipayCode).put("content", "partner=\"2088\"&out_trade_no=\"" + (++counter)
					+ "\"&total_fee=\"" + p.get("total_fee") + "\"");
		} else if (name.equals("switchPayWay.do")) {
			return switchPayWay.getBytes("UTF-8");
		} else if (name.equals("DKLogin3_0.do")) {
			boolean ok = dkLoginAccepted && !isEmpty(p.get("platUid")) && !isEmpty(p.get("ticket"));
			json.put("isLogin", ok).put("msg", ok ? "登录成功" : "登录失败");
			if (ok) {
				json.put("platUid", p.get("platUid")).put("accessToken", p.get("ticket"))
						.put("nickName", "dk" + p.get("platUid")).put("", "dk" + p.get("platUid"));
			}
		} else if (name.equals("DKRequest.do")) {
			return ("DK" + (++counter)).getBytes("UTF-8");
		} else if (name.equals("downLog.php")) {
			crashReports.add(p);
			return "ok".getBytes("UTF-8");
		} else if (path.startsWith("/push")) {
			return pushMessages.getBytes("UTF-8");
		} else {
			return null;
		}
		return json.toString().getBytes("UTF-8");
	}

	private static void account(JSONObject json, boolean ok, String msg, String user, String pwd) throws Exception {
		json.put("code", ok ? 1 : 0).put("msg", msg);
		if (ok) {
			json.put("username", user).put("pwd", pwd);
		}
	}

	/** the account's number, given at its first login */
	private static int uid(String user) {
		if (!uids.containsKey(user)) {
			uids.put(user, ++counter);
		}
		return uids.get(user);
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0 || s.equals("null");
	}

	private static Map<String, String> parse(String query) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		if (query != null && query.length() > 0) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return map;
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		for (int len; (len = in.read(buf)) > 0;) {
			out.write(buf, 0, len);
		}
		return out.toByteArray();
	}
}
