// A small stand-in for the Matisse media picker (a fork), which no registry serves: the options of the current pick.
package com.zhihu.matisse.internal.entity;

import com.zhihu.matisse.FromType;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SelectionSpec {
    private static SelectionSpec sInstance = new SelectionSpec();

    public Set<MimeType> mimeTypeSet = MimeType.ofAll();
    public boolean mediaTypeExclusive = true;
    public boolean showSingleMediaType;
    public boolean countable;
    public int maxSelectable = 1;
    public int minSelectable = 1;
    public final List<Filter> filters = new ArrayList<>();
    public float thumbnailScale = 0.5f;
    public boolean originalable;
    public ImageEngine imageEngine = new GlideEngine();
    public FromType fromType = FromType.NORMAL;
    public int themeId;

    private SelectionSpec() {
    }

    public static SelectionSpec getInstance() {
        return sInstance;
    }

    public static SelectionSpec getCleanInstance() {
        sInstance = new SelectionSpec();
        return sInstance;
    }
}
