package com.lansano.app.android.infertilityaskdoc.entity;

/**
 * 药店信息。Plain holder filled from the server's JSON and read by NearbyDrugStoreAdapter.
 * distance must be a numeric string in metres, since the adapter parses it.
 */
public class DrugStore {
	public String name;// 店铺名称
	public String address;// 地址
	public String distance;// 距离（米）

	public DrugStore() {
	}
}
