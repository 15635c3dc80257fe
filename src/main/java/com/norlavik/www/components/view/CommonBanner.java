/*
 * Builds a carousel around a ViewPager with a row of dot indicators. Callers chain setAdapter and
 * setSize, then initBanner, which inflates the layout and gives the stored adapter to the pager.
 * Optional addPageMargin, addPoint and setMarginBottom need those inflated views, and finishConfig
 * attaches the layout to this frame. A page change, by swipe or by AutoRollRunnable, is reduced
 * modulo size to currentIndex, which recolours the dots and goes to the index listener. Short taps
 * become click callbacks, and auto-rolling posts on a Handler that is paused on detach and resumed
 * on attach.
 */
package com.norlavik.www.components.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlavik.www.R;
import com.norlavik.www.util.StringUtils;

public class CommonBanner extends FrameLayout implements ViewPager.OnPageChangeListener, View.OnTouchListener {

    /**
     * Set only by the two-argument constructor used for XML inflation; initBanner, addPoint and
     * dip2px read it.
     */
    private Activity mContext;
    private View mLayout;
    private ViewPager mViewPager;
    private LinearLayout mLineIndicator;

    /**
     * Index in 0..size-1 of the selected page; picks the highlighted dot and is passed to both
     * listeners.
     */
    private int currentIndex = 0;
    private PagerAdapter adapter;
    /**
     * Page count used as the modulus for every index; it must be positive before a page change or
     * roll.
     */
    private int size;
    private int pointColor;
    /**
     * Gap between dots in dp, kept so setImageBackground can rebuild the same margins.
     */
    private int distance;
    private TextView mPointViews[];

    private float downX;
    private float upX;
    private long secondTime = 0;
    private long firstTime = 0;
    /**
     * True once addPoint has built mPointViews; gates dot updates.
     */
    private boolean isPoint = false;

    private Handler mHandler = null;
    private AutoRollRunnable mAutoRollRunnable = null;
    /**
     * Seconds between rolls; the default is replaced by addStartTimer before any post, because the
     * runnable only exists after that call.
     */
    private int mRollTime = 5000;

    public CommonBanner(Context context) {
        super(context);
    }

    public CommonBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = (Activity) context;
    }

    public CommonBanner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private OnClickBannerListener mBannerListener;
    private OnIndexListener mIndexListener;

    /**
     * 点击监听接口
     */
    public interface OnClickBannerListener {
        /**
         * 点击当前index监听
         *
         * @param index
         */
        void onBannerClick(int index);
    }

    /**
     * 自定义监听index
     */
    public interface OnIndexListener {

        /**
         * 当前index变化监听
         *
         * @param index
         */
        void onIndexChange(int index);
    }

    public void addBannerListener(OnClickBannerListener value) {
        this.mBannerListener = value;
    }

    public void addIndexListener(OnIndexListener mIndexListener) {
        this.mIndexListener = mIndexListener;
    }

    /**
     * 初始化banner
     *
     * @return CommonBanner
     */
    public CommonBanner initBanner() {
        // Inflated with no parent, so nothing shows until finishConfig adds mLayout; setAdapter
        // must be called before this reads adapter.
        mLayout = LayoutInflater.from(mContext).inflate(R.layout.banner_view_layout, null);
        mViewPager = mLayout.findViewById(R.id.viewPager);
        mLineIndicator = mLayout.findViewById(R.id.lineIndicator);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(currentIndex);
        // Keeps two pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setOnTouchListener(this);
        mViewPager.addOnPageChangeListener(this);
        return this;
    }

    /**
     * 添加适配器
     *
     * @param adapter 自定义数据显示适配器
     * @return CommonBanner
     */
    public CommonBanner setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    /**
     * 添加Viewpager 数量
     *
     * @param size int
     * @return CommonBanner
     */
    public CommonBanner setSize(int size) {
        this.size = size;
        return this;
    }

    /**
     * 设置标识颜色
     *
     * @param pointColor 标识颜色
     * @return CommonBanner
     */
    public CommonBanner setPointColor(int pointColor) {
        this.pointColor = pointColor;
        return this;
    }

    /**
     * 添加Banner内容展示
     *
     * @param pageMargin   Viewpagr Item间距
     * @param sideDistance Viewpager 左右间距
     * @return CommonBanner
     */
    public CommonBanner addPageMargin(int pageMargin, int sideDistance) {
        // Both margins are given in dp and converted; the new params make the pager full width and
        // wrap its height.
        mViewPager.setPageMargin(dip2px(pageMargin));
        FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        linearParams.setMargins(dip2px(sideDistance), 0, dip2px(sideDistance), 0);
        mViewPager.setLayoutParams(linearParams);
        return this;
    }

    /**
     * 加入小点标识符
     *
     * @param distance 小圆点间距
     * @return CommonBanner
     */
    public CommonBanner addPoint(int distance) {
        this.distance = distance;
        isPoint = true;
        // Uses size from setSize and mLineIndicator from initBanner, so both must come first.
        mPointViews = new TextView[size];
        for (int i = 0; i < size; i++) {
            TextView pointView = new TextView(mContext);
            if (i == currentIndex) {
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(dip2px(6), dip2px(6));
                // Half the gap on each side puts a full gap between neighbours: distance 8 at
                // density 2 gives 16 px, so 8 px per side and 16 px between dots.
                linearParams.setMargins(dip2px(distance) / 2, 0, dip2px(distance) / 2, 0);
                pointView.setLayoutParams(linearParams);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.RECTANGLE);
                drawable.setCornerRadius(100);
                // A pointColor of 0 means none was set, so the fixed colour string is used
                // instead.
                drawable.setColor(pointColor == 0 ? Color.parseColor("#F0303D") : pointColor);
                drawable.setSize(dip2px(6), dip2px(6));
                pointView.setBackground(drawable);
            } else {
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(dip2px(6), dip2px(6));
                linearParams.setMargins(dip2px(distance) / 2, 0, dip2px(distance) / 2, 0);
                pointView.setLayoutParams(linearParams);
                pointView.setBackgroundResource(R.drawable.banner_unselect_round);
            }
            mPointViews[i] = pointView;
            mLineIndicator.addView(pointView);//添加圆点标识符
        }
        return this;
    }

    /**
     * 自定义标识距离底部距离
     *
     * @param marginBottom int
     * @return CommonBanner
     */
    public CommonBanner setMarginBottom(int marginBottom) {
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) mLineIndicator.getLayoutParams();
        // Taken as raw pixels, unlike the dp values of addPageMargin and addPoint.
        linearParams.bottomMargin = marginBottom;
        mLineIndicator.setLayoutParams(linearParams);
        return this;
    }

    /**
     * 加载布局信息
     *
     * @return CommonBanner
     */
    public CommonBanner finishConfig() {
        addView(mLayout);
        return this;
    }

    /**
     * 消毁释放资源信息
     */
    public void removeView() {
        // A second call finds mLayout null and does nothing.
        if (mLayout != null) {
            removeView(mLayout);
            mLayout = null;
        }
    }

    /**
     * 开启自动轮播
     * @param rollTime  int 轮播时间   单位S
     * @return CommonBanner
     */
    public CommonBanner addStartTimer(int rollTime) {
        // Seconds; the runnable multiplies by 1000, so 3 gives a 3000 ms delay.
        this.mRollTime=rollTime;
        // The handler is created before start because start posts on it.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        if (mAutoRollRunnable == null) {
            mAutoRollRunnable = new AutoRollRunnable();
        }
        mAutoRollRunnable.start();
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes a roll that was started and then stopped when the banner left its window.
        if (mAutoRollRunnable != null) mAutoRollRunnable.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the roll, so the handler no longer holds the banner and its activity.
        if (mAutoRollRunnable != null) {
            // Clearing the flag lets onAttachedToWindow's start post again; mHandler is non-null
            // here because addStartTimer creates it before the runnable.
            mAutoRollRunnable.isRunning = false;
            mHandler.removeCallbacks(mAutoRollRunnable);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Reduces any pager position into 0..size-1: with size 3, position 4 gives 1.
        currentIndex = position % size;
        setImageBackground(currentIndex);
        if (StringUtils.isNotEmptyObject(mIndexListener)) mIndexListener.onIndexChange(currentIndex);
        // Moves the pager to the reduced index, so it stays within 0..size-1.
        mViewPager.setCurrentItem(currentIndex);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Taps are tracked only when a click listener is set.
        if (mBannerListener != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    firstTime = System.currentTimeMillis();
                    downX = 0;
                    downX = event.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    upX = 0;
                    upX = event.getX();
                    secondTime = System.currentTimeMillis();
                    // A click is a release within 100 ms and under 20 px of horizontal travel from
                    // the press; longer or wider gestures are ignored here.
                    if (secondTime - firstTime < 100 && Math.abs(upX - downX) < 20) {
                        mBannerListener.onBannerClick(currentIndex);
                    }
                    break;
            }

        }
        // Returning false leaves the event to the pager, so swiping still works.
        return false;
    }

    private void setImageBackground(int selectItems) {
        if (isPoint) {
            // isPoint is set only in addPoint, which also builds mPointViews.
            for (int i = 0; i < mPointViews.length; i++) {
                // Each pass rebuilds every dot, giving only the one at selectItems the coloured
                // drawable and the rest the unselected resource.
                if (i == selectItems) {
                    LinearLayout.LayoutParams linearParams =
                            new LinearLayout.LayoutParams(dip2px(6), dip2px(6));
                    linearParams.setMargins(dip2px(distance) / 2, 0, dip2px(distance) / 2, 0);
                    mPointViews[i].setLayoutParams(linearParams);
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setShape(GradientDrawable.RECTANGLE);
                    drawable.setCornerRadius(100);
                    drawable.setColor(pointColor == 0 ? Color.parseColor("#F0303D") : pointColor);
                    drawable.setSize(dip2px(6), dip2px(6));
                    mPointViews[i].setBackground(drawable);
                } else {
                    LinearLayout.LayoutParams linearParams
                            = new LinearLayout.LayoutParams(dip2px(6), dip2px(6));
                    linearParams.setMargins(dip2px(distance) / 2, 0, dip2px(distance) / 2, 0);
                    mPointViews[i].setLayoutParams(linearParams);
                    mPointViews[i].setBackgroundResource(R.drawable.banner_unselect_round);
                }
            }
        }
    }

    /**
     * Banner 自动轮播
     */
    private class AutoRollRunnable implements Runnable {
        boolean isRunning = false;

        @Override
        public void run() {
            if (isRunning) {
                // Advances one page past the pager's item: with size 3 and item 2, the pager goes
                // to 3 and currentIndex becomes 0.
                int currIndex = mViewPager.getCurrentItem();
                mViewPager.setCurrentItem(++currIndex);
                currentIndex = currIndex % size;
                setImageBackground(currentIndex);
                if (StringUtils.isNotEmptyObject(mIndexListener)) mIndexListener.onIndexChange(currentIndex);
                // Reschedules itself, so rolling continues until isRunning is cleared.
                mHandler.postDelayed(this, mRollTime * 1000);
            }
        }

        public void start() {
            // The flag stops repeated calls from stacking posts; removeCallbacks clears any
            // pending run before the single new one.
            if (!isRunning) {
                isRunning = true;
                mHandler.removeCallbacks(this);
                mHandler.postDelayed(this, mRollTime * 1000);
            }
        }
    }

    public int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncation to round: 5 dp at density 1.5 is 7.5 + 0.5, giving 8 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
