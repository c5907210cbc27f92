/*
 * Plain holder for one hospital record, with every value stored as a String and no parsing or
 * validation. Four constructors fill different subsets: a list form, the list form plus keshiitem,
 * tesezhuanke, hits and keshi, a detail form with jiaotongzhinan through adurl plus coordinates,
 * and the list form plus coordinates and distance. Any field a constructor does not take stays
 * null until its setter is called, so readers must know which constructor built the object before
 * relying on a getter.
 */
package com.lansano.app.android.infertilityaskdoc.ui.adapter;

public class MapListImageAndText {
	/**
	 * id is the only field set by all four constructors.
	 */
	private String id;
	private String hospname;
	private String hosplevel;
	private String leixing;
	private String yewuleixing;
	private String province;
	private String city;
	private String shangwutongurl;
	private String smallpic;
	private String zhiding;
	private String isvip;
	private String pingjia;
	private String addr;
	private String tel;
	
	/**
	 * keshiitem, tesezhuanke and hits are set only by the second constructor; from any other they
	 * are null unless a setter fills them.
	 */
	private String keshiitem;
	private String tesezhuanke;
	private String hits;

	/**
	 * From here to adurl the fields are set by the third constructor; keshi is set by the second
	 * too, and lng and lat by the fourth too.
	 */
	private String jiaotongzhinan; //hospitaldetail
	private String weburl;
	private String keshi;
	private String shifouyibao;
	private String hospdescription;
	private String adurl;
	private String lng; //经度
	private String lat; //纬度
	
	/**
	 * Only the fourth constructor sets distance; it stays text, so any numeric use needs parsing
	 * by the caller.
	 */
	private String distance; //距离

	/**
	 * List form: sets id through tel, leaving keshiitem, tesezhuanke, hits, keshi, the third
	 * constructor's fields, lng, lat and distance null.
	 */
	public MapListImageAndText(String id, String hospname,
			String hosplevel, String leixing, String yewuleixing,
			String province, String city, String shangwutongurl,String smallpic,
			String zhiding, String isvip, String pingjia,
			String addr, String tel) {
		super();
		this.id = id;
		this.hospname = hospname;
		this.hosplevel = hosplevel;
		this.leixing = leixing;
		this.yewuleixing = yewuleixing;
		this.province = province;
		this.city = city;
		this.shangwutongurl = shangwutongurl;
		this.smallpic = smallpic;
		this.zhiding = zhiding;
		this.isvip = isvip;
		this.pingjia = pingjia;
		this.addr = addr;
		this.tel = tel;
	}
	
	/**
	 * List form plus department items, specialty, hit count and department name; the other detail
	 * fields and the coordinate fields stay null.
	 */
	public MapListImageAndText(String id, String hospname,
			String hosplevel, String leixing, String yewuleixing,
			String province, String city, String shangwutongurl,String smallpic,
			String zhiding, String isvip, String pingjia, String addr,
			String tel,String keshiitem,String tesezhuanke,String hits,String keshi) {
		super();
		this.id = id;
		this.hospname = hospname;
		this.hosplevel = hosplevel;
		this.leixing = leixing;
		this.yewuleixing = yewuleixing;
		this.province = province;
		this.city = city;
		this.shangwutongurl = shangwutongurl;
		this.smallpic = smallpic;
		this.zhiding = zhiding;
		this.isvip = isvip;
		this.pingjia = pingjia;
		this.addr = addr;
		this.tel = tel;
		this.keshiitem = keshiitem;
		this.tesezhuanke = tesezhuanke;
		this.hits = hits;
		this.keshi = keshi;
	}

	/**
	 * Detail form: hospname, tel and the other list fields stay null, so a detail object and a
	 * list object for one hospital share id and, with the second constructor, keshi.
	 */
	public MapListImageAndText(String id, String jiaotongzhinan,
			String weburl, String keshi, String shifouyibao,
			String hospdescription, String adurl, String lng, String lat) {
		super();
		this.id = id;
		this.jiaotongzhinan = jiaotongzhinan;
		this.weburl = weburl;
		this.keshi = keshi;
		this.shifouyibao = shifouyibao;
		this.hospdescription = hospdescription;
		this.adurl = adurl;
		this.lng = lng;
		this.lat = lat;
	}

	/**
	 * Same fourteen values as the first constructor plus lng, lat and distance; keshiitem,
	 * tesezhuanke, hits, keshi and jiaotongzhinan through adurl stay null.
	 */
	public MapListImageAndText(String id, String hospname,
			String hosplevel, String leixing, String yewuleixing,
			String province, String city, String shangwutongurl,String smallpic,
			String zhiding, String isvip, String pingjia,
			String addr, String tel, String lng, String lat, String distance) {
		super();
		this.id = id;
		this.hospname = hospname;
		this.hosplevel = hosplevel;
		this.leixing = leixing;
		this.yewuleixing = yewuleixing;
		this.province = province;
		this.city = city;
		this.shangwutongurl = shangwutongurl;
		this.smallpic = smallpic;
		this.zhiding = zhiding;
		this.isvip = isvip;
		this.pingjia = pingjia;
		this.addr = addr;
		this.tel = tel;
		this.lng = lng;
		this.lat = lat;
		this.distance = distance;
	}
	
	/**
	 * Non-null only when built by the second constructor or after setKeshiitem.
	 */
	public String getKeshiitem() {
		return keshiitem;
	}

	/**
	 * Setters are the only way to fill fields the chosen constructor left null.
	 */
	public void setKeshiitem(String keshiitem) {
		this.keshiitem = keshiitem;
	}

	public String getTesezhuanke() {
		return tesezhuanke;
	}

	public void setTesezhuanke(String tesezhuanke) {
		this.tesezhuanke = tesezhuanke;
	}

	public String getHits() {
		return hits;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public String getYewuleixing() {
		return yewuleixing;
	}

	public void setYewuleixing(String yewuleixing) {
		this.yewuleixing = yewuleixing;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getShangwutongurl() {
		return shangwutongurl;
	}

	public void setShangwutongurl(String shangwutongurl) {
		this.shangwutongurl = shangwutongurl;
	}

	public String getSmallpic() {
		return smallpic;
	}

	public void setSmallpic(String smallpic) {
		this.smallpic = smallpic;
	}

	public String getZhiding() {
		return zhiding;
	}

	public void setZhiding(String zhiding) {
		this.zhiding = zhiding;
	}

	public String getIsvip() {
		return isvip;
	}

	public void setIsvip(String isvip) {
		this.isvip = isvip;
	}

	public String getPingjia() {
		return pingjia;
	}

	public void setPingjia(String pingjia) {
		this.pingjia = pingjia;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHosplevel() {
		return hosplevel;
	}

	public void setHosplevel(String hosplevel) {
		this.hosplevel = hosplevel;
	}

	/**
	 * Null from the third constructor, which takes no hospname.
	 */
	public String getHospname() {
		return hospname;
	}

	public void setHospname(String hospname) {
		this.hospname = hospname;
	}

	public String getLeixing() {
		return leixing;
	}

	public void setLeixing(String leixing) {
		this.leixing = leixing;
	}

	public String getJiaotongzhinan() {
		return jiaotongzhinan;
	}

	public void setJiaotongzhinan(String jiaotongzhinan) {
		this.jiaotongzhinan = jiaotongzhinan;
	}

	public String getWeburl() {
		return weburl;
	}

	public void setWeburl(String weburl) {
		this.weburl = weburl;
	}

	/**
	 * Set by the second and third constructors; null from the first and fourth.
	 */
	public String getKeshi() {
		return keshi;
	}

	public void setKeshi(String keshi) {
		this.keshi = keshi;
	}

	public String getShifouyibao() {
		return shifouyibao;
	}

	public void setShifouyibao(String shifouyibao) {
		this.shifouyibao = shifouyibao;
	}

	public String getHospdescription() {
		return hospdescription;
	}

	public void setHospdescription(String hospdescription) {
		this.hospdescription = hospdescription;
	}

	public String getAdurl() {
		return adurl;
	}

	public void setAdurl(String adurl) {
		this.adurl = adurl;
	}

	/**
	 * Returns the stored text as is; null from the first two constructors unless setLng ran.
	 */
	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	/**
	 * Null from the first two constructors unless setLat ran.
	 */
	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	/**
	 * Null unless built by the fourth constructor or setDistance ran.
	 */
	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}
}
