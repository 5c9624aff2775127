/*
 * Binds scenic spots into the image4 layout, showing the name, weather status with temperature,
 * air quality, wind, an A-grade label and the first photo. Taps on tv1 and tv2 are registered as
 * child-view clicks on the BaseQuickAdapter, so they reach whoever listens on the adapter along
 * with the item position. Missing weather or air data produces empty text rather than "-".
 */
package com.welnorex.jiangsugz.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.model.ScenicModel;

import java.util.List;

public class TourismWeatherAdapter2 extends BaseQuickAdapter <ScenicModel.ScenicBean>{
    public TourismWeatherAdapter2(List<ScenicModel.ScenicBean> datas) {
        super(R.layout.image4, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, final ScenicModel.ScenicBean item) {
        Log.e("convert",null == item.getZdsk() ? "" : "" + item.getZdsk().getWind_direction());
        // Status and temperature are joined by a space, so when either is missing a lone space
        // remains. The wind text joins direction and wind with two spaces, and the wind value is
        // appended without an emptiness check.
        holder.setText(R.id.name,TextUtils.isEmpty(item.getName())?"":item.getName())
                .setText(R.id.weather, (null != item.getZdsk() && !TextUtils.isEmpty(item.getZdsk().getThree_status()) ? item.getZdsk().getThree_status() : "") + " " + (null != item.getZdsk() && !TextUtils.isEmpty(item.getZdsk().getTemperature()) ? item.getZdsk().getTemperature() + "℃" : ""))
                .setText(R.id.air, null != item.getAirQualityData() && !TextUtils.isEmpty(item.getAirQualityData().getLevel()) ? "空气质量：" + item.getAirQualityData().getLevel() : "")
                .setText(R.id.wind, null != item.getZdsk() ? (TextUtils.isEmpty(item.getZdsk().getWind_direction()) ? "" : item.getZdsk().getWind_direction()) + "  " + item.getZdsk().getWind() : "")
                .addOnClickListener(R.id.tv1)
                .addOnClickListener(R.id.tv2);
        ImageView img = holder.getView(R.id.img);
        TextView level = holder.getView(R.id.level);

        // Grades "1" to "5" become one to five "A" letters followed by 景区. Any other value, or an
        // empty one, sets no text on level.
        if (!TextUtils.isEmpty(item.getLevel())) {
            switch (item.getLevel()) {
                case "1":
                    level.setText("A景区");
                    break;
                case "2":
                    level.setText("AA景区");
                    break;
                case "3":
                    level.setText("AAA景区");
                    break;
                case"4":
                    level.setText("AAAA景区");
                    break;
                case"5":
                    level.setText("AAAAA景区");
                    break;
            }
        }

        Log.e("onecode",null == item.getZdsk() ? "" : item.getZdsk().getOne_code()+","+item.getZdsk().getTemperature());

        //加载图片
        if (null!=item.getImage()&&item.getImage().size()>0) {
            // Loads through Glide with error_img as both placeholder and error image, full disk
            // caching and fit-center scaling. When the image list is null or empty, img is not
            // loaded.
            Glide.with(mContext).load(item.getImage().get(0).getImage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.error_img).crossFade()
                    .error(R.mipmap.error_img)
                    .fitCenter()
                    .into(img);
        }
    }
}
