/*
 * Shows a two-column grid of documents loaded from HttpUrl.getDocument(), filtered by a category
 * picked in a horizontal list and by the text in et_name. initView builds both lists and their
 * listeners, then calls onRefreshType. That method loads the categories, takes the first one's id
 * as type and calls onRefresh. onRefresh reloads page 1 into the grid, and onLoadMoreRequested
 * appends the pages after it. Together these share type, currentPage and mList, so a category tap
 * or a search goes through onRefresh, which resets the page count before it sends a request.
 */
package com.welnorex.jiangsugz.fragment;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welnorex.jiangsugz.BaseFragment;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.adapter.QixiangKPAdapter;
import com.welnorex.jiangsugz.callback.StringDialogCallback;
import com.welnorex.jiangsugz.model.MeteoScienceModel;
import com.welnorex.jiangsugz.model.QixiangModel;
import com.welnorex.jiangsugz.tool.HttpUrl;
import com.welnorex.jiangsugz.tool.Utility;
import com.welnorex.jiangsugz.tool.WrapContentGridLayoutManager;
import com.welnorex.jiangsugz.tool.tools.GsonUtils;
import com.welnorex.jiangsugz.tool.tools.KeyBoardUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 气象科普
 */
public class MeteorologicalScienceFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Number of the last document page shown. onRefresh sets it back to 1, and a successful
     * load-more adds one to it, so it stays 1 until page 2 has been appended.
     */
    private int currentPage = 1;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.rv_type)
    RecyclerView rv_type;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_type1)
    TextView tv_type1;
    @BindView(R.id.tv_type2)
    TextView tv_type2;
    @BindView(R.id.tv_type3)
    TextView tv_type3;
    @BindView(R.id.tv_type4)
    TextView tv_type4;
    /**
     * Grid adapter, built over mList. The load-more listener is attached to this adapter and its
     * footer views are removed here after each load.
     */
    private QixiangKPAdapter imageAdapter;
    /**
     * Documents behind the grid. The item click handler reads the tapped row by position from this
     * list. onRefresh points it at each new server result before handing that result to the
     * adapter.
     */
    private List<MeteoScienceModel.DatasBean> mList = new ArrayList<>();
    /**
     * Holds the rows from the last page that load-more appended.
     */
    private List<MeteoScienceModel.DatasBean> nextPageList = new ArrayList<>();
    /**
     * Filled from et_name when a search runs. Document requests read et_name directly, so only
     * onRefreshType sends this field.
     */
    private String title;
    private boolean isTitleVisible = true;
    private QixiangAdapters qixiangAdapter;
    /**
     * Categories from the server. onRefreshType replaces this list, and a category tap reads its
     * type id by position.
     */
    private List<QixiangModel.ListBean> typeList = new ArrayList<>();
    /**
     * Position of the highlighted category. It is also passed to QixiangAdapters so that row gets
     * the selected colour.
     */
    private int selectedPosition;
    /**
     * Category id sent as the "type" parameter of every document request. It is 1 until
     * onRefreshType swaps in the first category's id.
     */
    private int type = 1;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_meteorological_science;
    }

    @Override
    protected void initView() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new WrapContentGridLayoutManager(getActivity(),2));
        imageAdapter = new QixiangKPAdapter(mList);
        imageAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        imageAdapter.isFirstOnly(false);
        recyclerView.setAdapter(imageAdapter);
        refreshLayout.setColorSchemeColors(Color.BLUE);
        refreshLayout.setOnRefreshListener(this);
        // Scrolling to the end of the grid calls onLoadMoreRequested on this fragment.
        imageAdapter.setOnLoadMoreListener(this);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped document with its file type, title and url. The title is passed
                // twice and the last three arguments are constants.
                Utility.openNewPage(getActivity(),mList.get(position).getFile_type(),mList.get(position).getTitle(),
                        mList.get(position).getUrl(),mList.get(position).getTitle(),true,0,"");
            }

            // The three callbacks after SimpleOnItemClick only defer to the base listener.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemLongClick(adapter, view, position);
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildLongClick(adapter, view, position);
            }
        });
        //文档分类
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_type.setLayoutManager(manager);
        // Starts with no rows. onRefreshType fills it with setNewData once the categories arrive.
        qixiangAdapter = new QixiangAdapters(null);
        rv_type.setAdapter(qixiangAdapter);
        rv_type.addOnItemTouchListener(new OnItemClickListener() {


            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemLongClick(adapter, view, position);
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildLongClick(adapter, view, position);
            }

            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // type has to change before onRefresh, because onRefresh reads it when it builds
                // the request parameters.
                type = typeList.get(position).getTypeId();
                onRefresh();

                selectedPosition = position;
                // The full rebind is needed because each row's colour depends on selectedPosition,
                // so the row that was highlighted before has to be redrawn too.
                qixiangAdapter.setSelectedPosition(selectedPosition);
                qixiangAdapter.notifyDataSetChanged();
            }
        });
        et_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed (returns true). Other actions
                // return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    title = et_name.getText().toString().trim();
                    onRefresh();
                    KeyBoardUtils.hideKeyboard(et_name);
                    return true;
                }
                return false;
            }
        });
        // Categories load first. The first document load comes from this request's success
        // callback, not from initView.
        onRefreshType();
    }

    @Override
    public void onStart() {
        super.onStart();

    }
    //文档分类
    private void onRefreshType() {
        typeList.clear();
        OkGo.get(HttpUrl.getdocumentQueryType())
                .params("pageNum", String.valueOf(currentPage))
                .params("type", "1")
                .params("title", title)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        try {
                            Log.e("getdocumentQueryType", "getdocumentQueryType" + body);
                            QixiangModel model = GsonUtils.parseFromJson(body, QixiangModel.class);
                            if (model != null) {
                                if (model.isSuccess()) {
                                    typeList = model.getList();
                                    // With no categories it returns before onRefresh, so type
                                    // stays 1, the category row stays empty and no documents are
                                    // requested from here.
                                    if (typeList.size() == 0) {
                                        return;
                                    }
                                    // Choosing index 0 matches QixiangAdapters' default
                                    // selectedPosition of 0, so the first category row is already
                                    // shown highlighted.
                                    type = typeList.get(0).getTypeId();
                                    qixiangAdapter.setNewData(typeList);
                                    onRefresh();
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Any failed category request ends in a toast, and no document load
                        // follows it.
                        showToast(recyclerView, "网络连接错误");
                    }
                });
    }
    @Override
    public void onRefresh() {
        // This must run before the params are built, because pageNum is read from it on the next
        // line.
        currentPage = 1;
        OkGo.get(HttpUrl.getDocument())
                .params("pageNum", String.valueOf(currentPage))
                .params("type", type)
                .params("pageSize", 100)
                .params("title", et_name.getText().toString().trim())
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringDialogCallback(getActivity(), "正在获取数据") {

                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        try {
                            Log.e("currentPage=", "currentPage=" + currentPage);
                            Log.e("getDocument", "getDocument" + body);
                            // Both lists are cleared before parsing, so a successful empty reply
                            // leaves nothing stale in them.
                            mList.clear();
                            nextPageList.clear();
                            MeteoScienceModel model = GsonUtils.parseFromJson(body, MeteoScienceModel.class);
                            if (model != null) {
                                if (model.isSuccess()) {
                                    mList = model.getDatas();
                                    // An empty result ends load-more and returns before
                                    // setNewData; the grid is told its list was emptied.
                                    if (mList.size() == 0) {
                                        imageAdapter.loadComplete();
                                        imageAdapter.removeAllFooterView();
                                        imageAdapter.notifyDataSetChanged();
                                        return;
                                    }
                                    // Replaces the grid's rows with the new first page.
                                    imageAdapter.setNewData(mList);
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showToast(recyclerView, "网络连接错误");
                    }

                    @Override
                    public void onAfter(@Nullable String s, @Nullable Exception e) {
                        super.onAfter(s, e);
                        imageAdapter.removeAllFooterView();
                        setRefreshing(false);
                    }
                });

    }

    @Override
    public void onLoadMoreRequested() {
        OkGo.get(HttpUrl.getDocument())
                .params("pageNum", currentPage + 1)
                .params("type", type)
                .params("title", et_name.getText().toString().trim())
                .cacheKey("getDocument")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        try {
                            Log.e("all_question", "all_question" + body);
                            MeteoScienceModel model = GsonUtils.parseFromJson(body, MeteoScienceModel.class);
                            if (model != null) {
                                if (model.isSuccess()) {
                                    // A total page count of 0 ends load-more.
                                    if (model.getTotalPage() == 0) {
                                        imageAdapter.loadComplete();
                                        return;
                                    }
                                    // Example: with totalPage 3, page 3 is appended and
                                    // currentPage becomes 3. The next request asks for page 4, and
                                    // since 3 equals currentPage, loading stops and the footer is
                                    // removed without adding rows.
                                    if (model.getTotalPage() == currentPage) {
                                        imageAdapter.loadComplete();
                                        imageAdapter.removeAllFooterView();
                                    } else {
                                        // The page number advances only here, after a good reply,
                                        // so it always names the last page actually appended.
                                        currentPage++;
                                        nextPageList = model.getDatas();
                                        imageAdapter.addData(nextPageList);
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Shows the adapter's load-more failed view and a toast.
                        imageAdapter.showLoadMoreFailedView();
                        showToast(recyclerView, "网络连接错误");
                    }
                });
    }

    /**
     * The change is posted to the layout's message queue, so it runs on the UI thread even when a
     * request callback calls this.
     */
    public void setRefreshing(final boolean refreshing) {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @OnClick({R.id.iv_search, R.id.tv_type1, R.id.tv_type2, R.id.tv_type3, R.id.tv_type4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                // isTitleVisible is true while the title bar shows. The first tap swaps in the search
                // box; the second tap swaps back and runs the search.
                if (isTitleVisible) {
                    tv_title.setVisibility(View.GONE);
                    ll_search.setVisibility(View.VISIBLE);
                    isTitleVisible = false;
                } else {
                    tv_title.setVisibility(View.VISIBLE);
                    ll_search.setVisibility(View.GONE);
                    isTitleVisible = true;
                    // The text is read before setText("") clears the box. onRefresh has already
                    // read et_name by the time it returns, so clearing afterwards does not change
                    // this search.
                    title = et_name.getText().toString().trim();
                    onRefresh();
                    KeyBoardUtils.hideKeyboard(et_name);
                    et_name.setText("");
                }
                break;
            // Each tab case gives the tapped tab the text_color colour and the other three
            // c_50black. Nothing is reloaded.
            case R.id.tv_type1:
                tv_type1.setTextColor(getResources().getColor(R.color.text_color));
                tv_type2.setTextColor(getResources().getColor(R.color.c_50black));
                tv_type3.setTextColor(getResources().getColor(R.color.c_50black));
                tv_type4.setTextColor(getResources().getColor(R.color.c_50black));
                break;
            case R.id.tv_type2:
                tv_type1.setTextColor(getResources().getColor(R.color.c_50black));
                tv_type2.setTextColor(getResources().getColor(R.color.text_color));
                tv_type3.setTextColor(getResources().getColor(R.color.c_50black));
                tv_type4.setTextColor(getResources().getColor(R.color.c_50black));
                break;
            case R.id.tv_type3:
                tv_type1.setTextColor(getResources().getColor(R.color.c_50black));
                tv_type2.setTextColor(getResources().getColor(R.color.c_50black));
                tv_type3.setTextColor(getResources().getColor(R.color.text_color));
                tv_type4.setTextColor(getResources().getColor(R.color.c_50black));
                break;
            case R.id.tv_type4:
                tv_type1.setTextColor(getResources().getColor(R.color.c_50black));
                tv_type2.setTextColor(getResources().getColor(R.color.c_50black));
                tv_type3.setTextColor(getResources().getColor(R.color.c_50black));
                tv_type4.setTextColor(getResources().getColor(R.color.text_color));
                break;
        }
    }
}
