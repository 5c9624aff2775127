/*
 * Adapter for the horizontal category row. Each item shows its typeName, and only the row at
 * selectedPosition gets the highlight colour. selectedPosition starts at 0, so the first row is
 * highlighted until the fragment changes it. setSelectedPosition does not redraw anything, so
 * callers refresh the rows themselves.
 */
package com.welnorex.jiangsugz.fragment;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.model.QixiangModel;

import java.util.List;

class QixiangAdapters extends BaseQuickAdapter<QixiangModel.ListBean> {
    /**
     * Layout position of the highlighted row. It defaults to 0.
     */
    private int selectedPosition;

    public QixiangAdapters(List<QixiangModel.ListBean> Datas) {
        super(R.layout.item_monitor_time2, Datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, QixiangModel.ListBean item) {
        helper.setText(R.id.tv_name, item.getTypeName());
        TextView textView = helper.getView(R.id.tv_name);
        // Row colour depends only on whether the layout position equals selectedPosition.
        if (helper.getLayoutPosition() == selectedPosition) {
            textView.setTextColor(Color.parseColor("#8E1E20"));
        } else {
            textView.setTextColor(Color.parseColor("#50000000"));
        }
    }

    /**
     * Only stores the position. Rows keep their old colours until the adapter is notified to
     * rebind them.
     */
    public void setSelectedPosition(int layoutPosition) {
        this.selectedPosition = layoutPosition;
    }
}
