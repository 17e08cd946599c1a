/*
 * A named store for values of type T. The callers only create it (with the name "user.data") and
 * do not use it further, so it holds nothing beyond its name.
 */
package com.dorvarel.push.utils;

public class BufferStore<T> {
    private final String name;

    public BufferStore(String name) {
        this.name = name;
    }
}
