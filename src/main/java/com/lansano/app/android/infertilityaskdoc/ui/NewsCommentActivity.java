package com.lansano.app.android.infertilityaskdoc.ui;

/** PLACEHOLDER: filled in by its issue. */
public class NewsCommentActivity extends BaseActivity {
	public void loadData() {
	}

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
