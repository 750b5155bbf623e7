// Stand-in for OkGo 3.x (com.lzy.net:okgo), not served: the cache modes; this stand-in never caches.
package com.lzy.okgo.cache;

public enum CacheMode {
    /**
     * The library also has DEFAULT and cache-reading modes.
     */
    NO_CACHE
}
