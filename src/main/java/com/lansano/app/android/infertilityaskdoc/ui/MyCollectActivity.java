package com.lansano.app.android.infertilityaskdoc.ui;

/** PLACEHOLDER: filled in by its issue. */
public class MyCollectActivity extends BaseActivity {
	public static boolean isShowHospitalDel = false;
	public static boolean isShowConsultDel = false;
	public static boolean isShowTopicDel = false;

	@Override
	protected void findViewById() {
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void init() {
	}
}
