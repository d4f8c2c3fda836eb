/*
 * Drives a phone-number login. One button asks the server for a code for the typed number and
 * shows the server's message. Another sends the number and code and, on success, saves the
 * returned user in shared preferences. Both check for empty fields first and show a dialog instead
 * of calling Api. The WeChat-named image opens HomeActivity directly, without any login check.
 */
package norledor.shop.asl.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import norledor.shop.asl.R;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.RxDefindResultCallBack;
import norledor.shop.asl.domain.RestFul;
import norledor.shop.asl.domain.UserInfo;
import norledor.shop.asl.utils.JsonUtil;
import norledor.shop.asl.utils.SharePreferenceUtils;
import norledor.shop.asl.utils.UIHelper;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

public class LoginActivity extends BaseCordinActivity {

    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.tv_login)
    TextView tv_login;

    @BindView(R.id.ed_yzm)
    EditText ed_yzm;
    @BindView(R.id.ed_phone)
    EditText ed_phone;

    @BindView(R.id.img_qq)
    ImageView img_qq;
    @BindView(R.id.img_wx)
    ImageView img_wx;

    @Override
    public void allowData() {
        // Switches the base class's status layout straight to its content; nothing is loaded
        // first.
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
    }

    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(tv_send, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so a number made only of spaces counts as empty and no request is
                // sent.
                String phone = ed_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    new MaterialDialog.Builder(mContext)
                            .title("提示")
                            .cancelable(true)
                            .content("手机号不可以为空")
                            .positiveText("确定")
                            .show();
                    return;
                }
                // The server's message is shown whatever it says. Errors and cancels are only
                // logged, with no dialog.
                new Api(mContext).getCode(phone, new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        // Only the message of the parsed reply is used, as the dialog text.
                        RestFul rest = JsonUtil.toObject(response, RestFul.class);
                        new MaterialDialog.Builder(mContext)
                                .title("提示")
                                .cancelable(true)
                                .content(rest.getMsg())
                                .positiveText("确定")
                                .show();
                    }

                    @Override
                    public void onError(Object tag, com.tamic.novate.Throwable e) {
                        Logger.e("error");
                    }

                    @Override
                    public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                        Logger.e("cancel");
                    }
                });
            }
        });

        UIHelper.preventRepeatedClick(tv_login, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = ed_phone.getText().toString().trim();
                // Both fields are trimmed like the phone field above, so blank input counts as
                // empty.
                String yzm = ed_yzm.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    new MaterialDialog.Builder(mContext)
                            .title("提示")
                            .cancelable(true)
                            .content("手机号不可以为空")
                            .positiveText("确定")
                            .show();
                    return;
                }
                // Checked after the phone, so when both are empty only the phone message appears.
                if (TextUtils.isEmpty(yzm)) {
                    new MaterialDialog.Builder(mContext)
                            .title("提示")
                            .cancelable(true)
                            .content("验证码不可以为空")
                            .positiveText("确定")
                            .show();
                    return;
                }

                // Every outcome hides the loading dialog: success, error(code), onError and onCancel.
                UIHelper.showLoading(mContext);
                // The callback splits the outcome: success gets a message and the parsed UserInfo,
                // error gets a code, and onError and onCancel cover failed or cancelled requests.
                new Api(mContext).login(phone, yzm, new RxDefindResultCallBack<UserInfo>() {
                    @Override
                    public void onError(Object tag, com.tamic.novate.Throwable e) {
                        UIHelper.hideLoading();
                        Logger.e("onError");
                    }

                    @Override
                    public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                        UIHelper.hideLoading();
                        Logger.e("onCancel");
                    }

                    @Override
                    public void error(String code) {
                        UIHelper.hideLoading();
                        // A server error code is only logged; the user sees no message.
                        Logger.e(code);
                    }

                    @Override
                    public void success(String msg, UserInfo info) {
                        UIHelper.hideLoading();
                        // Logs the user as JSON before it is saved.
                        Logger.e(JsonUtil.toJsonString(info));
                        // Stored under the key "user", where the rest of the app reads it back.
                        // Nothing navigates away after this.
                        SharePreferenceUtils.putObject(mContext, "user", info);
                    }
                });
            }
        });


        UIHelper.preventRepeatedClick(img_wx, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the home screen without a login or a saved user; this activity is not
                // finished, so back returns here.
                startActivity(new Intent(mContext, HomeActivity.class));
            }
        });

    }

    @Override
    public int setResLayout() {
        // Layout inflated by the base class for this screen.
        return R.layout.activity_login;
    }

    @Override
    public boolean isFullScreen() {
        // Tells the base class to keep a normal, non-full-screen window.
        return false;
    }
}
