/*
 * Callback receiving the route task's success flag and distinct route cities.
 */
package com.welnorex.jiangsugz.tool.baidu;

import java.util.Set;

/**
 * 搜索子线程回调接口
 *
 */
public interface SearchAsyncTaskListener {
    void searchAsyncTask(boolean isSuccess, Set<GisItemBean> result);
}
