/*
 * Registers the item_main_list layout for MainCityModel rows through BaseQuickAdapter; convert
 * binds no fields, so each row shows only the layout's own content.
 */
package com.welnorex.jiangsugz.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.model.MainCityModel;

import java.util.List;

public class MainCityAdapter extends BaseQuickAdapter<MainCityModel> {

    public MainCityAdapter(List<MainCityModel> data) {
        super(R.layout.item_main_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainCityModel item) {

    }
}
