/*
 * Lists city search results, each given as a String array, as a city label above a province line.
 * setArrayList copies the entries into an internal ArrayList, so later changes to the caller's
 * list do not reach the adapter, and passing null just empties it. setChangeColor switches every
 * row to dark text colours.
 */
package com.welnorex.jiangsugz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnorex.jiangsugz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 找城市adapter
 */

public class FindCityAdapter extends BaseAdapter {

    /**
     * Created at declaration and only cleared or refilled, so it is never null and getCount's null
     * check never returns 0 for that reason.
     */
    private ArrayList<String[]> arrayList = new ArrayList<String[]>();
    private LayoutInflater inflater;

    private boolean changeColor;

    public void setArrayList(List<String[]> list) {
        arrayList.clear();
        if (list != null) {
            arrayList.addAll(list);
        }
    }

    public void setChangeColor(boolean changeColor) {
        this.changeColor = changeColor;
    }

    public FindCityAdapter(Context context, List<String[]> list) {
        this.setArrayList(list);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public String[] getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityViewHolder holder;
        if (convertView == null) {
            holder = new CityViewHolder();
            convertView = inflater.inflate(R.layout.item_find_city, null);
            holder.cityView = (TextView) convertView.findViewById(R.id.cityView);
            holder.tv_province = (TextView) convertView.findViewById(R.id.tv_province);
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }

        String[] strings = arrayList.get(position);
        // Elements 0 and 4 are compared: equal values show once, different ones are joined with a
        // middle dot, so "A" and "B" become "A·B". Each array needs at least five entries, because
        // indices 0, 1 and 4 are read.
        if (strings[0].equals(strings[4])) {
            holder.cityView.setText(strings[0]);
        } else {
            holder.cityView.setText(strings[0] + "·" + strings[4]);
        }
        holder.tv_province.setText(strings[1]);
        // Colours are set only when the flag is on; with it off, rows keep the colours from
        // item_find_city.
        if (changeColor) {
            holder.cityView.setTextColor(Color.parseColor("#000000"));
            holder.tv_province.setTextColor(Color.parseColor("#222222"));
        }
        return convertView;
    }

    private class CityViewHolder {
        public TextView cityView = null;
        public TextView tv_province = null;
    }

}
