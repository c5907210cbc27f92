/*
 * Seed data of the server stand-in (stubs/server) and what the app writes to it, kept in memory.
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Store {
	/** Users by id: name, pwd, face. */
	static final Map<String, Map<String, String>> users = new LinkedHashMap<>();
	/** Messages of every kind: id, type ("1" letter, "2" notice), from, to, content, time, read ("0"/"1"). */
	static final List<Map<String, String>> messages = new ArrayList<>();
	/** Favourites as user + "|" + type + "|" + id. */
	static final Set<String> favorites = new HashSet<>();
	/** Consult reports by hospital id. */
	static final Map<String, Integer> hits = new HashMap<>();

	static {
		user("1", "zhangsan", "123456", "face1.png");
		user("2", "lisi", "654321", "face2.png");
		user("3", "wangwu", "111111", "face3.png");
		message("1", "2", "1", "你好，请问怎么挂号？", "2026-12-01 10:00:00", "0");
		message("2", "0", "1", "你的话题有了新回复", "2026-12-02 09:30:00", "0");
		message("1", "1", "2", "周三上午有专家门诊", "2026-12-01 11:00:00", "1");
	}

	static Map<String, String> row(String... keyValues) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			m.put(keyValues[i], keyValues[i + 1]);
		}
		return m;
	}

	static void user(String id, String name, String pwd, String face) {
		users.put(id, row("userid", id, "username", name, "pwd", pwd, "face", face));
	}

	static void message(String type, String from, String to, String content, String time, String read) {
		messages.add(row("id", Integer.toString(messages.size() + 1), "type", type, "from", from, "to", to,
				"content", content, "time", time, "read", read));
	}

	/** True when the user id and password sent with a request (pp43, pp45) belong together. */
	static boolean loggedIn(Map<String, String> params) {
		Map<String, String> u = users.get(StubServer.p(params, "pp43"));
		return u != null && u.get("pwd").equals(StubServer.p(params, "pp45"));
	}
}
