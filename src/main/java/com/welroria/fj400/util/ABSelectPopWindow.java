/*
 * Builds a focusable popup around a list of the A:B ratio strings. Tapping a row passes its
 * position, as a decimal string, to the registered callback and then dismisses the popup. Callers
 * show it through getPopupWindow. The callback can be set at any time before a tap, because the
 * listener reads the field when the tap happens.
 */
package com.welroria.fj400.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.welroria.fj400.R;

/**
 * Dropdown listing the A:B ratios (R.array.a_b_values); the callback gets the chosen index as
 * text. It shares its layout and list id with SynscSelectPopWindow.
 */
public class ABSelectPopWindow {
    private PopupWindow popupWindow;
    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public ABSelectPopWindow(Context context) {
        View layout = LayoutInflater.from(context).inflate(R.layout.content_sysnc_select, null);
        ListView listView = layout.findViewById(R.id.sysnc_listview);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
                context.getResources().getStringArray(R.array.a_b_values)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is returned, not the label, so the third row yields "2". With no
                // callback set, a tap only closes the popup.
                if (callBack != null)
                    callBack.callBackResult(String.valueOf(position));
                popupWindow.dismiss();
            }
        });
        // Focusable through the last argument, so it takes key presses. With outside touches
        // allowed and a background drawable set, a tap outside dismisses it.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popup_window_background));
    }

    public interface CallBack {
        void callBackResult(String result);
    }
}
