/*
 * Fills the nine view fields of an AddDeliveryActivity from its view tree and nulls them on
 * unbind. Every lookup is required, so the layout must contain each id with a matching view type,
 * or binding fails at once. Unbind clears the target reference first, so a second call throws.
 */
package norledor.shop.asl.activity.Setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;
import norledor.shop.asl.widget.LineControllerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AddDeliveryActivity_ViewBinding implements Unbinder {
    private AddDeliveryActivity target;

    @UiThread
    public AddDeliveryActivity_ViewBinding(AddDeliveryActivity target) {
        // Uses the decor view, so the activity's content view has to be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddDeliveryActivity_ViewBinding(AddDeliveryActivity target, View source) {
        this.target = target;

        target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
        target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
        target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", EditText.class);
        target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", EditText.class);
        // Bound as a TextView, not an EditText, to match the field's declared type. The activity
        // fills it from the region picker or the location result.
        target.ed_content1 = Utils.findRequiredViewAsType(source, R.id.ed_content1, "field 'ed_content1'", TextView.class);
        target.ed_content2 = Utils.findRequiredViewAsType(source, R.id.ed_content2, "field 'ed_content2'", EditText.class);
        target.ed_content3 = Utils.findRequiredViewAsType(source, R.id.ed_content3, "field 'ed_content3'", EditText.class);
        target.img_right = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'img_right'", ImageView.class);
        target.item_moren = Utils.findRequiredViewAsType(source, R.id.item_moren, "field 'item_moren'", LineControllerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddDeliveryActivity target = this.target;
        // A null target means unbind already ran, and calling it again is reported as an
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity holding the views after unbinding. Any later use
        // of them in the activity throws a NullPointerException.
        target.tv_location = null;
        target.tv_save = null;
        target.ed_name = null;
        target.ed_phone = null;
        target.ed_content1 = null;
        target.ed_content2 = null;
        target.ed_content3 = null;
        target.img_right = null;
        target.item_moren = null;
    }
}
