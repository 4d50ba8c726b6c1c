// Stands in for the game hall's game server (SystemConst.URL and URLAction): plain HTTP on localhost, state in memory.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Takes the client's XML requests (<xml><cmd>name</cmd>...</xml>) and answers
 * <xml><result>0</result><msg>...</msg>...</xml> (any other result is a failure) from its state.
 * To handle another command, add a case to answer().
 */
public class GameServer implements HttpHandler {

	public static class Player {
		public String userId;
		public String userName;
		public String account;
		public String openId = "";
		public boolean online;
		public int gold;
		public int beans;
		public String cardNumber = "";
		public int cardBalance;
		public List<String> goldTickets = new ArrayList<String>();
		public List<String> standardTickets = new ArrayList<String>();
		public List<String> messages = new ArrayList<String>();
		public List<String> friends = new ArrayList<String>();
	}

	public static class Score {
		public String userId;
		public String gameId;
		public String roundId;
		public int score;
		public String extra;
	}

	/** Every request taken, as its elements by name (the command under "cmd"). */
	public final List<Map<String, String>> requests = new ArrayList<Map<String, String>>();
	/** The reported actions and commands (clientcmdrecorder, clientusergameaction, msgpushalter). */
	public final List<Map<String, String>> actions = new ArrayList<Map<String, String>>();
	public final Map<String, Player> users = new LinkedHashMap<String, Player>();
	public final List<Score> scores = new ArrayList<Score>();
	/** Rounds started: roundid, gameid, uid, and what the start gave. */
	public final List<Map<String, String>> rounds = new ArrayList<Map<String, String>>();
	/** Battles by id: battlestate, round, opponentname, opponentuid, score, amount. */
	public final Map<String, Map<String, String>> battles = new LinkedHashMap<String, Map<String, String>>();
	/** Exchanges done: uid, cardnumber, gold, amount. */
	public final List<Map<String, String>> exchanges = new ArrayList<Map<String, String>>();
	/** Game id to its package and name. */
	public final Map<String, String> gamePackages = new LinkedHashMap<String, String>();
	public final Map<String, String> gameNames = new LinkedHashMap<String, String>();
	/** Mail cards of the current draw: number to value in yuan. */
	public final Map<String, Integer> mailCards = new LinkedHashMap<String, Integer>();
	/** Prizes by code: code to name. */
	public final Map<String, String> prizes = new LinkedHashMap<String, String>();
	public final List<String> props = new ArrayList<String>();
	public final List<String> hotGoods = new ArrayList<String>();
	/** The lottery: its current issue, draw time and the winners of the issue before. */
	public int issue = 1;
	public String drawTime = "";
	public final List<String> lastWinners = new ArrayList<String>();
	public String usageNote = "";
	/** Least gold one exchange takes, and gold per yuan. */
	public int minGold = 10;
	public int goldPerYuan = 10;
	/** The next this many requests are answered with HTTP 500 (a server fault). */
	public int failNext;

	private HttpServer server;
	private int ids;
	/** The pushed messages and the files to download. */
	public final PushMessages push = new PushMessages(this);

	public GameServer() {
		gamePackages.put("1", "com.cylazo.tom.pkdmg4");
		gameNames.put("1", "pkdmg4");
	}

	/** Listens on localhost:port (0: any free port) and returns the port. */
	public int start(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this);
		server.createContext("/download/", push);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The user a request comes from (its uid), or null. */
	public synchronized Player user(String userId) {
		return users.get(userId);
	}

	@Override
	public void handle(HttpExchange exchange) {
		try {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			Map<String, String> request = parse(body.toByteArray());
			String reply;
			int status = 200;
			synchronized (this) {
				requests.add(request);
				if (failNext > 0) {
					failNext--;
					status = 500;
					reply = "";
				} else {
					reply = "<xml>" + answer(request.get("cmd"), request) + "</xml>";
				}
			}
			byte[] bytes = reply.getBytes("utf-8");
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				exchange.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			exchange.close();
		}
	}

	static Map<String, String> parse(byte[] body) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(body)).getDocumentElement();
		Map<String, String> request = new LinkedHashMap<String, String>();
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				request.put(n.getNodeName(), n.getTextContent());
			}
		}
		return request;
	}

	/** The reply's elements for one request; a failure is fail(msg). */
	String answer(String cmd, Map<String, String> r) {
		Player p = users.get(r.get("uid"));
		if ("msgpush".equals(cmd)) {
			return push.answer();
		}
		if ("clientcmdrecorder".equals(cmd) || "clientusergameaction".equals(cmd) || "msgpushalter".equals(cmd)) {
			actions.add(r);
			return ok("");
		}
		if ("init".equals(cmd) || "login".equals(cmd) || "checkonline".equals(cmd) || "beaninfo".equals(cmd)) {
			p = byAccount(r.containsKey("imsi") ? r.get("imsi") : r.get("account"), "init".equals(cmd));
			if (p == null) {
				return fail("用户不存在");
			}
		}
		if (p == null && !"isavailable".equals(cmd)) {
			return fail("用户不存在");
		}
		if ("init".equals(cmd) || "login".equals(cmd)) {
			p.online = true;
			p.openId = "s" + (++ids);
			return ok("") + el("userid", p.userId) + el("username", p.userName) + el("openid", p.openId);
		} else if ("checkonline".equals(cmd)) {
			return p.online ? ok("") : fail("不在线");
		} else if ("greet".equals(cmd)) {
			return ok("") + el("greet", p.userName + "，金牌" + p.gold + "枚，最高分" + best(p.userId, r.get("gameid")));
		} else if ("isavailable".equals(cmd)) {
			return gamePackages.containsValue(r.get("package")) ? ok("") : fail("游戏未上线");
		} else if ("startgame".equals(cmd)) {
			int price = number(r.get("roundscore"));
			if ("true".equals(r.get("wantorder"))) {
				if (p.beans < price) {
					return fail("tom豆不足");
				}
				p.beans -= price;
			}
			return ok("") + el("roundid", round(r));
		} else if ("submitscore".equals(cmd)) {
			Score s = new Score();
			s.userId = p.userId;
			s.gameId = r.get("gameid");
			s.roundId = r.get("roundid");
			s.score = number(r.get("score"));
			s.extra = r.get("extra");
			scores.add(s);
			int rank = 1;
			for (Score other : scores) {
				rank += other.gameId.equals(s.gameId) && other.score > s.score ? 1 : 0;
			}
			return ok("积分上传成功，本次" + s.score + "分，排名第" + rank + "名") + el("rank", rank);
		} else if ("startchallenge".equals(cmd)) {
			Map<String, String> battle = new LinkedHashMap<String, String>();
			String roundId = round(r);
			battle.put("battlestate", "-1");
			battle.put("peers", r.get("peers"));
			battle.put("uid", p.userId);
			battles.put(roundId, battle);
			return ok("") + el("roundid", roundId) + el("battleid", roundId);
		} else if ("startbattle".equals(cmd)) {
			Map<String, String> battle = battles.get(r.get("battleid"));
			if (battle == null) {
				return fail("对战不存在");
			}
			if ("00:00:00".equals(battle.get("battlestate"))) {
				return fail("对战已结束");
			}
			battle.put("battlestate", "1");
			return ok("") + el("roundid", round(r));
		} else if ("userprofile".equals(cmd)) {
			return ok("") + el("userid", p.userId) + el("username", p.userName) + el("gold", p.gold)
					+ el("beans", p.beans) + el("cardnumber", p.cardNumber) + el("goldtickets", p.goldTickets.size())
					+ el("standardtickets", p.standardTickets.size());
		} else if ("sessionid".equals(cmd)) {
			return ok("") + el("sessionid", p.openId);
		} else if ("gamedetail".equals(cmd) || "rankinglist".equals(cmd)) {
			List<Score> list = new ArrayList<Score>();
			for (Score s : scores) {
				if (s.gameId.equals(r.get("gameid"))) {
					list.add(s);
				}
			}
			if (!"time".equals(r.get("sorttype"))) {
				Collections.sort(list, new Comparator<Score>() {
					public int compare(Score a, Score b) {
						return b.score - a.score;
					}
				});
			}
			StringBuilder sb = new StringBuilder(ok("") + el("gamename", gameNames.get(r.get("gameid"))));
			int start = number(r.get("start"));
			int end = r.containsKey("length") ? start + number(r.get("length")) : start + 10;
			for (int i = start; i < list.size() && i < end; i++) {
				sb.append(el("name", users.get(list.get(i).userId).userName)).append(el("score", list.get(i).score));
			}
			return sb.toString();
		} else if ("beaninfo".equals(cmd)) {
			return ok("") + el("beans", p.beans);
		} else if ("currentgame".equals(cmd)) {
			int played = 0;
			for (Map<String, String> round : rounds) {
				played += p.userId.equals(round.get("uid")) && r.get("gameid").equals(round.get("gameid")) ? 1 : 0;
			}
			return ok("") + el("gameid", r.get("gameid")) + el("gamename", gameNames.get(r.get("gameid")))
					+ el("played", played);
		} else if ("precheck".equals(cmd)) {
			if (best(p.userId, null) < number(r.get("score"))) {
				return fail("积分不足");
			}
			return ok("") + el("checkid", "c" + (++ids)) + el("round", r.get("round"));
		} else if ("challengelist".equals(cmd)) {
			List<String> ids = new ArrayList<String>();
			for (Map.Entry<String, Map<String, String>> e : battles.entrySet()) {
				if (involved(e.getValue(), p)) {
					ids.add(e.getKey());
				}
			}
			int start = number(r.get("start"));
			return ok("") + list("battleid", ids.subList(Math.min(start, ids.size()),
					Math.min(start + number(r.get("length")), ids.size())), 0);
		} else if ("messagelist".equals(cmd)) {
			return ok("") + list("message", p.messages, 0);
		} else if ("prizelist".equals(cmd)) {
			return ok("") + el("issue", issue) + el("drawtime", drawTime) + list("prize", new ArrayList<String>(prizes.values()), 0)
					+ list("winner", lastWinners, 0);
		} else if ("proplist".equals(cmd)) {
			return ok("") + list("prop", props, number(r.get("start")));
		} else if ("friendlist".equals(cmd)) {
			return ok("") + list("friend", p.friends, 0);
		} else if ("queryprizeinfo".equals(cmd) || "roominfo".equals(cmd)) {
			if ("queryprizeinfo".equals(cmd) && !p.userId.equals(r.get("userid"))) {
				return fail("用户不存在");
			}
			return ok("") + el("cardnumber", p.cardNumber) + el("cardbalance", p.cardBalance) + el("mingold", minGold)
					+ el("goldcount", p.gold);
		} else if ("prizeinfo".equals(cmd)) {
			String prize = prizes.get(r.get("code"));
			return prize == null ? fail("奖品不存在") : ok("") + el("code", r.get("code")) + el("name", prize);
		} else if ("battlestatus".equals(cmd) || "battleinfo".equals(cmd)) {
			Map<String, String> battle = battles.get(r.get("battleid"));
			if (battle == null) {
				return fail("对战不存在");
			}
			StringBuilder sb = new StringBuilder(ok(""));
			for (Map.Entry<String, String> e : battle.entrySet()) {
				sb.append(el(e.getKey(), e.getValue()));
			}
			return sb.toString() + el("amount", r.containsKey("payment") ? r.get("payment") : "0");
		} else if ("exchangerecord".equals(cmd)) {
			List<String> records = new ArrayList<String>();
			for (Map<String, String> e : exchanges) {
				if (p.userId.equals(e.get("uid"))) {
					records.add(e.get("cardnumber") + "," + e.get("gold") + "," + e.get("amount"));
				}
			}
			int size = number(r.get("pagesize"));
			int from = Math.min((Math.max(number(r.get("page")), 1) - 1) * size, records.size());
			return ok("") + list("record", records.subList(from, Math.min(from + size, records.size())), 0);
		} else if ("ticketlist".equals(cmd)) {
			return ok("") + el("issue", issue) + el("drawtime", drawTime) + list("goldticket", p.goldTickets, 0)
					+ list("standardticket", p.standardTickets, 0);
		} else if ("mailcardinfo".equals(cmd)) {
			StringBuilder sb = new StringBuilder(ok("") + el("drawtime", drawTime) + el("usagenote", usageNote));
			for (Map.Entry<String, Integer> e : mailCards.entrySet()) {
				sb.append(el("card", e.getKey())).append(el("cardvalue", e.getValue()));
			}
			return sb + list("good", hotGoods, 0);
		} else if ("exchangegold".equals(cmd)) {
			int gold = number(r.get("gold"));
			if (!p.cardNumber.equals(r.get("cardnumber")) || p.cardNumber.length() == 0) {
				return fail("邮乐卡号不符");
			}
			if (gold < minGold || gold > p.gold) {
				return fail("金牌不足");
			}
			int amount = gold / goldPerYuan;
			p.gold -= amount * goldPerYuan;
			p.cardBalance += amount;
			Map<String, String> e = new LinkedHashMap<String, String>();
			e.put("uid", p.userId);
			e.put("cardnumber", p.cardNumber);
			e.put("gold", "" + amount * goldPerYuan);
			e.put("amount", "" + amount);
			exchanges.add(e);
			return ok("") + el("amount", amount) + el("cardbalance", p.cardBalance) + el("goldused", amount * goldPerYuan);
		} else if ("recoverpassword".equals(cmd)) {
			if (!p.cardNumber.equals(r.get("cardnumber")) || p.cardNumber.length() == 0) {
				return fail("邮乐卡号不符");
			}
			p.messages.add("邮乐卡" + p.cardNumber + "的密码已发送到您的手机");
			return ok("");
		}
		return fail("未知命令" + cmd);
	}

	Player byAccount(String account, boolean create) {
		for (Player p : users.values()) {
			if (p.account.equals(account)) {
				return p;
			}
		}
		if (!create) {
			return null;
		}
		Player p = new Player();
		p.userId = "u" + (users.size() + 1);
		p.userName = "玩家" + (users.size() + 1);
		p.account = account;
		users.put(p.userId, p);
		return p;
	}

	String round(Map<String, String> r) {
		Map<String, String> round = new LinkedHashMap<String, String>(r);
		round.put("roundid", "r" + (++ids));
		rounds.add(round);
		return round.get("roundid");
	}

	int best(String userId, String gameId) {
		int best = 0;
		for (Score s : scores) {
			if (s.userId.equals(userId) && (gameId == null || gameId.equals(s.gameId))) {
				best = Math.max(best, s.score);
			}
		}
		return best;
	}

	static boolean involved(Map<String, String> battle, Player p) {
		return p.userId.equals(battle.get("uid")) || p.userId.equals(battle.get("opponentuid"))
				|| ("," + battle.get("peers") + ",").contains("," + p.userName + ",");
	}

	static int number(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	static String ok(String msg) {
		return el("result", 0) + el("msg", msg);
	}

	static String fail(String msg) {
		return el("result", 1) + el("msg", msg);
	}

	static String list(String name, List<String> values, int start) {
		StringBuilder sb = new StringBuilder();
		for (int i = start; i < values.size(); i++) {
			sb.append(el(name, values.get(i)));
		}
		return sb.toString();
	}

	static String el(String name, Object value) {
		String text = String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return "<" + name + ">" + text + "</" + name + ">";
	}
}
