/*
 * Pages the device's GR entries over one or two GridViews inside a ViewPager. Both grids and their
 * cell adapters are built once in the constructor and reused across ViewPager refreshes. Page
 * count, cell count and each cell's GR index are all derived from DeviceSetting.getDeviceCount(),
 * which is read through a weak reference to the activity. getGrPosition maps a page and cell pair
 * to an index into CommandUtils.GRS, or to ADD_FLAG for the trailing add cell. Taps pass that
 * index to the listener, long presses toggle edit mode, and the delete button lowers the count in
 * a Realm transaction and then refreshes the pager.
 */
package com.welroria.fj400.common;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.welroria.fj400.R;
import com.welroria.fj400.pojo.DeviceSetting;
import com.welroria.fj400.shell.DeviceDetailActivity;
import com.welroria.fj400.util.CommandUtils;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GrsViewPagerAdapter extends PagerAdapter {
    /**
     * Returned by getGrPosition for the add cell and passed on to ItemClickListener.click in place
     * of a GR index.
     */
    public static final int ADD_FLAG = -1;

    /**
     * Page identifiers for GrAdapter and getGrPosition; these differ from ViewPager positions,
     * which are 0 and 1.
     */
    private static final int PAGE_1 = 1;
    private static final int PAGE_2 = 2;
    /**
     * Opened in the constructor and used by the delete button's transaction.
     */
    Realm realm;
    /**
     * 定义GR方框的背景颜色
     */
    private final int[] grTextBgs = {R.drawable.gr_background_a, R.drawable.gr_background_b, R.drawable.gr_background_c,
            R.drawable.gr_background_d, R.drawable.gr_background_e, R.drawable.gr_background_f,
            R.drawable.gr_background_g, R.drawable.gr_background_h, R.drawable.gr_background_i,
            R.drawable.gr_background_j};

    /**
     * List index equals ViewPager position: 0 is gridView1 and 1 is gridView2.
     */
    List<GridView> gridViews = new ArrayList<>();
    private ItemClickListener itemClickListener;

    /**
     * 是否进入编辑状态
     */
    private boolean isEdit = false;
    /**
     * When true, every GR cell shows mb_open and hides mb_close.
     */
    private boolean isMb = false;
    /**
     * Held weakly; once the activity is gone, getActivity returns null and the page and cell
     * counts fall to 0.
     */
    private WeakReference<DeviceDetailActivity> deviceDetailActivityWeakReference;

    /**
     * The reference must be set before init, because init and GrAdapter get their inflater from
     * getActivity().
     */
    public GrsViewPagerAdapter(DeviceDetailActivity deviceDetailActivity) {
        realm = Realm.getDefaultInstance();
        this.deviceDetailActivityWeakReference = new WeakReference<DeviceDetailActivity>(deviceDetailActivity);
        init();
    }

    GridView gridView1;
    GrAdapter grAdapter1;

    GridView gridView2;
    GrAdapter grAdapter2;

    /**
     * Redraws cells only; the page count is unchanged.
     */
    public void setMb(boolean mb) {
        this.isMb = mb;
        refreshAdapters();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Builds both grids whatever the device count is; getCount later decides whether the second
     * one is ever shown.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        gridView1 = (GridView) inflater.inflate(R.layout.grs_item_viewpager, null);
        grAdapter1 = new GrAdapter(PAGE_1);
        gridView1.setAdapter(grAdapter1);
        gridView1.setSelector(new ColorDrawable(Color.TRANSPARENT));

        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    // Reports the GR index, or ADD_FLAG for the add cell, rather than the grid
                    // position.
                    itemClickListener.click(getGrPosition(PAGE_1, position));
                }
            }
        });
        gridView1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press on any cell flips edit mode, and returning true consumes the press.
                toggleEdit();
                return true;
            }
        });

        gridView2 = (GridView) inflater.inflate(R.layout.grs_item_viewpager, null);
        grAdapter2 = new GrAdapter(PAGE_2);

        gridView2.setAdapter(grAdapter2);
        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.click(getGrPosition(PAGE_2, position));
                }
            }
        });
        gridView2.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                toggleEdit();
                return true;
            }
        });
        gridViews.add(gridView1);
        gridViews.add(gridView2);


    }

    /**
     * Returns 0 pages without a DeviceSetting and 2 pages from 6 entries up. For example, count 5
     * fits on one page as five GR cells plus the add cell, while count 6 fills page 1 and moves
     * the add cell to page 2.
     */
    @Override
    public int getCount() {
        if (getDeviceSetting() == null) {
            return 0;
        }
        if (getDeviceSetting().getDeviceCount() >= 6) {
            return 2;
        }
        return 1;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page object is its GridView itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(gridViews.get(position));
        return gridViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the grid but keeps it in gridViews so it can be added again later.
        container.removeView(gridViews.get(position));
    }

    /**
     * Supplies the cells of one grid page. The viewPagerIndex it is given selects which slice of
     * the GR entries it covers.
     */
    private class GrAdapter extends BaseAdapter {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        private int viewPagerIndex;

        public GrAdapter(int viewPagerIndex) {
            this.viewPagerIndex = viewPagerIndex;
        }

        /**
         * Page 1 shows up to six cells: count + 1 (with the add cell) while count is at most 4,
         * else 6. On page 2, count 10 gives 4 cells (GR 6 to 9, no add cell), and any other count
         * gives count - 5. For example, count 8 gives 3 cells: GR 6, GR 7 and the add cell.
         */
        @Override
        public int getCount() {
            if (getDeviceSetting() != null) {
                int count = getDeviceSetting().getDeviceCount();
                if (viewPagerIndex == PAGE_1) {
                    return count > 4 ? 6 : count + 1;
                } else {
                    return count == 10 ? 4 : (count - 5);
                }
            }
            return 0;
        }

        @Nullable
        @Override
        public Object getItem(int position) {
            // Items are not used; the click handlers compute the GR index from the position
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new cell on every call without recycling, so add cells and GR cells never
            // share views; it returns null once the activity is gone.
            if (getActivity() != null) {
                if (getGrPosition(viewPagerIndex, position) == ADD_FLAG) {
                    convertView = layoutInflater.inflate(R.layout.grid_add_item, parent, false);
                } else {
                    convertView = layoutInflater.inflate(R.layout.gr_item2, parent, false);
                    ViewHolder viewHolder = new ViewHolder(convertView);
                    int grPosition = getGrPosition(viewPagerIndex, position);
                    // grPosition indexes both CommandUtils.GRS and the ten-entry grTextBgs, so it
                    // has to stay within 0 to 9.
                    String gr = CommandUtils.GRS[grPosition];
                    viewHolder.grText.setBackgroundResource(grTextBgs[grPosition]);
                    viewHolder.grText.setText("GR " + gr);
                    // The same value feeds both mb_close and numText, and isMb below decides which
                    // of mb_close and mb_open is visible.
                    String light = getActivity().valueOfGr(gr);
                    viewHolder.mb_close.setText(light);
                    viewHolder.mb_num_text.setText("NO." + getActivity().valueGrMb(gr));
                    viewHolder.numText.setText(light);

                    String ysLabel = getActivity().getResources().getString(R.string.ysstr);
                    String ysValue = getActivity().ysValueOfBf(gr);
                    // ysValue needs at least four characters, else charAt throws. "1230" is shown as
                    // "12:30".
                    viewHolder.ysText.setText(ysLabel + " " + ysValue.charAt(0) + ysValue.charAt(1) + ":" + ysValue.charAt(2) + ysValue.charAt(3));


                    if (isMb) {
                        viewHolder.mb_close.setVisibility(View.GONE);
                        viewHolder.mb_open.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.mb_close.setVisibility(View.VISIBLE);
                        viewHolder.mb_open.setVisibility(View.GONE);
                    }
                    if (isEdit) {
                        // The delete button appears only on the last GR entry (index count - 1),
                        // and never while the count is 3. For example, with count 7 only GR index
                        // 6 shows it.
                        if (getDeviceSetting().getDeviceCount() != 3 && grPosition == getDeviceSetting().getDeviceCount() - 1) {
                            viewHolder.device_delete.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.device_delete.setVisibility(View.GONE);
                        }

                    } else {
                        viewHolder.device_delete.setVisibility(View.GONE);
                    }
                    // The listener is attached to every GR cell, but only the visible button can
                    // be pressed.
                    viewHolder.device_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            // Lowers the stored count by one and clears the value for the removed
                            // letter. D to J map to setBd through setC3, and any other letter only
                            // changes the count.
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(@NonNull Realm realm) {
                                    DeviceSetting deviceSetting = getDeviceSetting();
                                    deviceSetting.setDeviceCount(deviceSetting.getDeviceCount() - 1);


                                    if (CommandUtils.GRS[grPosition].equals("D")) {
                                        deviceSetting.setBd("");


                                    } else if (CommandUtils.GRS[grPosition].equals("E")) {
                                        deviceSetting.setBe("");

                                    } else if (CommandUtils.GRS[grPosition].equals("F")) {
                                        deviceSetting.setBf("");

                                    } else if (CommandUtils.GRS[grPosition].equals("G")) {
                                        deviceSetting.setC0("");

                                    } else if (CommandUtils.GRS[grPosition].equals("H")) {
                                        deviceSetting.setC1("");

                                    } else if (CommandUtils.GRS[grPosition].equals("I")) {
                                        deviceSetting.setC2("");

                                    } else if (CommandUtils.GRS[grPosition].equals("J")) {
                                        deviceSetting.setC3("");

                                    }
                                }
                            });
                            // Re-evaluates the pages after the commit, so a drop from 6 to 5
                            // entries removes page 2.
                            GrsViewPagerAdapter.this.refreshAll();
                            if (itemClickListener != null) {

                                itemClickListener.afterDelete();
                            }
                        }
                    });
                }
                return convertView;
            }

            return null;
        }
    }

    /**
     * Looks up the GR cell's views once for each inflation.
     */
    private static class ViewHolder {
        public TextView grText;
        public TextView mb_close;
        public LinearLayout mb_open;
        public TextView numText;
        public TextView mb_num_text;
        public ImageButton device_delete;
        public TextView ysText;

        public ViewHolder(View view) {
            grText = view.findViewById(R.id.grText);
            mb_close = view.findViewById(R.id.mb_close);
            mb_open = view.findViewById(R.id.mb_open);
            numText = view.findViewById(R.id.numText);
            mb_num_text = view.findViewById(R.id.mb_num_text);
            device_delete = view.findViewById(R.id.device_delete);
            ysText = view.findViewById(R.id.ysText);
        }
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        // Makes the ViewPager treat every page as changed on notifyDataSetChanged, so pages are
        // re-created and getCount is read again.
        return POSITION_NONE;
    }

    /**
     * 获取正确的gr位置
     */
    private int getGrPosition(int viewPageIndex, int position) {
        // On page 1, a full count (6 or more) makes every cell a GR; otherwise the cell at
        // position count is the add cell. Page 2 offsets by 6. For example, with count 8,
        // positions 0 and 1 give 6 and 7, and position 2 gives 8, which equals count and so yields
        // ADD_FLAG. With count 10, all positions are GRs 6 to 9, and with no setting the result is
        // 0.
        if (getDeviceSetting() != null) {
            int count = getDeviceSetting().getDeviceCount();
            if (viewPageIndex == PAGE_1) {
                if (count > 5) {
                    return position;
                }
                if (position == count) {
                    return ADD_FLAG;
                }
                return position;

            } else {
                if (count == 10) {
                    return position + 6;
                }
                position += 6;

                if (position == count) {
                    return ADD_FLAG;
                }
                return position;
            }
        } else {
            return 0;
        }


    }


    /**
     * Returns null once the activity has been collected, and callers check for this.
     */
    private DeviceDetailActivity getActivity() {
        if (deviceDetailActivityWeakReference == null || deviceDetailActivityWeakReference.get() == null) {
            return null;
        }
        return deviceDetailActivityWeakReference.get();
    }


    /**
     * 获取设备参数DeviceSetting
     */
    private DeviceSetting getDeviceSetting() {
        // Every count and index in this adapter derives from this setting, read fresh on each
        // call.
        if (getActivity() != null) {
            return getActivity().getDeviceSetting();
        }
        return null;
    }

    /**
     * 刷新ViewPager
     */
    public void refreshAll() {
        // Runs two rounds of ViewPager change notification; the grid adapters are not notified
        // here.
        refreshViewPager();
        refreshViewPager();
    }

    /**
     * 刷新viewPager，增加或是减少页数
     */
    public void refreshViewPager() {
        // Together with POSITION_NONE, this re-reads getCount, so the pager can go from one page
        // to two or back.
        notifyDataSetChanged();
    }

    /**
     * 刷新ViewPager中GridView的adapter的item项
     */
    public void refreshAdapters() {
        // Redraws the cells of both grids after isEdit or isMb changes, without touching the page
        // count.
        grAdapter1.notifyDataSetChanged();
        grAdapter2.notifyDataSetChanged();
    }

    /**
     * 切换是否进入编辑
     */
    public void toggleEdit() {

        // Edit mode affects only whether device_delete is visible.
        isEdit = !isEdit;

        refreshAdapters();
    }

    /**
     * click receives a GR index or ADD_FLAG; afterDelete runs after the Realm commit and the pager
     * refresh.
     */
    public interface ItemClickListener {
        void click(int position);

        void afterDelete();
    }
}
