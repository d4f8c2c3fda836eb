/*
 * Holds two text fields and a submit button bound by id from activity_verified. Submitting checks
 * the trimmed inputs, then chains two requests: certification and, after it succeeds, a refetch of
 * the user. One loading indicator spans both requests, and every path that ends the chain hides
 * it.
 */
package norledor.shop.asl.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import norledor.shop.asl.R;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.RxDefindResultCallBack;
import norledor.shop.asl.domain.UserInfo;
import norledor.shop.asl.utils.SharePreferenceUtils;
import norledor.shop.asl.utils.UIHelper;

import butterknife.BindView;

/**
 * 实名认证: the user enters real name and ID number and sends them. On success the stored user is
 * fetched again (so its card audit state is current) and the screen closes.
 */
public class VerifiedActivity extends BaseCordinActivity {
    /**
     * Filled by id through VerifiedActivity_ViewBinding, and null again after unbind.
     */
    @BindView(R.id.ed_name)
    EditText ed_name;
    @BindView(R.id.ed_card)
    EditText ed_card;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    /**
     * Opens the screen with no extras; the screen reads nothing from the intent.
     */
    public static void open(Context context) {
        context.startActivity(new Intent(context, VerifiedActivity.class));
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.activity_verified;
    }

    @Override
    public void allowData() {
        // Nothing is fetched on entry, so the form is shown at once.
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main, this, null);
        setTitle("实名认证");
    }

    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(tv_submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input trims to empty and is refused like empty input. The name
                // is checked first, so with both fields empty only the name prompt shows.
                String name = ed_name.getText().toString().trim();
                String card = ed_card.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    UIHelper.showMsg(mContext, "请输入真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(card)) {
                    UIHelper.showMsg(mContext, "请输入身份证号");
                    return;
                }
                // On success the indicator stays up until refreshUser's callbacks hide it.
                UIHelper.showLoading(mContext);
                // The ID number is passed first and the name second.
                new Api(mContext).certification(card, name, new RxDefindResultCallBack<Object>() {
                    @Override
                    public void success(String msg, Object data) {
                        refreshUser();
                    }

                    @Override
                    public void error(String msg) {
                        UIHelper.hideLoading();
                        // A server message, when there is one, replaces the generic failure text.
                        UIHelper.showMsg(mContext, TextUtils.isEmpty(msg) ? "认证失败" : msg);
                    }

                    @Override
                    public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                        // A cancelled request only hides the indicator and leaves the form as it
                        // was, without a message.
                        UIHelper.hideLoading();
                    }

                    @Override
                    public void onError(Object tag, com.tamic.novate.Throwable e) {
                        UIHelper.hideLoading();
                        UIHelper.showMsg(mContext, "认证失败");
                    }
                });
            }
        });
    }

    /**
     * Stores the user as the server now has it, then closes.
     */
    private void refreshUser() {
        new Api(mContext).getUserInfoById(new RxDefindResultCallBack<UserInfo>() {
            @Override
            public void success(String msg, UserInfo data) {
                UIHelper.hideLoading();
                // The refetched user is stored under the key user, the same key read elsewhere for
                // the stored user.
                SharePreferenceUtils.putObject(mContext, "user", data);
                UIHelper.showMsg(mContext, "认证成功");
                finish();
            }

            @Override
            public void error(String msg) {
                UIHelper.hideLoading();
                // Certification has already succeeded at this point, so the screen closes anyway,
                // but without the success message and with the stored user unchanged.
                finish();
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                // Unlike the other outcomes, a cancel keeps the screen open.
                UIHelper.hideLoading();
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                UIHelper.hideLoading();
                finish();
            }
        });
    }
}
