/*
 * Pages a fixed list of views built by the caller. instantiateItem attaches the view at a position
 * to the pager's container and returns that same view as the page key. isViewFromObject then
 * matches it by identity, and destroyItem detaches it. updateData refreshes the pages that are
 * adapter views.
 */
package com.welroria.fj400.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * One page per view, each built by the caller (grids and lists of a screen).
 */
public class ViewPagerAdapter extends PagerAdapter {
    private List<View> views;

    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    /**
     * Redraws the items of every page.
     */
    public void updateData() {
        for (View view : views) {
            // Pages that are not adapter views, or whose adapter is not a BaseAdapter, are skipped
            // without error.
            if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() instanceof BaseAdapter) {
                ((BaseAdapter) ((AdapterView<?>) view).getAdapter()).notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The same view object is attached every time, so destroyItem must have removed it first,
        // because a view can have only one parent.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(views.get(position));
    }
}
