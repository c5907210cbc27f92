package com.lansano.app.android.infertilityaskdoc.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lansano.app.android.infertilityaskdoc.R;

/** A hospital's consult page: extras title, url (hospid is not needed here). */
public class SwtActivity extends BaseActivity {
	private WebView webswt;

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
		webswt = (WebView) findViewById(R.id.webid);
	}

	@Override
	protected void setListener() {
		ScreenCommon.back(this);
	}

	@Override
	protected void init() {
		((TextView) findViewById(R.id.toptxtid)).setText(getIntent().getStringExtra("title"));
		webswt.getSettings().setJavaScriptEnabled(true);
		webswt.setWebViewClient(new WebViewClient());
		webswt.loadUrl(getIntent().getStringExtra("url"));
	}
}
