/*
 * Community endpoints of the server stand-in (stubs/server): ss70 a group's topics, ss71 a topic's
 * replies, ss72 reply, ss75 praise a reply, ss39 news comments and the ss38 ding on them.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class CommunityRoutes {
	/** News comments: cid, typeid, city, comments, dingnums. */
	static final List<Map<String, String>> comments = new ArrayList<>();
	/** Praises as user + "|" + reply id. */
	static final Set<String> praises = new HashSet<>();

	static {
		comment("1", "北京", "医生讲得很清楚，谢谢分享", "3");
		comment("1", "上海", "请问这个检查要空腹吗？", "0");
		comment("2", "广州", "吃了两个月，月经规律多了", "5");
		comment("2", "深圳", "价格有点贵", "1");
	}

	static void comment(String typeid, String city, String text, String dingnums) {
		comments.add(Store.row("cid", Integer.toString(comments.size() + 1), "typeid", typeid,
				"city", city, "comments", text, "dingnums", dingnums));
	}

	static void register() {
		StubServer.routes.put("ss70", CommunityRoutes::topics);
		StubServer.routes.put("ss71", CommunityRoutes::replies);
		StubServer.routes.put("ss72", CommunityRoutes::reply);
		StubServer.routes.put("ss75", CommunityRoutes::praise);
		StubServer.routes.put("ss39", CommunityRoutes::comments);
	}

	static Map<String, String> find(List<Map<String, String>> list, String key, String value) {
		for (Map<String, String> m : list) {
			if (m.get(key).equals(value)) {
				return m;
			}
		}
		return null;
	}

	/** The author's fields of a row, from Store.users. */
	static void author(JSONObject o, String userid, String... keys) {
		Map<String, String> u = Store.users.get(userid);
		for (String k : keys) {
			DrugRoutes.put(o, k, u == null ? "" : u.get(k));
		}
	}

	/** Every topic, pinned first, then the latest updated. */
	static String topics(Map<String, String> params) {
		List<Map<String, String>> found = new ArrayList<>(Store.topics);
		found.sort(Comparator.comparing((Map<String, String> t) -> "0".equals(t.get("istop")))
				.thenComparing(t -> t.get("uptime"), Comparator.reverseOrder()));
		JSONArray rows = new JSONArray();
		for (Map<String, String> t : found) {
			JSONObject o = new JSONObject(t);
			author(o, t.get("userid"), "username", "face");
			int count = 0;
			for (Map<String, String> r : Store.replies) {
				if (r.get("topicid").equals(t.get("topicid"))) {
					count++;
				}
			}
			DrugRoutes.put(o, "count_comment", Integer.toString(count));
			rows.put(o);
		}
		return DrugRoutes.rows(rows);
	}

	/** pp61 the topic: its title, content and picaddr, and its replies in order with floor, authors and quotes. */
	static String replies(Map<String, String> params) {
		Map<String, String> topic = find(Store.topics, "topicid", StubServer.p(params, "pp61"));
		JSONArray rows = new JSONArray();
		for (Map<String, String> r : Store.replies) {
			if (topic == null || !r.get("topicid").equals(topic.get("topicid"))) {
				continue;
			}
			JSONObject o = new JSONObject(r);
			author(o, r.get("userid"), "username", "face", "rolename", "city_name");
			DrugRoutes.put(o, "site", Integer.toString(rows.length() + 1));
			Map<String, String> quoted = find(Store.replies, "referid", r.get("refer"));
			DrugRoutes.put(o, "refercontent", quoted == null ? "" : quoted.get("content"));
			Map<String, String> qu = quoted == null ? null : Store.users.get(quoted.get("userid"));
			DrugRoutes.put(o, "referusername", qu == null ? "" : qu.get("username"));
			rows.put(o);
		}
		JSONObject page = new JSONObject(topic == null ? Map.of() : topic);
		DrugRoutes.put(page, "rows", rows);
		return page.toString();
	}

	/** POST pp43/pp45 the user, pp62 the topic, pp63 the quoted reply, pp64 the text: "replyok"; e101 not logged in, e103 no such topic or no text. */
	static String reply(Map<String, String> params) {
		if (!Store.loggedIn(params)) {
			return "e101";
		}
		Map<String, String> topic = find(Store.topics, "topicid", StubServer.p(params, "pp62"));
		String content = StubServer.p(params, "pp64").trim();
		if (topic == null || content.isEmpty()) {
			return "e103";
		}
		String refer = StubServer.p(params, "pp63");
		Map<String, String> quoted = find(Store.replies, "referid", refer);
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		Store.reply(topic.get("topicid"), StubServer.p(params, "pp43"), content,
				quoted != null && quoted.get("topicid").equals(topic.get("topicid")) ? refer : "", "", now, "0");
		topic.put("uptime", now);
		return "replyok";
	}

	/** POST pp43/pp45 the user, pp71 the reply: "loveok,N" with its new count; e102 already praised by the user, e101 not logged in, e103 no such reply. */
	static String praise(Map<String, String> params) {
		if (!Store.loggedIn(params)) {
			return "e101";
		}
		Map<String, String> r = find(Store.replies, "referid", StubServer.p(params, "pp71"));
		if (r == null) {
			return "e103";
		}
		if (!praises.add(StubServer.p(params, "pp43") + "|" + r.get("referid"))) {
			return "e102";
		}
		r.put("count_love", Integer.toString(Integer.parseInt(r.get("count_love")) + 1));
		return "loveok," + r.get("count_love");
	}

	/** Every comment. */
	static String comments(Map<String, String> params) {
		JSONArray rows = new JSONArray();
		for (Map<String, String> c : comments) {
			rows.put(new JSONObject(c));
		}
		return DrugRoutes.rows(rows);
	}

	/** pp37 the comment: its dingnums raised, "dingok"; e103 no such comment. */
	static String ding(Map<String, String> params) {
		Map<String, String> c = find(comments, "cid", StubServer.p(params, "pp37"));
		if (c == null) {
			return "e103";
		}
		c.put("dingnums", Integer.toString(Integer.parseInt(c.get("dingnums")) + 1));
		return "dingok";
	}
}
