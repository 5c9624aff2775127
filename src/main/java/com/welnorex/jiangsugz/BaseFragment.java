package com.welnorex.jiangsugz;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates {@link #getLayoutId()}, binds it with ButterKnife, calls
 * {@link #initView()}, and reports {@link #onVisible()} each time the fragment becomes visible
 * (as a ViewPager page or as a shown tab) once its view exists. The view is made once and kept
 * while the fragment lives: a pager page that is detached and attached again (its adapter's data
 * changed) shows the same view, with the data it had, and does not count as becoming visible.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected View rootView;
    /** True while the fragment is visible to the user. */
    protected boolean isVisible;
    private Unbinder unbinder;
    /** True once the fragment has been attached again and shows the view it made before. */
    private boolean viewKept;

    protected abstract int getLayoutId();

    protected abstract void initView();

    /** Called each time the fragment becomes visible once its view exists. */
    protected void onVisible() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            viewKept = true;
            if (rootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!viewKept && getUserVisibleHint() && !isHidden()) {
            isVisible = true;
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser && rootView != null) {
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisible = !hidden;
        if (!hidden && rootView != null) {
            onVisible();
        }
    }

    /** Gives the status-bar placeholder of the layout, if it has one, the status bar's height. */
    protected void setFitsSystemWindowsViewHeight() {
        View bar = rootView == null ? null : rootView.findViewById(R.id.viewStubFitSystemWindowView);
        if (bar == null) {
            return;
        }
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        params.height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        bar.setLayoutParams(params);
    }

    public void showToast(View view, String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        rootView = null;
    }
}
