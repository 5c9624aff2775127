/*
 * Shows a life-index detail page filled from Intent extras: title, weather, temperature, sunrise,
 * sunset, suggestion, content text, a second heading, and an image picked by the `life_type`
 * index. `onCreate` sets the layout and binds the views before it calls `initView`, because
 * `initView` writes to the bound fields.
 */
package com.welnorex.jiangsugz.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnorex.jiangsugz.BaseActivity;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.tool.Constant;
import com.welnorex.jiangsugz.tool.tools.GlideUtils;

public class UvIndexActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.tv_temp)
    TextView tvTemp;
    @BindView(R.id.tv_richu)
    TextView tvRichu;
    @BindView(R.id.tv_riluo)
    TextView tvRiluo;
    @BindView(R.id.tv_uv)
    TextView tvUv;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.tv_back)
    ImageView tvBack;

    @Override
    protected void initView() {
        // Defaults to 0 when the extra is missing. The value indexes `Constant.LIFE_TYPE`, so a
        // number outside that array's range throws ArrayIndexOutOfBoundsException.
        int type = getIntent().getIntExtra("life_type", 0);
        tvTitle.setText(getIntent().getStringExtra("title"));
        // A missing extra is null, and string concatenation turns it into the text "null", so the
        // label shows its prefix followed by "null".
        tvWeather.setText("天气：" + getIntent().getStringExtra("weather"));
        tvTemp.setText("温度：" + getIntent().getStringExtra("temp"));
        tvRichu.setText("日出：" + getIntent().getStringExtra("up"));
        tvRiluo.setText("日落：" + getIntent().getStringExtra("down"));
        tvUv.setText(getIntent().getStringExtra("suggest"));
        tvIntro.setText(getIntent().getStringExtra("content"));
        // Copies the trimmed title that was just set, so both title views show the same text.
        title.setText(tvTitle.getText().toString().trim());
        title2.setText(getIntent().getStringExtra("attracted"));
        GlideUtils.displayNative(img, Constant.LIFE_TYPE[type]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uv_index);
        ButterKnife.bind(this);
        initView();
    }


    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        finish();
    }
}
