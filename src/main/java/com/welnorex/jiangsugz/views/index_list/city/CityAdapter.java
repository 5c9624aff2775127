/*
 * Builds the rows of an indexed city list on top of IndexableAdapter, indexing each city by its
 * full name. Title rows show the index title and content rows show the city name. Both kinds are
 * plain TextViews built in code by one helper. The helper sizes them in dp and sp from the screen
 * density, which is read once in the constructor. Each row sits in a holder that keeps only the
 * TextView, so both bind methods cast the holder and set its text.
 */
package com.welnorex.jiangsugz.views.index_list.city;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnorex.jiangsugz.views.index_list.IndexableAdapter;

/**
 * Rows of the A–Z city list: a grey letter header and one line per city name.
 */
public class CityAdapter extends IndexableAdapter<CityEntity> {

    private final Context mContext;
    /**
     * Pixels per dp, read once and multiplied into every dp size below.
     */
    private final float density;

    public CityAdapter(Context context) {
        mContext = context;
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public String getIndexName(CityEntity entity) {
        // The whole name is handed back; turning it into an index title is left to
        // IndexableAdapter.
        return entity.getName();
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // Title rows are 24 dp high with 13 sp grey text on a light grey band, which sets them
        // apart from the white 44 dp content rows.
        TextView tv = newTextView(24, 13, Color.parseColor("#666666"));
        tv.setBackgroundColor(Color.parseColor("#F0F0F0"));
        return new TextHolder(tv);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        TextView tv = newTextView(44, 15, Color.parseColor("#333333"));
        tv.setBackgroundColor(Color.WHITE);
        return new TextHolder(tv);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((TextHolder) holder).tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CityEntity entity) {
        ((TextHolder) holder).tv.setText(entity.getName());
    }

    private TextView newTextView(int heightDp, int textSp, int textColor) {
        TextView tv = new TextView(mContext);
        // The cast to int truncates: at density 2.625 a 44 dp row is 115.5, so 115 px.
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (heightDp * density)));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        // Left and right padding only; the fixed height and centred gravity place the text
        // vertically.
        tv.setPadding((int) (16 * density), 0, (int) (32 * density), 0);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSp);
        tv.setTextColor(textColor);
        return tv;
    }

    /**
     * Both create methods return this type, which is why every bind method can cast its holder to
     * it.
     */
    private static class TextHolder extends RecyclerView.ViewHolder {
        final TextView tv;

        TextHolder(TextView itemView) {
            super(itemView);
            tv = itemView;
        }
    }
}
