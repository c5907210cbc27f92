/*
 * Holds the text fields of one expert record, with plain getters and setters and no validation.
 * Three constructors each fill a different subset of fields: identity and listing fields, the same
 * plus shanchang and pageurl, or detail fields only. Any field a constructor does not take stays
 * null until its setter is called. Every field is a String, including the fee, so nothing here
 * parses or checks values.
 */
package com.lansano.app.android.infertilityaskdoc.ui.adapter;

public class MapListHospexpert {
	
	private String id; //专家id
	private String expertname; //专家名称
	private String hospid; //医院id
	private String hospname; //医院名
	private String zhicheng; //专家职称
	private String zhichengtag; //专家职称标识
	private String keshi; //所在科室
	private String zhiliaojibing; //专家治疗疾病
	private String jianjie; //专家简介
	private String shanchang; //专家善长治疗
	/**
	 * Like menzhentishi and guanliyuantishi, no constructor sets this; only its setter fills it.
	 */
	private String menzhenleixing; //专家门诊类型
	private String menzhenquyu; //专家门诊区域
	private String guahaofei; //专家挂号费
	private String menzhenshijian; //专家门诊时间
	private String menzhentishi; //专家门诊提示
	private String guanliyuantishi; //专家管理员提示
	private String pageurl; //链接页
	
	/**
	 * Takes hospname but not hospid, so hospid stays null unless setHospid is called.
	 */
	public MapListHospexpert(String id,String expertname,String hospname,String zhicheng,String zhichengtag,String keshi,
			String zhiliaojibing){
		this.id=id;
		this.expertname=expertname;
		this.hospname=hospname;
		this.zhicheng=zhicheng;
		this.zhichengtag=zhichengtag;
		this.keshi=keshi;
		this.zhiliaojibing=zhiliaojibing;
	}
	/**
	 * Same fields as the seven-argument constructor plus shanchang and pageurl; hospid is again
	 * left null.
	 */
	public MapListHospexpert(String id,String expertname,String hospname,String zhicheng,String zhichengtag,String keshi,
			String zhiliaojibing,String shanchang,String pageurl){
		this.id=id;
		this.expertname=expertname;
		this.hospname=hospname;
		this.zhicheng=zhicheng;
		this.zhichengtag=zhichengtag;
		this.keshi=keshi;
		this.zhiliaojibing=zhiliaojibing;
		this.shanchang=shanchang;
		this.pageurl=pageurl;
	}
	
	/**
	 * Fills only detail fields; id, expertname and the hospital fields stay null with this
	 * constructor.
	 */
	public MapListHospexpert(String jianjie,String shanchang,String menzhenquyu,String guahaofei,String menzhenshijian){
		this.jianjie=jianjie;
		this.shanchang=shanchang;
		this.menzhenquyu=menzhenquyu;
		this.guahaofei=guahaofei;
		this.menzhenshijian=menzhenshijian;
	}
	/**
	 * Getters return the stored reference unchanged, so a field no constructor or setter filled
	 * comes back null.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getExpertname() {
		return expertname;
	}
	public void setExpertname(String expertname) {
		this.expertname = expertname;
	}
	public String getHospid() {
		return hospid;
	}
	public void setHospid(String hospid) {
		this.hospid = hospid;
	}
	public String getHospname() {
		return hospname;
	}
	public void setHospname(String hospname) {
		this.hospname = hospname;
	}
	public String getZhicheng() {
		return zhicheng;
	}
	public void setZhicheng(String zhicheng) {
		this.zhicheng = zhicheng;
	}
	public String getZhichengtag() {
		return zhichengtag;
	}
	public void setZhichengtag(String zhichengtag) {
		this.zhichengtag = zhichengtag;
	}
	public String getKeshi() {
		return keshi;
	}
	public void setKeshi(String keshi) {
		this.keshi = keshi;
	}
	public String getZhiliaojibing() {
		return zhiliaojibing;
	}
	public void setZhiliaojibing(String zhiliaojibing) {
		this.zhiliaojibing = zhiliaojibing;
	}
	public String getJianjie() {
		return jianjie;
	}
	public void setJianjie(String jianjie) {
		this.jianjie = jianjie;
	}
	public String getShanchang() {
		return shanchang;
	}
	public void setShanchang(String shanchang) {
		this.shanchang = shanchang;
	}
	public String getMenzhenleixing() {
		return menzhenleixing;
	}
	public void setMenzhenleixing(String menzhenleixing) {
		this.menzhenleixing = menzhenleixing;
	}
	public String getMenzhenquyu() {
		return menzhenquyu;
	}
	public void setMenzhenquyu(String menzhenquyu) {
		this.menzhenquyu = menzhenquyu;
	}
	public String getGuahaofei() {
		return guahaofei;
	}
	public void setGuahaofei(String guahaofei) {
		this.guahaofei = guahaofei;
	}
	public String getMenzhenshijian() {
		return menzhenshijian;
	}
	public void setMenzhenshijian(String menzhenshijian) {
		this.menzhenshijian = menzhenshijian;
	}
	public String getMenzhentishi() {
		return menzhentishi;
	}
	public void setMenzhentishi(String menzhentishi) {
		this.menzhentishi = menzhentishi;
	}
	public String getGuanliyuantishi() {
		return guanliyuantishi;
	}
	public void setGuanliyuantishi(String guanliyuantishi) {
		this.guanliyuantishi = guanliyuantishi;
	}
	public String getPageurl() {
		return pageurl;
	}
	public void setPageurl(String pageurl) {
		this.pageurl = pageurl;
	}
	
}
