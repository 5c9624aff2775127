/*
 * Fills the platform's two-line list item for each route line. The first text is the type label
 * followed by the 1-based row number. The second joins the distance and duration texts that the
 * two private helpers build. The list is kept by reference, and a null list counts as zero rows.
 */
package com.welnorex.jiangsugz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.RouteLine;

import java.util.List;

/**
 * 路线选择列表adapter：每行显示路线序号、距离和用时
 */
public class RouteLineAdapter extends BaseAdapter {

    public enum Type {
        /**
         * The label becomes the prefix of each row's name; this is the only type.
         */
        WALKING_ROUTE("步行路线");

        private final String label;

        Type(String label) {
            this.label = label;
        }
    }

    private LayoutInflater inflater;
    /**
     * The wildcard lets a list of any RouteLine subclass be passed without copying it.
     */
    private List<? extends RouteLine> mList;
    private Type mType;

    public RouteLineAdapter(Context context, List<? extends RouteLine> list, Type type) {
        this.inflater = LayoutInflater.from(context);
        this.mList = list;
        this.mType = type;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RouteLine getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Each row is inflated once and its two text views are cached in a holder kept as the
        // view's tag, so a recycled row skips the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(android.R.id.text1);
            holder.tvInfo = (TextView) convertView.findViewById(android.R.id.text2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RouteLine line = getItem(position);
        holder.tvName.setText(mType.label + (position + 1));
        holder.tvInfo.setText("距离：" + getDistanceText(line.getDistance()) + "  用时：" + getDurationText(line.getDuration()));
        return convertView;
    }

    /**
     * 距离（米）：不足1公里显示米，否则保留一位小数的公里
     */
    private String getDistanceText(int meters) {
        // Example: 850 gives "850米", and 12345 becomes 12.345, shown as "12.3公里".
        if (meters < 1000) {
            return meters + "米";
        }
        return String.format("%.1f公里", meters / 1000.0);
    }

    /**
     * 用时（秒）：按分钟向上取整，超过1小时显示小时和分钟
     */
    private String getDurationText(int seconds) {
        // Adding 59 before the integer division rounds up: 0 s gives 0 minutes, 60 s gives 1, and
        // 61 s gives 2.
        int minutes = (seconds + 59) / 60;
        if (minutes < 60) {
            return minutes + "分钟";
        }
        // Example: 3725 s rounds up to 63 minutes, shown as "1小时3分钟".
        return minutes / 60 + "小时" + minutes % 60 + "分钟";
    }

    class ViewHolder {
        TextView tvName;
        TextView tvInfo;
    }
}
