// A small stand-in for noober's BackgroundLibrary, which no registry serves: the plain widget, no bl_* attributes.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

public class BLTextView extends AppCompatTextView {
    public BLTextView(Context context, AttributeSet attrs) { super(context, attrs); }
}
