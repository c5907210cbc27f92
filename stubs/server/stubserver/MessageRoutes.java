/*
 * Message, favourite and counter endpoints of the server stand-in (stubs/server): ss99 unread
 * check, ss91 mark read, ss81/ss97 add/remove a favourite, ss10 consult report, ss38 ding.
 */
package stubserver;

import java.util.Map;

class MessageRoutes {
	static void register() {
		StubServer.routes.put("ss99", MessageRoutes::unread);
		StubServer.routes.put("ss91", MessageRoutes::markRead);
		StubServer.routes.put("ss81", p -> favorite(p, true));
		StubServer.routes.put("ss97", p -> favorite(p, false));
		StubServer.routes.put("ss10", MessageRoutes::consult);
		StubServer.routes.put("ss38", MessageRoutes::ding);
	}

	/** "1" when the user pp43 has an unread message, else "0". */
	static String unread(Map<String, String> params) {
		String user = StubServer.p(params, "pp43");
		for (Map<String, String> m : Store.messages) {
			if (m.get("to").equals(user) && "0".equals(m.get("read"))) {
				return "1";
			}
		}
		return "0";
	}

	/** Marks the user's messages of type pp84 read. */
	static String markRead(Map<String, String> params) {
		if (!Store.loggedIn(params)) {
			return "e101";
		}
		for (Map<String, String> m : Store.messages) {
			if (m.get("to").equals(StubServer.p(params, "pp43")) && m.get("type").equals(StubServer.p(params, "pp84"))) {
				m.put("read", "1");
			}
		}
		return "ok";
	}

	/** pp78 type, pp79 id: "favok"/"delfavok", "e102" when it is already there / not there. */
	static String favorite(Map<String, String> params, boolean add) {
		if (!Store.loggedIn(params)) {
			return "e101";
		}
		String key = StubServer.p(params, "pp43") + "|" + StubServer.p(params, "pp78") + "|" + StubServer.p(params, "pp79");
		if (add) {
			return Store.favorites.add(key) ? "favok" : "e102";
		}
		return Store.favorites.remove(key) ? "delfavok" : "e102";
	}

	/** pp13 hospital id: counts the consult. */
	static String consult(Map<String, String> params) {
		Store.hits.merge(StubServer.p(params, "pp13"), 1, Integer::sum);
		return "ok";
	}

	/** pp37 comment id: raises that news comment's dingnums (CommunityRoutes). */
	static String ding(Map<String, String> params) {
		return CommunityRoutes.ding(params);
	}
}
