// A small stand-in for the Matisse media picker (a fork), which no registry serves: why an item cannot be picked.
package com.zhihu.matisse.internal.entity;

public class IncapableCause {
    public final String message;

    public IncapableCause(String message) {
        this.message = message;
    }
}
