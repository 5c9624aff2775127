/*
 * Lets the user manage followed cities: a grid shows the cities passed in by Intent, and a long
 * press turns on removal. Cities can be added from three sources: a hot-city grid fetched over
 * HTTP, an indexed list of every row in the local lscity table, and a keyword search over that
 * table. Each add checks a 9-city cap and duplicate names, inserts a row into mySaveCitys, appends
 * a CityBean to mCityList, posts a CityChangeEvent and finishes. Results go back through the
 * application's shared Handler in backData, carrying the change flag, the selected index and the
 * list.
 */
package com.welnorex.jiangsugz.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.welnorex.jiangsugz.BaseActivity;
import com.welnorex.jiangsugz.MyApplication;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.adapter.CityManageGridAdapter;
import com.welnorex.jiangsugz.adapter.FindCityAdapter;
import com.welnorex.jiangsugz.adapter.HotCityAdapter;
import com.welnorex.jiangsugz.callback.StringDialogCallback;
import com.welnorex.jiangsugz.event.CityChangeEvent;
import com.welnorex.jiangsugz.model.CityBean;
import com.welnorex.jiangsugz.model.HotCityModel;
import com.welnorex.jiangsugz.model.MainCityModel;
import com.welnorex.jiangsugz.tool.HttpUrl;
import com.welnorex.jiangsugz.tool.tools.GsonUtils;
import com.welnorex.jiangsugz.tool.tools.KeyBoardUtils;
import com.welnorex.jiangsugz.tool.tools.SQLHelper;
import com.welnorex.jiangsugz.views.index_list.EntityWrapper;
import com.welnorex.jiangsugz.views.index_list.IndexableAdapter;
import com.welnorex.jiangsugz.views.index_list.IndexableLayout;
import com.welnorex.jiangsugz.views.index_list.city.CityAdapter;
import com.welnorex.jiangsugz.views.index_list.city.CityEntity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class AddCityActivity extends BaseActivity {
    /**
     * Index of the selected city in mCityList, sent as arg2 by backData. It moves down when an
     * earlier city is removed and is set to the last index after an add.
     */
    private int currIndex;
    /**
     * Set to 1 after any add or remove. backData sends it as arg1, and the back button and
     * onDestroy send a result only when it is 1.
     */
    private int cityChange = 0;
    private CityManageGridAdapter cityManageGridAdapter;

    @BindView(R.id.tv_back)
    ImageView tvBack;
    @BindView(R.id.gvCityManager)
    GridView gvCityManager;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.iv_search_logo)
    ImageView ivSearchLogo;
    @BindView(R.id.gv_popular_city)
    GridView gvPopularCity;
    @BindView(R.id.lv_be_searched_city)
    ListView lvBeSearchedCity;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.title2)
    TextView title2;
    private HotCityAdapter hotCityAdapter;
    private List<HotCityModel.DatasBean> datasBeanList = new ArrayList<>();
    private FindCityAdapter findCityAdapter;
    @BindView(R.id.indexableLayout)
    IndexableLayout indexableLayout;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    /**
     * Index entities built by initDatas, one per lscity row, in the same order as listAllDatas and
     * mIndexCityList.
     */
    private List<CityEntity> mDatas;
    /**
     * Every lscity row as read by initDatas, where column 3 holds the code and column 4 the name;
     * the index-list click reads the image columns from the row at pos.
     */
    private ArrayList<String[]> listAllDatas = new ArrayList<>();
    private List<String> cityNameList = new ArrayList<>();
    private List<String> cityCodeList = new ArrayList<>();
    private List<CityBean> mIndexCityList = new ArrayList<>();
    /**
     * Cities shown in the management grid, taken from the cityList extra; backData hands back this
     * same object.
     */
    private List<CityBean> mCityList;
    /**
     * Index into mIndexCityList and listAllDatas, found by name in the index-list click; it keeps
     * its last value between clicks.
     */
    private int pos = 0;
    /**
     * Application-wide Handler obtained in initView, on which backData posts results.
     */
    private Handler handler;
    /**
     * Followed-city rows loaded from LitePal in initView; the add paths check duplicate names
     * against it.
     */
    private List<MainCityModel> mMainCityList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_city);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        etName.addTextChangedListener(textWatcher);
        handler = ((MyApplication) getApplication()).getHandler();
        final Intent intent = getIntent();
        // The caller supplies the current list under "cityList" and the selected index under
        // "currIndex" (0 if absent); the size is logged at once, so the list extra must be
        // present.
        mCityList = (ArrayList<CityBean>) intent.getSerializableExtra("cityList");
        Log.e("mCityList0", "" + mCityList.size());
        currIndex = intent.getIntExtra("currIndex", 0);
        // The third argument starts the grid with removal off; a long press turns it on.
        cityManageGridAdapter = new CityManageGridAdapter(AddCityActivity.this,
                mCityList, false);
        gvCityManager.setAdapter(cityManageGridAdapter);
        cityManageGridAdapter.setRemoveOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remove button carries its grid position as its tag.
                int position = (Integer) v.getTag();
                CityBean cityManageBean = cityManageGridAdapter.getItem(position);
                if (cityManageBean == null) {
                    return;
                }
                if (TextUtils.equals(cityManageBean.isLocCity, "1")) {
                    Toast.makeText(v.getContext(), "定位城市不能删除", Toast.LENGTH_SHORT).show();
                    return; //定位成功的城市不能删除
                }

                // The city is deleted by city code from mySaveCitys and from the LitePal table the
                // drawer lists, before the in-memory list changes, so the stores and the grid stay
                // in step.
                SQLHelper.deleteOneData(MyApplication.dbHelper, "mySaveCitys", "id=?", new String[]{cityManageBean.getCityCode()});
                DataSupport.deleteAll(MainCityModel.class, "cityCode = ? ", cityManageBean.getCityCode());

                mCityList.remove(position);
                cityManageGridAdapter.notifyDataSetChanged();

                // Keeps currIndex on the same city: with currIndex 3, removing position 1 gives 2.
                // Removing the selected city moves the selection to the one before it, and
                // removing position 0 while currIndex is 0 leaves -1.
                if (position <= currIndex) {
                    currIndex--;
                }
                cityChange = 1;
            }
        });
        gvCityManager.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press switches the adapter into removal mode only once; returning true
                // consumes the press, so no item click follows.
                if (!cityManageGridAdapter.isCanRemove()) {
                    cityManageGridAdapter.setCanRemove(true);
                    cityManageGridAdapter.notifyDataSetChanged();
                }
                return true;
            }
        });

        gvCityManager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a saved city returns it as the selection even when nothing changed.
                currIndex = position;
                backData();
                AddCityActivity.this.finish();
                onBackPressed();
            }
        });

        gvPopularCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cap of 9 counts mMainCityList, which initView loads from the LitePal table,
                // not the grid list.
                if (mMainCityList.size() >= 9) {
                    showToast(gvPopularCity,"最多添加9个城市");
                    return;
                }
                // hotCityAdapter exists only after getData has bound results, which is also when
                // this grid first has items to click.
                HotCityModel.DatasBean cityData = hotCityAdapter.getItem(position);
                int cityNum = mMainCityList.size();
                for (int i = 0; i < cityNum; i++) {
                    if (mMainCityList.get(i).getName().equals(cityData.getName())) {
                        showToast(indexableLayout,"您已经添加过该城市了");
                        return;
                    }
                }

                ContentValues contentValues = new ContentValues();
                contentValues.put(MyApplication.SaveCityName_fields[0], cityData.getId());
                contentValues.put(MyApplication.SaveCityName_fields[1], cityData.getName());
                contentValues.put(MyApplication.SaveCityName_fields[2], "d");

                StringBuilder sqlStringBuilder = new StringBuilder();
                // Looks up the lscity row whose target_code equals the hot city's id, quoted with
                // sqlEscapeString, to get the columns the image name comes from.
                sqlStringBuilder.append("select * from main.").append("lscity").append(" where target_code=").append(DatabaseUtils.sqlEscapeString(String.valueOf(cityData.getId())));
                String[] cityRow = SQLHelper.queryOneData(MyApplication.dbHelper, sqlStringBuilder.toString(), MyApplication.ALLCityName_fields);
                // All three add paths use the same image rule: "img_" plus column 13 when column 2
                // equals "1015", otherwise "img_" plus column 2.
                if(cityRow[2].equals("1015")){
                    contentValues.put(MyApplication.SaveCityName_fields[6], "img_" + cityRow[13]);
                }else{
                    contentValues.put(MyApplication.SaveCityName_fields[6], "img_" + cityRow[2]);
                }
                // The stored row and the new CityBean are both marked "d", which is not "1", so
                // the grid's remove handler will allow deleting this city later.
                SQLHelper.insertOneData(MyApplication.dbHelper, "mySaveCitys", contentValues);

                CityBean cityManageBean = new CityBean(); //添加新的关注城市到ListView
                cityManageBean.setCityCode(cityData.getId());
                cityManageBean.setCityName(cityData.getName());
                cityManageBean.setImgName(contentValues.get(MyApplication.SaveCityName_fields[6]).toString());
                cityManageBean.isLocCity = "d";
                mCityList.add(cityManageBean);

                Log.e("mCityList1", "" + mCityList.size());

                cityManageGridAdapter.notifyDataSetChanged();

                // After an add, the new city (last in mCityList) becomes the selection, and the
                // event is posted before the result is sent back.
                cityChange = 1;
                currIndex = mCityList.size() - 1; //选中新添加的城市
                EventBus.getDefault().post(new CityChangeEvent(true));
                backData();
                AddCityActivity.this.finish();
                onBackPressed();
            }
        });

        // A one-column grid layout makes the indexed list show one city per row.
        indexableLayout.setLayoutManager(new GridLayoutManager(this,1));//初始化列表
        // The pinyin library gets its city dictionary before setDatas hands it the names to sort
        // and index.
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(this)));   //初始化Pinyin
        indexableLayout.setCompareMode(0); //可选择比较拼音还是比较每个字符的ascii码
        CityAdapter adapter = new CityAdapter(this);
        indexableLayout.setAdapter(adapter);
        // initDatas also fills listAllDatas and mIndexCityList, which the click handler below
        // relies on.
        mDatas = initDatas();
        adapter.setDatas(mDatas, new IndexableAdapter.IndexCallback<CityEntity>() {
            @Override
            public void onFinished(List<EntityWrapper<CityEntity>> datas) {
                // 数据处理完成后回调
            }
        });
        indexableLayout.setOverlayStyle_Center();//设置Overlay风格为居中显示
        // Loaded before any click handler can run, so the cap and duplicate checks see the stored
        // followed cities.
        mMainCityList = DataSupport.findAll(MainCityModel.class);
        adapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CityEntity>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, CityEntity entity) {
                if (mMainCityList.size() >= 9) {
                    showToast(gvPopularCity,"最多添加9个城市");
                    return;
                }
                int cityNum = mMainCityList.size();
                for (int i = 0; i < cityNum; i++) {
                    if (mMainCityList.get(i).getName().equals(entity.getName())) {
                        showToast(indexableLayout,"您已经添加过该城市了");
                        return;
                    }
                }
                // The index list reports only the entity, so its name is matched back to
                // mIndexCityList. With duplicate names the last match wins; with no match, pos
                // keeps its previous value.
                for (int i = 0; i < mIndexCityList.size(); i++) {
                    if (TextUtils.equals(entity.getName(), mIndexCityList.get(i).getCityName()))
                        pos = i;
                }

                ContentValues contentValues = new ContentValues();
                contentValues.put(MyApplication.SaveCityName_fields[0], mIndexCityList.get(pos).getCityCode());
                contentValues.put(MyApplication.SaveCityName_fields[1], mIndexCityList.get(pos).getCityName());
                contentValues.put(MyApplication.SaveCityName_fields[2], "d");

                // listAllDatas shares the order of mIndexCityList, so the same pos selects the
                // matching full row.
                String[] cityRow = listAllDatas.get(pos);
                if(cityRow[2].equals("1015")){
                    contentValues.put(MyApplication.SaveCityName_fields[6], "img_" + cityRow[13]);
                }else{
                    contentValues.put(MyApplication.SaveCityName_fields[6], "img_" + cityRow[2]);
                }

                SQLHelper.insertOneData(MyApplication.dbHelper, "mySaveCitys", contentValues);

                CityBean cityManageBean = new CityBean(); //添加新的关注城市到ListView
                cityManageBean.setCityCode(mIndexCityList.get(pos).getCityCode());
                cityManageBean.setCityName(mIndexCityList.get(pos).getCityName());
                cityManageBean.setImgName(contentValues.get(MyApplication.SaveCityName_fields[6]).toString());
                cityManageBean.isLocCity = "d";
                mCityList.add(cityManageBean);

                Log.e("mCityList2", "" + mCityList.size());

                cityManageGridAdapter.notifyDataSetChanged();

                cityChange = 1;
                currIndex = mCityList.size() - 1; //选中新添加的城市
                EventBus.getDefault().post(new CityChangeEvent(true));
                backData();
                AddCityActivity.this.finish();
                onBackPressed();
            }
        });


        lvBeSearchedCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Search rows have the lscity column layout: column 3 is the code and column 4 the
                // name.
                String[] cityDatas = findCityAdapter.getItem(position);

                // This path counts mCityList, the grid list, for the cap, while duplicates are
                // still checked by name against mMainCityList.
                if (mCityList.size() >= 9) {
                    showToast(gvPopularCity,"最多添加9个城市");
                    return;
                }
                int cityNum = mMainCityList.size();
                for (int i = 0; i < cityNum; i++) {
                    if (mMainCityList.get(i).getName().equals(cityDatas[4])) {
                        showToast(indexableLayout,"您已经添加过该城市了");
                        return;
                    }
                }

                ContentValues contentValues = new ContentValues();
                contentValues.put(MyApplication.SaveCityName_fields[0], cityDatas[3]);
                contentValues.put(MyApplication.SaveCityName_fields[1], cityDatas[4]);
                contentValues.put(MyApplication.SaveCityName_fields[2], "d");

                if(cityDatas[2].equals("1015")){
                    contentValues.put(MyApplication.SaveCityName_fields[6], "img_" + cityDatas[13]);
                }else{
                    contentValues.put(MyApplication.SaveCityName_fields[6], "img_" + cityDatas[2]);
                }
                SQLHelper.insertOneData(MyApplication.dbHelper, "mySaveCitys", contentValues);

                CityBean cityManageBean = new CityBean();
                cityManageBean.setCityCode(cityDatas[3]);
                cityManageBean.setCityName(cityDatas[4]);
                cityManageBean.setImgName(contentValues.get(MyApplication.SaveCityName_fields[6]).toString());
                cityManageBean.isLocCity = "d";
                mCityList.add(cityManageBean);

                // The search view is closed and the keyboard hidden before the activity finishes.
                lvBeSearchedCity.setVisibility(View.GONE);
                rlMain.setVisibility(View.VISIBLE);
                cityManageGridAdapter.notifyDataSetChanged();
                KeyBoardUtils.hideKeyboard(etName);

                cityChange = 1;
                currIndex = mCityList.size() - 1; //选中新添加的城市
                EventBus.getDefault().post(new CityChangeEvent(true));
                backData();
                AddCityActivity.this.finish();
                onBackPressed();
            }
        });

        getData();
    }

    //获取热门城市
    public void getData() {
        // Fetches hot cities by GET with caching off, showing the given loading text while the
        // request runs. On success with data, the grid gets a new HotCityAdapter; an empty list or
        // an unsuccessful model hides the grid, and parse exceptions are only logged.
        OkGo.get(HttpUrl.getHotCity()).cacheMode(CacheMode.NO_CACHE).execute(new StringDialogCallback(this,"正在获取数据") {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    Log.e("getHotCity", s);
                    HotCityModel model = GsonUtils.parseFromJson(s, HotCityModel.class);
                    if (model != null && model.isSuccess()) {
                        datasBeanList = model.getDatas();
                        if (datasBeanList.size()>0){
                            hotCityAdapter = new HotCityAdapter(mContext, model.getDatas());
                            gvPopularCity.setAdapter(hotCityAdapter);
                        }else{
                            gvPopularCity.setVisibility(View.GONE);
                        }
                    } else {
                        gvPopularCity.setVisibility(View.GONE);
                        showToast(gvPopularCity,"暂无热门城市数据");
                    }

                } catch (Exception e) {
                    Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A network failure shows the exception message, and the popular grid is left
                // without an adapter.
                showToast(gvPopularCity,e.getMessage());
            }
        });
    }

    /**
     * Reads every lscity row once and builds index-aligned lists from it: the names become the
     * CityEntity list returned for the index view, and code/name pairs go into mIndexCityList. The
     * lists are appended to, never cleared, and initView is the only caller.
     */
    private List<CityEntity> initDatas() {
        List<CityEntity> list = new ArrayList<>();
        StringBuilder sqlStringBuilder = new StringBuilder();
        sqlStringBuilder.append("SELECT * FROM main.").append("lscity");
        listAllDatas = SQLHelper.queryList(MyApplication.dbHelper, MyApplication.ALLCityName_fields, sqlStringBuilder.toString());
        for (int i = 0; i < listAllDatas.size(); i++) {
            cityCodeList.add(listAllDatas.get(i)[3]);
            cityNameList.add(listAllDatas.get(i)[4]);
        }
        for (String cityName : cityNameList) {
            CityEntity cityEntity = new CityEntity();
            cityEntity.setName(cityName);
            list.add(cityEntity);
        }

        for (int i = 0; i < listAllDatas.size(); i++) {
            CityBean cityBean = new CityBean();
            cityBean.setCityCode(cityCodeList.get(i));
            cityBean.setCityName(cityNameList.get(i));
            mIndexCityList.add(cityBean);
        }

        return list;
    }


    /**
     * Packs the result into a Message with what 0: arg1 is the change flag, arg2 the selected
     * index and obj mCityList itself.
     */
    private void backData() {
        Message msg = new Message();
        msg.what = 0;
        msg.arg1 = cityChange;
        msg.arg2 = currIndex;
        msg.obj = mCityList;
        handler.sendMessage(msg);
    }

    //返回按钮
    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        // Back sends the result only when something changed.
        if (cityChange == 1)
            backData();
        AddCityActivity.this.finish();
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This sends again whenever cityChange is 1, so after an add or remove the message is
        // posted from the click handler and again here.
        if (cityChange == 1)
            backData();
        onBackPressed();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        // Latest text from onTextChanged, which runs before afterTextChanged for the same edit, so
        // temp is set by the time afterTextChanged reads it.
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            temp = sequence;
        }

        @Override
        public void afterTextChanged(Editable s) {
            String keyWord = temp.toString();
            ArrayList<String[]> result = new ArrayList<>();
            if (keyWord != null && !keyWord.equals("")) {
                // 转义单引号，避免拼接进SQL语句时出错
                String likeWord = keyWord.replace("'", "''");
                StringBuilder sql = new StringBuilder();
                // Columns 0 and 4 match the keyword anywhere, while columns 1, 7 and 10 match it
                // only as a prefix; typing 南 gives LIKE '%南%' for the first two and LIKE '南%' for
                // the rest.
                sql.append("SELECT * FROM ").append("lscity").append(" WHERE ")
                        .append(" ").append(MyApplication.ALLCityName_fields[0]).append(" LIKE '%"+likeWord+"%' ")
                        .append(" OR ").append(MyApplication.ALLCityName_fields[4]).append(" LIKE '%"+likeWord+"%' ")
                        .append(" OR ").append(MyApplication.ALLCityName_fields[1]).append(" LIKE '"+likeWord+"%' ")
                        .append(" OR ").append(MyApplication.ALLCityName_fields[7]).append(" LIKE '"+likeWord+"%' ")
                        .append(" OR ").append(MyApplication.ALLCityName_fields[10]).append(" LIKE '"+likeWord+"%' ");

                result = SQLHelper.queryList(MyApplication.dbHelper, MyApplication.ALLCityName_fields, sql.toString());
                // Any non-empty keyword switches to the result list and hides the main area, even
                // when nothing matched.
                lvBeSearchedCity.setVisibility(View.VISIBLE);
                rlMain.setVisibility(View.GONE);
                if (result == null || result.size() <= 0) {
                    showToast(lvBeSearchedCity,"没有符合查询条件的城市");
                }
            } else {
                // Clearing the box passes null to the adapter and shows the main area again.
                result = null;
                lvBeSearchedCity.setVisibility(View.GONE);
                rlMain.setVisibility(View.VISIBLE);
            }

            // The adapter is created on the first edit and reused afterwards with the new rows.
            if (findCityAdapter == null) {
                findCityAdapter = new FindCityAdapter(mContext, result);
                lvBeSearchedCity.setAdapter(findCityAdapter);
            } else {
                findCityAdapter.setArrayList(result);
            }
            findCityAdapter.notifyDataSetChanged();
        }
    };
}
