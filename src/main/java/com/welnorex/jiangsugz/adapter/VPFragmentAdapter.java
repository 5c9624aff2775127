/*
 * Supplies the main ViewPager with one ItemWeatherFragment per CityBean, giving each fragment its
 * city, the list size and its page index. getItemPosition always answers POSITION_NONE, so setData
 * followed by notifyDataSetChanged makes the pager drop and re-instantiate every page.
 * instantiateItem then refreshes the city and position on fragments the FragmentManager still
 * holds. setPrimaryItem records the page currently shown, and getPrimaryItem returns it.
 */
package com.welnorex.jiangsugz.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.welnorex.jiangsugz.callback.OnForecastListener;
import com.welnorex.jiangsugz.fragment.ItemWeatherFragment;
import com.welnorex.jiangsugz.model.CityBean;

import java.util.List;

/**
 * 主页ViewPager的Adapter
 */
public class VPFragmentAdapter extends FragmentPagerAdapter {
    private List<CityBean> mCityList;
    private OnForecastListener onForecastListener;

    public VPFragmentAdapter(FragmentManager fm, List<CityBean> cityList, OnForecastListener onForecastListener) {
        super(fm);
        mCityList = cityList;
        this.onForecastListener = onForecastListener;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for this
        // position, and it is the one place the forecast listener gets attached.
        CityBean cityBean = mCityList.get(position);
        ItemWeatherFragment fragment = new ItemWeatherFragment();
        fragment.setCityBean(cityBean, mCityList.size());
        fragment.setPagePosition(position);
        fragment.setOnForecastListener(onForecastListener);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing until setData supplies a
        // list.
        return mCityList == null ? 0 : mCityList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may hand back a fragment kept from before setData, so city, list size and position
        // are set again to match the current list.
        ItemWeatherFragment fragment = (ItemWeatherFragment) super.instantiateItem(container, position);
        fragment.setCityBean(mCityList.get(position), mCityList.size());
        fragment.setPagePosition(position);
        return fragment;
    }

    public void setData(List<CityBean> list) {
        mCityList = list;
        notifyDataSetChanged();
    }

    private ItemWeatherFragment mCurrentFg;

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        mCurrentFg = (ItemWeatherFragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public ItemWeatherFragment getPrimaryItem() {
        return mCurrentFg;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
