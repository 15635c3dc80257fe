/* Stand-in for the framework UI kit's AUFloatMenu: a drop-down list of MessagePopItem titles
   under an anchor view; a tap on a row goes to the listener set with setOnClickListener. */
package com.alipay.mobile.antui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alipay.mobile.antui.iconfont.model.MessagePopItem;

import java.util.ArrayList;
import java.util.List;

public class AUFloatMenu {
    private final Context context;
    private final PopupWindow popup;
    private final ListView listView;

    public AUFloatMenu(Context context) {
        this.context = context;
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        int width = (int) (140 * context.getResources().getDisplayMetrics().density);
        popup = new PopupWindow(listView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
    }

    public void setOnClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void showDrop(View anchor, ArrayList<MessagePopItem> items) {
        List<String> titles = new ArrayList<>();
        for (MessagePopItem item : items) titles.add(item.title);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
        popup.showAsDropDown(anchor);
    }

    public void hideDrop() {
        popup.dismiss();
    }
}
