/*
 * A singleton wrapper around Glide that loads images from URLs, files or resource ids into
 * ImageViews, optionally applying RequestOptions or a placeholder. Every load first goes through
 * getGlide, which picks the Glide.with overload matching the runtime type of the caller, so each
 * request follows the lifecycle of the given activity, fragment or context. loadPhotoImage instead
 * loads a raw Bitmap, resizes the ImageView's layout to fit the screen, and may reveal a separate
 * view when the scaled image leaves spare height.
 */
package com.norlavik.www.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.norlavik.www.base.BaseActivity;

import java.io.File;

public class GlideUtil {


    /**
     * Volatile so that a thread reading it outside the lock in getInstance never sees a half-built
     * instance.
     */
    private static volatile GlideUtil glideUtil = null;

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two racing threads from each creating one.
     */
    public static GlideUtil getInstance(){
            if ( glideUtil == null){
                synchronized (GlideUtil.class){
                    if (glideUtil == null){
                        glideUtil = new GlideUtil();
                    }
                }
            }
            return glideUtil;
    }
    private GlideUtil(){
    }

    /**
     * No emptiness check here, unlike the overloads that take RequestOptions, so the url goes to
     * Glide as it is.
     */
    public void loadImage(@NonNull Context context, @NonNull ImageView imageView, String url) {
        getGlide(context).load(url).into(imageView);
    }

    /**
     * Same behaviour as the overload with options before the file; the two differ only in
     * parameter order, and both skip the load when the file is null.
     */
    public void loadImage(@NonNull Context context, @NonNull ImageView imageView, File file,RequestOptions options) {
        if (StringUtils.isNotEmptyObject(file)) {
            getGlide(context).load(file).apply(options).into(imageView);
        }
    }

    /**
     * 设置占位图，裁剪图
     *
     * @param context
     * @param imageView
     * @param options
     * @param file
     */
    public void loadImage(@NonNull Context context, @NonNull ImageView imageView, RequestOptions options, File file) {
        if (StringUtils.isNotEmptyObject(file)) {
            getGlide(context).load(file).apply(options).into(imageView);
        }
    }

    /**
     * 设置占位图，裁剪图
     *
     * @param context
     * @param imageView
     * @param url
     */
    public void loadImage(@NonNull Context context, @NonNull ImageView imageView, String url, RequestOptions options) {
        if (StringUtils.isNotEmpty(url)) {
            getGlide(context).load(url).apply(options).into(imageView);
        }
    }

    /**
     * 通过资源，加载图片
     *
     * @param context
     * @param imageview
     * @param resId
     */
    public void loadImage(@NonNull Context context, @NonNull ImageView imageview, int resId) {
        getGlide(context).load(resId).into(imageview);
    }

    /**
     * 通过资源，加载图片
     *
     * @param context
     * @param imageview
     * @param resId
     */
    public void loadImage(@NonNull Fragment context, @NonNull ImageView imageview, int resId) {
        getGlide(context).load(resId).into(imageview);
    }

    /**
     * 加载默认图片展示
     *
     * @param context
     * @param imageView
     * @param url
     * @param defaultResId
     */
    public void loadDefaultImage(@NonNull Context context, @NonNull ImageView imageView, String url, int defaultResId) {
        // The placeholder resource stays shown while the url loads.
        getGlide(context).load(url).apply(new RequestOptions().placeholder(defaultResId)).into(imageView);
    }

    /**
     * 加载图片大图 && 去掉多余空白
     * @param context
     * @param imageView
     * @param url
     * @param vService
     */
    public void loadPhotoImage(@NonNull final Context context, @NonNull final ImageView imageView, String url, final View vService) {
            // An empty or null url skips the load entirely, so the view keeps whatever it showed
            // before.
            if (StringUtils.isNotEmpty(url)) {
                //照片根据比例自适应压缩
                getGlide(context).asBitmap()
                        .load(url)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // These are pixel sizes of the decoded bitmap, compared below with
                                // screen pixels.
                                int intrinsicWidth = resource.getWidth();
                                int intrinsicHeight = resource.getHeight();
                                // The casts require the context to be a BaseActivity; any other
                                // context throws ClassCastException when the bitmap arrives.
                                int screenWidth = DensityUtil.getWidth((BaseActivity) context);
                                // Available height is the screen height minus 50dp.
                                int availableHeight = DensityUtil.getHeight((BaseActivity) context) - DensityUtil.dip2px(context, 50.0f);
                                if (intrinsicWidth > screenWidth) {//图片宽度大于手机屏幕宽度
                                    // The view must sit in a RelativeLayout, because its layout
                                    // params are cast to RelativeLayout.LayoutParams.
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                                    layoutParams.width = screenWidth;
                                    // Scales the height by the same factor as the width, and the
                                    // 0.0f forces float division. For example, a 2160x3000 bitmap
                                    // on a 1080-wide screen gives 1080/2160*3000 = 1500.
                                    int height = (int) (((screenWidth + 0.0f) / intrinsicWidth) * intrinsicHeight);
                                    // The extra view is shown only when the scaled height stays at
                                    // least another 50dp short of the available height; it is
                                    // never hidden here.
                                    if (height < availableHeight - DensityUtil.dip2px(context, 50.0f))
                                        vService.setVisibility(View.VISIBLE);
                                    layoutParams.height = height;
                                    imageView.setLayoutParams(layoutParams);
                                } else if (intrinsicHeight > availableHeight) {//图片高度大于可用高度
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                                    layoutParams.height = availableHeight;
                                    layoutParams.width = (int) (intrinsicWidth * ((availableHeight + 0.0f) / intrinsicHeight));
                                    imageView.setLayoutParams(layoutParams);
                                }
                                // When neither branch applies, the layout is left unchanged and
                                // the bitmap is shown at its own size.
                                imageView.setImageBitmap(resource);
                            }
                        });
            }
    }

    /**
     * 获取 Glide 对象
     *
     * @param context
     * @return
     */
    private RequestManager getGlide(Object context) {
        RequestManager requestManager = null;
        // A null argument fails at once here rather than inside Glide.
        if (context == null) throw new IllegalArgumentException("You cannot start a load on a null Context");
        if (context instanceof Context) {
            // FragmentActivity is tested before Activity because it is a subclass; testing
            // Activity first would send every FragmentActivity to the plain Activity overload.
            if (context instanceof FragmentActivity) {//FragmentActivity
                requestManager = Glide.with((FragmentActivity) context);
            } else if (context instanceof Activity) {//Activity
                requestManager = Glide.with((Activity) context);
            } else {
                requestManager = Glide.with((Context) context);
            }
        } else if (context instanceof Fragment) {//Fragment
            requestManager = Glide.with((Fragment) context);
        } else {
            throw new IllegalArgumentException("This object is illegal");
        }
        return requestManager;
    }



}
