/*
 * One page of the device grid: each fragment shows the slice of the host's deviceList for its
 * section. An add tile follows the last record while the total is under maxSize. The adapter reads
 * the host's list, pageSize, maxSize and edit flag live on every call. Every change goes back
 * through the host: a tap on the add tile writes a new record to its Realm, a long press toggles
 * edit mode, and delete buttons call deleteDevice. Each of these is followed by modifyPager, so
 * all pages are rebuilt.
 */
package com.welroria.fj400.shell;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welroria.fj400.R;
import com.welroria.fj400.application.MainApplication;
import com.welroria.fj400.pojo.DeviceSetting;

public class DevicesFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";

    private BaseAdapter deviceGridAdapter;
    private DevicesActivity devicesActivity;
    public int sectionNumber = 0;

    public DevicesFragment() {
    }

    public static DevicesFragment newInstance(int sectionNumber) {
        DevicesFragment fragment = new DevicesFragment();
        // The adapter reads this field; the arguments keep it for a fragment that Android recreates
        // through the empty constructor.
        fragment.sectionNumber = sectionNumber;
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The host must be DevicesActivity; the cast throws for any other activity.
        devicesActivity = (DevicesActivity) getActivity();
        if (getArguments() != null) {
            sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        View rootView = inflater.inflate(R.layout.fragment_devices, container, false);
        GridView deviceGrid = rootView.findViewById(R.id.grid_device);
        deviceGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        deviceGridAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // Counts the records left from this page on, capped at pageSize. A short page gets
                // one more slot for the add tile unless the list has reached maxSize. With 14
                // records, section 0 shows 12 and section 1 shows 2 + 1 = 3; with 16 records,
                // section 1 shows 4 and no add tile.
                int size = devicesActivity.deviceList.size() - sectionNumber * devicesActivity.pageSize;
                if (size>=devicesActivity.pageSize){
                    size=devicesActivity.pageSize;
                    return size;
                }else if (devicesActivity.maxSize > devicesActivity.deviceList.size()) {
                    // room left for the "+" tile
                    size++;
                }
                return size;
            }

            @Override
            public Object getItem(int position) {
                // Positions are page-local, and adding sectionNumber * pageSize turns them into
                // list indices.
                return devicesActivity.deviceList.get(position + sectionNumber * devicesActivity.pageSize);
            }

            @Override
            public long getItemId(int position) {
                return position + sectionNumber * devicesActivity.pageSize;
            }

            @Override
            public View getView(final int position, View convertView, final ViewGroup parent) {
                // The slot right after this page's last record is the add tile, tagged "+" so the
                // click listener can tell it apart. For example, with 14 records it is section 1,
                // position 2.
                if (position == (devicesActivity.deviceList.size() - sectionNumber * devicesActivity.pageSize)) {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.grid_add_item, parent, false);
                    convertView.setTag("+");
                } else {

                    final int listIndex = position + sectionNumber * devicesActivity.pageSize;
                    DeviceSetting deviceSetting = devicesActivity.deviceList.get(listIndex);
                    if (deviceSetting != null) {
                        // A fresh view is inflated on every call, and convertView is not reused.
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.channel_list_common_item, parent, false);
                        ((TextView) convertView.findViewById(R.id.idText)).setText(deviceSetting.getName());
                        ((TextView) convertView.findViewById(R.id.typeText)).setText(R.string.studio);
                        ImageButton deleteButton = convertView.findViewById(R.id.device_delete);
                        if (devicesActivity.isEdit()) {
                            deleteButton.setVisibility(View.VISIBLE);
                            deleteButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Passes the 1-based uid as a string, which matches the record
                                    // only while uids equal list index + 1.
                                    devicesActivity.deleteDevice(String.valueOf(listIndex + 1));
                                }
                            });
                        } else {
                            deleteButton.setVisibility(View.GONE);
                        }
                    }
                }
                return convertView;
            }
        };
        deviceGrid.setAdapter(deviceGridAdapter);


        deviceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("+".equals(view.getTag())) {
                    devicesActivity.realm.beginTransaction();
                    DeviceSetting deviceSetting = devicesActivity.realm.createObject(DeviceSetting.class);
                    // The new uid is the page offset plus position plus 1, which for the add tile
                    // equals list size + 1. With 14 records the tile is section 1, position 2,
                    // giving uid 15.
                    deviceSetting.setName("" + (sectionNumber * devicesActivity.pageSize + position + 1));
                    deviceSetting.setUid(sectionNumber * devicesActivity.pageSize + position + 1);
                    deviceSetting.setDeviceCount(1);
                    // The write is synchronous on the host's Realm. The list reload and pager
                    // rebuild must follow so the new tile, and possibly a new page, appear.
                    devicesActivity.realm.commitTransaction();
                    devicesActivity.updateDeviceList();
                    devicesActivity.modifyPager();
                } else {
                    Intent intent = new Intent(devicesActivity, DeviceDetailActivity.class);
                    // getItemId gives the 0-based list index, so adding 1 yields the record's uid.
                    // For example, position 3 on section 1 is index 15 and uid 16.
                    int uid = (int) parent.getAdapter().getItemId(position);
                    MainApplication mainApplication = (MainApplication) getActivity().getApplication();
                    mainApplication.setCh_uid(uid + 1);
                    startActivity(intent);
                }
            }
        });

        deviceGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles edit mode for all pages and rebuilds them, so every tile shows or hides
                // its delete button. Returning true consumes the long press, so the normal click
                // does not also fire.
                devicesActivity.setEdit(!devicesActivity.isEdit());
                devicesActivity.modifyPager();
                return true;
            }
        });

        return rootView;
    }
}
