/*
 * Lays out a centred horizontal row of text views, one for each entry of
 * AnalyticUtil.ttl_show_values, and highlights at most one of them. updateViews rebuilds the row
 * only when that shared array has been replaced. updateValue moves the highlight by finding the
 * value's index in AnalyticUtil.ttl_values, so the two arrays must line up position by position.
 */
package com.welroria.fj400.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welroria.fj400.R;

import java.util.Arrays;

public class TTLValuesLinearLayout extends LinearLayout {


    private String[] temp_ttl_show_values;

    public TTLValuesLinearLayout(Context context) {
        this(context, null);
    }

    public TTLValuesLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TTLValuesLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The row is built during construction, so AnalyticUtil.ttl_show_values must be non-null
        // by then, because the loop reads its length.
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        updateViews();
    }

    /**
     * @return 返回值 代表这次有没有更新，false表示没有更新
     */
    public boolean updateViews() {


        boolean flag = false;

        if (temp_ttl_show_values != null)
            flag = temp_ttl_show_values != AnalyticUtil.ttl_show_values;
        else
            flag = true;
        if (!flag)//没有更新就不更新
            return flag;

        boolean hasChild = getChildCount() != 0;
        if (hasChild)
            removeAllViews();
        temp_ttl_show_values = AnalyticUtil.ttl_show_values;
        for (int i = 0; i < AnalyticUtil.ttl_show_values.length; i++) {
            TextView textView = new TextView(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(4, 0, 4, 0);
            textView.setLayoutParams(layoutParams);
            textView.setText(AnalyticUtil.ttl_show_values[i] + "");
            textView.setTextAppearance(getContext(), R.style.ttl_value);
            addView(textView, i);
        }
        return flag;
    }

    public void updateValue(double ttlValue) {
        // binarySearch needs ttl_values sorted ascending; a value that is not present gives a
        // negative index, no child matches it, and every highlight is cleared.
        int index = Arrays.binarySearch(AnalyticUtil.ttl_values, ttlValue);
        for (int i = 0; i < getChildCount(); i++) {
            TextView childView = (TextView) getChildAt(i);

            if (i == index)
                childView.setBackground(getResources().getDrawable(R.drawable.ttl_textview_bg));
            else
                childView.setBackground(null);
        }
    }
}
