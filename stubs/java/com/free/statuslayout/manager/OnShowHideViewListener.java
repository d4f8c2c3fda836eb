// Stand-in for StatusLayout's OnShowHideViewListener (com.free.statuslayout.manager, library not
// served): told which state view was shown or hidden. Ids: 1 loading, 2 content, 3 error,
// 4 network error, 5 empty.
package com.free.statuslayout.manager;

import android.view.View;

public interface OnShowHideViewListener {
    void onShowView(View view, int id);

    void onHideView(View view, int id);
}
