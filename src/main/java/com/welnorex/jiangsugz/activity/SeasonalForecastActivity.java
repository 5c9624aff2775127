/*
 * Shows a seasonal forecast screen with a Baidu TextureMapView and two tab labels. Tapping one
 * label colours it with text_color and dims the other to c_50black, while the back view closes the
 * screen. The activity forwards pause, resume and destroy to the map, so the map must be bound in
 * onCreate before any of those callbacks run.
 */
package com.welnorex.jiangsugz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.TextureMapView;
import com.welnorex.jiangsugz.BaseActivity;
import com.welnorex.jiangsugz.R;

public class SeasonalForecastActivity extends BaseActivity {
    @BindView(R.id.tv_back)
    ImageView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type1)
    TextView tvType1;
    @BindView(R.id.tv_type2)
    TextView tvType2;
    @BindView(R.id.map)
    TextureMapView map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seasonal_forecast);
        // Binding must follow setContentView so the ids resolve in the inflated layout; initView
        // runs afterwards and has an empty body.
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void initView() {

    }

    /**
     * TextureMapView needs the activity's pause, resume and destroy forwarded to it.
     */
    @Override
    public void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();
    }

    @OnClick({R.id.tv_back, R.id.tv_type1, R.id.tv_type2})
    public void onViewClicked(View view) {
        // Only the three ids listed in the annotation reach this method, and each tab case sets
        // both labels so that exactly one stays highlighted.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_type1:
                tvType1.setTextColor(getResources().getColor(R.color.text_color));
                tvType2.setTextColor(getResources().getColor(R.color.c_50black));
                break;
            case R.id.tv_type2:
                tvType1.setTextColor(getResources().getColor(R.color.c_50black));
                tvType2.setTextColor(getResources().getColor(R.color.text_color));
                break;
        }
    }
}
