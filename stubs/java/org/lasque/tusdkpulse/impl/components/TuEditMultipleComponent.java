/*
 * Stand-in for TuSDK's photo editor org.lasque.tusdkpulse.impl.components.TuEditMultipleComponent
 * (not served here). A plain stand-in: the editor screen shows the picture and a "完成" button that
 * hands it back unchanged (TuSdkResult.image) to the delegate.
 */
package org.lasque.tusdkpulse.impl.components;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.impl.activity.TuFragment;
import org.lasque.tusdkpulse.impl.components.edit.TuEditMultipleOption;
import org.lasque.tusdkpulse.modules.components.TuSdkComponent;
import org.lasque.tusdkpulse.modules.components.TuSdkHelperComponent;

public class TuEditMultipleComponent extends TuSdkComponent {

    private final TuEditMultipleComponentOption option = new TuEditMultipleComponentOption();
    private Bitmap image;

    public TuEditMultipleComponent(Activity activity, TuSdkComponentDelegate delegate) {
        super(activity, delegate);
    }

    public TuEditMultipleComponentOption componentOption() {
        return option;
    }

    public TuEditMultipleComponent setImage(Bitmap image) {
        this.image = image;
        return this;
    }

    @Override
    public void showComponent() {
        EditFragment fragment = new EditFragment();
        fragment.component = this;
        new TuSdkHelperComponent(activity).presentModalNavigationActivity(fragment, true);
    }

    public static class TuEditMultipleComponentOption {
        private final TuEditMultipleOption editMultipleOption = new TuEditMultipleOption();

        public TuEditMultipleOption editMultipleOption() {
            return editMultipleOption;
        }
    }

    /** The editor screen. */
    public static class EditFragment extends TuFragment {
        TuEditMultipleComponent component;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout ll_main = newScreen("编辑");
            ImageView iv_photo = new ImageView(getContext());
            iv_photo.setAdjustViewBounds(true);
            iv_photo.setImageBitmap(component.image);
            ll_main.addView(iv_photo, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            newButton(ll_main, "完成").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TuSdkResult result = new TuSdkResult();
                    result.image = component.image;
                    component.finish(result, EditFragment.this);
                }
            });
            return ll_main;
        }
    }
}
