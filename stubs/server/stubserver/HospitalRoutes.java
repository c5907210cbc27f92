/*
 * Hospital endpoints of the server stand-in (stubs/server): ss11 hospitals by keshi/jibing, ss12 a
 * hospital's departments, ss13 a department's experts, ss14/ss15 drug stores/hospitals nearest
 * first, ss16 a hospital's consult page.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class HospitalRoutes {
	static final List<Map<String, String>> hosps = new ArrayList<>(), keshis = new ArrayList<>(), experts = new ArrayList<>(), stores = new ArrayList<>();

	static {
		hosp("示例第一医院生殖中心", "1", "试管婴儿", "女性不孕、试管婴儿、人工授精", "不孕症、多囊卵巢综合征、输卵管炎", "9", "示例市东区一路1号", "010-00000001", "39.9127", "116.4148");
		hosp("示例妇产医院", "0", "", "女性不孕、月经不调、妇科炎症", "不孕症、月经不调、宫颈炎、阴道炎、盆腔炎、黄体功能不全、子宫内膜异位症", "8", "示例市北区二路2号", "010-00000002", "39.9300", "116.4430");
		hosp("示例男科医院", "1", "男性不育", "男性不育、前列腺炎", "少精症、阳痿、早泄、前列腺炎", "7", "示例市西区三路3号", "010-00000003", "39.9400", "116.3500");
		keshi("1", "生殖医学科");
		keshi("1", "妇科内分泌科");
		keshi("2", "妇科");
		keshi("2", "中医妇科");
		keshi("3", "男科");
		expert("1", "李明", "主任医师", "1", "不孕症、试管婴儿");
		expert("1", "王芳", "副主任医师", "2", "输卵管炎");
		expert("2", "赵丽", "主任医师", "1", "多囊卵巢综合征");
		expert("3", "陈静", "主治医师", "3", "宫颈炎、阴道炎");
		expert("5", "刘强", "主任医师", "1", "少精症、阳痿");
		store("示例甲药店", "示例市东区四路", "39.9140", "116.4100");
		store("示例乙药房", "示例市西区五路", "39.9080", "116.3740");
		store("示例丙药房", "示例市北区六路", "39.9350", "116.4550");
		store("示例丁药店", "示例市西区七路", "39.9830", "116.3160");
		Store.hits.put("1", 128);
		Store.hits.put("2", 56);
	}

	static void hosp(String name, String swt, String tese, String keshiitem, String jibing, String pingjia, String addr, String tel, String lat, String lng) {
		String id = Integer.toString(hosps.size() + 1);
		hosps.add(Store.row("id", id, "hospname", name, "smallpic", "h" + id + ".png", "swt", swt, "tesezhuanke", tese, "keshiitem", keshiitem,
				"jibing", jibing, "pingjia", pingjia, "addr", addr, "tel", tel, "lat", lat, "lng", lng));
	}

	static void keshi(String hospid, String name) {
		keshis.add(Store.row("id", Integer.toString(keshis.size() + 1), "hospid", hospid, "keshiname", name));
	}

	static void expert(String keshiid, String name, String zhicheng, String tag, String jibing) {
		Map<String, String> k = keshis.get(Integer.parseInt(keshiid) - 1);
		experts.add(Store.row("id", Integer.toString(experts.size() + 1), "keshiid", keshiid, "expertname", name,
				"hospname", hosps.get(Integer.parseInt(k.get("hospid")) - 1).get("hospname"), "zhicheng", zhicheng, "zhichengtag", tag,
				"keshi", k.get("keshiname"), "zhiliaojibing", jibing));
	}

	static void store(String name, String address, String lat, String lng) {
		stores.add(Store.row("name", name, "address", address, "lat", lat, "lng", lng));
	}

	static void register() {
		StubServer.routes.put("ss11", HospitalRoutes::list);
		StubServer.routes.put("ss12", p -> rows(keshis, "hospid", StubServer.p(p, "pp13")));
		StubServer.routes.put("ss13", p -> rows(experts, "keshiid", StubServer.p(p, "pp6")));
		StubServer.routes.put("ss14", p -> near(stores, p));
		StubServer.routes.put("ss15", p -> near(answer(hosps), p));
		StubServer.routes.put("ss16", HospitalRoutes::consultPage);
	}

	/** The hospitals with their hits and consult URL. */
	static List<Map<String, String>> answer(List<Map<String, String>> list) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> h : list) {
			Map<String, String> r = Store.row();
			r.putAll(h);
			r.put("hits", Integer.toString(Store.hits.getOrDefault(h.get("id"), 0)));
			r.put("shangwutongurl", "1".equals(h.get("swt"))
					? "http://127.0.0.1:" + StubServer.server.getAddress().getPort() + "/askdoc/api/ss16.aspx?pp13=" + h.get("id") : "");
			out.add(r);
		}
		return out;
	}

	/** pp5 a disease (text match), else pp7 a keshi item; "不限疾病" or neither: all. */
	static String list(Map<String, String> params) {
		String jibing = StubServer.p(params, "pp5").trim(), keshi = StubServer.p(params, "pp7").trim();
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> h : hosps) {
			if (!jibing.isEmpty() ? h.get("jibing").contains(jibing)
					: keshi.isEmpty() || "不限疾病".equals(keshi) || List.of(h.get("keshiitem").split("、")).contains(keshi)) {
				found.add(h);
			}
		}
		return rows(answer(found), null, null);
	}

	/** pp8 lat, pp9 lng: every place with its distance in metres, nearest first. */
	static String near(List<Map<String, String>> list, Map<String, String> params) {
		double lat = DrugRoutes.num(params, "pp8"), lng = DrugRoutes.num(params, "pp9");
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> s : list) {
			Map<String, String> r = Store.row();
			r.putAll(s);
			r.put("distance", Long.toString(Math.round(DrugRoutes.distanceMeters(lat, lng,
					Double.parseDouble(s.get("lat")), Double.parseDouble(s.get("lng"))))));
			out.add(r);
		}
		out.sort(Comparator.comparingLong(r -> Long.parseLong(r.get("distance"))));
		return rows(out, null, null);
	}

	static String rows(List<Map<String, String>> list, String key, String value) {
		JSONArray rows = new JSONArray();
		for (Map<String, String> r : list) {
			if (key == null || r.get(key).equals(value)) {
				rows.put(new JSONObject(r));
			}
		}
		return DrugRoutes.rows(rows);
	}

	/** pp13 hospital id: its consult page. */
	static String consultPage(Map<String, String> params) {
		for (Map<String, String> h : hosps) {
			if (h.get("id").equals(StubServer.p(params, "pp13"))) {
				return "<html><head><meta charset=\"utf-8\"></head><body><h3>" + h.get("hospname") + " 在线咨询</h3><p>电话：" + h.get("tel") + "</p></body></html>";
			}
		}
		return "<html><body>没有这家医院</body></html>";
	}
}
