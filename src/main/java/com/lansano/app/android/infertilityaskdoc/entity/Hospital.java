package com.lansano.app.android.infertilityaskdoc.entity;

/**
 * 医院信息。Plain holder filled from the server's JSON; the list adapters read the public
 * fields directly. Every field may be left at its default, but NearbyHospListAdapter parses
 * distance with Double.parseDouble, so it must hold a number (in metres) for that list.
 */
public class Hospital {
	public String id;// 医院ID
	public String hospname;// 医院名称
	public String smallpic;// 图标相对路径
	public String shangwutongurl;// 商务通咨询地址，空则进入科室列表
	public String tesezhuanke;// 特色专科
	public String keshiitem;// 科室（特色专科为空时显示）
	public String hits;// 咨询人次
	public int pingjia;// 满意度，0-10，显示为 pingjia/10 的百分比
	public String addr;// 地址
	public String tel;// 电话
	public String distance;// 距离（米）

	public Hospital() {
	}
}
