/*
 * Stand-in for OkGo's transfer progress (com.lzy.okgo.model.Progress): bytes done and in all.
 */
package com.lzy.okgo.model;

public class Progress {

    public long currentSize;
    public long totalSize;

    @Override
    public String toString() {
        return currentSize + "/" + totalSize;
    }
}
