/*
 * Stand-in for Meiqia's com.meiqia.meiqiasdk.util.MQIntentBuilder (not served here): builds the
 * Intent that opens the customer-service conversation screen for a customer id.
 */
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

public class MQIntentBuilder {

    private final Intent intent;

    public MQIntentBuilder(Context context) {
        intent = new Intent(context, MQConversationActivity.class);
    }

    /** The app's own id for the customer, shown on the conversation screen. */
    public MQIntentBuilder setCustomizedId(String customizedId) {
        intent.putExtra(MQConversationActivity.EXTRA_CUSTOMIZED_ID, customizedId);
        return this;
    }

    public Intent build() {
        return intent;
    }
}
