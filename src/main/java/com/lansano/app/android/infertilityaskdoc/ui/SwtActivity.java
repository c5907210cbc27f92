package com.lansano.app.android.infertilityaskdoc.ui;

import android.widget.TextView;

import com.lansano.app.android.infertilityaskdoc.R;

/** A hospital's consult page: the page of NaviActivity under the "title" extra (hospid is not needed here). */
public class SwtActivity extends NaviActivity {

	@Override
	protected void init() {
		((TextView) findViewById(R.id.toptxtid)).setText(getIntent().getStringExtra("title"));
		super.init();
	}
}
