/*
 * Draws drug rows for a list, loading each row's image asynchronously and marking the selected
 * item. Each getView call reads the selected id from GlobalApp, reuses or inflates a row with a
 * MapListYaopinViewCache and fills the text views. It then picks the background, text colors and
 * icon by comparing the item's did with that id. Images come from AsyncImageLoader: a drawable
 * returned at once is shown directly, otherwise a placeholder shows until the callback finds the
 * row by its URL tag.
 */
package com.lansano.app.android.infertilityaskdoc.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.utils.AsyncImageLoader;

import java.util.List;

public class MapListYaopinAdapter extends ArrayAdapter<MapListYaopin> {

	/**
	 * Searched by tag in the image callback, since by the time a download finishes the row may
	 * have been recycled for another item.
	 */
	private ListView listView;
	private String xiegang = "/";
	/**
	 * One loader per adapter, shared by every row it draws.
	 */
	private AsyncImageLoader asyncImageLoader ;

	public MapListYaopinAdapter(Activity context,
			List<MapListYaopin> imageAndTexts, ListView listView) {
		super(context, 0, imageAndTexts);

		this.listView = listView;
		asyncImageLoader = new AsyncImageLoader();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Activity activity = (Activity) getContext();
		GlobalApp gla = (GlobalApp) getContext().getApplicationContext();
		// Read on every bind, so changing the stored selection and redrawing the list moves the
		// highlight.
		String gposition=gla.getGyplistpos();
		View rowView = convertView;
		MapListYaopinViewCache viewCache;

		if (rowView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			rowView = inflater.inflate(R.layout.yaopinlist_group, null);
			viewCache = new MapListYaopinViewCache(rowView);
			rowView.setTag(viewCache);
		} else {
			viewCache = (MapListYaopinViewCache) rowView.getTag();
		}

		final MapListYaopin imageAndText = getItem(position);

		// Base image path from three string resources, each followed by "/", with picurl appended
		// after the last one.
		String getstr = getContext().getString(R.string.appu) + xiegang
				+ getContext().getString(R.string.appename) + xiegang
				+ getContext().getString(R.string.ss49) + xiegang;
		// 加载图片
		String imageUrl = getstr+imageAndText.getPicurl();
		ImageView imageView = viewCache.getYaopinimage();
		// The tag must be set before loadDrawable, because the callback finds the view through
		// this tag; a row rebound to another URL no longer matches, so a late image is not drawn
		// into it.
		imageView.setTag(imageUrl);
		Drawable cachedImage = asyncImageLoader.loadDrawable(
				imageUrl, new AsyncImageLoader.ImageCallback() {
					public void imageLoaded(Drawable imageDrawable,
							String imageUrl) {
						ImageView imageViewByTag = (ImageView) listView
								.findViewWithTag(imageUrl);
						if (imageViewByTag != null) {
							imageViewByTag.setImageDrawable(imageDrawable);
						}
					}
				});
		// A null result means the image is not ready yet, so the placeholder covers any picture
		// left from the row's previous item.
		if (cachedImage == null) {
			// 异步下载资源，用户可自己选择显示的图像，
			// 已达到异步下载的效果，就像ajax刷新页面效果那样，
			// 该页更新的部分是独立的，其他部分和以前一致
			imageView.setImageResource(R.drawable.yaopin);
		} else {
			imageView.setImageDrawable(cachedImage);
		}
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		TextView id = viewCache.getId();
		id.setText(imageAndText.getDid());

		TextView yaopinname = viewCache.getYaopinname();
		yaopinname.setText(imageAndText.getYaopin());
        
		TextView changjia = viewCache.getChangjia();
		changjia.setText(imageAndText.getChangjia());
		
		TextView zhuzhi = viewCache.getZhuzhi();
		zhuzhi.setText(imageAndText.getZhuzhijibing());
		//根据是否选中加载颜色
		TextView yaopinchangjia=(TextView) rowView.findViewById(R.id.yaopinchangjia);
		TextView yaopinzhuzhi=(TextView) rowView.findViewById(R.id.yaopinzhuzhi);
		ImageView imgrelbg=(ImageView) rowView.findViewById(R.id.imgrelbg);

		
		// Both branches set every color and the background, because a recycled row keeps whatever
		// the last item gave it. A null gposition always takes the else branch.
		if (imageAndText.getDid().equals(gposition)){
			imgrelbg.setBackgroundResource(R.drawable.list_bg_over);
			yaopinchangjia.setTextColor(this.getContext().getResources().getColor(R.color.white));
			yaopinzhuzhi.setTextColor(this.getContext().getResources().getColor(R.color.white));
			changjia.setTextColor(this.getContext().getResources().getColor(R.color.white));
			yaopinname.setTextColor(this.getContext().getResources().getColor(R.color.white));
			zhuzhi.setTextColor(this.getContext().getResources().getColor(R.color.white));
		}else{
			imgrelbg.setBackgroundResource(R.drawable.list_bg);
			yaopinchangjia.setTextColor(this.getContext().getResources().getColor(R.color.black));
			yaopinzhuzhi.setTextColor(this.getContext().getResources().getColor(R.color.black));
			changjia.setTextColor(this.getContext().getResources().getColor(R.color.listsubitem));
			yaopinname.setTextColor(this.getContext().getResources().getColor(R.color.black));
			zhuzhi.setTextColor(this.getContext().getResources().getColor(R.color.listsubitem));
		
		}
		//根据点击的listitem，加载图标ico1_1,ico1_2
		ImageView imagezixun = viewCache.getImgzixun();
		// Same test as above: the selected row gets ico1_2, every other row ico1_1.
		if(imageAndText.getDid().equals(gposition))
		{
			imagezixun.setImageResource(R.drawable.ico1_2);
		}else{
			imagezixun.setImageResource(R.drawable.ico1_1);	
		}		
		return rowView;
	}
}
