/*
 * Stand-in for TuSDK's screen base org.lasque.tusdkpulse.impl.activity.TuFragment (not served
 * here): a fragment shown in TuFragmentActivity, with a plain layout built in code.
 */
package org.lasque.tusdkpulse.impl.activity;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class TuFragment extends Fragment {

    /** Hides the SDK's progress hub; the stand-in screens show none. */
    public void hubDismissRightNow() {
    }

    /** Closes the screen that shows this fragment. */
    public void dismissActivityWithAnim() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
            activity.overridePendingTransition(0, android.R.anim.fade_out);
        }
    }

    /** A white column with a title bar. */
    protected LinearLayout newScreen(String title) {
        LinearLayout ll_main = new LinearLayout(getContext());
        ll_main.setOrientation(LinearLayout.VERTICAL);
        ll_main.setBackgroundColor(Color.WHITE);
        TextView tv_title = new TextView(getContext());
        tv_title.setText(title);
        tv_title.setTextColor(Color.WHITE);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv_title.setBackgroundColor(Color.DKGRAY);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        tv_title.setPadding(pad, pad, pad, pad);
        ll_main.addView(tv_title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return ll_main;
    }

    protected Button newButton(LinearLayout parent, String text) {
        Button button = new Button(getContext());
        button.setText(text);
        parent.addView(button);
        return button;
    }
}
