/*
 * Holds a news row's root view and fetches each child view by id on first request, keeping it for
 * later calls. A lookup that finds nothing stores null, so that lookup is repeated on each call.
 */
package com.lansano.app.android.infertilityaskdoc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansano.app.android.infertilityaskdoc.R;

public class MapListNewsViewCache {

	private View baseView;
	private TextView titleview;
	private TextView typenameview;
	private TextView id;
	private ImageView imgzixun;
	private TextView descriptionview;
	
	public MapListNewsViewCache(View baseView) {
		// Nothing is looked up here; each getter searches baseView lazily.
		this.baseView = baseView;
	}

	public View getBaseView() {
		return baseView;
	}


	public TextView getTitleview() {
		if (titleview == null) {
			titleview = (TextView) baseView.findViewById(R.id.newstitle);
		}
		return titleview;
	}

	public TextView getTypenameview() {
		if (typenameview == null) {
			typenameview = (TextView) baseView.findViewById(R.id.typename);
		}
		return typenameview;
	}
    public TextView getId()
    {
        if (id == null)
        {
            id = (TextView)baseView.findViewById(R.id.id);
        }
        return id;
    }
    public ImageView getImgzixun()
    {
        if (imgzixun == null)
        {
            imgzixun = (ImageView)baseView.findViewById(R.id.imgzixun);
        }
        return imgzixun;
    }
    /**
     * Searches baseView for R.id.description only until a view is found.
     */
    public TextView getDescriptionview() {
		if (descriptionview == null) {
			descriptionview = (TextView) baseView.findViewById(R.id.description);
		}
		return descriptionview;
	}
}
