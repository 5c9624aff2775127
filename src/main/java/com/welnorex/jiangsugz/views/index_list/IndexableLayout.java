package com.welnorex.jiangsugz.views.index_list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A–Z indexed list: a RecyclerView showing the rows of an IndexableAdapter (letter headers and
 * entities) and, along the right edge, a bar of the letters that have entities. Touching or
 * dragging on the bar scrolls the list so that letter's header is at the top; with the centre
 * overlay style the touched letter is also shown large in the middle while the finger is down.
 */
public class IndexableLayout extends FrameLayout {

    /** Entities of one letter are ordered by their pinyin. */
    static final int MODE_PINYIN = 0;
    /** Entities of one letter are ordered by the character codes of their names. */
    static final int MODE_CHAR = 1;

    private final RecyclerView mRecy;
    private final IndexBar mIndexBar;
    private TextView mCenterOverlay;
    private IndexableAdapter<?> mAdapter;
    private int mCompareMode = MODE_PINYIN;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecy = new RecyclerView(context);
        mRecy.setLayoutManager(new LinearLayoutManager(context));
        addView(mRecy, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndexBar = new IndexBar(context);
        addView(mIndexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    /**
     * A GridLayoutManager is given a span lookup that lets every letter header take a whole row.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return mAdapter != null && mAdapter.isTitle(position) ? grid.getSpanCount() : 1;
                }
            });
        }
        mRecy.setLayoutManager(layoutManager);
    }

    /**
     * 0 orders the entities of one letter by pinyin, 1 by the character codes of their names.
     * Applies to data set on the adapter from now on.
     */
    public void setCompareMode(int mode) {
        mCompareMode = mode;
    }

    int getCompareMode() {
        return mCompareMode;
    }

    public <T> void setAdapter(IndexableAdapter<T> adapter) {
        mAdapter = adapter;
        mRecy.setAdapter(adapter.getRealAdapter());
        adapter.attach(this);
    }

    /** Shows the touched letter of the index bar large in the middle of the layout. */
    public void setOverlayStyle_Center() {
        if (mCenterOverlay != null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        mCenterOverlay = new TextView(getContext());
        mCenterOverlay.setGravity(Gravity.CENTER);
        mCenterOverlay.setTextColor(Color.WHITE);
        mCenterOverlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#99000000"));
        bg.setCornerRadius(8 * density);
        mCenterOverlay.setBackground(bg);
        mCenterOverlay.setVisibility(GONE);
        int size = (int) (72 * density);
        addView(mCenterOverlay, new LayoutParams(size, size, Gravity.CENTER));
    }

    void setIndexes(List<String> indexes) {
        mIndexBar.setIndexes(indexes);
    }

    private void onIndexTouched(String index) {
        if (mAdapter == null) {
            return;
        }
        int position = mAdapter.getPositionOfIndex(index);
        if (position >= 0) {
            RecyclerView.LayoutManager layoutManager = mRecy.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
            } else {
                mRecy.scrollToPosition(position);
            }
        }
        if (mCenterOverlay != null) {
            mCenterOverlay.setText(index);
            mCenterOverlay.setVisibility(VISIBLE);
        }
    }

    private void onIndexReleased() {
        if (mCenterOverlay != null) {
            mCenterOverlay.setVisibility(GONE);
        }
    }

    /** Column of index letters, evenly spaced and centred vertically. */
    private class IndexBar extends View {

        private final List<String> indexes = new ArrayList<>();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float letterHeight;
        private final int barWidth;
        private int touchedIndex = -1;

        IndexBar(Context context) {
            super(context);
            float density = getResources().getDisplayMetrics().density;
            letterHeight = 18 * density;
            barWidth = (int) (24 * density);
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        void setIndexes(List<String> list) {
            indexes.clear();
            indexes.addAll(list);
            invalidate();
        }

        /** Height of one letter: 18dp, less when the letters would not fit. */
        private float itemHeight() {
            return indexes.isEmpty() ? letterHeight : Math.min(letterHeight, (float) getHeight() / indexes.size());
        }

        private float top() {
            return (getHeight() - itemHeight() * indexes.size()) / 2;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(resolveSize(barWidth, widthMeasureSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float h = itemHeight();
            float top = top();
            Paint.FontMetrics fm = paint.getFontMetrics();
            for (int i = 0; i < indexes.size(); i++) {
                paint.setColor(i == touchedIndex ? Color.parseColor("#0a85c6") : Color.parseColor("#666666"));
                float baseline = top + h * i + (h - fm.ascent - fm.descent) / 2;
                canvas.drawText(indexes.get(i), getWidth() / 2f, baseline, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (indexes.isEmpty()) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    getParent().requestDisallowInterceptTouchEvent(true);
                    int i = (int) ((event.getY() - top()) / itemHeight());
                    i = Math.max(0, Math.min(indexes.size() - 1, i));
                    if (i != touchedIndex) {
                        touchedIndex = i;
                        invalidate();
                        onIndexTouched(indexes.get(i));
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    touchedIndex = -1;
                    invalidate();
                    onIndexReleased();
                    return true;
            }
            return true;
        }
    }
}
