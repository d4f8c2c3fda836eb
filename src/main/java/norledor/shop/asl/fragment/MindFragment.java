/*
 * Shows the user's profile screen and routes its menu rows to other screens. initView calls
 * initUi, which fills the name, signature and avatar from the UserInfo cached under "user" in
 * shared preferences. initData then fetches fresh data, writes it to that same key and calls
 * initUi again, so the cached profile appears first and is replaced when the response arrives.
 * initClick registers each row's listener through UIHelper.preventRepeatedClick; most rows start
 * an activity, and the extras they pass are what tell those activities apart.
 */
package norledor.shop.asl.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import norledor.shop.asl.R;
import norledor.shop.asl.activity.CommentWebviewActivity;
import norledor.shop.asl.activity.Setting.DeliveryAddressActivity;
import norledor.shop.asl.activity.Setting.MindCollectActivity;
import norledor.shop.asl.activity.Setting.MindInfoActivity;
import norledor.shop.asl.activity.Setting.MindScoreActivity;
import norledor.shop.asl.activity.Setting.SettingActivity;
import norledor.shop.asl.activity.Shop.MindOrderActivity;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseFragment;
import norledor.shop.asl.base.RxDefindResultCallBack;
import norledor.shop.asl.domain.UserInfo;
import norledor.shop.asl.utils.GlideUtils;
import norledor.shop.asl.utils.MobUtils;
import norledor.shop.asl.utils.SharePreferenceUtils;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.widget.LineControllerView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;

public class MindFragment extends BaseFragment {
    /**
     * Overwritten on every initUi call with whatever is cached under "user"; null when nothing is
     * cached.
     */
    private UserInfo info;
    @BindView(R.id.controll_set)
    LineControllerView controll_set;

    @BindView(R.id.ll_jifen)
    LinearLayout ll_jifen;
    @BindView(R.id.ll_collect)
    LinearLayout ll_collect;
    @BindView(R.id.ll_video)
    LinearLayout ll_video;
    @BindView(R.id.ll_info)
    LinearLayout ll_info;
    @BindView(R.id.ll_kefu)
    LinearLayout ll_kefu;
    @BindView(R.id.item_address)
    LineControllerView item_address;
    @BindView(R.id.item_about)
    LineControllerView item_about;
    @BindView(R.id.controll_recommend)
    LineControllerView controll_recommend;

    @BindView(R.id.item_zc)
    LineControllerView item_zc;
    @BindView(R.id.item_xy)
    LineControllerView item_xy;
    @BindView(R.id.item_lx)
    LineControllerView item_lx;

    @BindView(R.id.tv_order)
    TextView tv_order;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @BindView(R.id.ll_wait_receive)
    LinearLayout ll_wait_receive;
    @BindView(R.id.ll_wait_pay)
    LinearLayout ll_wait_pay;
    @BindView(R.id.ll_finish)
    LinearLayout ll_finish;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.img)
    RoundedImageView img;

    @Override
    protected int getLayoutId() {
        return R.layout.fg_mind;
    }

    @Override
    protected void initView() {
        // Fills the views from the cache straight after binding, so the profile shows before the
        // network request in initData returns.
        initUi();
    }

    @Override
    protected void initClick() {

        UIHelper.preventRepeatedClick(ll_kefu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.toKefu(mContext,"123");
            }
        });
        UIHelper.preventRepeatedClick(item_about, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CommentWebviewActivity is opened from three rows with different "id" extras: 1
                // here, 3 from item_xy and 2 from item_zc. The extra is the only thing that
                // distinguishes them.
                startActivity(new Intent(mContext, CommentWebviewActivity.class).putExtra("id", 1));
            }
        });
        UIHelper.preventRepeatedClick(controll_recommend, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobUtils.shared();
            }
        });
        UIHelper.preventRepeatedClick(item_address, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, DeliveryAddressActivity.class));
            }
        });
        UIHelper.preventRepeatedClick(ll_info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MindInfoActivity.class));
            }
        });
        UIHelper.preventRepeatedClick(ll_video, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        UIHelper.preventRepeatedClick(controll_set, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, SettingActivity.class));
            }
        });
        UIHelper.preventRepeatedClick(ll_jifen, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MindScoreActivity.class));
            }
        });
        UIHelper.preventRepeatedClick(ll_collect, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MindCollectActivity.class));
            }
        });
        UIHelper.preventRepeatedClick(tv_order, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_order and ll_all both pass "order" 0. The other rows pass 1 (ll_wait_pay), 2
                // (ll_wait_receive) and 3 (ll_finish), which is not the order the fields are
                // declared in.
                startActivity(new Intent(mContext, MindOrderActivity.class).putExtra("order", 0));
            }
        });
        UIHelper.preventRepeatedClick(ll_all, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MindOrderActivity.class).putExtra("order", 0));
            }
        });
        UIHelper.preventRepeatedClick(ll_wait_pay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MindOrderActivity.class).putExtra("order", 1));
            }
        });
        UIHelper.preventRepeatedClick(ll_wait_receive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MindOrderActivity.class).putExtra("order", 2));
            }
        });
        UIHelper.preventRepeatedClick(ll_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MindOrderActivity.class).putExtra("order", 3));
            }
        });
        UIHelper.preventRepeatedClick(item_xy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, CommentWebviewActivity.class).putExtra("id", 3));
            }
        });
        UIHelper.preventRepeatedClick(item_zc, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, CommentWebviewActivity.class).putExtra("id", 2));
            }
        });
        UIHelper.preventRepeatedClick(item_lx, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number in the message and the number copied are separate literals, so
                // changing one means changing the other to match.
                UIHelper.showMsg(mContext, "QQ:10000001,已复制到粘贴板,请到QQ联系我们");
                copy(mContext, "10000001");
            }
        });

    }

    /**
     * Static and usable from any context; a null context silently does nothing. The clip has a
     * null label and replaces whatever is on the clipboard.
     */
    public static void copy(Context mContext, String content) {
        if (mContext != null) {
            ClipboardManager clipboardManager = (ClipboardManager) mContext
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(null, content);
            clipboardManager.setPrimaryClip(clipData);
        }
    }

    /**
     * The error, onError and onCancel callbacks are empty, so a failed request leaves the screen
     * showing whatever initUi drew from the cache.
     */
    @Override
    protected void initData() {
        //个人信息
        new Api(mContext).getUserInfoById(new RxDefindResultCallBack<UserInfo>() {
            @Override
            public void error(String msg) {

            }

            @Override
            public void success(String msg, UserInfo muInfo) {
                // Must be saved before initUi runs, because initUi reads the profile back from
                // preferences rather than using muInfo; swapping the two lines would redraw stale
                // data.
                SharePreferenceUtils.putObject(mContext, "user", muInfo);
                initUi();
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    /**
     * With no cached user, every view keeps its current content. An empty nickname falls back to
     * "用户" plus the id (id 42 gives "用户42"). An empty signature leaves the previous text in place
     * instead of clearing it.
     */
    public void initUi() {
        // The cast assumes only a UserInfo is ever stored under "user", as initData does.
        info = (UserInfo) SharePreferenceUtils.getObject(mContext, "user");
        if (info != null) {
            if (TextUtils.isEmpty(info.getNickName())) {
                tv_name.setText("用户" + info.getId());
            } else {
                tv_name.setText(info.getNickName());
            }
            if (!TextUtils.isEmpty(info.getSignature())) {
                tv_sign.setText(info.getSignature());
            }
            GlideUtils.head(mContext, info.getHeadImg(), img);
        }
    }
}
