// Stand-in for OkGo 2.x's cache mode (com.lzy.okgo.cache.CacheMode); requests here run uncached.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
