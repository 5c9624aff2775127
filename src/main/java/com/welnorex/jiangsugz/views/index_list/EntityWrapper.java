package com.welnorex.jiangsugz.views.index_list;

/**
 * One row of an IndexableLayout list after sorting: either a letter header (isTitle, no data) or
 * an entity with its index letter, its pinyin and its position in the list given to setDatas.
 */
public class EntityWrapper<T> {

    private final boolean title;
    private final String index;
    private final String pinyin;
    private final T data;
    private final int originalPosition;

    EntityWrapper(boolean title, String index, String pinyin, T data, int originalPosition) {
        this.title = title;
        this.index = index;
        this.pinyin = pinyin;
        this.data = data;
        this.originalPosition = originalPosition;
    }

    public boolean isTitle() {
        return title;
    }

    /** The header letter "A"–"Z", or "#" for names that start with no letter. */
    public String getIndex() {
        return index;
    }

    public String getPinyin() {
        return pinyin;
    }

    public T getData() {
        return data;
    }

    /** Position in the list given to setDatas, -1 for a header. */
    public int getOriginalPosition() {
        return originalPosition;
    }
}
