// Stand-in for XUI's OnOptionsSelectListener (com.xuexiang.xui.widget.picker.widget.listener,
// library not served): gets the chosen index of each level when the picker is confirmed.
package com.xuexiang.xui.widget.picker.widget.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** Returns true to keep the picker open, false to close it. */
    boolean onOptionsSelect(View view, int options1, int options2, int options3);
}
