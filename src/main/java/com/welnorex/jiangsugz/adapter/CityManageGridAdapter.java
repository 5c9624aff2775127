/*
 * Drives a grid of saved cities, capped at nine cells, where each cell shows a name and, in remove
 * mode, a delete icon. The host switches modes with setCanRemove and gives one click listener for
 * every delete icon; each icon's tag carries its cell position so the listener knows which city
 * was tapped. lastState holds the mode last shown on screen, and getView fades icons in or out
 * through ShowAnim whenever canRemove differs from it. Only the end of a fade brings lastState up
 * to date.
 */
package com.welnorex.jiangsugz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.model.CityBean;

import java.util.List;

/**
 * 地区管理界面adapter
 */

public class CityManageGridAdapter extends BaseAdapter {


    /**
     * True while non-location cities should show their delete icon; read on each bind and inside
     * ShowAnim.
     */
    private boolean canRemove;
    private boolean lastState=false;// 是否可移除状态改变过，如果改变过，则操作状态时需要进行动画渐渐消 失或者渐渐出现

    private LayoutInflater inflater;
    private List<CityBean> mList;
    private View.OnClickListener removeOnClickListener;

    public void setRemoveOnClickListener(View.OnClickListener removeOnClickListener) {
        this.removeOnClickListener = removeOnClickListener;
    }

    public void setCanRemove(boolean canRemove) {
        this.canRemove = canRemove;
    }

    public boolean isCanRemove() {
        return canRemove;
    }

    /**
     * 构造函数
     * 此处list也可能为空
     *
     * @param context
     * @param list
     * @param canRemove
     */
    public CityManageGridAdapter(Context context, List<CityBean> list, boolean canRemove) {
        mList = list;
        this.canRemove = canRemove;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list still yields one cell, which getView draws blank; otherwise the size is
        // clamped to 9, so 12 cities give 9 cells and 4 cities give 4.
        return mList == null ? 1 : mList.size() < 9 ? mList.size() : 9;
    }

    @Override
    public CityBean getItem(int position) {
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
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_citymanager_gridview, null);
            holder.image_remove = (ImageView) convertView.findViewById(R.id.ivClose);
            holder.tv_city_name = (TextView) convertView.findViewById(R.id.textCityName);
            holder.layout_city = (LinearLayout) convertView.findViewById(R.id.layoutLlCity);
            holder.layout_add = (LinearLayout) convertView.findViewById(R.id.layoutLlAdd);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Re-tagged on every bind because a recycled cell may now stand at another position, and
        // the shared listener reads the position from this tag.
        holder.image_remove.setTag(position);
        holder.image_remove.setOnClickListener(removeOnClickListener);
        // Blank cell case: no list at all, or a position past the end of a list shorter than nine;
        // both the city layout and the icon are hidden.
        if (mList == null || ((mList.size() - 1 < position) && mList.size() < 9)) {
            holder.layout_city.setVisibility(View.INVISIBLE);
            holder.layout_add.setVisibility(View.GONE);

            holder.image_remove.setVisibility(View.INVISIBLE);
            holder.layout_city.setVisibility(View.GONE);
        } else {

            // A city whose isLocCity equals "1" never shows the delete icon, whatever the mode.
            if (TextUtils.equals(mList.get(position).isLocCity, "1")) {//设置定位城市不显示删除按钮
                holder.tv_city_name.setText(getItem(position).getCityName());
                holder.layout_city.setVisibility(View.VISIBLE);
                holder.layout_add.setVisibility(View.GONE);
                holder.image_remove.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_city_name.setText(getItem(position).getCityName());
                holder.layout_city.setVisibility(View.VISIBLE);
                holder.layout_add.setVisibility(View.GONE);
                // The mode changed after the last fade finished, so the icon is animated instead
                // of switched. Because lastState only updates when a fade ends, every such cell
                // bound before then also starts its own fade.
                if (canRemove != lastState) {

                    ShowAnim(holder.image_remove);

                } else {

                    if (canRemove)
                        holder.image_remove.setVisibility(View.VISIBLE);
                    else
                        holder.image_remove.setVisibility(View.INVISIBLE);
                }
            }


        }

        return convertView;
    }

    private class ViewHolder {
        TextView tv_city_name;
        ImageView image_remove;
        LinearLayout layout_add;
        LinearLayout layout_city;
    }

    // 显示或者消失动画做
    private void ShowAnim(final View view) {
        // The fade direction follows canRemove: alpha 0 to 1 when entering remove mode and 1 to 0
        // when leaving, over 1000 ms.
        Animation animation;
        if (canRemove) {
            animation = new AlphaAnimation(0.0f, 1.0f);
        } else {
            animation = new AlphaAnimation(1.0f, 0.0f);
        }
        animation.setFillAfter(false);// 不保留最后效果
        animation.setDuration(1000);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Without fill-after the view would return to its old look, so the final
                // visibility is set here to match the mode.
                if (canRemove) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.INVISIBLE);
                }

                // From here on, canRemove equals lastState, so later binds toggle visibility
                // directly and do not fade again.
                lastState = canRemove;

            }
        });
        view.startAnimation(animation);
    }

}
