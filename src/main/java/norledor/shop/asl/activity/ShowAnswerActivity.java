/*
 * Shows the answers found for one searched picture as swipeable pages. allowData fetches a
 * SearchResult either by the record id in the "imgid" extra or by the image address in
 * "imgaddress"; initView then splits its result JSON into ChildResult items and builds one
 * AnswerFragment per item, with tab titles "1", "2", ... in the MagicIndicator. Because list,
 * fragments and mDataList are filled in the same order, viewPager.getCurrentItem() indexes each of
 * them for the page on screen. The buttons act on that page: capture it for printing, grow or
 * shrink its text, save it, or take or pick a new photo whose upload reopens this screen on the
 * returned address.
 */
package norledor.shop.asl.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import norledor.shop.asl.R;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.BaseFragment;
import norledor.shop.asl.base.Constan;
import norledor.shop.asl.base.GlideSimpleLoader;
import norledor.shop.asl.base.RxDefindResultCallBack;
import norledor.shop.asl.domain.ChildResult;
import norledor.shop.asl.domain.SearchResult;
import norledor.shop.asl.domain.UpLoadInfo;
import norledor.shop.asl.fragment.AnswerFragment;
import norledor.shop.asl.utils.GlideUtils;
import norledor.shop.asl.utils.JsonUtil;
import norledor.shop.asl.utils.PhotoUtil;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.widget.MPagerView;

import butterknife.BindView;

import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.xuexiang.xui.utils.DrawableUtils;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;

import okhttp3.ResponseBody;

import rx.Subscriber;

/**
 *  显示答案的类
 * */

public class ShowAnswerActivity extends BaseCordinActivity {
    /**
     * Title bar, handed to setStateAndColor in initView.
     */
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.vp_content)
    ViewPager viewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;


    @BindView(R.id.tv_del)
    TextView tv_del;

    @BindView(R.id.tv_add)
    TextView tv_add;

    @BindView(R.id.tv_take)
    TextView tv_take;

    /**
     * Function buttons: ll_fun4 and ll_fun3 grow and shrink the text of the current page, ll_fun2
     * takes or picks a new photo, and ll_fun1 saves the current answer; ll_fun1 and ll_fun2 are
     * hidden when the screen was opened by record id.
     */
    @BindView(R.id.ll_fun4)
    LinearLayout ll_fun4;
    @BindView(R.id.ll_fun3)
    LinearLayout ll_fun3;
    @BindView(R.id.ll_fun2)
    LinearLayout ll_fun2;
    @BindView(R.id.ll_fun1)
    LinearLayout ll_fun1;

    /**
     * Tapping it captures the current page to an image file and opens ImagePrintActivity on that
     * file.
     */
    @BindView(R.id.img_right)
    ImageView img_right;
    /**
     * Shows the searched picture; tapping it opens that picture full screen through iwHelper.
     */
    @BindView(R.id.img)
    ImageView img;

    @BindView(R.id.ll_main)
    LinearLayout ll_main;

    private SearchResult bean;  //当前答案
    private List<ChildResult> list; //多个答案
    /**
     * One fragment per ChildResult, in the same order as list, so one pager index picks matching
     * entries from both.
     */
    private List<AnswerFragment> fragments;
    /**
     * Tab titles, one per fragment, counting up from "1".
     */
    private List<String> mDataList;
    /**
     * Reused by showImg; it holds only the picture of bean each time the viewer opens.
     */
    private List<String> imgList;
    /**
     * Read from the "type" extra, 0 when absent, and passed on unchanged to SaveCuotiActivity and
     * to the screen opened after an upload.
     */
    private int type ;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_showanswer;
    }

    /**
     * Created in allowData; showImg and onBackPressed both call it, so they depend on allowData
     * having run first.
     */
    private ImageWatcherHelper iwHelper;
    /**
     * Search address; allowData takes it from the "imgaddress" extra while it is empty.
     */
    private String address = "";
    /**
     * Storage read, storage write and camera; each click handler builds the array again before its
     * request.
     */
    private String[] perArr ;
    /**
     * Makes the quest view from the base class visible.
     */
    @Override
    public void emptyMission() {
        quest.setVisibility(View.VISIBLE);

    }

    /**
     * Loads the answer either by record id or by image address; a successful upload opens the
     * screen again with the new address.
     */
    @Override
    public void allowData() {
        // A non-empty id selects the lookup by id here and also hides ll_fun1 and ll_fun2 in
        // initView.
        id = getIntent().getStringExtra("imgid");
        if(TextUtils.isEmpty(address)){
        address = getIntent().getStringExtra("imgaddress");
        }
        type = getIntent().getIntExtra("type",0);
        iwHelper = ImageWatcherHelper.with(this, new GlideSimpleLoader());
        // The loading view stays until one of the callbacks below switches to content, empty data
        // or error.
        statusLayoutManager.showLoading();
        // The id wins: when both extras are present, the address is not used for loading.
        if(!TextUtils.isEmpty(id)){
            new Api(mContext).getSearchInfoById(id,  new RxDefindResultCallBack<SearchResult>() {
                @Override
                public void success(String message, SearchResult result) {
                    // bean is set before the content view is shown, so code that runs for the
                    // content can read it.
                    bean = result;
                    statusLayoutManager.showContent();
                }

                @Override
                public void error(String message) {
                    // The server answered without a usable result: the empty view shows and its
                    // message is shown as a toast.
                    statusLayoutManager.showEmptyData();
                    UIHelper.showMsg(mContext,message);
                }

                @Override
                public void onError(Object tag, com.tamic.novate.Throwable e) {
                    // A transport failure or a cancel shows the error view, whose retry loads
                    // again; content is shown only once bean holds a result.
                    statusLayoutManager.showError();
                }

                @Override
                public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                    statusLayoutManager.showError();
                }

            });
        }else{
            // Search by image address, with the same four outcomes as the id branch.
            new Api(mContext).getSearchList(address,  new RxDefindResultCallBack<SearchResult>() {
                @Override
                public void success(String message, SearchResult result) {
                    bean = result;
                    statusLayoutManager.showContent();
                }

                @Override
                public void error(String message) {
                    statusLayoutManager.showEmptyData();
                    UIHelper.showMsg(mContext,message);
                }

                @Override
                public void onError(Object tag, com.tamic.novate.Throwable e) {
                    // Same as the id branch: the error view, not content without a bean.
                    statusLayoutManager.showError();
                }

                @Override
                public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                    statusLayoutManager.showError();
                }

            });

        }
    }

    @Override
    public void initView() {
        setStateAndColor(ll_title,this,null);
        // A screen opened by record id keeps only the print and text-size buttons.
        if(!TextUtils.isEmpty(id)){
        ll_fun1.setVisibility(View.GONE);
        ll_fun2.setVisibility(View.GONE);
        }
        // Needs bean to be loaded already. The result string is a JSON list parsed into
        // ChildResult items; a result holding three items gives three pages titled "1", "2" and
        // "3".
        list = JsonUtil.toList(bean.getResult(), ChildResult.class);
        // initVP must come first: the indicator's count reads mDataList, which initVP fills, and
        // it would show no tabs while that list is null.
        initVP(list,bean.getPic());
        initMagicIndicator();
    }

    /**
     * Record id from the "imgid" extra; null or empty means the screen was opened from an image
     * address.
     */
    private String id ;

    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(img_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                perArr = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
                XXPermissions.with(ShowAnswerActivity.this)
                .permission(perArr)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // Draws the scroll view of the fragment on screen into a bitmap at
                                // scale 1.0, so only the page being viewed is captured.
                                Bitmap bitmap =   DrawableUtils.createBitmapFromView(fragments.get(viewPager.getCurrentItem()).scroll,1.0f);  //截取当前显示视图
                                // This local path is separate from the address field; it names the
                                // file the bitmap is written to.
                                String address = UIHelper.getImgFilePath();
                                // When UIHelper.checkFile accepts the path and bitmap, the print
                                // screen opens on that path under "imgaddress"; otherwise a
                                // low-memory message is shown.
                                if(UIHelper.checkFile(address,bitmap)){
                                    startActivity(new Intent(mContext,ImagePrintActivity.class).putExtra("imgaddress",address));
                                }else{
                                    UIHelper.showMsg(mContext, "抱歉,您的内存不足");
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // On denial a non-cancelable dialog offers the system permission
                                // page for the denied permissions; its negative button only closes
                                // it.
                                new MaterialDialog.Builder(mContext)
                                        .title("权限提醒")
                                        .cancelable(false)
                                        .content("为了让你能更好的体验本App,请允许获取基础的权限")
                                        .negativeText("放弃")
                                        .positiveText("允许")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                XXPermissions.startPermissionActivity(ShowAnswerActivity.this, permissions);
                                            }
                                        }).show();

                            }
                        });

            }
        });



        UIHelper.preventRepeatedClick(ll_fun1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save screen gets the type, the qzid of the ChildResult on the current page,
                // and a record id.
                Intent intent = new Intent(mContext,SaveCuotiActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("qzid", list.get(viewPager.getCurrentItem()).getQzId());
                // Opened by address, the id comes from the loaded bean; opened by id, the extra is
                // passed through as it came.
                if(TextUtils.isEmpty(id)){
                    intent.putExtra("id",bean.getId());
                }else{
                    intent.putExtra("id",id);
                }
                startActivity(intent);
            }
        });


        UIHelper.preventRepeatedClick(img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImg();
            }
        });


        // Only the fragment on screen changes its text size; the other pages keep theirs.
        UIHelper.preventRepeatedClick(ll_fun4, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragments.get(viewPager.getCurrentItem()).addTvSize();
            }
        });
        UIHelper.preventRepeatedClick(ll_fun3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragments.get(viewPager.getCurrentItem()).delTvSize();
            }
        });


        UIHelper.preventRepeatedClick(ll_fun2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 of the sheet is the camera; every other position, here only the album
                // at 1, goes to the gallery picker.
                new BottomSheet.BottomListSheetBuilder(mContext)
                        .addItem("拍照")
                        .addItem("相册")
                        .setIsCenter(true)
                        .setOnSheetItemClickListener(new BottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(BottomSheet dialog, View itemView, int position, String tag) {
                                if (position == 0) {
                                    perArr = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                                    XXPermissions.with(ShowAnswerActivity.this)
                                            .permission(perArr)
                                            .request(new OnPermissionCallback() {

                                                @Override
                                                public void onGranted(List<String> permissions, boolean all) {
                                                    // The request code FUN_SOUTI_TAKEPIC routes the
                                                    // photo back through onActivityResult to upload.
                                                    PhotoUtil.takePhoto(ShowAnswerActivity.this, 100, Constan.requestcode.FUN_SOUTI_TAKEPIC);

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
                                                                    XXPermissions.startPermissionActivity(ShowAnswerActivity.this, permissions);

                                                                }
                                                            }).show();
                                                }
                                            });


                                } else {

                                    perArr = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                                    XXPermissions.with(ShowAnswerActivity.this)
                                            .permission(perArr)
                                            .request(new OnPermissionCallback() {
                                                @Override
                                                public void onGranted(List<String> permissions, boolean all) {
                                                    // The request code FUN_SOUTI_SELECTPIC routes the
                                                    // picked file back through onActivityResult to the
                                                    // same upload path as the camera.
                                                    PhotoUtil.selectMulitiPhoto(ShowAnswerActivity.this, 1, 1, 3, true, 50, null, Constan.requestcode.FUN_SOUTI_SELECTPIC);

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
                                                                    XXPermissions.startPermissionActivity(ShowAnswerActivity.this, permissions);

                                                                }
                                                            }).show();

                                                }
                                            });



                                }
                                // The sheet closes right after the permission request starts, for
                                // either item.
                                dialog.dismiss();
                            }
                        })
                        .build()
                        .show();


            }
        });

    }




    /**
     *
     *  @param childs 参数集合
     * */
    private void initVP(List<ChildResult> childs,String pic){
        // Shows pic in img, then builds one AnswerFragment per child, each also given pic, along
        // with its numbered title.
        GlideUtils.into(mContext,pic,img);
        fragments = new ArrayList<>();
        mDataList = new ArrayList<>();
        // Counts children so titles start at 1: with two children the titles are "1" and "2".
        int size = 0;
        for(ChildResult child:childs){
            fragments.add(new AnswerFragment(child,pic));
            size++;
            mDataList.add(size+"");
        }
        viewPager.setOffscreenPageLimit(0);
        // The adapter hands out the fragments built above rather than new ones, so the click
        // handlers that index fragments reach the instances the pager shows.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public BaseFragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }


    /**
     * Builds the numbered tab strip above the pager; it needs mDataList from initVP.
     */
    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.75f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MPagerView commonPagerTitleView = new MPagerView(context);
                commonPagerTitleView.setText(mDataList.get(index));
                int normalColor = Color.parseColor("#383838");
                commonPagerTitleView.setNormalColor(normalColor);
                int selectedColor = Color.parseColor("#ffffff");
                commonPagerTitleView.setSelectedColor(selectedColor);
                // Tapping a title moves the pager to that title's index.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(Color.parseColor("#00baad"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the highlighted title in step when the user swipes the pager.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }



    @Override
    public void onBackPressed() {
        // When the image viewer is open it takes the back press to close itself; only otherwise
        // does the activity handle it.
        if (!iwHelper.handleBackPressed()) {
            super.onBackPressed();
        }
    }


    /**
     * 显示图片
     * */
    public void showImg() {
        // The list is created once and cleared on later calls, so it always holds exactly the one
        // picture added next.
        if (imgList == null) {
            imgList = new ArrayList<>();
        } else {
            imgList.clear();
        }
        imgList.add( bean.getPic());
        // Position 0 maps to img, the view the single picture is shown from.
        SparseArray<ImageView> imgvs = new SparseArray<>();
        imgvs.put(0, img);
        iwHelper.show(img, imgvs, getUri(imgList));
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //图片选择结果回调
        if(data != null){
            if (requestCode == Constan.requestcode.FUN_SOUTI_TAKEPIC) {
                upload(getPath(data));
            } else if (requestCode == Constan.requestcode.FUN_SOUTI_SELECTPIC) {
                upload(getPath(data));
            }
        }
    }


    private String getPath(Intent data){
        // The loop keeps the path of the last item only, preferring its compressed path: for two
        // items where the second was compressed, the second's compressed path is returned. An
        // empty selection gives "".
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        String address = "";
        for (LocalMedia media : selectList) {
            if (media.isCompressed()) {
                address = media.getCompressPath();
            } else {
                address = media.getPath();
            }
        }
        return address;
    }

    /**
     * 上传文件
     */
    private void upload(String filePath) {
                    // onNext parses the reply and either reopens this screen or shows a retry
                    // dialog; onCompleted hides the loading indicator.
                    new Api(mContext).imagesave(filePath, new Subscriber<ResponseBody>() {
                        @Override
                        public void onCompleted() {
                            UIHelper.hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                               // The body can be read only once, so it is kept in json for both
                               // the parse and the log below.
                               String json = responseBody.string();
                                UpLoadInfo result = JsonUtil.toObject(json,UpLoadInfo.class);
                                // Only the SUCCESS code reopens the screen; any other code leaves
                                // this screen as it is and shows the dialog.
                                if(result.getCode() == Constan.Request.SUCCESS){
                                    UpLoadInfo.UpLoadInfoDetail info = result.getData();
                                    // The screen opens again on the uploaded image, so the new
                                    // answers are drawn (initView runs only once per screen).
                                    startActivity(new Intent(mContext, ShowAnswerActivity.class).putExtra("imgaddress", info.getAddress()).putExtra("type", type));
                                    finish();
                                }else{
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
                                            }).show();
                                }


                                // The raw reply is logged after either branch.
                                Logger.e(json);
                            } catch (IOException e) {
                                // A failure to read the body is only printed; no dialog is shown.
                                e.printStackTrace();
                            }

                        }
                    });

    }


}
