/*
 * Stand-in for Meiqia's conversation screen (com.meiqia.meiqiasdk.activity.MQConversationActivity),
 * not served here. A plain screen: a title bar with a back button, and the customer's id; there is
 * no agent to talk to here. Its layout is built in code.
 */
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the SDK's conversation screen, which connects to the service and shows a message list
 * with an input bar, this one sends and receives nothing: it only shows the customer id it is
 * given.
 */
public class MQConversationActivity extends Activity {

    public static final String EXTRA_CUSTOMIZED_ID = "customizedId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());

        LinearLayout ll_main = new LinearLayout(this);
        ll_main.setOrientation(LinearLayout.VERTICAL);
        ll_main.setBackgroundColor(Color.WHITE);

        LinearLayout ll_title = new LinearLayout(this);
        ll_title.setGravity(Gravity.CENTER_VERTICAL);
        ll_title.setBackgroundColor(Color.rgb(0x21, 0x96, 0xF3));
        TextView tv_back = new TextView(this);
        tv_back.setText("返回");
        tv_back.setTextColor(Color.WHITE);
        tv_back.setPadding(pad, pad, pad, pad);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_title = new TextView(this);
        tv_title.setText("在线客服");
        tv_title.setTextColor(Color.WHITE);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv_title.setTypeface(Typeface.DEFAULT_BOLD);
        ll_title.addView(tv_back);
        ll_title.addView(tv_title);

        TextView tv_customer = new TextView(this);
        tv_customer.setTextColor(Color.DKGRAY);
        tv_customer.setPadding(pad, pad, pad, pad);
        String id = getIntent().getStringExtra(EXTRA_CUSTOMIZED_ID);
        tv_customer.setText("客户编号: " + (id == null ? "" : id));

        ll_main.addView(ll_title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        ll_main.addView(tv_customer);
        setContentView(ll_main);
    }
}
