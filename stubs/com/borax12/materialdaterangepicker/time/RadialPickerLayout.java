// Stand-in for the material time-range picker's picking view (library not served): the layout holding the two TimePickers.
package com.borax12.materialdaterangepicker.time;

import android.content.Context;
import android.widget.LinearLayout;

public class RadialPickerLayout extends LinearLayout {

    public RadialPickerLayout(Context context) {
        super(context);
    }
}
