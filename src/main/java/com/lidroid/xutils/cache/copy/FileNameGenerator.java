/*
 * Declares a strategy for turning a cache key into a file name.
 */
package com.lidroid.xutils.cache.copy;

public interface FileNameGenerator {
    public String generate(String key);
}
