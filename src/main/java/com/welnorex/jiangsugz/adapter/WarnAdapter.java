/*
 * Binds each warning entry to an item_warn_list row showing its title with city, time, status, a
 * type icon and a red marker. The marker's visibility comes from WarnClickModel rows that are read
 * from the LitePal database on every bind and matched to the row by its layout position.
 */
package com.welnorex.jiangsugz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.model.WarnClickModel;
import com.welnorex.jiangsugz.model.WarnModel;
import com.welnorex.jiangsugz.tool.Constant;
import com.welnorex.jiangsugz.tool.tools.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class WarnAdapter extends BaseQuickAdapter<WarnModel.WarnDataListBean> {
    private List<WarnClickModel> mLinModelList = new ArrayList<>();
    private Context context;

    public WarnAdapter(List<WarnModel.WarnDataListBean> warnInfos, Context context) {
        super(R.layout.item_warn_list, warnInfos);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, WarnModel.WarnDataListBean warnInfoModel) {

        // An empty title gives empty text; otherwise the title is followed by the city name in
        // brackets, so title T with city C shows as T(C).
        baseViewHolder.setText(R.id.tv_name, TextUtils.isEmpty(warnInfoModel.getTitle()) ? ""
                : warnInfoModel.getTitle() + "(" + warnInfoModel.getCityName() + ")")
                .setText(R.id.tv_time, TextUtils.isEmpty(warnInfoModel.getTime()) ? ""
                        : warnInfoModel.getTime())
                .setText(R.id.tv_state, TextUtils.isEmpty(warnInfoModel.getStatus()) ? ""
                        : warnInfoModel.getStatus());
        final TextView tvRed = baseViewHolder.getView(R.id.tv_red);

        // A type of 0 or below passes 0 as the image; type n picks WARN_MAKER[n - 1], so type 1
        // uses the first entry.
        GlideUtils.displayNative(baseViewHolder.getView(R.id.img),
                warnInfoModel.getType() <= 0 ? 0 : Constant.WARN_MAKER[warnInfoModel.getType() - 1]);
        List<WarnClickModel> list = DataSupport.findAll(WarnClickModel.class);
        // Each pass checks the stored row at this item's layout position: clicked hides tv_red,
        // otherwise it shows. With no stored rows tv_red keeps its current state.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(baseViewHolder.getLayoutPosition()).isClick()) {
                Log.e("CLICKWARN3", "CLICKWARN3");
                tvRed.setVisibility(View.GONE);
            } else {
                tvRed.setVisibility(View.VISIBLE);
            }
        }
    }
}
