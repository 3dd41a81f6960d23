// A small stand-in for XTabLayout, which no registry serves: a scrollable strip of page-title tabs tied to a ViewPager.
package com.androidkun.xtablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class XTabLayout extends HorizontalScrollView {
    private final LinearLayout strip;
    private final Paint indicator = new Paint();
    private ViewPager pager;
    private PagerAdapter adapter;
    private int selected = -1;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() { populate(); }
    };

    /**
     * Only page selection is heard here. The library also follows page scrolling, so its indicator
     * slides along with a swipe, while this one jumps once the new page is selected.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) { select(position); }
    };

    private final ViewPager.OnAdapterChangeListener adapterListener = (vp, oldAdapter, newAdapter) -> setAdapter(newAdapter);

    public XTabLayout(Context context, AttributeSet attrs) {
        // attrs reach only the scroll view. The library's own xTab attributes, such as indicator
        // and text colours, tab mode and sizes, are not read, so here tabs are always white and
        // share the width equally.
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator.setColor(Color.WHITE);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        if (pager != null) {
            pager.removeOnPageChangeListener(pageListener);
            pager.removeOnAdapterChangeListener(adapterListener);
        }
        pager = viewPager;
        if (viewPager == null) {
            setAdapter(null);
            return;
        }
        viewPager.addOnPageChangeListener(pageListener);
        viewPager.addOnAdapterChangeListener(adapterListener);
        setAdapter(viewPager.getAdapter());
    }

    private void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) adapter.unregisterDataSetObserver(observer);
        adapter = newAdapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        populate();
    }

    private void populate() {
        strip.removeAllViews();
        selected = -1;
        int count = adapter == null ? 0 : adapter.getCount();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.WHITE);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(v -> { if (pager != null) pager.setCurrentItem(index); });
            strip.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        if (count > 0) select(pager == null ? 0 : Math.min(pager.getCurrentItem(), count - 1));
    }

    private void select(int position) {
        if (position < 0 || position >= strip.getChildCount()) return;
        selected = position;
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tab = (TextView) strip.getChildAt(i);
            tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
            tab.setAlpha(i == position ? 1f : 0.6f);
        }
        View tab = strip.getChildAt(position);
        smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selected < 0 || selected >= strip.getChildCount()) return;
        View tab = strip.getChildAt(selected);
        float h = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        float w = tab.getWidth() / 3f;
        float cx = strip.getLeft() + tab.getLeft() + tab.getWidth() / 2f;
        canvas.drawRect(cx - w / 2, getHeight() - h, cx + w / 2, getHeight(), indicator);
    }
}
