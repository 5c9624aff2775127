/*
 * Binds scenic spots into the image2 layout, showing the name, the current temperature with "℃",
 * the spot's first image and a weather icon picked by the current weather code. A missing name or
 * temperature shows as an empty string. A missing image list or weather block leaves those views
 * untouched.
 */
package com.welnorex.jiangsugz.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.model.ScenicModel;
import com.welnorex.jiangsugz.tool.Constant;
import com.welnorex.jiangsugz.tool.tools.GlideUtils;

import java.util.List;

public class TourismWeatherAdapter extends BaseQuickAdapter <ScenicModel.ScenicBean>{
    public TourismWeatherAdapter(List<ScenicModel.ScenicBean> datas) {
        super(R.layout.image2, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, final ScenicModel.ScenicBean item) {
        holder.setText(R.id.name,TextUtils.isEmpty(item.getName())?"":item.getName())
                .setText(R.id.tv_weather, null == item.getZdsk() || TextUtils.isEmpty(item.getZdsk().getTemperature()) ? "" : item.getZdsk().getTemperature() + "℃");
        ImageView img = holder.getView(R.id.img);
        ImageView iv_weather = holder.getView(R.id.iv_weather);

        // Logs the current code and temperature, or an empty message when the weather block is
        // absent.
        Log.e("onecode",null == item.getZdsk() ? "" : item.getZdsk().getOne_code()+","+item.getZdsk().getTemperature());

        if (null!=item.getImage()&&item.getImage().size()>0) {
            GlideUtils.display(img,item.getImage().get(0).getImage());
        }

        if (null != item.getZdsk()) {
            // The code indexes SMALL_WEATHER_MAKER directly, with no modulo step, so it must be
            // numeric and inside the array bounds; "-" is skipped as a no-data marker.
            if (null!=item.getZdsk().getOne_code()&&!TextUtils.isEmpty(item.getZdsk().getOne_code())&&!TextUtils.equals(item.getZdsk().getOne_code(),"-")) {
                GlideUtils.displayNative(iv_weather, Constant.SMALL_WEATHER_MAKER[Integer.valueOf(item.getZdsk().getOne_code())]);
            }
        }
    }
}
