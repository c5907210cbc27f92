package com.lansano.app.android.infertilityaskdoc.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lansano.app.android.infertilityaskdoc.R;

/**
 * Shows the page of the "url" extra (a route or a shop) in a WebView.
 */
public class NaviActivity extends BaseActivity {
	private WebView webnavi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navi);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		webnavi = (WebView) findViewById(R.id.webid);
	}

	@Override
	protected void setListener() {
		ScreenCommon.back(this);
	}

	@Override
	protected void init() {
		webnavi.getSettings().setJavaScriptEnabled(true);
		// Links stay in this WebView.
		webnavi.setWebViewClient(new WebViewClient());
		webnavi.loadUrl(getIntent().getStringExtra("url"));
	}
}
