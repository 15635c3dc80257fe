/*
 * Full-screen image browser that opens on a chosen image. startActivity copies the image URLs and
 * a start index into an intent, and initData hands the URLs to a CommonBanner through
 * PhotoViewAdapter. A title shows the one-based page over the total and is updated by the banner's
 * index listener.
 */
package com.norlavik.www.module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norlavik.www.R;
import com.norlavik.www.base.BaseActivity;
import com.norlavik.www.components.view.CommonBanner;
import com.norlavik.www.module.home.adapter.PhotoViewAdapter;
import com.norlavik.www.util.ButtonUtils;
import com.norlavik.www.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewActivity extends BaseActivity {

    @BindView(R.id.tv_photo_title)
    TextView tvTitle;
    @BindView(R.id.banner_photo)
    CommonBanner banner;
    private PhotoViewAdapter adapter;
    /**
     * Number of images, set in initData before the first getTitle call because the title text uses
     * it.
     */
    private int size;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_view;
    }

    @Override
    public void configViews() {
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.black)
                .navigationBarColor(R.color.white).statusBarDarkFont(false)
                .init();
    }

    @Override
    public void attachView() {

    }

    @Override
    public void initData() {
        List<String> url = getIntent().getStringArrayListExtra("url");
        final int position = getIntent().getIntExtra("position", 0);
        size = url.size();
        // The title first shows the first index; the onPageSelected call at the end of initData is
        // what moves the banner to the requested start.
        tvTitle.setText(getTitle(0));
        // The adapter is created only while it is still null, so a repeated initData keeps the
        // existing one.
        if (StringUtils.isEmptyObject(adapter)) {
            adapter = new PhotoViewAdapter(url, this);
        }
        banner.setAdapter(adapter)
                .setSize(size)
                .initBanner()
                .addPageMargin(10, 0)
                .finishConfig()
                .addIndexListener(new CommonBanner.OnIndexListener() {
                    @Override
                    public void onIndexChange(int position) {
                        tvTitle.setText(getTitle(position));
                    }
                });
        // Runs after the index listener is attached, so a page change here can update the title
        // through that listener.
        banner.onPageSelected(position);
    }

    /**
     * The page index is zero-based, so position 2 with size 5 gives "3/5".
     */
    private String getTitle(int position) {
        return (position + 1) + "/" + size;
    }

    @OnClick(R.id.ll_photo_back)
    public void onClick(View view) {
        if (ButtonUtils.isNotFastDoubleClick(view.getId())) {
            switch (view.getId()) {
                case R.id.ll_photo_back:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 打开图片浏览，从指定位置开始显示
     *
     * @param context
     * @param url
     * @param position
     */
    public static void startActivity(Context context, List<String> url, int position) {
        // A fresh ArrayList is built because putStringArrayListExtra needs an ArrayList, while
        // callers may pass any List; 16 is only the starting capacity, and addAll grows it as
        // needed.
        ArrayList<String> list = new ArrayList<>(16);
        list.addAll(url);
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putStringArrayListExtra("url", list);
        // If this extra is missing, initData falls back to position 0.
        intent.putExtra("position", position);
        context.startActivity(intent);
    }
}
