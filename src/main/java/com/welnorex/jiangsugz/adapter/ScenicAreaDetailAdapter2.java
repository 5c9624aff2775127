/*
 * Fills seven fixed-width daily forecast cells from the forecast list of a recommended scenic
 * spot, using the same item_days_temp layout and binding rules as the single-spot strip. Each
 * holder is inflated at one seventh of the screen width. On bind, the holder looks up the entry at
 * its position and writes weekday, temperature range, two weather icons with their texts, and the
 * date. Blank fields display "-", and a blank code skips its icon.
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

public class ScenicAreaDetailAdapter2 extends RecyclerView.Adapter<ScenicAreaDetailAdapter2.ViewHolder> {

    Context mContext;
    /**
     * Indexed directly by position for positions 0 through 6, because the item count is hard-wired
     * to seven; fewer than seven entries cannot be bound.
     */
    private List<ScenicModel.RecdScenicListBean.ForecastBean> dataList;
    public ScenicAreaDetailAdapter2(Context context, List<ScenicModel.RecdScenicListBean.ForecastBean> list) {
        mContext = context;
        dataList = list;
    }

    private ScenicAreaDetailAdapter2.OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(ScenicAreaDetailAdapter2.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public void onBindViewHolder(ScenicAreaDetailAdapter2.ViewHolder holder, final int position) {
        holder.setData(position);
    }

    @Override
    public ScenicAreaDetailAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated row has no parent, so its width comes from ll_parent's params cast to
        // LinearLayout.LayoutParams and set back on the root. For example, a 720-pixel SCR_W
        // yields 720 / 7 = 102 pixels per cell after truncation.
        View inflate=View.inflate(mContext, R.layout.item_days_temp,null);
        View ll_parent=inflate.findViewById(R.id.ll_parent);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_parent.getLayoutParams();
        layoutParams.width=MyApplication.SCR_W / 7;
        inflate.setLayoutParams(layoutParams);
        return new ScenicAreaDetailAdapter2.ViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        // Always seven cells, so the strip exactly matches the SCR_W / 7 width given to each cell.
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
            ScenicModel.RecdScenicListBean.ForecastBean info = dataList.get(position);
            // The week text becomes "周" followed by the stored value, or "-" when that value is
            // blank.
            week.setText(TextUtils.isEmpty(info.getWeek()) ? "-" : "周"+info.getWeek());
            tv_top_weather.setText(TextUtils.isEmpty(info.getHighest()) ? "-" : info.getHighest() + "℃");
            tv_low_weather.setText(TextUtils.isEmpty(info.getLowest()) ? "-" : info.getLowest() + "℃");
            // Three special codes use fixed array slots ("300" from SMALL_WEATHER_MAKER, "301" and
            // "302" from SMALL_WEATHER_MAKER2). Other codes are parsed and reduced modulo the
            // SMALL_WEATHER_MAKER2 length, so a code of 12 on a ten-entry array would show index
            // 2. Non-numeric text raises NumberFormatException.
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
            // The second code drives the lower icon through identical rules.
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
            // Only characters 4–5 and 6–7 are shown, separated by "/", turning "12345678" into
            // "56/78"; a value shorter than eight characters throws.
            date.setText(TextUtils.isEmpty(info.getDate()) ? "-" : info.getDate().substring(4, 6) + "/" + info.getDate().substring(6, 8));
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
