/*
 * Plain holder for one drug record, all of its values strings. The short constructor fills only
 * the fields a list row needs, did, yaopin, pinyin, pingfen, zhuzhijibing, otcrx, picurl and
 * changjia, and leaves the rest null. The long constructor fills every field. MapListYaopinAdapter
 * reads did, yaopin, changjia, zhuzhijibing and picurl to draw a row and to tell whether it is the
 * selected one.
 */
package com.lansano.app.android.infertilityaskdoc.ui.adapter;

public class MapListYaopin {
	/**
	 * Row key: the adapter compares it with the selected position stored in GlobalApp and writes
	 * it into the row's id view, so it should not be null when bound.
	 */
	private String did ;
	/**
	 * Shown as the main title text of a list row.
	 */
	private String yaopin;
	private String pinyin;
	private String	pingfen;
	private String jiage;
	private String guige;  
	private String tongyongming;
	private String zhuzhijibing;
	/**
	 * Shown under the title in each row.
	 */
	private String changjia;
	private String pizhunwenhao;
	private String zhuzhigongneng;
	/**
	 * Nothing here checks or parses these values; each is whatever string the caller supplied.
	 */
	private String huaxuechengfen;
	private String xingzhuang;
	private String xiangwuzuoyong;
	private String buliangfanying;
	private String jingji;
	private String zhuyishixiang;
	private String chucang;
	/**
	 * A relative path that the adapter appends to a base URL built from string resources to load
	 * the row's image.
	 */
	private String picurl;
	private String otcrx;
	private String param1;
	private String param2;
	private String paixu;
	private String buyurl;
	/**
	 * Its argument order differs from the long constructor: zhuzhijibing comes right after
	 * pingfen, and changjia is last.
	 */
	public MapListYaopin(String _did, String _yaopin, String _pinyin,
			String _pingfen,   String _zhuzhijibing,
			String _otcrx,  String _picurl, String _changjia) {
			did = _did;
			yaopin = _yaopin;
			pinyin = _pinyin;
			pingfen = _pingfen;
			zhuzhijibing = _zhuzhijibing;
			otcrx = _otcrx;
			picurl = _picurl;
			changjia=_changjia;
		}
	/**
	 * Takes all 24 values in field order except that paixu and buyurl come last, matching their
	 * declaration.
	 */
	public MapListYaopin(String did, String yaopin, String pinyin,
			String pingfen, String jiage, String guige, String tongyongming,
			String zhuzhijibing, String changjia, String pizhunwenhao,
			String zhuzhigongneng, String huaxuechengfen, String xingzhuang,
			String xiangwuzuoyong, String buliangfanying, String jingji,
			String zhuyishixiang, String chucang, String picurl, String otcrx,
			String param1, String param2,String paixu,String buyurl) {
		// Calls Object's constructor explicitly; no other setup happens.
		super();
		this.did = did;
		this.yaopin = yaopin;
		this.pinyin = pinyin;
		this.pingfen = pingfen;
		this.jiage = jiage;
		this.guige = guige;
		this.tongyongming = tongyongming;
		this.zhuzhijibing = zhuzhijibing;
		this.changjia = changjia;
		this.pizhunwenhao = pizhunwenhao;
		this.zhuzhigongneng = zhuzhigongneng;
		this.huaxuechengfen = huaxuechengfen;
		this.xingzhuang = xingzhuang;
		this.xiangwuzuoyong = xiangwuzuoyong;
		this.buliangfanying = buliangfanying;
		this.jingji = jingji;
		this.zhuyishixiang = zhuyishixiang;
		this.chucang = chucang;
		this.picurl = picurl;
		this.otcrx = otcrx;
		this.param1 = param1;
		this.param2 = param2;
		this.paixu=paixu;
		this.buyurl=buyurl;
	}
	
		/**
		 * The adapter calls equals on this value, so a null did throws while its row is bound.
		 */
		public String getDid() {
		return did;
	}
	/**
	 * Setters overwrite the value directly; changing did after binding takes effect only when the
	 * row is drawn again.
	 */
	public void setDid(String did) {
		this.did = did;
	}
	public String getYaopin() {
		return yaopin;
	}
	public void setYaopin(String yaopin) {
		this.yaopin = yaopin;
	}
	public String getPinyin() {
		return pinyin;
	}
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	public String getPingfen() {
		return pingfen;
	}
	public void setPingfen(String pingfen) {
		this.pingfen = pingfen;
	}
	public String getJiage() {
		return jiage;
	}
	public void setJiage(String jiage) {
		this.jiage = jiage;
	}
	public String getGuige() {
		return guige;
	}
	public void setGuige(String guige) {
		this.guige = guige;
	}
	public String getTongyongming() {
		return tongyongming;
	}
	public void setTongyongming(String tongyongming) {
		this.tongyongming = tongyongming;
	}
	public String getZhuzhijibing() {
		return zhuzhijibing;
	}
	public void setZhuzhijibing(String zhuzhijibing) {
		this.zhuzhijibing = zhuzhijibing;
	}
	public String getChangjia() {
		return changjia;
	}
	public void setChangjia(String changjia) {
		this.changjia = changjia;
	}
	public String getPizhunwenhao() {
		return pizhunwenhao;
	}
	public void setPizhunwenhao(String pizhunwenhao) {
		this.pizhunwenhao = pizhunwenhao;
	}
	public String getZhuzhigongneng() {
		return zhuzhigongneng;
	}
	public void setZhuzhigongneng(String zhuzhigongneng) {
		this.zhuzhigongneng = zhuzhigongneng;
	}
	public String getHuaxuechengfen() {
		return huaxuechengfen;
	}
	public void setHuaxuechengfen(String huaxuechengfen) {
		this.huaxuechengfen = huaxuechengfen;
	}
	public String getXingzhuang() {
		return xingzhuang;
	}
	public void setXingzhuang(String xingzhuang) {
		this.xingzhuang = xingzhuang;
	}
	public String getXiangwuzuoyong() {
		return xiangwuzuoyong;
	}
	public void setXiangwuzuoyong(String xiangwuzuoyong) {
		this.xiangwuzuoyong = xiangwuzuoyong;
	}
	public String getBuliangfanying() {
		return buliangfanying;
	}
	public void setBuliangfanying(String buliangfanying) {
		this.buliangfanying = buliangfanying;
	}
	public String getJingji() {
		return jingji;
	}
	public void setJingji(String jingji) {
		this.jingji = jingji;
	}
	public String getZhuyishixiang() {
		return zhuyishixiang;
	}
	public void setZhuyishixiang(String zhuyishixiang) {
		this.zhuyishixiang = zhuyishixiang;
	}
	public String getChucang() {
		return chucang;
	}
	public void setChucang(String chucang) {
		this.chucang = chucang;
	}
	/**
	 * Combined with the base image path in MapListYaopinAdapter; a null value makes the URL end in
	 * "null".
	 */
	public String getPicurl() {
		return picurl;
	}
	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
	public String getOtcrx() {
		return otcrx;
	}
	public void setOtcrx(String otcrx) {
		this.otcrx = otcrx;
	}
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
	public String getPaixu() {
		return paixu;
	}
	public void setPaixu(String paixu) {
		this.paixu = paixu;
	}
	public String getBuyurl() {
		return buyurl;
	}
	public void setBuyurl(String buyurl) {
		this.buyurl = buyurl;
	}
}
