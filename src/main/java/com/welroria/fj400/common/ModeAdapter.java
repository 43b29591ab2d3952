/*
 * Shows one page of mode labels from a shared list; local position pos maps to list index pos +
 * mIndex * mPageSize. "LIGHT" and "VOICE" are drawn as icons, and every other entry is drawn as
 * text. Three disable flags grey out the freeze, mask and ratio labels, in either their English or
 * Chinese spelling; each setter redraws only when its flag actually changes. The has*Btn methods
 * tell a caller whether this page holds such a label, scanning only this page's slice of the list.
 */
package com.welroria.fj400.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welroria.fj400.R;

import java.util.List;

public class ModeAdapter extends BaseAdapter {
    /**
     * Zero-based number of the page this adapter shows.
     */
    private int mIndex;

    private int mPageSize;

    private List<String> mDatas;

    private LayoutInflater mInflater;
    private Context context;

    /**
     * All three flags start false, so every label is first drawn with the black background.
     */
    private boolean isDisableRatio = false;
    private boolean isDisableFreeze = false;
    private boolean isDisableEasyCap = false;

    public ModeAdapter(List<String> list, int curIndex, int PageSize, Context context) {
        this.context = context;

        mInflater = LayoutInflater.from(context);
        mIndex = curIndex;
        mPageSize = PageSize;
        mDatas = list;
    }

    public boolean isDisableRatio() {
        return isDisableRatio;
    }

    /**
     * Skips notifyDataSetChanged when the value is unchanged, so repeated calls cause no redraw.
     */
    public void setDisableRatio(boolean disableRatio) {
        if (disableRatio != isDisableRatio) {
            this.isDisableRatio = disableRatio;
            notifyDataSetChanged();
        }
    }

    public boolean isDisableFreeze() {
        return isDisableFreeze;
    }

    public boolean isDisableEasyCap() {
        return isDisableEasyCap;
    }

    public void setDisableFreeze(boolean disableFreeze) {
        if (disableFreeze != isDisableFreeze) {
            this.isDisableFreeze = disableFreeze;
            notifyDataSetChanged();
        }
    }

    public void setDisableEasyCap(boolean disableEasyCap) {
        if (disableEasyCap != isDisableEasyCap) {
            this.isDisableEasyCap = disableEasyCap;
            notifyDataSetChanged();
        }
    }

    /**
     * Scans list indices begin to end of this page and skips indices past the list end. For
     * example, page 1 with size 8 checks 8 to 15, and a 10-item list stops after index 9.
     */
    public boolean hasFreezeBtn() {

        int end = (mIndex + 1) * mPageSize - 1;
        int begin = mIndex * mPageSize;
        for (int i = begin; i <= end; i++) {
            if (i < mDatas.size()
                    && (mDatas.get(i).equals("FREEZE") || mDatas.get(i).equals("定格"))) {
                return true;
            }
        }
        return false;
    }

    public boolean hasEasyCapBtn() {
        int end = (mIndex + 1) * mPageSize - 1;
        int begin = mIndex * mPageSize;
        for (int i = begin; i <= end; i++) {
            if (i < mDatas.size()
                    && (mDatas.get(i).equals("MASK") || mDatas.get(i).equals("蒙版组"))) {
                return true;
            }
        }
        return false;
    }

    public boolean hasRatioBtn() {
        int end = (mIndex + 1) * mPageSize - 1;
        int begin = mIndex * mPageSize;
        for (int i = begin; i <= end; i++) {
            if (i < mDatas.size()
                    && (mDatas.get(i).equals("RATIO") || mDatas.get(i).equals("光比"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * For example, with 12 items and a page size of 8, page 1 gives 4, because 12 > 16 is false
     * and 12 - 8 = 4.
     */
    @Override
    public int getCount() {
        // 一页有多少数据
        return mDatas.size() > (mIndex + 1) * mPageSize ? mPageSize : mDatas.size()
                - mIndex * mPageSize;
    }

    @Override
    public Object getItem(int pos) {
        return mDatas.get(pos + mIndex * mPageSize);
    }

    @Override
    public long getItemId(int pos) {
        return pos + mIndex * mPageSize;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // There is a single layout, so any non-null convertView is reused together with its tagged
        // holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mode_list_common_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.modeText = convertView.findViewById(R.id.mode_text);
            viewHolder.ll_mode_img = convertView.findViewById(R.id.ll_mode_img);
            viewHolder.mode_img = convertView.findViewById(R.id.mode_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The list index is computed after the holder is ready; all lookups below use the whole
        // list.
        pos = pos + mIndex * mPageSize;
        String modeText = mDatas.get(pos);
        // The icon branches hide the text, and the else branch hides the icon container again,
        // because a recycled view may still show an earlier icon.
        if ("LIGHT".equals(modeText)) {//用图代替
            viewHolder.modeText.setVisibility(View.GONE);
            viewHolder.ll_mode_img.setVisibility(View.VISIBLE);
            viewHolder.mode_img.setImageResource(R.mipmap.icon_light);
        } else if ("VOICE".equals(modeText)) {//用图代替
            viewHolder.modeText.setVisibility(View.GONE);
            viewHolder.ll_mode_img.setVisibility(View.VISIBLE);
            viewHolder.mode_img.setImageResource(R.mipmap.icon_voice);
        } else {
            viewHolder.ll_mode_img.setVisibility(View.GONE);
            viewHolder.modeText.setVisibility(View.VISIBLE);
            viewHolder.modeText.setText(mDatas.get(pos));
        }

        // Grey background while this mode is disabled, black otherwise. A recycled view may carry
        // the grey of another mode, so every label starts from black.
        viewHolder.modeText.setBackground(context.getResources().getDrawable(R.drawable.radius_background_black));
        if ("FREEZE".equals(mDatas.get(pos)) || "定格".equals(mDatas.get(pos))) {
            if (isDisableFreeze) {
                viewHolder.modeText.setBackground(context.getResources().getDrawable(R.drawable.radius_background_grey));
            } else {
                viewHolder.modeText.setBackground(context.getResources().getDrawable(R.drawable.radius_background_black));
            }
        }

        // The checks are independent, but a label matches at most one group, so only its own flag
        // can turn it grey.
        if (mDatas.get(pos).equals("MASK") || mDatas.get(pos).equals("蒙版组")) {
            if (isDisableEasyCap) {
                viewHolder.modeText.setBackground(context.getResources().getDrawable(R.drawable.radius_background_grey));
            } else {
                viewHolder.modeText.setBackground(context.getResources().getDrawable(R.drawable.radius_background_black));
            }
        }
        if (mDatas.get(pos).equals("光比") || mDatas.get(pos).equals("RATIO")) {
            if (isDisableRatio) {
                viewHolder.modeText.setBackground(context.getResources().getDrawable(R.drawable.radius_background_grey));
            } else {
                viewHolder.modeText.setBackground(context.getResources().getDrawable(R.drawable.radius_background_black));
            }
        }

        return convertView;
    }

    /**
     * Caches the text and icon views of one recycled cell.
     */
    private final class ViewHolder {
        TextView modeText;
        LinearLayout ll_mode_img;
        ImageView mode_img;
    }
}
