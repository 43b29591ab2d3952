/*
 * Shows one page of a shared string list in an adapter view. The adapter is built for page mIndex
 * with mPageSize entries per page, and it maps each local position to list index pos + mIndex *
 * mPageSize. An entry equal to "+" is drawn with the add layout. Any other entry is drawn as its
 * own text plus a fixed two-letter tag, which is chosen by type.
 */
package com.welroria.fj400.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welroria.fj400.R;

import java.util.List;

public class ChannelViewPagerAdapter extends BaseAdapter {

    /**
     * Zero-based number of the page this adapter shows.
     */
    private int mIndex;

    private int mPageSize;

    private List<String> mDatas;


    private LayoutInflater mInflater;
    private String type;

    public ChannelViewPagerAdapter(List<String> list, int curindex, int PageSize, Context context, String type) {
        mInflater = LayoutInflater.from(context);
        mIndex = curindex;
        mPageSize = PageSize;
        mDatas = list;
        this.type = type;

    }


    /**
     * Returns a full page while the list runs past this page, and otherwise the remainder. For
     * example, with 10 items and a page size of 8, page 0 gives 8 because 10 > 8, and page 1 gives
     * 10 - 8 = 2.
     */
    @Override
    public int getCount() {
        // 一页有多少数据
        return mDatas.size() > (mIndex + 1) * mPageSize ? mPageSize : mDatas.size() - mIndex * mPageSize;
    }

    @Override
    public Object getItem(int pos) {
        return mDatas.get(pos + mIndex * mPageSize);
    }

    @Override
    public long getItemId(int pos) {
        return pos + mIndex * mPageSize;
    }

    /**
     * pos is rebased to a list index first, so every lookup below uses the whole list rather than
     * the page.
     */
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        pos = pos + mIndex * mPageSize;
        // The "+" entry uses the add layout, which carries no ViewHolder tag, so a recycled view of
        // the other layout is not reused.
        if (!mDatas.get(pos).equals("+")) {
            ViewHolder viewHolder;
            // A null tag means convertView is an add cell, so a fresh item view and holder are
            // built instead of casting a missing tag.
            if (convertView == null || convertView.getTag() == null) {
                convertView = mInflater.inflate(R.layout.channel_list_common_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.idText = convertView.findViewById(R.id.idText);
                viewHolder.typeText = convertView.findViewById(R.id.typeText);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.idText.setText(mDatas.get(pos));
            // type must be non-null; "channel_list" gets "G R" and every other type gets "C H".
            if(type.equals("channel_list")){
                viewHolder.typeText.setText("G R");
            } else {
                viewHolder.typeText.setText("C H");
            }
        } else{
            // Only an untagged view, which is an add cell, is reused for "+"; a tagged item view
            // is replaced.
            if (convertView == null || convertView.getTag() != null) {
                convertView = mInflater.inflate(R.layout.grid_add_item, parent, false);
            }
        }
        return convertView;
    }

    private final class ViewHolder {
        TextView idText;
        TextView typeText;
    }
}
