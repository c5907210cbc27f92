/*
 * Fills each department row from the hospkeshilist_group layout with the item's keshiname, reusing
 * recycled rows through the MapListViewCache in the row tag. Unlike the expert adapter, the
 * selection string from GlobalApp is compared with the 1-based row position, not an item id, so
 * reordering the list moves the highlight to another item.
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

public class MapListHospkeshiAdapter extends ArrayAdapter<MapListHospkeshi> {
    private ListView listView;

    public MapListHospkeshiAdapter(Activity context, List<MapListHospkeshi> imageAndTexts, ListView listView) {
        super(context, 0, imageAndTexts);

        this.listView = listView;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

    	Activity activity = (Activity) getContext();
    	GlobalApp gla=(GlobalApp)getContext().getApplicationContext();
    	String gposition=gla.getGhospkeshipos();
    	
    	// Inflate the views from XML
        View rowView = convertView;
        MapListViewCache viewCache;
        if (rowView == null)
        {
            LayoutInflater inflater = activity.getLayoutInflater();
            rowView = inflater.inflate(R.layout.hospkeshilist_group, null);
            viewCache = new MapListViewCache(rowView);
            rowView.setTag(viewCache);
        }
        else
        {
            viewCache = (MapListViewCache) rowView.getTag();
        }
        MapListHospkeshi imageAndText = getItem(position);

        TextView keshiname= viewCache.getHospname();
        keshiname.setText(imageAndText.getKeshiname());
        
        // relhosp is looked up on every call; it is not held in the cache.
        RelativeLayout relhosp=(RelativeLayout)rowView.findViewById(R.id.relhosp);

        
        // position is 0-based, so the third row (position 2) matches selection "3"; a selection
        // such as "03" or null matches no row.
        if(String.valueOf(position+1).equals(gposition))
        {
        	//选中的item
        	relhosp.setBackgroundColor(getContext().getResources().getColor(R.color.topbarbg));
        	keshiname.setTextColor(getContext().getResources().getColor(R.color.white));
        }else{
        	relhosp.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        	keshiname.setTextColor(getContext().getResources().getColor(R.color.black));
        }

        ImageView imagezixun = viewCache.getImgzixun();
    	// Same test as above, choosing the ico1_2 icon for the selected row.
    	if(String.valueOf(position+1).equals(gposition)){
    		imagezixun.setImageResource(R.drawable.ico1_2);
		}else{
			imagezixun.setImageResource(R.drawable.ico1_1);
		}
        // Return the view
        return rowView;
    }
}
