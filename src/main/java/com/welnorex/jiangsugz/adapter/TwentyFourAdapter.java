/*
 * Binds hourly forecast entries into item_24 cells, each showing an hour label, a temperature and
 * a weather icon. The cell at layout position 0 is relabelled "现在" in place of its hour.
 */
package com.welnorex.jiangsugz.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.model.IndexWeatherModel;
import com.welnorex.jiangsugz.tool.Constant;
import com.welnorex.jiangsugz.tool.tools.GlideUtils;

import java.util.List;

public class TwentyFourAdapter extends BaseQuickAdapter<IndexWeatherModel.ThreeInfosBean> {
    public TwentyFourAdapter(List<IndexWeatherModel.ThreeInfosBean> datas) {
        super(R.layout.item_24, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, final IndexWeatherModel.ThreeInfosBean item) {
        // The hour is read from characters 8–9 of the time string, so "1234567890" shows "90时". An
        // empty time shows "-时", and a time shorter than ten characters throws.
        holder.setText(R.id.tv_name, TextUtils.isEmpty(item.getTime())?"-时":item.getTime().substring(8,10)+"时")
                .setText(R.id.tv_temp, TextUtils.isEmpty(item.getTemperature()) ? "" : item.getTemperature() + "℃");
        ImageView img = holder.getView(R.id.img);
        TextView tv_name = holder.getView(R.id.tv_name);
        // Uses the same icon mapping as the daily cells: "300", "301" and "302" get fixed slots,
        // and other codes are parsed and taken modulo the SMALL_WEATHER_MAKER2 length.
        if (!TextUtils.isEmpty(item.getOne_code())) {
            if (TextUtils.equals(item.getOne_code(), "300")) {
                GlideUtils.displayNative(img,Constant.SMALL_WEATHER_MAKER[42]);
            } else if (TextUtils.equals(item.getOne_code(), "301")) {
                GlideUtils.displayNative(img,Constant.SMALL_WEATHER_MAKER2[9]);
            } else if (TextUtils.equals(item.getOne_code(), "302")) {
                GlideUtils.displayNative(img,Constant.SMALL_WEATHER_MAKER2[16]);
            } else {
                GlideUtils.displayNative(img,Constant.SMALL_WEATHER_MAKER2[Integer.parseInt(item.getOne_code()) % (Constant.SMALL_WEATHER_MAKER2).length]);
            }
        }

        //如果是第一项则显示 现在
        if(holder.getLayoutPosition() == 0){
            tv_name.setText("现在");
        }
    }
}
