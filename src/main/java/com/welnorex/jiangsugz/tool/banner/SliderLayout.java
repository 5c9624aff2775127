/*
 * Builds a pager over the sliders list in code, with a row of dots drawn on top. It keeps the
 * adapter, the dots and the auto-advance timer in step with that list: each add or clear notifies
 * the adapter, redraws the dots and rechecks the timer. Selecting a page redraws the dots and runs
 * the description animation on the new page. The timer is one Runnable on a main-looper Handler
 * that reposts itself, and mCycling records that it is posted, so updateCycle does not queue it a
 * second time.
 */
package com.welnorex.jiangsugz.tool.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图. A pager of the added sliders with a row of dots marking the shown page. While it is on
 * screen and has more than one slider it moves on to the next page every duration ms (4000 until
 * setDuration), from the last page back to the first. A page transformer, the dots' place and a
 * description animation for each newly shown page can be chosen.
 */
public class SliderLayout extends FrameLayout {

    public enum Transformer {
        /** The leaving and the coming page fold from their outer edges like an accordion. */
        Accordion
    }

    public enum PresetIndicators {
        Right_Bottom
    }

    private final ViewPagerEx mViewPager;
    private final LinearLayout mIndicator;
    private final List<BaseSliderView> mSliders = new ArrayList<>();
    private final SliderAdapter mAdapter = new SliderAdapter();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private DescriptionAnimation mCustomAnimation;
    private long mDuration = 4000;
    private boolean mAttached;
    private boolean mCycling;

    /**
     * Advances one page and wraps with a modulo: with 3 sliders, page 2 goes to (2+1)%3 = 0. It
     * reposts itself whatever the count, so it keeps ticking until stopCycle removes it.
     */
    private final Runnable mCycleTask = new Runnable() {
        @Override
        public void run() {
            if (mSliders.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mSliders.size(), true);
            }
            mHandler.postDelayed(this, mDuration);
        }
    };

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The pager is added first and the indicator second, so the dots are drawn over the pages.
     */
    public SliderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPagerEx(context);
        mViewPager.setAdapter(mAdapter);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        mIndicator.setGravity(Gravity.CENTER_VERTICAL);
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(32)));
        // This reads and casts the params that the addView above gave the indicator, so it must
        // come after that call.
        setPresetIndicator(PresetIndicators.Right_Bottom);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
                // The bound check skips any position outside the current list.
                if (mCustomAnimation != null && position < mSliders.size()) {
                    mCustomAnimation.onNextItemAppear(mSliders.get(position).getView());
                }
            }
        });
    }

    public void addSlider(BaseSliderView slider) {
        mSliders.add(slider);
        // The adapter returns POSITION_NONE for every item, so this notify rebuilds all page views
        // before the dots and the timer are updated from the new list.
        mAdapter.notifyDataSetChanged();
        updateIndicator();
        updateCycle();
    }

    public void removeAllSliders() {
        mSliders.clear();
        // After a clear, every dot is removed and the cycle stops, because fewer than two sliders
        // remain.
        mAdapter.notifyDataSetChanged();
        updateIndicator();
        updateCycle();
    }

    public void setPresetTransformer(Transformer transformer) {
        // Only Accordion is handled, and any other value leaves the current transformer. The true
        // argument asks ViewPager for reverse drawing order.
        if (transformer == Transformer.Accordion) {
            mViewPager.setPageTransformer(true, new AccordionTransformer());
        }
    }

    /** Chooses the transformer of this name; an unknown name changes nothing. */
    public void setPresetTransformer(String transformerName) {
        // Names match exactly and case-sensitively: "Accordion" works, "accordion" does nothing,
        // and a null name matches none.
        for (Transformer transformer : Transformer.values()) {
            if (transformer.name().equals(transformerName)) {
                setPresetTransformer(transformer);
                return;
            }
        }
    }

    public void setPresetIndicator(PresetIndicators presetIndicator) {
        // The params are edited in place and set back, so the new gravity and margin take effect.
        LayoutParams lp = (LayoutParams) mIndicator.getLayoutParams();
        if (presetIndicator == PresetIndicators.Right_Bottom) {
            lp.gravity = Gravity.BOTTOM | Gravity.END;
            lp.rightMargin = dp(10);
        }
        mIndicator.setLayoutParams(lp);
    }

    public void setCustomAnimation(DescriptionAnimation animation) {
        mCustomAnimation = animation;
    }

    /** Time in ms each page is shown before the next one. */
    public void setDuration(long duration) {
        mDuration = duration;
        // While cycling, the pending tick is replaced, so the new duration counts from now.
        // Otherwise the duration is used at the next start.
        if (mCycling) {
            mHandler.removeCallbacks(mCycleTask);
            mHandler.postDelayed(mCycleTask, mDuration);
        }
    }

    public void addOnPageChangeListener(ViewPagerEx.OnPageChangeListener onPageChangeListener) {
        mViewPager.addOnPageChangeListener(onPageChangeListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        updateCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The flag is cleared before stopping, so a later updateCycle, such as from addSlider
        // while off screen, does not restart the timer.
        mAttached = false;
        stopCycle();
        super.onDetachedFromWindow();
    }

    /** Cycles only while on screen with more than one slider. */
    private void updateCycle() {
        // Example: attached with 1 slider gives false and stops. Adding a second gives true and
        // posts the first tick after mDuration, not at once.
        boolean cycle = mAttached && mSliders.size() > 1;
        // A cycle that is already running is left alone, so an add while cycling does not reset
        // its timing.
        if (cycle && !mCycling) {
            mCycling = true;
            mHandler.postDelayed(mCycleTask, mDuration);
        } else if (!cycle) {
            stopCycle();
        }
    }

    private void stopCycle() {
        mCycling = false;
        mHandler.removeCallbacks(mCycleTask);
    }

    /** One dot per slider, the shown page's white and the others grey. */
    private void updateIndicator() {
        int count = mSliders.size();
        // Extra dots are trimmed from the end, then dots are added until there is one per slider;
        // existing dots are reused.
        while (mIndicator.getChildCount() > count) {
            mIndicator.removeViewAt(mIndicator.getChildCount() - 1);
        }
        while (mIndicator.getChildCount() < count) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            mIndicator.addView(dot, lp);
        }
        // The pager's current item picks the white dot. After a clear there are no dots and the
        // loop does nothing.
        int current = mViewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == current ? Color.WHITE : Color.parseColor("#88FFFFFF"));
            mIndicator.getChildAt(i).setBackground(shape);
        }
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 6 dp at density 1.5 gives (int)(9.0+0.5) = 9, and 32 dp
        // gives 48.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class SliderAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mSliders.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and re-instantiate every page, so adds
            // and clears show at once.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The slider object itself is the pager's key, and its single view identifies its
            // page.
            return ((BaseSliderView) object).getView() == view;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseSliderView slider = mSliders.get(position);
            // getView hands back the same view each time, so the view is attached here and
            // detached in destroyItem rather than built anew.
            container.addView(slider.getView());
            return slider;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(((BaseSliderView) object).getView());
        }
    }

    /** Folds each page towards its outer edge as it leaves the screen. */
    private static class AccordionTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // Position runs from -1 to 1 around the shown page. A page moving off to the left
            // pivots at its left edge, and one to the right pivots at its right edge.
            page.setPivotX(position < 0 ? 0 : page.getWidth());
            // The width scale is 1 - |position|, clamped at 0: at -0.25 the page is 75% wide.
            page.setScaleX(Math.max(0f, position < 0 ? 1f + position : 1f - position));
        }
    }
}
