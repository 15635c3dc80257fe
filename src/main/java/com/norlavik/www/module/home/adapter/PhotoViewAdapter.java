/*
 * Pages through images for a list of urls in a ViewPager. Each page inflates item_photo_view,
 * hands its url to GlideUtil.loadPhotoImage and is added to the container; destroyItem removes it
 * again.
 */
package com.norlavik.www.module.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norlavik.www.R;
import com.norlavik.www.util.GlideUtil;

import java.util.List;

public class PhotoViewAdapter extends PagerAdapter {

    private List<String> mList;
    private Context mContext;

    public PhotoViewAdapter(List<String> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // An empty list gives zero pages.
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity is the match.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        int newPosition = position % mList.size(); //防止越界
        // attachToRoot is false because the page is added to the container explicitly below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_photo_view,container,false);
        ImageView photoView = view.findViewById(R.id.iv_photo_view);
        View bottomSpace = view.findViewById(R.id.view_photo);

        loadImage(mList.get(newPosition),photoView,bottomSpace);

        container.addView(view);
        return view;
    }
    private void loadImage(String url,ImageView photoView,View bottomSpace) {
        // bottomSpace starts hidden on each page, then is passed to loadPhotoImage together with
        // the url.
        bottomSpace.setVisibility(View.GONE);
        GlideUtil.getInstance().loadPhotoImage(mContext, photoView,url,bottomSpace);
    }
}
