/*
 * Renders a ranking of monitored values per area. Each row shows parent and city names, the
 * measurement type, the value with a unit, a progress bar scaled to the value, and a rank badge.
 * The type passed to the constructor labels every row and chooses the unit. Badges follow the
 * holder's layout position, so the first three rows get icons and later rows get plain numbers.
 */
package com.welnorex.jiangsugz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.model.MonitorModel;
import com.welnorex.jiangsugz.tool.tools.GlideUtils;
import com.welnorex.jiangsugz.views.CBProgressBar;

import java.util.List;

public class MonitorAdapter extends BaseQuickAdapter<MonitorModel.RankDataListBean> {
    private TextView view;
    private ImageView imageView;
    private Context context;
    private String type;
    private CBProgressBar progress;

    public MonitorAdapter(List<MonitorModel.RankDataListBean> data, Context context, String type) {
        super(R.layout.item_monitor, data);
        this.context = context;
        this.type = type;

    }

    @Override
    protected void convert(final BaseViewHolder helper, MonitorModel.RankDataListBean item) {
        // Recycling is switched off so that position-specific styling, such as the transparent
        // background set for ranks four onward, never carries over into a row reused for a
        // top-three position.
        helper.setIsRecyclable(false);
        helper.setText(R.id.tv_city_name, (TextUtils.isEmpty(item.getParentName()) ? "" : item.getParentName()))
                .setText(R.id.tv_street_name, (TextUtils.isEmpty(item.getCityName()) ? "" : item.getCityName()))
                .setText(R.id.tv_name, type);
        TextView viewCount = helper.getView(R.id.tv_count);
        // The type "降水" takes an "mm" suffix and every other type takes "℃", so a value of 12.5
        // shows as "12.5mm" or "12.5℃".
        if (TextUtils.equals(type, "降水")) {
            viewCount.setText((TextUtils.isEmpty("" + item.getValue()) ? "" : item.getValue() + "mm"));
        } else {
            viewCount.setText((TextUtils.isEmpty("" + item.getValue()) ? "" : item.getValue() + "℃"));
        }
        view = helper.getView(R.id.tv_num);
        imageView = helper.getView(R.id.iv_monitor);
        progress = helper.getView(R.id.progress);
        // The concatenation never yields an empty string, so the progress bar is set for every
        // row.
        if (!TextUtils.isEmpty("" + item.getValue())) {
            // A negative value is cast toward zero and then made positive, so -3.7 becomes
            // progress 3.
            if(item.getValue()>=0.0){
                progress.setProgress((int) item.getValue());
            }else{
                progress.setProgress(Math.abs((int) item.getValue()));
            }
            // The maximum is at least 50; above that it is the value's ceiling, so 63.2 gives max
            // 64 with progress 63, an almost full bar.
            if(item.getValue()<=50.0){
                progress.setMax(50);
            }else{
                progress.setMax((int) Math.ceil(item.getValue()));
            }


        }
        // Layout position decides the badge: position 0 shows rank "1" in black on the first icon,
        // positions 1 and 2 show "2" and "3" in white on the second icon.
        if (helper.getLayoutPosition() == 0) {
            GlideUtils.displayNative(imageView, R.mipmap.icon_monitor1);
            view.setTextColor(Color.BLACK);
            view.setText("1");
        } else if (helper.getLayoutPosition() == 1 || helper.getLayoutPosition() == 2) {
            GlideUtils.displayNative(imageView, R.mipmap.icon_monitor2);
            view.setTextColor(Color.WHITE);
            view.setText((helper.getLayoutPosition() + 1) + "");
        } else {
            // Ranks four onward get no icon call, only grey text on a transparent background.
            view.setTextColor(Color.parseColor("#434343"));
            view.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            view.setText((helper.getLayoutPosition() + 1) + "");
        }

    }
}
