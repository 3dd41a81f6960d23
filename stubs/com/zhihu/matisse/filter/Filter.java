// A small stand-in for the Matisse media picker (a fork), which no registry serves: a check run on an item before it is ticked.
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

public abstract class Filter {
    /** 本过滤器管哪些类型 */
    protected abstract Set<MimeType> constraintTypes();

    /** 不能选时返回原因，能选返回 null */
    public abstract IncapableCause filter(Context context, Item item);

    public boolean needFiltering(Context context, Item item) {
        for (MimeType type : constraintTypes()) {
            if (type != null && type.checkType(item.mimeType, item.displayName)) return true;
        }
        return false;
    }
}
