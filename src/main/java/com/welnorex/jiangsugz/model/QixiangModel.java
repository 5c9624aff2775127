package com.welnorex.jiangsugz.model;

import java.util.List;

/**
 * Answer of document/queryType: the document categories of the science tab.
 */
public class QixiangModel {
    private boolean success;
    private List<ListBean> list;

    public boolean isSuccess() {
        return success;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * typeId is what document/query takes as "type".
     */
    public static class ListBean {
        private int typeId;
        private String typeName;

        public int getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
