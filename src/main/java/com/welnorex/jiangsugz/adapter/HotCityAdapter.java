/*
 * Fills a hot-city list in which each entry shows its name with its temperature appended, plus a
 * small weather icon chosen by its code. The list given to the constructor is kept by reference,
 * so the host must refresh the adapter after changing it. getView reads every field through
 * getItem and loads icons with GlideUtils.displayNative from the Constant icon arrays.
 */
package com.welnorex.jiangsugz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.model.HotCityModel;
import com.welnorex.jiangsugz.tool.Constant;
import com.welnorex.jiangsugz.tool.tools.GlideUtils;

import java.util.List;

/**
 * 热门城市adapter
 */

public class HotCityAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<HotCityModel.DatasBean> mList;


    public HotCityAdapter(Context context, List<HotCityModel.DatasBean> list) {
        this.mList = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public HotCityModel.DatasBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_hotcity, null);
            holder = new ViewHolder();
            holder.textName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.img = (ImageView) convertView.findViewById(R.id.iv_weather);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An empty name shows only "-" with no temperature; otherwise the temperature, when
        // present, is appended directly, so a name "X" with temp "20" shows "X20".
        holder.textName.setText(TextUtils.isEmpty(getItem(position).getName()) ? "-" : getItem(position).getName() + (TextUtils.isEmpty(getItem(position).getTemp()) ? "" : getItem(position).getTemp()));
        // An empty code hides the icon; any other code shows it again on a reused row.
        if (TextUtils.isEmpty(getItem(position).getOne_code())) {
            holder.img.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(getItem(position).getOne_code())) {
            holder.img.setVisibility(View.VISIBLE);
            // Code 300 takes the 300 icon; 301 and 302 map to the fixed icon indices 9 and 16.
            // Every other code indexes the array by its value modulo the array length.
            if (TextUtils.equals(getItem(position).getOne_code(), "300")) {
                GlideUtils.displayNative(holder.img, Constant.SMALL_WEATHER_MAKER[42]);
            } else if (TextUtils.equals(getItem(position).getOne_code(), "301")) {
                GlideUtils.displayNative(holder.img, Constant.SMALL_WEATHER_MAKER2[9]);
            } else if (TextUtils.equals(getItem(position).getOne_code(), "302")) {
                GlideUtils.displayNative(holder.img, Constant.SMALL_WEATHER_MAKER2[16]);
            } else {
                // Integer.parseInt throws NumberFormatException for a non-numeric code, which
                // would abort this getView call.
                GlideUtils.displayNative(holder.img, Constant.SMALL_WEATHER_MAKER2[Integer.parseInt(getItem(position).getOne_code()) % Constant.SMALL_WEATHER_MAKER2.length]);
            }
        }

        return convertView;
    }

    /**
     * Caches the name view and the icon view of one row for reuse in recycled views.
     */
    class ViewHolder {
        private TextView textName;
        private ImageView img;
    }
}
