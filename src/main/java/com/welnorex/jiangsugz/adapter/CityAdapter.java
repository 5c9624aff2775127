/*
 * Shows one city name per row of a scenic-city list through BaseQuickAdapter using the item3
 * layout, putting an empty string in place of a null or empty name.
 */
package com.welnorex.jiangsugz.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.model.CityModel;

import java.util.List;

public class CityAdapter extends BaseQuickAdapter<CityModel.ScenicCityInfoListBean> {

    public CityAdapter(List<CityModel.ScenicCityInfoListBean> data) {
        super(R.layout.item3, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityModel.ScenicCityInfoListBean item) {
        helper.setText(R.id.tv, (TextUtils.isEmpty(item.getCityName())? "" :item.getCityName()));
    }
}
