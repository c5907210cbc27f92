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
	/** Messages of every kind: id, type ("1" letter, "2" notice), from, to, content, time, read ("0"/"1"), topicid (a notice's topic, optional). */
	static final List<Map<String, String>> messages = new ArrayList<>();
	/** Favourites as user + "|" + type + "|" + id. */
	static final Set<String> favorites = new HashSet<>();
	/** Consult reports by hospital id. */
	static final Map<String, Integer> hits = new HashMap<>();
	/** Topics: topicid, groupname, userid, title, content, haspic ("0"/"1"), picaddr, isposts, istop, addtime, uptime. */
	static final List<Map<String, String>> topics = new ArrayList<>();
	/** Replies to topics: referid (the reply's id), topicid, userid, content, refer (the quoted reply's id or ""), picaddr, pic_bwidth, pic_bheight, site, addtime, count_love. */
	static final List<Map<String, String>> replies = new ArrayList<>();
	/** Who follows whom, as follower + "|" + followed. */
	static final Set<String> follows = new HashSet<>();

	static {
		user("1", "zhangsan", "123456", "face1.png", "女", "北京");
		user("2", "lisi", "654321", "face2.png", "男", "上海");
		user("3", "wangwu", "111111", "face3.png", "女", "广州");
		follows.add("1|2");
		follows.add("2|1");
		follows.add("3|2");
		topic("备孕交流", "2", "试管婴儿第一次成功的经验", "分享一下我的经验……", "a1.png", "1", "2026-11-20 08:00:00");
		topic("备孕交流", "1", "多囊怎么调理？", "医生让我先调月经，大家怎么调的？", "", "0", "2026-12-01 20:15:00");
		topic("男科问题", "3", "精子活力低吃什么药", "检查结果活力偏低", "", "0", "2026-12-03 12:40:00");
		reply("1", "1", "恭喜！请问在哪家医院做的？", "", "", "2026-11-20 09:00:00", "2");
		reply("1", "2", "北京的生殖中心", "1", "r1.png", "2026-11-20 10:30:00", "0");
		reply("2", "3", "我是吃药加运动调过来的", "", "", "2026-12-02 08:10:00", "1");
		message("1", "2", "1", "你好，请问怎么挂号？", "2026-12-01 10:00:00", "0");
		message("2", "0", "1", "你的话题有了新回复", "2026-12-02 09:30:00", "0");
		messages.get(1).put("topicid", "2");
		message("1", "1", "2", "周三上午有专家门诊", "2026-12-01 11:00:00", "1");
		message("2", "0", "3", "欢迎加入备孕交流圈", "2026-12-05 08:00:00", "0");
	}

	static Map<String, String> row(String... keyValues) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			m.put(keyValues[i], keyValues[i + 1]);
		}
		return m;
	}

	static void user(String id, String name, String pwd, String face, String sex, String city) {
		users.put(id, row("userid", id, "username", name, "pwd", pwd, "face", face, "sex", sex, "city_name", city, "rolename", "会员"));
	}

	static void topic(String groupname, String userid, String title, String content, String pic, String istop, String time) {
		topics.add(row("topicid", Integer.toString(topics.size() + 1), "groupname", groupname, "userid", userid,
				"title", title, "content", content, "haspic", pic.isEmpty() ? "0" : "1", "picaddr", pic, "isposts", "0",
				"istop", istop, "addtime", time, "uptime", time));
	}

	static void reply(String topicid, String userid, String content, String refer, String pic, String time, String love) {
		replies.add(row("referid", Integer.toString(replies.size() + 1), "topicid", topicid, "userid", userid, "content", content,
				"refer", refer, "picaddr", pic, "pic_bwidth", pic.isEmpty() ? "0" : "64", "pic_bheight", pic.isEmpty() ? "0" : "64",
				"site", Integer.toString(replies.size() + 1), "addtime", time, "count_love", love));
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
