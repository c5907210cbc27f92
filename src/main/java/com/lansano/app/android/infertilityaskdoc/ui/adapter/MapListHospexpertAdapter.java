/*
 * Fills each row of a list of MapListHospexpert items from the hospexpertlist_group layout,
 * reusing recycled rows through a MapListViewCache kept in the row's tag. The cache getters named
 * for hospital name, level, tel and addr are used here for the expert name, zhicheng,
 * zhiliaojibing and a fourth text view. The highlighted row is the one whose item id equals the
 * selection string read from GlobalApp on every getView call, so a new selection shows only after
 * the list redraws.
 */
package com.lansano.app.android.infertilityaskdoc.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;

import java.util.List;

public class MapListHospexpertAdapter extends ArrayAdapter<MapListHospexpert> {
    private ListView listView;

    public MapListHospexpertAdapter(Activity context, List<MapListHospexpert> imageAndTexts, ListView listView) {
        // Resource 0 is passed because getView is overridden and inflates its own layout.
        super(context, 0, imageAndTexts);

        this.listView = listView;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

    	Activity activity = (Activity) getContext();
    	// The application object must be a GlobalApp or this cast throws ClassCastException.
    	GlobalApp gla=(GlobalApp)getContext().getApplicationContext();
    	String gposition=gla.getGhospexpertpos();
    	
    	// Inflate the views from XML
        View rowView = convertView;
        MapListViewCache viewCache;
        // A recycled row already carries its cache in the tag, so only a new row is inflated and
        // given one.
        if (rowView == null)
        {
            LayoutInflater inflater = activity.getLayoutInflater();
            rowView = inflater.inflate(R.layout.hospexpertlist_group, null);
            viewCache = new MapListViewCache(rowView);
            rowView.setTag(viewCache);
        }
        else
        {
            viewCache = (MapListViewCache) rowView.getTag();
        }
        MapListHospexpert imageAndText = getItem(position);

        TextView expertname= viewCache.getHospname();
        expertname.setText(imageAndText.getExpertname());
        TextView zhicheng = viewCache.getHosplevel();
        zhicheng.setText(imageAndText.getZhicheng());
        TextView zhuzhi= viewCache.getTel();
        zhuzhi.setText(imageAndText.getZhiliaojibing());
        // This view only gets a color below; its text is never set here.
        TextView zhuzhitxt= viewCache.getAddr();
        
        RelativeLayout relhosp=(RelativeLayout)rowView.findViewById(R.id.relhosp);
        
        TextView id=viewCache.getId();
        id.setText(imageAndText.getId());
        String strid=imageAndText.getId();
        // A null item id throws NullPointerException here, while a null selection just leaves the
        // row plain. Example: selection "12" and item id "12" give the highlighted colors.
        if(strid.equals(gposition))
        {
        	//选中的item
        	relhosp.setBackgroundColor(getContext().getResources().getColor(R.color.topbarbg));
        	expertname.setTextColor(getContext().getResources().getColor(R.color.white));
        	zhicheng.setTextColor(getContext().getResources().getColor(R.color.white));
        	zhuzhi.setTextColor(getContext().getResources().getColor(R.color.white));
        	zhuzhitxt.setTextColor(getContext().getResources().getColor(R.color.white));
        }else{
        	relhosp.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        	expertname.setTextColor(getContext().getResources().getColor(R.color.black));
        	zhicheng.setTextColor(getContext().getResources().getColor(R.color.black));
        	zhuzhi.setTextColor(getContext().getResources().getColor(R.color.black));
        	zhuzhitxt.setTextColor(getContext().getResources().getColor(R.color.black));
        }

        ImageView imagezixun = viewCache.getImgzixun();
    	if(imageAndText.getId().equals(gposition)){
    		imagezixun.setImageResource(R.drawable.ico1_2);
		}else{
			imagezixun.setImageResource(R.drawable.ico1_1);
		}
        // Return the view
        return rowView;
    }

}
