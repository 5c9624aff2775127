/*
 * Binds QixiangModel list entries to item_monitor_time2 rows, writing each entry's type name into
 * tv_name and changing nothing else about the row.
 */
package com.welnorex.jiangsugz.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.model.QixiangModel;

import java.util.List;

public class QixiangAdapter extends BaseQuickAdapter<QixiangModel.ListBean> {
    public QixiangAdapter(List<QixiangModel.ListBean> data) {
        super(R.layout.item_monitor_time2, data);
    }


    @Override
    protected void convert(final BaseViewHolder helper, QixiangModel.ListBean item) {
        helper.setText(R.id.tv_name,item.getTypeName());
    }
}
