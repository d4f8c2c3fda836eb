/*
 * Shows worked-answer pages in a WebView, either for one saved question (the "list" extra is true)
 * or for each result of a search made with an uploaded image. allowData fills isCuoti and jsList,
 * and initView reads them to build one numbered radio button per page; checking a button builds a
 * query from the user's uuid, question id and subject, loads the page, and keeps that query in
 * par. From the page the user can change the font size, choose sections to print, save the
 * question, start a new photo search or preview the searched image. The page script calls back
 * through the bridge object named "android", whose showBitmap stacks base64 images into one file
 * and opens ImagePrintActivity with it.
 */
package norledor.shop.asl.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import norledor.shop.asl.R;
import norledor.shop.asl.base.ActivityCollector;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.Constan;
import norledor.shop.asl.base.GlideSimpleLoader;
import norledor.shop.asl.domain.SearchBean;
import norledor.shop.asl.domain.SearchSubject;
import norledor.shop.asl.domain.UserInfo;
import norledor.shop.asl.utils.FileUtils;
import norledor.shop.asl.utils.GlideUtils;
import norledor.shop.asl.utils.JsonUtil;
import norledor.shop.asl.utils.SharePreferenceUtils;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.widget.AppUtils;
import norledor.shop.asl.widget.CustomizedCameraComponent;

import butterknife.BindView;

import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.compress.OnCompressListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.meiqia.meiqiasdk.callback.OnFinishCallback;
import com.orhanobut.logger.Logger;
import com.tamic.novate.callback.RxListCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnFinishCallback so the camera component started from ll_fun2 can report back through
 * onFinish.
 */
public class ShowAnswerDetailActivity extends BaseCordinActivity implements OnFinishCallback {


    /**
     * Views injected by ButterKnife from the layout ids; ll_fun1 saves the question, ll_fun2 opens
     * the camera, ll_fun3 and ll_fun4 shrink and enlarge the page text, and img_tm shows the
     * searched image.
     */
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.img_right)
    ImageView img_right;
    @BindView(R.id.img_pre)
    ImageView img_pre;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.img_tm)
    ImageView img_tm;
    @BindView(R.id.ll_fun1)
    LinearLayout ll_fun1;
    @BindView(R.id.ll_fun2)
    LinearLayout ll_fun2;
    @BindView(R.id.ll_fun3)
    LinearLayout ll_fun3;
    @BindView(R.id.ll_fun4)
    LinearLayout ll_fun4;

    /**
     * Question id handed to SaveCuotiActivity; it comes from the intent (default 0) or from the
     * selected search result.
     */
    private long id;
    private String imgUrl;
    /**
     * qzId and subject go into the page query; in the search flow they are replaced each time a
     * result button is checked.
     */
    private String qzId, subject;
    /**
     * Local image path from the "imgid" extra, loaded into the img_tm thumbnail.
     */
    private String compressPath;
    private int type;
    private String list;
    private String index;
    private String[] perArr;
    /**
     * Search results; they stay null in the saved-question flow and whenever the search fails or
     * returns nothing.
     */
    private List<SearchBean> jsList;
    /**
     * Chooses between the two flows in allowData, initView and onBackPressed.
     */
    private boolean isCuoti;
    private UserInfo userInfo;
    private BottomSheetDialog printDialog;
    /**
     * Section names currently chosen for printing; resetList refills all five whenever a page is
     * selected, and the print dialog rows add or remove names.
     */
    private List<String> printIndexList = new ArrayList<>();
    /**
     * Buffer reused by showBitmap; it is cleared at the start of each call, so it only holds the
     * most recent batch.
     */
    private List<Bitmap> bitmapList = new ArrayList<>();
    /**
     * On message what == 1, compresses the file whose path is in msg.obj into the disk cache
     * directory and opens ImagePrintActivity with the compressed copy; Luban leaves files at or
     * below the 700 threshold uncompressed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                UIHelper.showLoading(mContext);
                Luban.with(mContext).load(new File((String) msg.obj)).ignoreBy(700)
                        .setTargetDir(FileUtils.getDiskCacheDir() + File.separator).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(List<LocalMedia> mediaList) {
                        // Only one file was loaded, so the first entry holds the result.
                        String path = mediaList.get(0).getCompressPath();
                        startActivity(new Intent(mContext, ImagePrintActivity.class).putExtra("imgaddress", path));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed compression is only logged; the loading indicator shown above
                        // is not hidden here but by onResume or onStop.
                        e.printStackTrace();
                    }
                }).launch();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any loading indicator left from starting another screen (handler, capture) once
        // this screen is visible again.
        UIHelper.hideLoading();
    }

    @Override
    protected void onStop() {
        super.onStop();
        UIHelper.hideLoading();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // enableSlowWholeDocumentDraw must run before any WebView is created, so it comes before
        // super.onCreate; it lets capturePicture and draw render the whole page, not just the
        // visible part.
        WebView.enableSlowWholeDocumentDraw();
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_showanswer_detail;
    }

    @Override
    public void allowData() {
        // The status view stays on loading until a flow decides; the saved-question flow has
        // everything in its extras and shows content at once.
        statusLayoutManager.showLoading();
        userInfo = (UserInfo) SharePreferenceUtils.getObject(mContext, "user");
        // The boolean extra "list" selects the saved-question flow; when it is absent, the
        // activity treats the launch as an image search.
        isCuoti = getIntent().getBooleanExtra("list", false);
        if (isCuoti) {
            qzId = getIntent().getStringExtra("qzid");
            id = getIntent().getLongExtra("id", 0);
            type = getIntent().getIntExtra("type", 0);
            subject = getIntent().getStringExtra("subject");
            statusLayoutManager.showContent();
        } else {
            imgUrl = getIntent().getStringExtra("imgaddress");
            compressPath = getIntent().getStringExtra("imgid");
            Logger.e(imgUrl);
            // Searches with the uploaded image name; success with at least one result fills
            // jsList, which initRadioGroup turns into buttons.
            new Api(mContext).getSearchList2(imgUrl, new RxListCallback<List<SearchBean>>() {
                @Override
                public void onNext(Object tag, int code, String msg, List<SearchBean> results) {
                    // Any other code shows the error view. jsList stays null unless the result
                    // list is non-empty.
                    if (code == Constan.Request.SUCCESS) {
                        if (results.size() > 0) {
                            jsList = results;
                            statusLayoutManager.showContent();
                        } else {
                            statusLayoutManager.showEmptyData();
                        }
                    } else {
                        statusLayoutManager.showError();
                    }
                }

                @Override
                public void onError(Object tag, com.tamic.novate.Throwable e) {
                    // A network failure and a non-success code both end on the error view.
                    statusLayoutManager.showError();
                }

                @Override
                public void onCancel(Object tag, com.tamic.novate.Throwable e) {

                }
            });
        }

    }

    @Override
    public void initView() {
        setStatus(fl_main);
        iwHelper = ImageWatcherHelper.with(mActivity, new GlideSimpleLoader());
        // The saved-question flow gets a single button labelled "1" that reloads the page from the
        // extras, and the thumbnail is hidden because no image was searched.
        if (isCuoti) {
            rg.addView(setRb());
            RadioButton rb = (RadioButton) rg.getChildAt(0);
            // The layout params only exist once the button is added to the group, which is why the
            // 30x30 dp size and 10 dp left margin are set after addView.
            RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) rb.getLayoutParams();
            params.width = AppUtils.dpToPx(mContext, 30);
            params.height = AppUtils.dpToPx(mContext, 30);
            params.leftMargin = AppUtils.dpToPx(mContext, 10);
            rb.setLayoutParams(params);
            img_tm.setVisibility(View.GONE);
        } else {
            initRadioGroup();
            GlideUtils.into(mContext, compressPath, img_tm);
        }
        webSetting();
        // Checking the first button fires its listener, which loads the first page; an empty group
        // (search results missing) loads nothing.
        if (rg.getChildCount() > 0) {
            RadioButton rb = (RadioButton) rg.getChildAt(0);
            rb.setChecked(true);
            resetList();
        }
    }

    /**
     * Selects all five sections again, so every new page starts with a full print selection
     * regardless of what was toggled for the previous one.
     */
    private void resetList() {
        printIndexList.clear();
        printIndexList.add("topic-wrapper");
        printIndexList.add("attendance-wrapper");
        printIndexList.add("analyse-wrapper");
        printIndexList.add("method-wrapper");
        printIndexList.add("discuss-wrapper");
    }

    /**
     * Adds one button per search result labelled from 1, so label n maps to jsList index n-1; with
     * no results the group is hidden instead.
     */
    private void initRadioGroup() {
        if (jsList == null) {
            rg.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < jsList.size(); i++) {
                rg.addView(setRb(i + 1));
                RadioButton rb = (RadioButton) rg.getChildAt(i);
                RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) rb.getLayoutParams();
                params.width = AppUtils.dpToPx(mContext, 30);
                params.height = AppUtils.dpToPx(mContext, 30);
                params.leftMargin = AppUtils.dpToPx(mContext, 10);
                rb.setLayoutParams(params);
            }
        }
    }

    /**
     * Builds a result button labelled with its 1-based position; when checked it loads that result
     * and highlights its text, and when RadioGroup unchecks it the text colour goes back.
     */
    private View setRb(int position) {
        RadioButton btn = new RadioButton(mContext);
        btn.setBackground(getResources().getDrawable(R.drawable.selecton_indtor));
        btn.setButtonDrawable(null);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppUtils.dpToPx(mContext, 6));
        btn.setText("" + position);
        btn.setGravity(Gravity.CENTER);
        btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    onSelect(position);
                    btn.setTextColor(getResources().getColor(R.color.line_00));
                } else {
                    btn.setTextColor(getResources().getColor(R.color.text_33));
                }
            }
        });
        return btn;
    }

    /**
     * Same button as setRb(int) but labelled "1" and wired to the no-argument onSelect, which uses
     * the qzId and subject read from the intent.
     */
    private View setRb() {
        RadioButton btn = new RadioButton(mContext);
        btn.setBackground(getResources().getDrawable(R.drawable.selecton_indtor));
        btn.setButtonDrawable(null);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppUtils.dpToPx(mContext, 6));
        btn.setText("1");
        btn.setGravity(Gravity.CENTER);
        btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    onSelect();
                    btn.setTextColor(getResources().getColor(R.color.line_00));
                } else {
                    btn.setTextColor(getResources().getColor(R.color.text_33));
                }
            }
        });
        return btn;
    }

    /**
     * par holds the query of the page last loaded; the print confirm reuses it, so it is only
     * valid after a button has been checked.
     */
    private String par, url;

    /**
     * Builds the query from the stored fields; for example uuid u1, qzId 42 and subject 3 give
     * "token=u1&id=42&subject=3".
     */
    private void onSelect() {
        par = "token=" + userInfo.getUuid() + "&id=" + qzId + "&subject=" + subject;
        url = "https://app.example/html/myTest/index_detail_vue_screenshot.html?" + par;
        webview.loadUrl(url);
        resetList();
    }

    /**
     * i is the button label, so result i-1 is read; the subject is parsed from that result's JSON,
     * and the "" prefix turns a null subject into the text "null".
     */
    private void onSelect(int i) {
        qzId = jsList.get(i - 1).getQzId();
        subject = "" + JsonUtil.toObject(jsList.get(i - 1).getResult(), SearchSubject.class).getSubject();
        // id follows the selected result so that ll_fun1 saves the question the user is viewing.
        id = Long.valueOf(jsList.get(i - 1).getId());
        par = "token=" + userInfo.getUuid() + "&id=" + qzId + "&subject=" + subject;
        url = "https://app.example/html/myTest/index_detail_vue_screenshot.html?" + par;
        webview.loadUrl(url);
        resetList();
    }

    @Override
    public void initClick() {

        UIHelper.preventRepeatedClick(img_right, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every click, so its checkmarks are always set from the
                // current printIndexList.
                printDialog = new BottomSheetDialog(mContext);
                View v = LayoutInflater.from(mContext)
                        .inflate(R.layout.dialog_print, null);
                TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                TextView tv_comfirm = v.findViewById(R.id.tv_comfirm);
                RelativeLayout rl_1 = v.findViewById(R.id.rl_1);
                RelativeLayout rl_2 = v.findViewById(R.id.rl_2);
                RelativeLayout rl_3 = v.findViewById(R.id.rl_3);
                RelativeLayout rl_4 = v.findViewById(R.id.rl_4);
                RelativeLayout rl_5 = v.findViewById(R.id.rl_5);
                ImageView img_1 = v.findViewById(R.id.img_1);
                ImageView img_2 = v.findViewById(R.id.img_2);
                ImageView img_3 = v.findViewById(R.id.img_3);
                ImageView img_4 = v.findViewById(R.id.img_4);
                ImageView img_5 = v.findViewById(R.id.img_5);

                // Each icon starts as checked or unchecked according to whether its section name
                // is in the list.
                if (!printIndexList.contains("topic-wrapper")) {
                    img_1.setImageDrawable(getResources().getDrawable(R.drawable.check_no));
                } else {
                    img_1.setImageDrawable(getResources().getDrawable(R.drawable.check_yes));
                }
                if (!printIndexList.contains("attendance-wrapper")) {
                    img_2.setImageDrawable(getResources().getDrawable(R.drawable.check_no));
                } else {
                    img_2.setImageDrawable(getResources().getDrawable(R.drawable.check_yes));
                }
                if (!printIndexList.contains("analyse-wrapper")) {
                    img_3.setImageDrawable(getResources().getDrawable(R.drawable.check_no));
                } else {
                    img_3.setImageDrawable(getResources().getDrawable(R.drawable.check_yes));
                }
                if (!printIndexList.contains("method-wrapper")) {
                    img_4.setImageDrawable(getResources().getDrawable(R.drawable.check_no));
                } else {
                    img_4.setImageDrawable(getResources().getDrawable(R.drawable.check_yes));
                }
                if (!printIndexList.contains("discuss-wrapper")) {
                    img_5.setImageDrawable(getResources().getDrawable(R.drawable.check_no));
                } else {
                    img_5.setImageDrawable(getResources().getDrawable(R.drawable.check_yes));
                }


                // Each row toggles its section name in printIndexList and swaps the icon; the list
                // is changed in place, so the choice survives closing the dialog until another
                // page is selected.
                UIHelper.preventRepeatedClick(rl_1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (printIndexList.contains("topic-wrapper")) {
                            printIndexList.remove("topic-wrapper");
                            img_1.setImageDrawable(getResources().getDrawable(R.drawable.check_no));
                        } else {
                            printIndexList.add("topic-wrapper");
                            img_1.setImageDrawable(getResources().getDrawable(R.drawable.check_yes));
                        }
                    }
                });
                UIHelper.preventRepeatedClick(rl_2, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (printIndexList.contains("attendance-wrapper")) {
                            printIndexList.remove("attendance-wrapper");
                            img_2.setImageDrawable(getResources().getDrawable(R.drawable.check_no));
                        } else {
                            printIndexList.add("attendance-wrapper");
                            img_2.setImageDrawable(getResources().getDrawable(R.drawable.check_yes));
                        }
                    }
                });
                UIHelper.preventRepeatedClick(rl_3, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (printIndexList.contains("analyse-wrapper")) {
                            printIndexList.remove("analyse-wrapper");
                            img_3.setImageDrawable(getResources().getDrawable(R.drawable.check_no));
                        } else {
                            printIndexList.add("analyse-wrapper");
                            img_3.setImageDrawable(getResources().getDrawable(R.drawable.check_yes));
                        }
                    }
                });
                UIHelper.preventRepeatedClick(rl_4, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (printIndexList.contains("method-wrapper")) {
                            printIndexList.remove("method-wrapper");
                            img_4.setImageDrawable(getResources().getDrawable(R.drawable.check_no));
                        } else {
                            printIndexList.add("method-wrapper");
                            img_4.setImageDrawable(getResources().getDrawable(R.drawable.check_yes));
                        }
                    }
                });
                UIHelper.preventRepeatedClick(rl_5, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (printIndexList.contains("discuss-wrapper")) {
                            printIndexList.remove("discuss-wrapper");
                            img_5.setImageDrawable(getResources().getDrawable(R.drawable.check_no));
                        } else {
                            printIndexList.add("discuss-wrapper");
                            img_5.setImageDrawable(getResources().getDrawable(R.drawable.check_yes));
                        }
                    }
                });


                UIHelper.preventRepeatedClick(tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        printDialog.dismiss();
                    }
                });
                UIHelper.preventRepeatedClick(tv_comfirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With nothing selected the dialog stays open and a prompt is shown
                        // instead of printing.
                        if (printIndexList.size() == 0) {
                            UIHelper.showMsg(mContext, "请选择要打印的部分");
                            return;
                        }
                        printDialog.dismiss();
                        if (printIndexList.size() <= 5) {
                            // selectId rebuilds webDivNameList and asks the page to measure those
                            // sections before the print screen opens.
                            selectId();
                        }
                        // For example, par "token=u1&id=42&subject=3", topic and analyse selected
                        // and fontSize 16 give
                        // "token=u1&id=42&subject=3&select=topic-wrapper,analyse-wrapper&fontSize=16".
                        String selectParams="&select="+webDivNameList+"&fontSize="+fontSize;
                        startActivity(new Intent(mContext, NewPrintImageActivity.class).putExtra("obj", par+selectParams));
                    }
                });
                printDialog.setContentView(v);
                printDialog.setCancelable(true);
                printDialog.show();
            }
        });

        UIHelper.preventRepeatedClick(ll_fun1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // type is only read from the intent in the saved-question flow, so in the search
                // flow it is still 0.
                Intent it = new Intent(mContext, SaveCuotiActivity.class);
                it.putExtra("qzid", qzId);
                it.putExtra("id", id);
                it.putExtra("type", type);
                startActivity(it);
            }
        });

        UIHelper.preventRepeatedClick(ll_fun2, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomizedCameraComponent camera = new CustomizedCameraComponent();
                // The component reports through onFinish on this activity.
                camera.setCallback(ShowAnswerDetailActivity.this);
                camera.showSample(mContext);
            }
        });
        UIHelper.preventRepeatedClick(ll_fun4, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "+" steps up to 21 and "-" down to 9. The Java count moves together with the
                // page's fontAdd and fontSub, so the print request carries the same size the page
                // shows.
                if (fontSize <= 20) {
                    fontSize = fontSize + 1;
                    webview.loadUrl("javascript:fontAdd()");
                }
            }
        });
        UIHelper.preventRepeatedClick(ll_fun3, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the increase button: the page's fontSub runs only when the Java count is
                // also lowered.
                if (fontSize >= 10) {
                    fontSize = fontSize - 1;
                    webview.loadUrl("javascript:fontSub()");
                }
            }
        });
        // 图片预览
        UIHelper.preventRepeatedClick(img_tm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Previews the uploaded image by its server name in imgUrl, not the local
                // compressPath shown in the thumbnail.
                previewImg(imgUrl, img_tm);
            }
        });
    }

    private ImageWatcherHelper iwHelper;

    /**
     * Prefixes the server upload path to the image name and shows a one-image viewer; the
     * SparseArray maps index 0 to the thumbnail so the viewer opens from that view.
     */
    private void previewImg(String imgName, ImageView imageView) {
        // imgList is shared and cleared first, so the viewer only ever gets the one image.
        imgList.clear();
        String urlStr = "https://app.example/upload/" + imgName;
        imgList.add(urlStr);
        SparseArray<ImageView> views = new SparseArray<>();
        views.put(0, imageView);
        iwHelper.show(imageView, views, getUri(imgList));
    }

    /**
     * Saves a full-page picture of the WebView to a new file and opens ImagePrintActivity with it.
     */
    private void capture() {
        UIHelper.showLoading(mContext);
        // Posting to the WebView queue runs the capture on the UI thread after any pending layout,
        // so runOnUiThread below runs its body at once.
        webview.post(new Runnable() {
            @Override
            public void run() {
                String mFilePath = UIHelper.getImgFilePath();
                UIHelper.checkFile(mFilePath, captureView2());
                Logger.e(mFilePath);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UIHelper.hideLoading();
                        startActivity(new Intent(mContext, ImagePrintActivity.class).putExtra("imgaddress", mFilePath));
                    }
                });
            }
        });
    }

    /**
     * Joins the chosen sections with commas in a fixed order, whatever order they were toggled in;
     * for example topic and discuss give "topic-wrapper,discuss-wrapper".
     */
    private void selectId() {
        webDivNameList = "";
        if (printIndexList.contains("topic-wrapper")) {
            webDivNameList = webDivNameList + "topic-wrapper,";
        }
        if (printIndexList.contains("attendance-wrapper")) {
            webDivNameList = webDivNameList + "attendance-wrapper,";
        }
        if (printIndexList.contains("analyse-wrapper")) {
            webDivNameList = webDivNameList + "analyse-wrapper,";
        }
        if (printIndexList.contains("method-wrapper")) {
            webDivNameList = webDivNameList + "method-wrapper,";
        }
        if (printIndexList.contains("discuss-wrapper")) {
            webDivNameList = webDivNameList + "discuss-wrapper,";
        }
        // Drops the trailing comma; this needs at least one section, which the confirm handler
        // checks before calling.
        webDivNameList = webDivNameList.substring(0, webDivNameList.length() - 1);
        UIHelper.showLoading(mContext);
        // The loading indicator shown here is cleared when the page calls the bridge's
        // hideLoading.
        webview.loadUrl("javascript:dealScreenHeight('" + webDivNameList + "')");
    }

    /**
     * Java-side copy of the page font step, starting at 15; it is sent with the print request.
     */
    private int fontSize = 15;

    private void webSetting() {
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The page can call the JsInterFace methods as android.hideLoading() and
        // android.showBitmap(...), which needs JavaScript enabled above.
        webview.addJavascriptInterface(new JsInterFace(), "android");
        webSettings.setUseWideViewPort(true);  //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setSupportZoom(true);          //支持缩放
        webSettings.setBuiltInZoomControls(true);  //启用内置缩放装置
        webSettings.setDisplayZoomControls(false); //去除缩放按钮
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //支持内容重新布局
        webSettings.setDomStorageEnabled(true);//设置适应Html5的一些方法

        webSettings.setNeedInitialFocus(true);
        webSettings.setAllowFileAccessFromFileURLs(false); //不允许js读取本地文件
        webSettings.setAllowUniversalAccessFromFileURLs(false);
    }

    List<String> imgList = new ArrayList<>();
    /**
     * Comma-joined section list from the last selectId call; it is empty until the first print
     * confirm.
     */
    String webDivNameList = "";

    public class JsInterFace {

        @JavascriptInterface
        public void showLoading() {


        }

        @JavascriptInterface
        public void hideLoading() {
            UIHelper.hideLoading();
        }

        @JavascriptInterface
        public void showBitmap(final String base64ImgList) {
            // Posting moves the bitmap work and startActivity onto the UI thread that owns the
            // WebView.
            webview.post(new Runnable() {
                @Override
                public void run() {
                    Logger.e(base64ImgList);
                    bitmapList.clear();
                    List<String> stringList = JsonUtil.toList(base64ImgList, String.class);
                    for (String str : stringList) {
                        Bitmap bitmap = base64ToBitmap(str);
                        bitmapList.add(bitmap);
                    }

                    Bitmap multiBitmap = drawMultiV("#ffffff", bitmapList);
                    String mFilePath = UIHelper.getImgFilePath();
                    UIHelper.checkFile(mFilePath, multiBitmap);
                    startActivity(new Intent(ShowAnswerDetailActivity.this.mContext, ImagePrintActivity.class).putExtra("imgaddress", mFilePath));

                }
            });

        }


    }

    public Bitmap captureView() {
        // Measuring with UNSPECIFIED lets the WebView report its full content size instead of the
        // screen size, and layout applies that size before drawing.
        webview.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // 重新布局
        webview.layout(0, 0, webview.getMeasuredWidth(), webview.getMeasuredHeight());

        webview.setDrawingCacheEnabled(true);
        webview.buildDrawingCache();
        // The bitmap is as large as the measured content, and webview.draw fills it below.
        Bitmap webViewBitmap = Bitmap.createBitmap(webview.getMeasuredWidth(), webview.getMeasuredHeight(), Bitmap.Config.ARGB_8888); //通过webview的可视高度和可视宽度生成一个空白的图片
        Canvas bigCanvas = new Canvas(webViewBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true); //抗锯齿
        bigCanvas.drawBitmap(webViewBitmap, 0, webview.getMeasuredHeight(), paint);

        webview.draw(bigCanvas);
        return webViewBitmap;
    }

    /**
     * 通过WebView的capturePicture()方法完全截取WebView视图
     */
    public Bitmap captureView2() {
        // capturePicture records the whole document, so the bitmap matches the full page size;
        // this relies on enableSlowWholeDocumentDraw from onCreate.
        Picture picture = webview.capturePicture();
        Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        picture.draw(canvas);
        return bitmap;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFinish() {
        // Closes the list screens found in ActivityCollector, if they are open, and then this one;
        // the camera component calls this.
        ShowAnswerListActivity showAnswerListActivity = ActivityCollector.getActivity(ShowAnswerListActivity.class);
        CuotiListActivity cuotiListActivity = ActivityCollector.getActivity(CuotiListActivity.class);
        if (showAnswerListActivity != null) {
            showAnswerListActivity.finish();
        }
        if (cuotiListActivity != null) {
            cuotiListActivity.finish();
        }
        finish();
    }


    /**
     * Base64字符串转成bitmap位图
     *
     * @param string 字符串
     * @return Bitmap
     */
    public Bitmap base64ToBitmap(String string) {
        //将字符串转换成Bitmap类型
        if (string.contains(",")) {
            // Keeps only the text after the first comma, so "data:image/png;base64,AAAA" becomes
            // "AAAA"; a string without a comma is decoded as it is.
            string = string.split(",")[1];
        }
        byte[] bitmapArray = Base64.decode(string, Base64.NO_WRAP);
        // BitmapFactory returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
    }


    public void showBitMap(Bitmap bitmap) {
        UIHelper.hideLoading();
        // Hides the loading indicator before UIHelper takes over the captured bitmap for
        // ImagePrintActivity.
        UIHelper.showCaptureBitmap(mContext, bitmap, webview, ImagePrintActivity.class);
    }

    public Bitmap drawMultiV(String backgroundColor, List<Bitmap> list) {
        // The canvas is as wide as the widest image and as tall as all images together; for
        // example 720x300 and 680x500 give 720x800.
        int maxWidth = list.get(0).getWidth();
        int totalHeight = list.get(0).getHeight();
        for (int i = 1; i < list.size(); i++) {
            if (maxWidth < list.get(i).getWidth()) {
                maxWidth = list.get(i).getWidth();
            }
            totalHeight += list.get(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(maxWidth, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (backgroundColor != null && !backgroundColor.isEmpty()) {
            // Filling first paints areas not covered by narrower images in the given colour; a
            // null or empty colour leaves them transparent.
            canvas.drawColor(Color.parseColor(backgroundColor));
        }
        Paint paint = new Paint();
        paint.setDither(true);
        canvas.drawBitmap(list.get(0), 0, 0, paint);
        int top = 0;
        // top grows by the previous image's height, so with the example above the second image
        // starts at y=300; every image is drawn at x=0.
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                top = top + list.get(i - 1).getHeight();
            }
            canvas.drawBitmap(list.get(i), 0, top, paint);
        }
        return bitmap;
    }


    @Override
    public void onBackPressed() {
        // The image viewer consumes back while a preview is open; otherwise the activity closes
        // and, after a photo search, the camera sample is shown again on HomeActivity.
        if (!iwHelper.handleBackPressed()) {
            HomeActivity homeActivity = ActivityCollector.getActivity(HomeActivity.class);
            if (homeActivity != null && !isCuoti) {
                CustomizedCameraComponent camera = new CustomizedCameraComponent();
                camera.showSample(homeActivity);
            }
            // Reached only when the image viewer did not consume the back press.
            super.onBackPressed();
        }
    }
}
