/*
 * Stand-in for the TuSDK activity that shows its screens (camera, album, editor); TuSDK is not
 * served here. TuSdkHelperComponent hands it the fragment to show.
 */
package org.lasque.tusdkpulse.impl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class TuFragmentActivity extends FragmentActivity {

    private static final String EXTRA_FRAGMENT = "tu_fragment";
    private static final SparseArray<Fragment> PENDING = new SparseArray<>();
    private static int nextId;

    /** The Intent that shows the fragment. */
    public static synchronized Intent intentFor(Context context, Fragment fragment) {
        PENDING.put(++nextId, fragment);
        return new Intent(context, TuFragmentActivity.class).putExtra(EXTRA_FRAGMENT, nextId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments hold their callers' delegates, which cannot be restored: no saved state.
        super.onCreate(null);
        Fragment fragment;
        synchronized (TuFragmentActivity.class) {
            int id = getIntent().getIntExtra(EXTRA_FRAGMENT, 0);
            fragment = PENDING.get(id);
            PENDING.remove(id);
        }
        if (savedInstanceState != null || fragment == null) {
            finish();
            return;
        }
        FrameLayout fl_main = new FrameLayout(this);
        fl_main.setId(View.generateViewId());
        setContentView(fl_main);
        getSupportFragmentManager().beginTransaction().add(fl_main.getId(), fragment).commitNow();
    }
}
