/*
 * Runs an invoice screen whose ViewPager holds three InvoiceFragment pages, plus a button that
 * adds a picked photo to the current page. A tap shows a confirmation worded for the current page.
 * If the user agrees, storage permission is requested and then the photo picker opens.
 * onActivityResult pulls a path from the picker result and passes it to upload, which sends it
 * through Api. On a zero result code, the returned address is handed to the fragment at the pager
 * index read when upload began. fragmentList order must therefore match the tab titles.
 */
package norledor.shop.asl.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import norledor.shop.asl.R;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.Constan;
import norledor.shop.asl.callback.OnTabSelectListener;
import norledor.shop.asl.domain.UpLoadInfo;
import norledor.shop.asl.fragment.InvoiceFragment;
import norledor.shop.asl.utils.JsonUtil;
import norledor.shop.asl.utils.PhotoUtil;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.widget.CustomSlidingTablayout;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Subscriber;

/**
 * Three invoice tabs. The button picks a photo, uploads it, and adds the returned address to the
 * tab that was showing when the upload started.
 */
public class InvoiceActivity extends BaseCordinActivity {
    @BindView(R.id.fab)
    FloatingActionButton fab;

    @BindView(R.id.vp_content)
    ViewPager vp_content;
    @BindView(R.id.tabLayout)
    CustomSlidingTablayout tabLayout;

    /**
     * Pages in tab order, with index i holding InvoiceFragment(i + 1); upload looks a page up by
     * ViewPager index.
     */
    private ArrayList<Fragment> fragmentList;
    /**
     * Overwritten by getPath with each picker result.
     */
    private List<LocalMedia> imgsList;
    /**
     * Address from the latest successful upload, passed straight on to a fragment.
     */
    private String uploadImgAddress;
    /**
     * Storage permissions, rebuilt on every confirmed tap.
     */
    private String[] perArr;


    @Override
    public void allowData() {
        // Switches the base class's status layout straight to its content; nothing is loaded
        // before the screen shows.
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main, this, null);
        setTitle("发票打印");
        initTab();
    }

    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(fab, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pager index chooses the wording; indexes 0 to 2 match the three pages, and
                // any other value would leave the text empty.
                int currentTab = vp_content.getCurrentItem();
                String showText = "";
                switch (currentTab) {
                    case 0:
                        showText = "导入普通发票?";
                        break;
                    case 1:
                        showText = "导入增值税发票?";
                        break;
                    case 2:
                        showText = "导入其他发票?";
                        break;
                }
                // Not cancelable, so the user must press a button; only the positive one goes on
                // to the permission request.
                new MaterialDialog.Builder(mContext)
                        .cancelable(false)
                        .content(showText)
                        .negativeText("取消")
                        .positiveText("是的")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();

                                perArr = new String[]{Permission.READ_EXTERNAL_STORAGE,
                                        Permission.WRITE_EXTERNAL_STORAGE};
                                // Both permissions are requested together; onGranted opens the
                                // picker, onDenied explains why and offers the settings page.
                                XXPermissions.with(InvoiceActivity.this)
                                        .permission(perArr)
                                        .request(new OnPermissionCallback() {
                                            @Override
                                            public void onGranted(List<String> permissions, boolean all) {
                                                // The picked result comes back to onActivityResult
                                                // under FUN_INVOICE_SELEPIC, which is the code
                                                // checked there.
                                                PhotoUtil.selectMulitiPhoto(InvoiceActivity.this, 1, 1, 3,
                                                        true, 100, null, Constan.requestcode.FUN_INVOICE_SELEPIC);

                                            }

                                            @Override
                                            public void onDenied(List<String> permissions, boolean never) {
                                                new MaterialDialog.Builder(mContext)
                                                        .title("权限提醒")
                                                        .cancelable(false)
                                                        .content("为了让你能更好的体验本App,请允许获取基础的权限")
                                                        .negativeText("放弃")
                                                        .positiveText("允许")
                                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                            @Override
                                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                // Opens the settings page for the denied
                                                                // permissions; the picker is not reopened
                                                                // afterwards, so the user must tap the button again.
                                                                XXPermissions.startPermissionActivity(InvoiceActivity.this, permissions);
                                                            }
                                                        })
                                                        .show();
                                            }
                                        });
                            }
                        })
                        .show();
            }
        });
    }


    /**
     * 初始化TAB
     */
    private void initTab() {
        // Fragment numbers 1, 2 and 3 sit at indexes 0, 1 and 2, matching the three titles below.
        fragmentList = new ArrayList<>();
        fragmentList.add(new InvoiceFragment(1));
        fragmentList.add(new InvoiceFragment(2));
        fragmentList.add(new InvoiceFragment(3));

        // Ties pager, titles and fragments together, so the title array and fragmentList must keep
        // the same length and order.
        tabLayout.setViewPager(vp_content, new String[]{"普通发票", "增值税发票", "其他发票"}, this, fragmentList);
        // Both callbacks are empty; choosing a tab only changes the visible page.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_invoice;
    }

    /**
     * Returns the path of the last item in the result, using its compressed copy when there is
     * one. With items A and B, only B's path comes back. For an empty result it returns the empty
     * string, which onActivityResult treats as nothing to upload.
     */
    private String getPath(Intent data) {
        String path = "";
        imgsList = PictureSelector.obtainMultipleResult(data);
        for (LocalMedia media : imgsList) {
            //已压缩时使用压缩后的路径
            if (media.isCompressed()) {
                path = media.getCompressPath();
            } else {
                path = media.getPath();
            }
        }
        return path;
    }

    /**
     * 图片上传
     */
    private void upload(String path) {
        UIHelper.showLoading(mContext);
        final int tab = vp_content.getCurrentItem();
        // The loading dialog shown above stays up until onCompleted or onError hides it.
        new Api(mContext).imagesave(path, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
                UIHelper.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                UIHelper.hideLoading();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The body is read into a string once; the same string is parsed here and
                    // logged below.
                    String json = responseBody.string();
                    UpLoadInfo info = JsonUtil.toObject(json, UpLoadInfo.class);
                    // A code of 0 means success. Any other code shows a retry prompt and leaves
                    // every fragment unchanged.
                    if (info.getCode() == 0) {
                        UpLoadInfo.UpLoadInfoDetail data = info.getData();
                        uploadImgAddress = data.getAddress();

                        // The fragment is the tab that showed when the upload started, so a tab
                        // switch while it runs does not move the address.
                        InvoiceFragment invoiceFragment = (InvoiceFragment) fragmentList.get(tab);
                        invoiceFragment.addInvoice(uploadImgAddress);
                    } else {
                        // Nothing is retried from here; the user must tap the button again.
                        new MaterialDialog.Builder(mContext)
                                .title("提醒")
                                .cancelable(false)
                                .content("图片上传失败,请重试")
                                .negativeText("放弃")
                                .positiveText("好的")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }
                    // Logged whether or not the upload succeeded.
                    Logger.e(json);
                } catch (IOException e) {
                    // A failed body read is only printed; the user gets no message.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any resultCode is accepted as long as data is present and the request code is 2005. An
        // empty pick gives no path and uploads nothing.
        if (null != data && requestCode == Constan.requestcode.FUN_INVOICE_SELEPIC) {
            String path = getPath(data);
            if (!TextUtils.isEmpty(path)) {
                upload(path);
            }
        }
    }

    @Override
    public boolean isFullScreen() {
        // Tells the base class to keep a normal, non-full-screen window.
        return false;
    }
}
