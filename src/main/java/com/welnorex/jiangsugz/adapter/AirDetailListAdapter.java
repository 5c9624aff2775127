/*
 * Binds a list of air-quality ranking entries to ListView rows, each showing a city, a number, an
 * AQI value and a station name. The caller supplies data with setDatasList and may hide the city
 * column with setAutoList. This adapter never calls notifyDataSetChanged itself, so after changing
 * either setting the caller must refresh the list. Each row keeps its TextViews in a HolderView
 * stored in the view tag, so rebinding a recycled row skips the lookups.
 */
package com.welnorex.jiangsugz.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.model.AirModel;

import java.util.List;

/**
 * 空气质量-空气质量预报详情适配器
 */

public class AirDetailListAdapter extends BaseAdapter {

    private Context context;

    //数据源集合
    private List<AirModel.AirRankingListBean> datasList;
    /**
     * When false, the city column is hidden. The flag is read only when a row is first inflated,
     * so recycled rows keep the visibility they got at creation until they are inflated anew.
     */
    private boolean isAutoList=true;
    private int temp=0;

    public AirDetailListAdapter(Context context) {
        this.context=context;
    }

    public void setAutoList(boolean autoList) {
        isAutoList = autoList;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public void setDatasList(List<AirModel.AirRankingListBean> datasList) {
        this.datasList = datasList;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows, so getView is not asked for positions
        // until real data is set.
        return datasList != null && datasList.size() > 0 ? datasList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return datasList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v=null;
        HolderView holderView=null;
        if(convertView==null){
            holderView=new HolderView();
            v= LayoutInflater.from(context).inflate(R.layout.item_list_automonitor,null);
            holderView.tv_city= (TextView) v.findViewById(R.id.tv_city);
            // Set once per inflation rather than on every bind, which is why toggling the flag
            // needs fresh rows to take effect.
            if(!isAutoList){
                holderView.tv_city.setVisibility(View.GONE);
            }else{
                holderView.tv_city.setVisibility(View.VISIBLE);
            }
            holderView.tv_site= (TextView) v.findViewById(R.id.tv_site);
            holderView.tv_value= (TextView) v.findViewById(R.id.tv_value);
            holderView.tv_station= (TextView) v.findViewById(R.id.tv_station);
            v.setTag(holderView);
        }else{
            v=convertView;
            holderView= (HolderView) v.getTag();
        }

        // Guards the lookup so a row can be handed back unchanged when the list has been emptied
        // since getCount was read.
        if(datasList != null && datasList.size()>0){

            AirModel.AirRankingListBean item=datasList.get(position);
            if(item != null){
                // An empty or null city name shows "-" rather than blank text.
                holderView.tv_city.setText(TextUtils.isEmpty(item.cityName)?"-":item.cityName);
                // Concatenating with an empty string turns number and aqi into text, since setText
                // here is given a String.
                holderView.tv_site.setText(TextUtils.isEmpty(""+item.number)?"-":""+item.number);
                holderView.tv_value.setText(TextUtils.isEmpty(""+item.aqi)?"-":""+item.aqi);
                holderView.tv_station.setText(TextUtils.isEmpty(item.stationName)?"-":""+item.stationName);
            }
        }
        return v;
    }

    /**
     * Holds the four TextViews of one row so a recycled view is rebound without calling
     * findViewById again.
     */
    private class HolderView{
        private TextView tv_city;
        private TextView tv_site;
        private TextView tv_value;
        private TextView tv_station;
    }
}
