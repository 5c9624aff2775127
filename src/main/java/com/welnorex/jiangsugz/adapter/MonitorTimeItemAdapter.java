/*
 * Shows a row of selectable time labels. Each label's text comes from getNum and its colour from
 * the item's isSelected flag: text_color when selected, gray otherwise. To move the highlight, the
 * host changes the flags and refreshes the adapter.
 */
package com.welnorex.jiangsugz.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.model.MonitorTimeItemModel;

import java.util.List;

public class MonitorTimeItemAdapter extends BaseQuickAdapter<MonitorTimeItemModel> {
    public MonitorTimeItemAdapter(List<MonitorTimeItemModel> data) {
        super(R.layout.item_monitor_time, data);
    }


    @Override
    protected void convert(final BaseViewHolder helper, MonitorTimeItemModel item) {
        helper.setText(R.id.tv_name, item.getNum());
        TextView tv_name = helper.getView(R.id.tv_name);
        // Both branches set a colour on every bind, so a recycled row never keeps the previous
        // item's highlight.
        if (item.isSelected) {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.text_color));
        } else {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.gray));
        }
    }
}
