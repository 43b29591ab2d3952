/*
 * Extends ModeAdapter so the MODE button of the group screen can be greyed out. setDisableMode
 * stores a lock flag and asks for a redraw. getView lets the parent build each cell, then swaps
 * only the MODE cell's background between grey and black. hasModeBtn scans the items for that
 * label in English or Chinese.
 */
package com.welroria.fj400.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welroria.fj400.R;

import java.util.List;

/**
 * ModeAdapter for the group screen, where MODE can be locked too (grey while locked).
 */
public class ModeForGrAdapter extends ModeAdapter {
    private boolean isDisableMode = false;

    public ModeForGrAdapter(List<String> list, int curIndex, int PageSize, Context context) {
        super(list, curIndex, PageSize, context);
    }

    public boolean isDisableMode() {
        return isDisableMode;
    }

    /**
     * Redraws only when the flag actually changes.
     */
    public void setDisableMode(boolean disableMode) {
        if (disableMode != isDisableMode) {
            this.isDisableMode = disableMode;
            notifyDataSetChanged();
        }
    }

    /**
     * Matches the label in either language; calling equals on the literal makes a null item return
     * false instead of throwing.
     */
    private static boolean isMode(Object text) {
        return "MODE".equals(text) || "模式".equals(text);
    }

    public boolean hasModeBtn() {
        for (int i = 0; i < getCount(); i++) {
            if (isMode(getItem(i))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View view = super.getView(pos, convertView, parent);
        // The background is set in both states, not only while locked, so a cell that was grey
        // turns black again once the lock is lifted.
        if (isMode(getItem(pos))) {
            view.findViewById(R.id.mode_text).setBackgroundResource(isDisableMode
                    ? R.drawable.radius_background_grey : R.drawable.radius_background_black);
        }
        return view;
    }
}
