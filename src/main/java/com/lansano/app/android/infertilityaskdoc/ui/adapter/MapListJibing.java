/*
 * Holds one jibing record with every value kept as an unparsed String. The three-argument
 * constructor fills only id, jibingname and pinyin, leaving keshi through param2 null; the
 * nineteen-argument one fills them all in declared order. Getters return whatever the chosen
 * constructor or a later setter stored, so code reading the detail fields must handle null for
 * objects built with the short form.
 */
package com.lansano.app.android.infertilityaskdoc.ui.adapter;

public class MapListJibing {
	private String id;
	private String jibingname;
	private String pinyin;

	/**
	 * keshi through param2 are set only by the second constructor or their setters.
	 */
	private String keshi;
	private String keshi2;
	private String keywords;
	private String zhengzhuang;
	private String buwei;
	private String jiancha;
	private String xiangguanjibing;
	private String gaishu;
	private String bingyin;
	private String zhengzhuangmiaoshu;
	private String zhiliao;
	private String yufang;
	private String zhenduanjianbie;
	private String bingfazheng;
	private String param1;
	private String param2;

	/**
	 * Short form: the sixteen other fields stay null.
	 */
	public MapListJibing(String id, String jibingname, String pinyin) {
		this.id = id;
		this.jibingname = jibingname;
		this.pinyin = pinyin;
	}

	/**
	 * Argument order matches field order; since all are Strings, swapped arguments still compile
	 * and go unnoticed.
	 */
	public MapListJibing(String id, String jibingname, String pinyin,
			String keshi, String keshi2, String keywords, String zhengzhuang,
			String buwei, String jiancha, String xiangguanjibing,
			String gaishu, String bingyin, String zhengzhuangmiaoshu,
			String zhiliao, String yufang, String zhenduanjianbie,
			String bingfazheng, String param1, String param2) {
		// super() calls Object's constructor, the same as the implicit call in the short form.
		super();
		this.id = id;
		this.jibingname = jibingname;
		this.pinyin = pinyin;
		this.keshi = keshi;
		this.keshi2 = keshi2;
		this.keywords = keywords;
		this.zhengzhuang = zhengzhuang;
		this.buwei = buwei;
		this.jiancha = jiancha;
		this.xiangguanjibing = xiangguanjibing;
		this.gaishu = gaishu;
		this.bingyin = bingyin;
		this.zhengzhuangmiaoshu = zhengzhuangmiaoshu;
		this.zhiliao = zhiliao;
		this.yufang = yufang;
		this.zhenduanjianbie = zhenduanjianbie;
		this.bingfazheng = bingfazheng;
		this.param1 = param1;
		this.param2 = param2;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Set by both constructors.
	 */
	public String getJibingname() {
		return jibingname;
	}

	public void setJibingname(String jibingname) {
		this.jibingname = jibingname;
	}

	/**
	 * Set by both constructors, so non-null whenever the caller passed a value.
	 */
	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	/**
	 * Null for objects built with the short form unless setKeshi ran.
	 */
	public String getKeshi() {
		return keshi;
	}

	public void setKeshi(String keshi) {
		this.keshi = keshi;
	}

	/**
	 * keshi2 is a separate field from keshi; neither setter touches the other.
	 */
	public String getKeshi2() {
		return keshi2;
	}

	public void setKeshi2(String keshi2) {
		this.keshi2 = keshi2;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getZhengzhuang() {
		return zhengzhuang;
	}

	public void setZhengzhuang(String zhengzhuang) {
		this.zhengzhuang = zhengzhuang;
	}

	public String getBuwei() {
		return buwei;
	}

	public void setBuwei(String buwei) {
		this.buwei = buwei;
	}

	public String getJiancha() {
		return jiancha;
	}

	public void setJiancha(String jiancha) {
		this.jiancha = jiancha;
	}

	public String getXiangguanjibing() {
		return xiangguanjibing;
	}

	public void setXiangguanjibing(String xiangguanjibing) {
		this.xiangguanjibing = xiangguanjibing;
	}

	public String getGaishu() {
		return gaishu;
	}

	public void setGaishu(String gaishu) {
		this.gaishu = gaishu;
	}

	public String getBingyin() {
		return bingyin;
	}

	public void setBingyin(String bingyin) {
		this.bingyin = bingyin;
	}

	public String getZhengzhuangmiaoshu() {
		return zhengzhuangmiaoshu;
	}

	public void setZhengzhuangmiaoshu(String zhengzhuangmiaoshu) {
		this.zhengzhuangmiaoshu = zhengzhuangmiaoshu;
	}

	/**
	 * Like every detail getter, returns null for the short form.
	 */
	public String getZhiliao() {
		return zhiliao;
	}

	public void setZhiliao(String zhiliao) {
		this.zhiliao = zhiliao;
	}

	public String getYufang() {
		return yufang;
	}

	public void setYufang(String yufang) {
		this.yufang = yufang;
	}

	public String getZhenduanjianbie() {
		return zhenduanjianbie;
	}

	public void setZhenduanjianbie(String zhenduanjianbie) {
		this.zhenduanjianbie = zhenduanjianbie;
	}

	public String getBingfazheng() {
		return bingfazheng;
	}

	public void setBingfazheng(String bingfazheng) {
		this.bingfazheng = bingfazheng;
	}

	/**
	 * param1 and param2 are stored as given, with no meaning enforced here.
	 */
	public String getParam1() {
		return param1;
	}

	public void setParam1(String param1) {
		this.param1 = param1;
	}

	public String getParam2() {
		return param2;
	}

	public void setParam2(String param2) {
		this.param2 = param2;
	}
}
