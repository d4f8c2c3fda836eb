/*
 * Looks up each of ShopMainFragment's eighteen bound views by id in the inflated layout and stores
 * them in the fragment's fields, then nulls them all again on unbind. Every lookup is required, so
 * the source view must contain all eighteen ids. unbind may be called only once; a second call
 * throws.
 */
package norledor.shop.asl.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import norledor.shop.asl.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;

public class ShopMainFragment_ViewBinding implements Unbinder {
    private ShopMainFragment target;

    @UiThread
    public ShopMainFragment_ViewBinding(ShopMainFragment target, View source) {
        // target is kept so that unbind can reach the same fragment, and a null target marks the
        // binding as already cleared.
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the named class; the
        // quoted field name appears in that error message.
        target.img_card = Utils.findRequiredViewAsType(source, R.id.img_card, "field 'img_card'", ImageView.class);
        target.rou_idx1_1 = Utils.findRequiredViewAsType(source, R.id.rou_idx1_1, "field 'rou_idx1_1'", RoundedImageView.class);
        target.rou_idx1_2 = Utils.findRequiredViewAsType(source, R.id.rou_idx1_2, "field 'rou_idx1_2'", RoundedImageView.class);
        target.rou_idx1_3 = Utils.findRequiredViewAsType(source, R.id.rou_idx1_3, "field 'rou_idx1_3'", RoundedImageView.class);
        target.rou_idx2_1 = Utils.findRequiredViewAsType(source, R.id.rou_idx2_1, "field 'rou_idx2_1'", RoundedImageView.class);
        target.rou_idx2_2 = Utils.findRequiredViewAsType(source, R.id.rou_idx2_2, "field 'rou_idx2_2'", RoundedImageView.class);
        target.rou_idx2_3 = Utils.findRequiredViewAsType(source, R.id.rou_idx2_3, "field 'rou_idx2_3'", RoundedImageView.class);
        target.ll_dyj = Utils.findRequiredViewAsType(source, R.id.ll_dyj, "field 'll_dyj'", LinearLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.ed_content = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'ed_content'", EditText.class);
        target.img_search = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'img_search'", ImageView.class);
        target.tv_more1 = Utils.findRequiredViewAsType(source, R.id.tv_more1, "field 'tv_more1'", TextView.class);
        target.tv_more2 = Utils.findRequiredViewAsType(source, R.id.tv_more2, "field 'tv_more2'", TextView.class);
        target.tv_more3 = Utils.findRequiredViewAsType(source, R.id.tv_more3, "field 'tv_more3'", TextView.class);
        target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
        target.ll_print = Utils.findRequiredViewAsType(source, R.id.ll_print, "field 'll_print'", LinearLayout.class);
        target.ll_haocai = Utils.findRequiredViewAsType(source, R.id.ll_haocai, "field 'll_haocai'", LinearLayout.class);
        target.ll_day = Utils.findRequiredViewAsType(source, R.id.ll_day, "field 'll_day'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopMainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a later unbind fails at the check above instead
        // of running again.
        this.target = null;

        // From here on every bound field is null until a new binding is created, so fragment code
        // must not use these views once unbound.
        target.img_card = null;
        target.rou_idx1_1 = null;
        target.rou_idx1_2 = null;
        target.rou_idx1_3 = null;
        target.rou_idx2_1 = null;
        target.rou_idx2_2 = null;
        target.rou_idx2_3 = null;
        target.ll_dyj = null;
        target.banner = null;
        target.ed_content = null;
        target.img_search = null;
        target.tv_more1 = null;
        target.tv_more2 = null;
        target.tv_more3 = null;
        target.ll_all = null;
        target.ll_print = null;
        target.ll_haocai = null;
        target.ll_day = null;
    }
}
