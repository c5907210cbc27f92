/*
 * Member endpoints of the server stand-in (stubs/server): ss82 login, ss83 a user's topics, ss84
 * letters, ss85 notices, ss86 follows, ss87 collected topics, ss88 user search, ss89 send a letter.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

class MemberRoutes {
	static void register() {
		StubServer.routes.put("ss82", MemberRoutes::login);
		StubServer.routes.put("ss83", p -> topics(p, false));
		StubServer.routes.put("ss84", p -> messages(p, "1"));
		StubServer.routes.put("ss85", p -> messages(p, "2"));
		StubServer.routes.put("ss86", MemberRoutes::follows);
		StubServer.routes.put("ss87", p -> topics(p, true));
		StubServer.routes.put("ss88", MemberRoutes::search);
		StubServer.routes.put("ss89", MemberRoutes::send);
	}

	/** pp44 user name, pp46 password: "loginok,userid", or "e103". */
	static String login(Map<String, String> p) {
		for (Map<String, String> u : Store.users.values()) {
			if (u.get("username").equals(StubServer.p(p, "pp44")) && u.get("pwd").equals(StubServer.p(p, "pp46"))) {
				return "loginok," + u.get("userid");
			}
		}
		return "e103";
	}

	/** Newest first: the topics of user pp47, or those the logged-in user collected (type "0"). */
	static String topics(Map<String, String> p, boolean collected) {
		if (collected && !Store.loggedIn(p)) {
			return "e101";
		}
		String me = StubServer.p(p, "pp43");
		JSONArray rows = new JSONArray();
		for (int i = Store.topics.size() - 1; i >= 0; i--) {
			Map<String, String> t = Store.topics.get(i);
			String id = t.get("topicid");
			if (collected ? Store.favorites.contains(me + "|0|" + id) : t.get("userid").equals(StubServer.p(p, "pp47"))) {
				JSONObject o = new JSONObject(t);
				Map<String, String> u = Store.users.get(t.get("userid"));
				DrugRoutes.put(o, "username", u.get("username"));
				DrugRoutes.put(o, "face", u.get("face"));
				DrugRoutes.put(o, "count_comment", Long.toString(Store.replies.stream().filter(r -> r.get("topicid").equals(id)).count()));
				rows.put(o);
			}
		}
		return DrugRoutes.rows(rows);
	}

	/** The logged-in user's messages of the type, newest first, with the sender's name and face. */
	static String messages(Map<String, String> p, String type) {
		if (!Store.loggedIn(p)) {
			return "e101";
		}
		JSONArray rows = new JSONArray();
		for (int i = Store.messages.size() - 1; i >= 0; i--) {
			Map<String, String> m = Store.messages.get(i);
			if (m.get("to").equals(StubServer.p(p, "pp43")) && m.get("type").equals(type)) {
				Map<String, String> u = Store.users.get(m.get("from"));
				rows.put(new JSONObject(Store.row("userid", m.get("from"), "username", u == null ? "系统" : u.get("username"),
						"face", u == null ? "" : u.get("face"), "content", m.get("content"), "addtime", m.get("time"),
						"topicid", m.getOrDefault("topicid", "0"))));
			}
		}
		return DrugRoutes.rows(rows);
	}

	/** The users the logged-in user follows. */
	static String follows(Map<String, String> p) {
		if (!Store.loggedIn(p)) {
			return "e101";
		}
		String me = StubServer.p(p, "pp43");
		JSONArray rows = new JSONArray();
		for (String id : Store.users.keySet()) {
			if (Store.follows.contains(me + "|" + id)) {
				rows.put(user(id, me));
			}
		}
		return DrugRoutes.rows(rows);
	}

	/** Users whose name contains pp48; none for an empty name. */
	static String search(Map<String, String> p) {
		String name = StubServer.p(p, "pp48").trim();
		JSONArray rows = new JSONArray();
		for (Map<String, String> u : Store.users.values()) {
			if (!name.isEmpty() && u.get("username").contains(name)) {
				rows.put(user(u.get("userid"), StubServer.p(p, "pp43")));
			}
		}
		return DrugRoutes.rows(rows);
	}

	/** A user row; sex "1" 男 / "2" 女; groupname: the groups both users posted in, comma-joined. */
	static JSONObject user(String id, String me) {
		Map<String, String> u = Store.users.get(id);
		Set<String> both = groups(id);
		both.retainAll(groups(me));
		return new JSONObject(Store.row("userid", id, "username", u.get("username"), "face", u.get("face"),
				"rolename", u.get("rolename"), "sex", "男".equals(u.get("sex")) ? "1" : "2", "groupname", String.join(",", both)));
	}

	static Set<String> groups(String userid) {
		Set<String> names = new LinkedHashSet<>();
		for (Map<String, String> t : Store.topics) {
			if (t.get("userid").equals(userid)) {
				names.add(t.get("groupname"));
			}
		}
		return names;
	}

	/** pp49 receiver, pp50 content: an unread letter from the logged-in user; "e104" for no such user, oneself or empty content. */
	static String send(Map<String, String> p) {
		if (!Store.loggedIn(p)) {
			return "e101";
		}
		String me = StubServer.p(p, "pp43"), to = StubServer.p(p, "pp49"), content = StubServer.p(p, "pp50").trim();
		if (!Store.users.containsKey(to) || to.equals(me) || content.isEmpty()) {
			return "e104";
		}
		Store.message("1", me, to, content, LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), "0");
		return "sendok";
	}
}
