package com.welnorex.jiangsugz.views.index_list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Data of an IndexableLayout. The entities given to setDatas are grouped under letter headers A–Z
 * by the first letter of the pinyin of their index name (getIndexName), with "#" last for names
 * that start with no letter, and sorted within a letter as the layout's compare mode says; the
 * callback then gets the rows as they are shown. A subclass makes and
 * binds the header and entity views; entity clicks go to the OnItemContentClickListener.
 */
public abstract class IndexableAdapter<T> {

    static final int TYPE_TITLE = 0;
    static final int TYPE_CONTENT = 1;

    public interface IndexCallback<T> {
        void onFinished(List<EntityWrapper<T>> datas);
    }

    public interface OnItemContentClickListener<T> {
        /**
         * @param originalPosition position of the entity in the list given to setDatas
         * @param currentPosition  position of its row in the shown list, headers counted
         */
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    private List<T> mDatas;
    private IndexCallback<T> mCallback;
    private OnItemContentClickListener<T> mContentClickListener;
    private final List<EntityWrapper<T>> mWrappers = new ArrayList<>();
    private IndexableLayout mLayout;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mRealAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        @Override
        public int getItemViewType(int position) {
            return mWrappers.get(position).isTitle() ? TYPE_TITLE : TYPE_CONTENT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return onCreateTitleViewHolder(parent);
            }
            final RecyclerView.ViewHolder holder = onCreateContentViewHolder(parent);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (mContentClickListener != null && position != RecyclerView.NO_POSITION) {
                        EntityWrapper<T> wrapper = mWrappers.get(position);
                        mContentClickListener.onItemClick(v, wrapper.getOriginalPosition(), position, wrapper.getData());
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            EntityWrapper<T> wrapper = mWrappers.get(position);
            if (wrapper.isTitle()) {
                onBindTitleViewHolder(holder, wrapper.getIndex());
            } else {
                onBindContentViewHolder(holder, wrapper.getData());
            }
        }

        @Override
        public int getItemCount() {
            return mWrappers.size();
        }
    };

    /** The text whose pinyin sorts and indexes the entity. */
    public abstract String getIndexName(T entity);

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    /**
     * Sorts and groups the entities now if the adapter is already set on an IndexableLayout,
     * otherwise when it is set; the callback is told when that is done.
     */
    public void setDatas(List<T> datas, IndexCallback<T> callback) {
        mDatas = datas;
        mCallback = callback;
        if (mLayout != null) {
            build();
        }
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        mContentClickListener = listener;
    }

    void attach(IndexableLayout layout) {
        mLayout = layout;
        if (mDatas != null) {
            build();
        }
    }

    RecyclerView.Adapter<RecyclerView.ViewHolder> getRealAdapter() {
        return mRealAdapter;
    }

    boolean isTitle(int position) {
        return position >= 0 && position < mWrappers.size() && mWrappers.get(position).isTitle();
    }

    /** Row of the header of this letter, -1 if no entity has it. */
    int getPositionOfIndex(String index) {
        for (int i = 0; i < mWrappers.size(); i++) {
            if (mWrappers.get(i).isTitle() && mWrappers.get(i).getIndex().equals(index)) {
                return i;
            }
        }
        return -1;
    }

    private void build() {
        final int compareMode = mLayout.getCompareMode();
        List<EntityWrapper<T>> items = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            T entity = mDatas.get(i);
            String pinyin = Pinyin.toPinyin(nameOf(entity), "").toUpperCase(Locale.US);
            items.add(new EntityWrapper<>(false, indexOf(pinyin), pinyin, entity, i));
        }
        Collections.sort(items, new Comparator<EntityWrapper<T>>() {
            @Override
            public int compare(EntityWrapper<T> a, EntityWrapper<T> b) {
                boolean aOther = "#".equals(a.getIndex());
                boolean bOther = "#".equals(b.getIndex());
                if (aOther != bOther) {
                    return aOther ? 1 : -1;
                }
                int byIndex = a.getIndex().compareTo(b.getIndex());
                if (byIndex != 0) {
                    return byIndex;
                }
                if (compareMode == IndexableLayout.MODE_PINYIN) {
                    return a.getPinyin().compareTo(b.getPinyin());
                }
                return nameOf(a.getData()).compareTo(nameOf(b.getData()));
            }
        });
        mWrappers.clear();
        List<String> indexes = new ArrayList<>();
        for (EntityWrapper<T> item : items) {
            if (!indexes.contains(item.getIndex())) {
                indexes.add(item.getIndex());
                mWrappers.add(new EntityWrapper<T>(true, item.getIndex(), null, null, -1));
            }
            mWrappers.add(item);
        }
        mRealAdapter.notifyDataSetChanged();
        mLayout.setIndexes(indexes);
        if (mCallback != null) {
            mCallback.onFinished(new ArrayList<>(mWrappers));
        }
    }

    /**
     * Header letter of a name from its pinyin: the first letter (so the Pinyin dictionaries decide
     * the reading of its first character), "#" when that is no letter A–Z.
     */
    private static String indexOf(String pinyin) {
        if (pinyin.isEmpty()) {
            return "#";
        }
        char letter = pinyin.charAt(0);
        return letter >= 'A' && letter <= 'Z' ? String.valueOf(letter) : "#";
    }

    private String nameOf(T entity) {
        String name = getIndexName(entity);
        return name == null ? "" : name;
    }
}
