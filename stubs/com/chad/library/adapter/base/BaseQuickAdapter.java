// Stand-in for BaseRecyclerViewAdapterHelper 1.x's adapter (com.chad.library.adapter.base.BaseQuickAdapter),
// which Maven Central does not serve in that generation: one row layout bound by convert(), load
// more at the end of the list, a retry footer, and clicks handed to the OnItemClickListener that
// the RecyclerView holds.
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Rows are bound through convert(). Binding the last row posts one load-more request to the main
 * thread, and a failed page adds a single retry footer that spans a whole grid row. Unlike the
 * library's adapter, this stub has no header or footer views other than that retry footer, so
 * removeAllFooterView drops only the footer. Clicks come from each row's own listeners, which read
 * the RecyclerView's touch-listener field through reflection to find its OnItemClickListeners, so
 * a row outside a RecyclerView reaches no listener.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int ALPHAIN = 0x00000001;
    private static final int FOOTER_VIEW = 0x00000222;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private int animationType;
    private boolean firstOnly = true;
    private RequestLoadMoreListener loadMoreListener;
    private boolean nextLoadEnable;
    private boolean loadingMore;
    private boolean showLoadMoreFailed;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mLayoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    /** Replaces the list (kept by reference) and lets load more run again at its end. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        loadingMore = false;
        nextLoadEnable = loadMoreListener != null;
        notifyDataSetChanged();
    }

    /** Appends a page; load more may run again when the new end is shown. */
    public void addData(List<T> newData) {
        if (newData == null) newData = Collections.emptyList();
        int start = mData.size();
        mData.addAll(newData);
        loadingMore = false;
        nextLoadEnable = loadMoreListener != null;
        notifyItemRangeInserted(start, newData.size());
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** Kept as set; rows appear without animation here. */
    public void openLoadAnimation(int animationType) {
        this.animationType = animationType;
    }

    /** Kept as set; rows appear without animation here. */
    public void isFirstOnly(boolean firstOnly) {
        this.firstOnly = firstOnly;
    }

    /** Showing the last row asks the listener for the next page, once until it answers. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        this.loadMoreListener = listener;
        this.nextLoadEnable = listener != null;
    }

    /** Ends loading: no further page is asked for until addData or setNewData. */
    public void loadComplete() {
        loadingMore = false;
        nextLoadEnable = false;
    }

    /** Shows a footer that asks for the same page again when clicked. */
    public void showLoadMoreFailedView() {
        loadingMore = false;
        if (!showLoadMoreFailed) {
            showLoadMoreFailed = true;
            notifyItemInserted(mData.size());
        }
    }

    public void removeAllFooterView() {
        if (showLoadMoreFailed) {
            showLoadMoreFailed = false;
            notifyItemRemoved(mData.size());
        }
    }

    @Override
    public int getItemCount() {
        return mData.size() + (showLoadMoreFailed ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < mData.size() ? 0 : FOOTER_VIEW;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        if (viewType == FOOTER_VIEW) {
            TextView failed = new TextView(mContext);
            failed.setText("加载失败，点击重试");
            failed.setGravity(Gravity.CENTER);
            int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            failed.setPadding(pad, pad, pad, pad);
            failed.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            failed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeAllFooterView();
                    requestLoadMore();
                }
            });
            return new BaseViewHolder(failed, this);
        }
        final BaseViewHolder holder = new BaseViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false), this);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                if (position == RecyclerView.NO_POSITION) return;
                for (OnItemClickListener l : listenersOf(v)) l.SimpleOnItemClick(BaseQuickAdapter.this, v, position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getLayoutPosition();
                if (position == RecyclerView.NO_POSITION) return false;
                List<OnItemClickListener> listeners = listenersOf(v);
                for (OnItemClickListener l : listeners) l.onItemLongClick(BaseQuickAdapter.this, v, position);
                return !listeners.isEmpty();
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder.getItemViewType() == FOOTER_VIEW) return;
        convert(holder, mData.get(position));
        if (position == mData.size() - 1 && nextLoadEnable && !loadingMore && !showLoadMoreFailed
                && loadMoreListener != null) {
            requestLoadMore();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == FOOTER_VIEW ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    /** A child view registered through BaseViewHolder.addOnClickListener was clicked. */
    void onChildClick(BaseViewHolder holder, View child) {
        int position = holder.getLayoutPosition();
        if (position == RecyclerView.NO_POSITION) return;
        for (OnItemClickListener l : listenersOf(holder.itemView)) l.onItemChildClick(this, child, position);
    }

    private void requestLoadMore() {
        if (loadMoreListener == null) return;
        loadingMore = true;
        final RequestLoadMoreListener listener = loadMoreListener;
        // Asked after the current layout pass, since the listener may change the data.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadMoreRequested();
            }
        });
    }

    /** The OnItemClickListeners added to the RecyclerView that shows this row. */
    private static List<OnItemClickListener> listenersOf(View itemView) {
        List<OnItemClickListener> result = new ArrayList<>();
        ViewParent p = itemView.getParent();
        while (p != null && !(p instanceof RecyclerView)) p = p.getParent();
        if (p == null) return result;
        try {
            Field f = RecyclerView.class.getDeclaredField("mOnItemTouchListeners");
            f.setAccessible(true);
            for (Object l : new ArrayList<>((List<?>) f.get(p))) {
                if (l instanceof OnItemClickListener) result.add((OnItemClickListener) l);
            }
        } catch (ReflectiveOperationException e) {
            android.util.Log.e("BaseQuickAdapter", "item touch listeners not readable", e);
        }
        return result;
    }
}
