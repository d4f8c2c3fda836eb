/*
 * Fills the activity's tabLayout with the CustomSlidingTablayout and its viewPager with the
 * ViewPager, both found by id, and drops both references again on unbind.
 */
package norledor.shop.asl.activity.file;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import norledor.shop.asl.R;
import norledor.shop.asl.widget.CustomSlidingTablayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FilePickerActivity_ViewBinding implements Unbinder {
    private FilePickerActivity target;

    @UiThread
    public FilePickerActivity_ViewBinding(FilePickerActivity target) {
        // Without an explicit root, the window's decor view is searched, which holds the
        // activity's whole layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FilePickerActivity_ViewBinding(FilePickerActivity target, View source) {
        this.target = target;

        // The cast to CustomSlidingTablayout is checked, so a plain tab layout under this id
        // throws instead of being bound.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", CustomSlidingTablayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilePickerActivity target = this.target;
        // The target is nulled before the fields, so calling unbind twice fails rather than
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
