/*
 * Shows air quality for one city, passed in as the "cityCode" intent extra, together with that
 * city's national rank. onCreate inflates the layout, binds the views and then runs initView,
 * which reads the code and starts getData. When getData gets a successful response, it fills in
 * the time, notice, level and pollutant fields and the arc gauge, then calls getRanking.
 * getRanking reads the city name back out of tvName to find that city's rank in the full ranking
 * list. Both requests run asynchronously and touch views only from their callbacks; tapping the
 * rank line opens AirDetailActivity, and the back text closes this screen.
 */
package com.welnorex.jiangsugz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnorex.jiangsugz.BaseActivity;
import com.welnorex.jiangsugz.MyApplication;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.callback.StringDialogCallback;
import com.welnorex.jiangsugz.model.AirDetailModel;
import com.welnorex.jiangsugz.model.AirModel;
import com.welnorex.jiangsugz.tool.HttpUrl;
import com.welnorex.jiangsugz.tool.tools.GsonUtils;
import com.welnorex.jiangsugz.views.AirArcView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AirActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.airArcView)
    AirArcView airArcView;
    @BindView(R.id.tv_paihang)
    TextView tvPaihang;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_so2)
    TextView tvSo2;
    @BindView(R.id.tv_pm25)
    TextView tv_pm25;
    @BindView(R.id.tv_pm10)
    TextView tvPm10;
    @BindView(R.id.tv_no2)
    TextView tvNo2;
    @BindView(R.id.tv_o3)
    TextView tvO3;
    @BindView(R.id.tv_co)
    TextView tvCo;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_wuran)
    TextView tvWuran;
    /**
     * Replaced in initView by the intent extra and sent as the only parameter of every air-quality
     * request.
     */
    private String cityCode = "";
    /**
     * Rank of the shown city, written by getRanking; it keeps its previous value (0 on first load)
     * when no ranking entry matches the shown city name.
     */
    private int num;
    /**
     * Replaced as a whole by each successful ranking response.
     */
    private List<AirModel.AirRankingListBean> airRankingListBeanList = new ArrayList<>();

    @Override
    protected void initView() {
        // getStringExtra returns null when the caller sent no "cityCode" extra, so the empty
        // default is overwritten in that case too.
        cityCode=getIntent().getStringExtra("cityCode");
        getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air);
        // Binding must follow setContentView, because it looks the views up in the inflated
        // layout, and must precede initView so the response callbacks find non-null view fields.
        ButterKnife.bind(this);
        initView();
    }

    private void getData() {
        // Shares the cache key with getRanking, but with NO_CACHE neither response is stored or
        // read back.
        OkGo.get(HttpUrl.getairquality())
                .params("cityCode",cityCode)
                .cacheKey("getAir")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringDialogCallback(this,"正在获取数据") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Log.e("getairquality", s);
                            AirDetailModel model= GsonUtils.parseFromJson(s,AirDetailModel.class);
                            if (model!=null&&model.isSuccess()){
                                // The hour is cut from characters 11 and 12 of the time string, so
                                // a value whose 12th and 13th characters are "08" shows "08:00发布";
                                // a non-empty string shorter than 13 characters throws, and since
                                // this runs first the catch below skips every field update.
                                tvTime.setText(TextUtils.isEmpty(model.getTime())?"-":model.getTime().substring(11,13)+":00发布");
                                if (model.getAirQualityData()!=null){
                                    tvNotice.setText(TextUtils.isEmpty(model.getAirQualityData().getMsg())?"":model.getAirQualityData().getMsg());
                                    tvName.setText(TextUtils.isEmpty(model.getAirQualityData().getName())?"-":model.getAirQualityData().getName());
                                    tvWuran.setText(TextUtils.isEmpty(model.getAirQualityData().getLevel())?"-":model.getAirQualityData().getLevel());
                                    tvSo2.setText(TextUtils.isEmpty(model.getAirQualityData().getSo2())?"-":model.getAirQualityData().getSo2());
                                    tv_pm25.setText(TextUtils.isEmpty(model.getAirQualityData().getPm25())?"-":model.getAirQualityData().getPm25());
                                    tvPm10.setText(TextUtils.isEmpty(model.getAirQualityData().getPm10())?"-":model.getAirQualityData().getPm10());
                                    tvNo2.setText(TextUtils.isEmpty(model.getAirQualityData().getNo2())?"-":model.getAirQualityData().getNo2());
                                    tvO3.setText(TextUtils.isEmpty(model.getAirQualityData().getO3())?"-":model.getAirQualityData().getO3());
                                    tvCo.setText(TextUtils.isEmpty(model.getAirQualityData().getCo())?"-":model.getAirQualityData().getCo());
                                    // The gauge gets a full scale of 500 and the AQI value; an
                                    // empty AQI draws 0, while a non-numeric one throws into the
                                    // catch, so getRanking is then never called.
                                    airArcView.setCurrentCount(500,Integer.parseInt(TextUtils.isEmpty(model.getAirQualityData().getAqi())?"0":model.getAirQualityData().getAqi()));
                                    // Called only after tvName has been set, because the ranking
                                    // loop matches cities against that text.
                                    getRanking();
                                }
                            }
                        }catch (Exception e){
                            Log.e("printStackTrace","Exception: "+ Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showToast(tvBack,e.getMessage());
                    }
                });
    }
    private void getRanking() {
        OkGo.get(HttpUrl.getAir())
                .params("token",MyApplication.TOKEN)
                .cacheKey("getAir")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Log.e("getAir2", s);
                            AirModel model= GsonUtils.parseFromJson(s,AirModel.class);
                            if (model!=null&&model.success){
                                airRankingListBeanList=model.airRankingList;
                                // An empty ranking list leaves the rank label as it was.
                                if (airRankingListBeanList.size()>0){
                                    List<Integer> datas=new ArrayList<>();
                                    for (int i=0;i<airRankingListBeanList.size();i++){
                                        datas.add(airRankingListBeanList.get(i).aqi);
                                        // Names must match the trimmed tvName text exactly, so a
                                        // city shown as "-" never matches; if a name appears
                                        // twice, the later entry's number wins.
                                        if (TextUtils.equals(airRankingListBeanList.get(i).cityName,tvName.getText().toString().trim())){
                                            num=airRankingListBeanList.get(i).number;
                                        }
                                    }
                                    // For rank 5 among 20 entries the label reads "全国空气质量排行榜排名
                                    // 5/20>".
                                    tvPaihang.setText("全国空气质量排行榜排名 "+num+"/"+airRankingListBeanList.size()+">");
                                }
                            }
                        }catch (Exception e){
                            Log.e("printStackTrace","Exception: "+ Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed ranking request still reports its message, even though the
                        // city's own data may already be on screen.
                        showToast(tvBack,e.getMessage());
                    }
                });
    }


    @OnClick({R.id.tv_back, R.id.tv_paihang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_paihang:
                // No extras are sent; the detail screen fetches the full ranking itself with the
                // app token.
                Intent intent=new Intent(mContext,AirDetailActivity.class);
                startActivity(intent);
                break;
        }
    }
}
