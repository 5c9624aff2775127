package com.welnorex.jiangsugz.tool;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * GridLayoutManager for lists whose data is replaced while a layout is pending. The
 * IndexOutOfBoundsException RecyclerView throws when the adapter's data changed before it was told
 * ("Inconsistency detected") is logged instead of crashing; the next layout pass shows the new
 * data.
 */
public class WrapContentGridLayoutManager extends GridLayoutManager {

    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("WrapContentGridLM", "onLayoutChildren: " + e.getMessage());
        }
    }
}
