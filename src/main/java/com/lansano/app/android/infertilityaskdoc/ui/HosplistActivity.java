package com.lansano.app.android.infertilityaskdoc.ui;

/** PLACEHOLDER: filled in by its issue. */
public class HosplistActivity extends BaseActivity {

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
