/*
 * Runs the login screen: on first launch it shows a non-cancelable agreement dialog, then a
 * three-image guide banner, and after that offers Wechat and QQ login through ShareSDK plus a
 * local login from a bundled user.json. Progress is kept in shared preferences: readPrive records
 * agreement, isfirst records that the banner was set up, and islogin and user record a successful
 * login. initView picks the path from isfirst; agreeing calls showView, which either starts the
 * banner or, on later launches, opens HomeActivity when islogin is set and rechecks agreement.
 * Platform logins pass the platform's name, id and icon to Api.authLogin and, on success, store
 * the user and move to HomeActivity.
 */
package norledor.shop.asl.activity;

import android.Manifest;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import norledor.shop.asl.R;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.Constan;
import norledor.shop.asl.base.FloImageLoader;
import norledor.shop.asl.base.RxDefindResultCallBack;
import norledor.shop.asl.domain.UserInfo;
import norledor.shop.asl.utils.JsonUtil;
import norledor.shop.asl.utils.MobUtils;
import norledor.shop.asl.utils.ResourceUtils;
import norledor.shop.asl.utils.SharePreferenceUtils;
import norledor.shop.asl.utils.UIHelper;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.logger.Logger;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewLoginActivity extends BaseCordinActivity {

    @BindView(R.id.tv_private)
    TextView tv_private;
    @BindView(R.id.tv_regist)
    TextView tv_regist;
    @BindView(R.id.rl_wx)
    RelativeLayout rl_wx;
    @BindView(R.id.rl_qq)
    RelativeLayout rl_qq;
    /**
     * Bound to the view whose id is vp; it shows the guide images and is hidden once the user taps
     * an image or drags past the last one.
     */
    @BindView(R.id.vp)
    Banner banner;
    /**
     * Privacy agreement checkbox; both platform logins refuse to start while it is unchecked, and
     * it is ticked whenever readPrive is stored.
     */
    @BindView(R.id.cb)
    CheckBox cb;
    private MaterialDialog build;
    /**
     * Agreement dialog, created in showAgreementDialog; the agree and refuse spans dismiss it, so
     * they expect it to have been built and shown first.
     */
    private DialogPlus plus;
    @BindView(R.id.tv_info)
    TextView tv_info;

    /**
     * Switches the status layout straight to its content view instead of leaving a loading or
     * empty state showing.
     */
    @Override
    public void allowData() {
        statusLayoutManager.showContent();
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    /**
     * With isfirst false the guide has never been set up, so only the agreement check runs here
     * and the banner starts later from the agree button via showView; with isfirst true, showView
     * handles auto-login.
     */
    @Override
    public void initView() {
        if (!SharePreferenceUtils.getBoolean(mContext,"isfirst",false)){
            checkPermission();
        }else {
            showView();
        }
    }

    private void showView() {
        boolean islogin = SharePreferenceUtils.getBoolean(mContext, "islogin", false);
        boolean isfirst=SharePreferenceUtils.getBoolean(mContext, "isfirst", false);
        // Restores the checkbox from the stored agreement so a returning user does not have to
        // tick it again.
        if (SharePreferenceUtils.getBoolean(this,"readPrive",false)){
            cb.setChecked(true);
        }
        // First run shows the guide banner; initBanner stores isfirst=true, so later calls take
        // the else branch.
        if (!isfirst){
            banner.setVisibility(View.VISIBLE);
            showteachDialog();
        }else {
            if (islogin){
                // HomeActivity is started without finish(), so this screen stays beneath it on the
                // back stack.
                startActivity(new Intent(mContext, HomeActivity.class));
            }
            // Once readPrive is stored this does nothing; the dialog appears only if agreement was
            // never saved.
            checkPermission();
        }
    }

    private String[] perArr;
    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(rl_wx, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is blocked until the privacy checkbox is ticked; the message asks the user
                // to read and agree to the privacy policy first.
                if (!cb.isChecked()){
                    UIHelper.showMsg(mContext,"请先阅读并同意隐私政策");
                    return;
                }
                perArr=new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
                MobUtils.loginWithPlatform(Wechat.NAME, new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        // The Wechat account id is taken from the openid entry of the result map,
                        // while name and icon come from the platform database; the cast expects
                        // that entry to be a String.
                        new Api(mContext).authLogin(platform.getDb().getUserName(), (String) hashMap.get("openid"), platform.getDb().getUserIcon(), Constan.PLATFORM.WECHAT, new RxDefindResultCallBack<UserInfo>() {
                            @Override
                            public void success(String respose, UserInfo obj) {
                                // Saves login state: islogin lets showView open HomeActivity on
                                // the next launch, logintype 1 is stored for both platforms, and
                                // the UserInfo is kept under user before finish() closes this
                                // screen.
                                SharePreferenceUtils.putBoolean(mContext, "islogin", true);
                                SharePreferenceUtils.putObject(mContext, "logintype", 1);
                                SharePreferenceUtils.putObject(mContext, "user", obj);
                                startActivity(new Intent(mContext, HomeActivity.class));
                                finish();
                            }

                            @Override
                            public void error(String msgInfo) {
                                // The server answered but refused the login; its message is shown
                                // to the user.
                                UIHelper.showMsg(mContext, msgInfo);
                            }

                            @Override
                            public void onError(Object tag, com.tamic.novate.Throwable e) {
                                // Request failures are only logged; the user sees no message.
                                Logger.e("onError:----" + e.getMessage());
                            }

                            @Override
                            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

                            }
                        });
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        Logger.e(throwable.getMessage());
                        // A missing client is recognised only by this text in the message, and the
                        // null check keeps a throwable without a message from causing a
                        // NullPointerException; runOnUiThread shows the toast on the main thread
                        // whichever thread delivers this callback.
                        if (throwable.getMessage() != null && throwable.getMessage().contains("WechatClientNotExistException")) {
                            runOnUiThread(() -> {
                                UIHelper.showMsg(mContext, "微信未安装");
                            });
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        Logger.e(i + "onCancel");
                    }
                });
            }
        });
        UIHelper.preventRepeatedClick(rl_qq, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cb.isChecked()){
                    UIHelper.showMsg(mContext,"请先阅读并同意隐私政策");
                    return;
                }
                MobUtils.loginWithPlatform(QQ.NAME, new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        // The checkbox is checked again after the platform returns, so unticking
                        // it during the platform flow stops the server call.
                        if (!cb.isChecked()){
                            UIHelper.showMsg(mContext,"请先阅读并同意隐私政策");
                            return;
                        }
                        // QQ uses the platform database's user id as the account id, not an entry
                        // of the result map.
                        new Api(mContext).authLogin(platform.getDb().getUserName(), platform.getDb().getUserId(), platform.getDb().getUserIcon(), Constan.PLATFORM.QQ, new RxDefindResultCallBack<UserInfo>() {
                            @Override
                            public void success(String respose, UserInfo obj) {
                                SharePreferenceUtils.putBoolean(mContext, "islogin", true);
                                SharePreferenceUtils.putObject(mContext, "logintype", 1);
                                SharePreferenceUtils.putObject(mContext, "user", obj);
                                startActivity(new Intent(mContext, HomeActivity.class));
                                finish();
                            }

                            @Override
                            public void error(String msgInfo) {
                                UIHelper.showMsg(mContext, msgInfo);
                            }

                            @Override
                            public void onError(Object tag, com.tamic.novate.Throwable e) {
                                Logger.e("onError:----" + e.getMessage());
                            }

                            @Override
                            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

                            }
                        });

                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        // QQ errors are only logged, with the action code, and never shown to the
                        // user.
                        Logger.e(i + "onError");
                        Logger.e(throwable.getMessage());
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        Logger.e(i + "onCancel");
                    }
                });
            }
        });
        UIHelper.preventRepeatedClick(tv_info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs in with no platform or server call, using a UserInfo parsed from the
                // user.json text that ResourceUtils returns; unlike the platform paths it does not
                // set islogin, so showView will not skip this screen on the next launch.
                UserInfo
                        info = JsonUtil.toObject(ResourceUtils.getOriginalFundData(mContext, "user.json"), UserInfo.class);
                SharePreferenceUtils.putObject(mContext, "logintype", 1);
                SharePreferenceUtils.putObject(mContext, "user", info);
                startActivity(new Intent(mContext, HomeActivity.class));
                finish();
            }
        });
        UIHelper.preventRepeatedClick(tv_regist, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the agreement page; the id extra tells PriveWebActivity which agreement to
                // load, here the registration one.
                startActivity(new Intent(mContext, PriveWebActivity.class).putExtra("id",Constan.AGREEMENT.REGIST));
            }
        });
        UIHelper.preventRepeatedClick(tv_private, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same page as above, with the id extra selecting the privacy agreement.
                startActivity(new Intent(mContext, PriveWebActivity.class).putExtra("id",Constan.AGREEMENT.PRIVATES));
            }
        });
    }
    @Override
    public int setResLayout() {
        return R.layout.aty_new_login;
    }


    /**
     * 未同意隐私协议时弹出协议对话框
     */
    private void checkPermission() {
        // Called from several paths, including the banner listeners and showView; after agreement
        // is saved each call returns without showing anything.
        boolean readPrive = SharePreferenceUtils.getBoolean(this, "readPrive", false);
        if (!readPrive) {
            showAgreementDialog();
        }
    }
    /**
     * Builds the dialog from dialog_home: the two buttons and two links are plain TextViews given
     * clickable spans, and setCancelable(false) leaves agree or refuse as the only way to close
     * it.
     */
    private void showAgreementDialog() {
        View holderView = LayoutInflater.from(mContext).inflate(R.layout.dialog_home, null);
        TextView tv_ok = holderView.findViewById(R.id.tv_ok);
        TextView tv_no = holderView.findViewById(R.id.tv_no);
        TextView tv_1 = holderView.findViewById(R.id.tv_1);
        TextView tv_2 = holderView.findViewById(R.id.tv_2);
        initAgreeText(tv_ok, "同意并继续");
        initRefuseText(tv_no, "不同意");
        initPrivacyLink(tv_1, "《隐私协议》");
        initRegistLink(tv_2, "《注册协议》");
        plus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(holderView))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.transparent)
                .setCancelable(false)
                .create();
        plus.show();
    }

    /**
     * Turns the whole text into one clickable link to the privacy agreement page; updateDrawState
     * drops the underline, and colour and background are also set by the color spans added after
     * it.
     */
    private void initPrivacyLink(TextView textView, String text) {
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(text);

        spannableBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(mContext, PriveWebActivity.class).putExtra("id",Constan.AGREEMENT.PRIVATES));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 0, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //添加前景样式,指定文字颜色
        spannableBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.wx)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //添加背景样式,指定文字背景颜色
        spannableBuilder.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.white)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannableBuilder);
        //使点击事件生效
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
    /**
     * Same span setup as initPrivacyLink, except that the link opens the registration agreement.
     */
    private void initRegistLink(TextView textView, String text) {
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(text);

        spannableBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(mContext, PriveWebActivity.class).putExtra("id",Constan.AGREEMENT.REGIST));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 0, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //添加前景样式,指定文字颜色
        spannableBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.wx)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //添加背景样式,指定文字背景颜色
        spannableBuilder.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.white)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannableBuilder);
        //使点击事件生效
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
    /**
     * Agree button: its span click stores consent, closes the dialog, calls mApp.initUIKu, ticks
     * the checkbox and continues into showView, which starts the guide banner on first run.
     */
    private void initAgreeText(TextView textView, String text) {
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(text);

        spannableBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // readPrive must be saved before showView runs, because showView and the banner
                // listeners call checkPermission, which would reopen the dialog while the flag is
                // still false.
                SharePreferenceUtils.putBoolean(mContext, "readPrive", true);
                plus.dismiss();
                mApp.initUIKu();
                cb.setChecked(true);
                showView();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 0, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //添加前景样式,指定文字颜色
        spannableBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //添加背景样式,指定文字背景颜色
        spannableBuilder.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.transparent)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannableBuilder);
        //使点击事件生效
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Refuse button: closes the dialog and finishes the activity, so the screen cannot be used
     * without agreeing.
     */
    private void initRefuseText(TextView textView, String text) {
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(text);

        spannableBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                plus.dismiss();
                finish();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, 0, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //添加前景样式,指定文字颜色
        spannableBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tx_99)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //添加背景样式,指定文字背景颜色
        spannableBuilder.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.white)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannableBuilder);
        //使点击事件生效
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Collects the three guide image addresses and passes them to initBanner, which shows them in
     * the banner.
     */
    private void showteachDialog() {
        final List<String> bannerList = new ArrayList<>();
        bannerList.add("http://media.example/upload/20210616/4d6656a769d7408aaaac61b744f484f2.png");

        bannerList.add("http://media.example/upload/20210616/bd4b901b416b49ba89ea343a767b9156.png");
        bannerList.add("http://media.example/upload/20210616/6e24e267425a450483131faeb946512c.png");
        initBanner(bannerList);
    }

    public void initBanner(List<String> bannerList) {
        // isfirst is stored as soon as the banner is set up, so the guide appears only once even
        // if the user leaves before reaching its end.
        SharePreferenceUtils.putBoolean(mContext, "isfirst", true);
        //设置指示器样式（圆点指示器）
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new FloImageLoader());
        //设置图片集合
        banner.setImages(bannerList);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播，默认为true
        banner.isAutoPlay(false);
        //设置指示器居中
        banner.setIndicatorGravity(BannerConfig.CENTER);
        // Tapping any image ends the guide: the banner is hidden and the agreement check runs
        // again.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Logger.e(position + "----" + bannerList.size());
                banner.setVisibility(View.GONE);
                SharePreferenceUtils.putBoolean(mContext, "isfirst", true);
                checkPermission();
            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Fires when the reported page is the last index (2 for three images) and the
                // offset v is above zero, meaning a drag past the end; onPageScrolled is called on
                // every scroll frame, so the hide and check can repeat several times.
                if (i == bannerList.size() - 1 && v > 0) {
                    checkPermission();
                    banner.setVisibility(View.GONE);
                    checkPermission();
                }
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }
}
