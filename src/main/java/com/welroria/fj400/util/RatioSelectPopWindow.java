/*
 * Builds a popup list of the strings in the ratio array resource and reports the one the user
 * taps. The constructor inflates the list layout, fills it through an ArrayAdapter and sets the
 * popup to take focus, close on an outside touch and use a background drawable. A caller then sets
 * a CallBack and shows the window returned by getPopupWindow. A tap hands the chosen string to the
 * callback, if one is set, and then closes the popup.
 */
package com.welroria.fj400.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.welroria.fj400.R;

public class RatioSelectPopWindow {
    private ListView ratio_listview;
    private LayoutInflater inflater;
    private View layout;
    private PopupWindow popupWindow;
    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public RatioSelectPopWindow(Context context) {
        //1.加载布局资源
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent, so the PopupWindow alone decides its size.
        layout = inflater.inflate(R.layout.content_sysnc_select, null);//内容部分view
        //2.构建PopupWinodw
        //参数一：用来显示的view
        //参数二：popupWindow的宽
        //参数三：popupWindow的高
        popupWindow = new PopupWindow(layout, 300, 400);

        //3.设置布局内容(即是listView)
        ratio_listview = layout.findViewById(R.id.sysnc_listview);
        final String[] ratios = context.getResources().getStringArray(R.array.ratio);
        ratio_listview.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, ratios));
        // Zero measure specs are UNSPECIFIED, so the list works out its natural size before it is
        // shown.
        ratio_listview.measure(0, 0);

        //4.设置子view的点击监听
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        Drawable drawable = context.getResources().getDrawable(R.drawable.popup_window_background);
        popupWindow.setBackgroundDrawable(drawable);

        ratio_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The field is read when the tap happens, so a callback set after construction
                // still receives the result; with none set, the tap only closes the popup.
                if (callBack != null)
                    callBack.callBackResult(ratios[position]);
                //关闭
                popupWindow.dismiss();
            }
        });

        // This replaces the 300 by 400 pixel size given at construction, so the popup wraps its
        // list.
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true); // 获取焦点
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.popup_window_background));
    }

    /**
     * Receives the tapped entry exactly as it appears in the ratio array.
     */
    public interface CallBack {
        void callBackResult(String result);
    }
}
