/*
 * Drug endpoints of the server stand-in (stubs/server): ss48 drug pages, ss50 one drug, ss25 a
 * route page between two points.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class DrugRoutes {
	static final List<Map<String, String>> drugs = new ArrayList<>();

	static {
		drug("克罗米芬片", "keluomifen", "4.5", "不孕症、多囊卵巢综合征", "RX", "d1.png", "https://shop.example/keluomifen");
		drug("来曲唑片", "laiquzuo", "4.0", "不孕症、多囊卵巢综合征", "RX", "d2.png", "");
		drug("黄体酮胶囊", "huangtitong", "3.8", "月经不调、不孕症", "RX", "d3.png", "");
		drug("乌鸡白凤丸", "wujibaifeng", "4.2", "月经不调", "OTC", "d4.png", "https://shop.example/wuji");
		drug("益母草颗粒", "yimucao", "3.9", "月经不调", "OTC", "", "");
		drug("桂枝茯苓胶囊", "guizhifuling", "4.1", "子宫内膜异位症、盆腔炎", "OTC", "d1.png", "");
		drug("妇科千金片", "fukeqianjin", "3.6", "盆腔炎、宫颈炎", "OTC", "d2.png", "");
		drug("甲硝唑栓", "jiaxiaozuo", "3.5", "阴道炎", "OTC", "d3.png", "");
		drug("左炔诺孕酮片", "zuoquenuo", "3.2", "月经不调", "RX", "", "");
		drug("前列康片", "qianliekang", "3.7", "前列腺炎", "OTC", "d4.png", "");
		drug("五子衍宗丸", "wuziyanzong", "4.3", "少精症、阳痿", "OTC", "d1.png", "");
		drug("金匮肾气丸", "jinkuishenqi", "4.0", "阳痿、早泄", "OTC", "d2.png", "");
		drug("左氧氟沙星片", "zuoyangfusha", "3.4", "输卵管炎、盆腔炎", "RX", "d3.png", "");
		drug("保妇康栓", "baofukang", "3.8", "宫颈炎、阴道炎", "OTC", "d4.png", "");
	}

	static void drug(String name, String pinyin, String pingfen, String jibing, String otcrx, String pic, String buyurl) {
		String did = Integer.toString(drugs.size() + 1);
		drugs.add(Store.row("did", did, "yaopin", name, "pinyin", pinyin, "pingfen", pingfen,
				"jiage", (20 + drugs.size() * 3) + "元", "guige", "0.25g×24粒", "tongyongming", name,
				"zhuzhijibing", jibing, "changjia", "示例制药厂" + did, "pizhunwenhao", "国药准字Z2026" + did,
				"zhuzhigongneng", "用于" + jibing + "。", "huaxuechengfen", "见说明书", "xingzhuang", "片剂",
				"xiangwuzuoyong", "尚不明确", "buliangfanying", "偶见胃肠不适", "jingji", "过敏者及血压<90/60mmHg者禁用",
				"zhuyishixiang", "遵医嘱服用", "chucang", "密封，置阴凉干燥处", "picurl", pic, "otcrx", otcrx,
				"param1", "", "param2", "", "paixu", did, "buyurl", buyurl));
	}

	static void register() {
		StubServer.routes.put("ss48", DrugRoutes::page);
		StubServer.routes.put("ss50", DrugRoutes::detail);
		StubServer.routes.put("ss25", DrugRoutes::route);
	}

	/** pp40 the disease, pp41 "1" exact disease / "0" text match, pp3 page, pp4 page size. */
	static String page(Map<String, String> params) {
		String jibing = StubServer.p(params, "pp40").trim();
		boolean exact = "1".equals(StubServer.p(params, "pp41"));
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> d : drugs) {
			boolean match = jibing.isEmpty()
					|| (exact ? List.of(d.get("zhuzhijibing").split("、")).contains(jibing)
							: (d.get("zhuzhijibing") + d.get("yaopin") + d.get("pinyin")).contains(jibing));
			if (match) {
				found.add(d);
			}
		}
		int page = Math.max(1, StubServer.intParam(params, "pp3", 1));
		int size = Math.max(1, StubServer.intParam(params, "pp4", 10));
		JSONArray rows = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
			Map<String, String> d = found.get(i);
			JSONObject row = new JSONObject();
			for (String key : new String[] { "did", "yaopin", "pinyin", "pingfen", "zhuzhijibing", "otcrx", "picurl", "changjia" }) {
				put(row, key, d.get(key));
			}
			rows.put(row);
		}
		return rows(rows);
	}

	/** pp42 the drug id: a page of one row with every field, or of none. */
	static String detail(Map<String, String> params) {
		JSONArray rows = new JSONArray();
		for (Map<String, String> d : drugs) {
			if (d.get("did").equals(StubServer.p(params, "pp42"))) {
				rows.put(new JSONObject(d));
			}
		}
		return rows(rows);
	}

	/** From (pp23, pp24) to (pp25, pp26); pp27 "1" by bus, "2" by car. */
	static String route(Map<String, String> params) {
		double km = distanceMeters(num(params, "pp23"), num(params, "pp24"), num(params, "pp25"), num(params, "pp26")) / 1000;
		boolean bus = "1".equals(StubServer.p(params, "pp27"));
		int minutes = (int) Math.ceil(km / (bus ? 20 : 40) * 60) + (bus ? 10 : 0);
		return "<html><head><meta charset=\"utf-8\"></head><body><h3>" + (bus ? "公交" : "驾车") + "路线</h3>"
				+ "<p>全程约" + String.format("%.1f", km) + "公里，约" + minutes + "分钟</p></body></html>";
	}

	/** Great-circle distance in metres. */
	static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	static double num(Map<String, String> params, String key) {
		try {
			return Double.parseDouble(StubServer.p(params, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static void put(JSONObject o, String key, Object value) {
		try {
			o.put(key, value);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String rows(JSONArray rows) {
		JSONObject o = new JSONObject();
		put(o, "rows", rows);
		return o.toString();
	}
}
