/*
 * Renders a horizontal strip of seven daily forecast cells for a scenic spot, each cell one
 * seventh of the screen wide. onCreateViewHolder inflates item_days_temp and fixes its width.
 * onBindViewHolder passes the position to ViewHolder.setData, which reads the forecast entry at
 * that index and fills the week, high and low temperatures, two weather icons, two weather texts
 * and a month/day label. Empty text fields show "-", and an empty weather code leaves its icon as
 * it was.
 */
package com.welnorex.jiangsugz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnorex.jiangsugz.MyApplication;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.model.ScenicModel;
import com.welnorex.jiangsugz.tool.Constant;
import com.welnorex.jiangsugz.tool.tools.GlideUtils;

import java.util.List;

public class ScenicAreaDetailAdapter extends RecyclerView.Adapter<ScenicAreaDetailAdapter.ViewHolder> {

    Context mContext;
    /**
     * Forecast entries are read by adapter position; getItemCount reports seven, so positions 0 to
     * 6 are read and the list must hold at least seven entries.
     */
    private List<ScenicModel.ScenicBean.ForecastBean> dataList;
    public ScenicAreaDetailAdapter(Context context, List<ScenicModel.ScenicBean.ForecastBean> list) {
        mContext = context;
        dataList = list;
    }

    private ScenicAreaDetailAdapter.OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(ScenicAreaDetailAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public void onBindViewHolder(ScenicAreaDetailAdapter.ViewHolder holder, final int position) {
        holder.setData(position);
    }

    @Override
    public ScenicAreaDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The width is set through ll_parent's layout params, which must be
        // LinearLayout.LayoutParams or the cast throws; those same params are then applied to the
        // inflated root. With SCR_W at 1080, each cell gets 1080 / 7 = 154 pixels by integer
        // division.
        View inflate=View.inflate(mContext, R.layout.item_days_temp,null);
        View ll_parent=inflate.findViewById(R.id.ll_parent);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_parent.getLayoutParams();
        layoutParams.width=MyApplication.SCR_W / 7;
        inflate.setLayoutParams(layoutParams);
        return new ScenicAreaDetailAdapter.ViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        // Fixed at seven whatever dataList holds, matching the one-seventh cell width so the seven
        // cells span the screen.
        return 7;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView week,tv_top_weather, tv_low_weather, weather1, weather2, date;
        public ImageView iv_top_weather, iv_low_weather;

        public ViewHolder(View view) {
            super(view);
            week=(TextView) view.findViewById(R.id.week);
            tv_top_weather = (TextView) view.findViewById(R.id.tv_top_weather);
            tv_low_weather = (TextView) view.findViewById(R.id.tv_low_weather);
            weather1 = (TextView) view.findViewById(R.id.weather1);
            weather2 = (TextView) view.findViewById(R.id.weather2);
            date = (TextView) view.findViewById(R.id.date);
            iv_top_weather = (ImageView) view.findViewById(R.id.iv_top_weather);
            iv_low_weather = (ImageView) view.findViewById(R.id.iv_low_weather);
        }

        public void setData(int position) {
            ScenicModel.ScenicBean.ForecastBean info = dataList.get(position);
            // "周" is prefixed to the week value, so the field is expected to carry only the day
            // part of the weekday name.
            week.setText(TextUtils.isEmpty(info.getWeek()) ? "-" : "周"+info.getWeek());
            tv_top_weather.setText(TextUtils.isEmpty(info.getHighest()) ? "-" : info.getHighest() + "℃");
            tv_low_weather.setText(TextUtils.isEmpty(info.getLowest()) ? "-" : info.getLowest() + "℃");
            // Codes "300", "301" and "302" map to fixed icons, the first from SMALL_WEATHER_MAKER
            // and the other two from SMALL_WEATHER_MAKER2. Any other code is parsed as an integer
            // and taken modulo the SMALL_WEATHER_MAKER2 length: a code of 5 picks index 5 when the
            // array is longer than five, and a code equal to the length wraps to 0. A non-numeric
            // code throws NumberFormatException.
            if(!TextUtils.isEmpty(info.getOne_code())){
                if(TextUtils.equals(info.getOne_code(), "300")){
                    GlideUtils.displayNative(iv_top_weather, Constant.SMALL_WEATHER_MAKER[42]);
                }else if(TextUtils.equals(info.getOne_code(), "301")){
                    GlideUtils.displayNative(iv_top_weather, Constant.SMALL_WEATHER_MAKER2[9]);
                }else if(TextUtils.equals(info.getOne_code(), "302")){
                    GlideUtils.displayNative(iv_top_weather, Constant.SMALL_WEATHER_MAKER2[16]);
                }else {
                    GlideUtils.displayNative(iv_top_weather, Constant.SMALL_WEATHER_MAKER2[Integer.parseInt(info.getOne_code()) % (Constant.SMALL_WEATHER_MAKER2).length]);
                }
            }
            // The second code goes through the same mapping as the first, but sets the lower icon.
            if(!TextUtils.isEmpty(info.getTwo_code())){
                if(TextUtils.equals(info.getTwo_code(), "300")){
                    GlideUtils.displayNative(iv_low_weather, Constant.SMALL_WEATHER_MAKER[42]);
                }else if(TextUtils.equals(info.getTwo_code(), "301")){
                    GlideUtils.displayNative(iv_low_weather, Constant.SMALL_WEATHER_MAKER2[9]);
                }else if(TextUtils.equals(info.getTwo_code(), "302")){
                    GlideUtils.displayNative(iv_low_weather, Constant.SMALL_WEATHER_MAKER2[16]);
                }else {
                    GlideUtils.displayNative(iv_low_weather, Constant.SMALL_WEATHER_MAKER2[Integer.parseInt(info.getTwo_code()) % (Constant.SMALL_WEATHER_MAKER2).length]);
                }
            }
            weather1.setText(TextUtils.isEmpty(info.getOne_code_cn()) ? "-" : info.getOne_code_cn());
            weather2.setText(TextUtils.isEmpty(info.getTwo_code_cn()) ? "-" : info.getTwo_code_cn());
            // Characters 4–5 and 6–7 are joined with a slash, so "12345678" shows as "56/78"; a
            // value shorter than eight characters throws StringIndexOutOfBoundsException.
            date.setText(TextUtils.isEmpty(info.getDate()) ? "-" : info.getDate().substring(4, 6) + "/" + info.getDate().substring(6, 8));
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
