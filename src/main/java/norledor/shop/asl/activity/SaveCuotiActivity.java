/*
 * Shows a form that saves one entry through Api.addCuotu. The screen reads an id, a subject type
 * and a qzid string from its launching intent, then pre-checks the subject button that matches the
 * type. The user picks grasp, importance, cause and source levels and types a memo. Every radio
 * listener in initClick writes a plain int field only when its button becomes checked, so the
 * fields hold the latest choice, and a text watcher keeps memo and its counter in step. Save sends
 * all fields in one request, and a modal dialog reports the outcome: the screen closes on success
 * or on a request error, and stays open on a non-success reply.
 */
package norledor.shop.asl.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import norledor.shop.asl.R;
import norledor.shop.asl.base.Api;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.base.Constan;
import norledor.shop.asl.domain.RestFul;
import norledor.shop.asl.utils.JsonUtil;
import norledor.shop.asl.utils.UIHelper;

import butterknife.BindView;

import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

public class SaveCuotiActivity extends BaseCordinActivity {

    /**
     * Ten subject buttons, each tied to one Constan.subject constant both in the initView switch
     * and in its own listener; adding a subject means updating both places.
     */
    @BindView(R.id.rb_sub_sx)
    RadioButton rb_sub_sx;
    @BindView(R.id.rb_sub_wl)
    RadioButton rb_sub_wl;
    @BindView(R.id.rb_sub_hx)
    RadioButton rb_sub_hx;
    @BindView(R.id.rb_sub_sw)
    RadioButton rb_sub_sw;
    @BindView(R.id.rb_sub_dl)
    RadioButton rb_sub_dl;

    @BindView(R.id.rb_sub_yw)
    RadioButton rb_sub_yw;
    @BindView(R.id.rb_sub_yy)
    RadioButton rb_sub_yy;

    @BindView(R.id.rb_sub_zz)
    RadioButton rb_sub_zz;
    @BindView(R.id.rb_sub_ls)
    RadioButton rb_sub_ls;
    @BindView(R.id.rb_sub_zh)
    RadioButton rb_sub_zh;

    /**
     * Three grasp buttons that set grasp to 1, 2 and 3 in the order declared here.
     */
    @BindView(R.id.rb_skill_none)
    RadioButton rb_skill_none;
    @BindView(R.id.rb_skill_normal)
    RadioButton rb_skill_normal;
    @BindView(R.id.rb_skill_get)
    RadioButton rb_skill_get;

    @BindView(R.id.rb_import_l1)
    RadioButton rb_import_l1;
    @BindView(R.id.rb_import_l2)
    RadioButton rb_import_l2;
    @BindView(R.id.rb_import_l3)
    RadioButton rb_import_l3;

    /**
     * Four cause buttons; rb_reason_l1 to l4 set causes to 1 to 4, the same numbering as the
     * comment on the causes field.
     */
    @BindView(R.id.rb_reason_l1)
    RadioButton rb_reason_l1;
    @BindView(R.id.rb_reason_l2)
    RadioButton rb_reason_l2;
    @BindView(R.id.rb_reason_l3)
    RadioButton rb_reason_l3;
    @BindView(R.id.rb_reason_l4)
    RadioButton rb_reason_l4;

    @BindView(R.id.rb_source_l1)
    RadioButton rb_source_l1;
    @BindView(R.id.rb_source_l2)
    RadioButton rb_source_l2;
    @BindView(R.id.rb_source_l3)
    RadioButton rb_source_l3;
    @BindView(R.id.rb_source_l4)
    RadioButton rb_source_l4;
    @BindView(R.id.rb_source_l5)
    RadioButton rb_source_l5;
    @BindView(R.id.rb_source_l6)
    RadioButton rb_source_l6;
    @BindView(R.id.rb_source_l7)
    RadioButton rb_source_l7;


    /**
     * ed_memo supplies memo, tv_count shows its length, and tv_save starts the save request.
     */
    @BindView(R.id.ed_memo)
    EditText ed_memo;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_save)
    TextView tv_save;

    /**
     * Read from the "id" extra with 0 as the default, and sent as its decimal string, so a missing
     * extra goes out as "0".
     */
    private long id;//错题示例id
    /**
     * Subject constant sent with the save. The initializer 1 is overwritten in allowData, which
     * stores 0 when the "type" extra is absent; initView then turns that 0 into
     * Constan.subject.shuxue.
     */
    private int type = 1;
    /**
     * Taken from the "qzid" extra and passed unchanged to addCuotu. getStringExtra has no default,
     * so this stays null when the extra is missing.
     */
    private String qzId;

    /**
     * 1:未掌握 2：基本掌握  3：已掌握
     */
    private int grasp = 1;
    /**
     * Set to 1 to 3 by the rb_import_l1 to l3 listeners. Like grasp, causes and source, it starts
     * at 1, and that is the value sent if no button in its group reports a check.
     */
    private int imports = 1;
    /**
     * 1、知识盲点 2、思路不清 3、情况大意  4、其他
     */
    private int causes = 1;
    /**
     * Set to 1 through 7 by rb_source_l1 through l7, in that order.
     */
    private int source = 1;

    /**
     * Copy of ed_memo's full text, refreshed after each change. It stays null until the first
     * edit, and that null is what the save passes along.
     */
    private String memo;

    @Override
    public boolean isFullScreen() {
        return false;
    }


    /**
     * Copies the launch extras into the fields and shows the content state right away; no data is
     * fetched before the form appears.
     */
    @Override
    public void allowData() {
        id = getIntent().getLongExtra("id",0);
        type = getIntent().getIntExtra("type",0);
        qzId = getIntent().getStringExtra("qzid");
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main, this, null);
        setTitle("保存错题本");
        // getIntExtra returns 0 when the extra is absent, so 0 here means no subject was passed.
        // It falls back to Constan.subject.shuxue, and the switch then checks rb_sub_sx.
        if(type==0){
            type = Constan.subject.shuxue;
        }
        // There is no default branch. A value outside the ten constants checks no subject button,
        // yet type keeps that value and is sent unchanged unless the user picks a subject.
        switch (type) {
            case Constan.subject.yuwen:
                rb_sub_yw.setChecked(true);
                break;

            case Constan.subject.shuxue:
                rb_sub_sx.setChecked(true);
                break;
            case Constan.subject.yingyu:
                rb_sub_yy.setChecked(true);
                break;
            case Constan.subject.wuli:
                rb_sub_wl.setChecked(true);
                break;
            case Constan.subject.huaxue:
                rb_sub_hx.setChecked(true);
                break;
            case Constan.subject.dili:
                rb_sub_dl.setChecked(true);
                break;
            case Constan.subject.shengwu:
                rb_sub_sw.setChecked(true);
                break;
            case Constan.subject.lishi:
                rb_sub_ls.setChecked(true);
                break;
            case Constan.subject.zhengzhi:
                rb_sub_zz.setChecked(true);
                break;
            case Constan.subject.zonghe:
                rb_sub_zh.setChecked(true);
                break;
        }
    }


    /**
     * Each radio listener acts only when isChecked is true. A callback with false, as for a button
     * losing its check, is ignored so it cannot overwrite the value just written by the newly
     * chosen button.
     */
    @Override
    public void initClick() {
        rb_sub_sx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    type = Constan.subject.shuxue;
                }
            }
        });
        rb_sub_wl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    type = Constan.subject.wuli;
                }
            }
        });
        rb_sub_hx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    type = Constan.subject.huaxue;
                }
            }
        });
        rb_sub_sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    type = Constan.subject.shengwu;
                }
            }
        });
        rb_sub_dl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    type = Constan.subject.dili;
                }
            }
        });
        rb_sub_yw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    type = Constan.subject.yuwen;
                }
            }
        });
        rb_sub_yy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    type = Constan.subject.yingyu;
                }
            }
        });
        rb_sub_zz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    type = Constan.subject.zhengzhi;
                }
            }
        });
        rb_sub_ls.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    type = Constan.subject.lishi;
                }
            }
        });
        rb_sub_zh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    type = Constan.subject.zonghe;
                }
            }
        });
        // Grasp levels: rb_skill_none gives 1, rb_skill_normal gives 2 and rb_skill_get gives 3.
        rb_skill_none.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    grasp = 1;
                }
            }
        });
        rb_skill_normal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    grasp = 2;
                }
            }
        });
        rb_skill_get.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    grasp = 3;
                }
            }
        });
        rb_import_l1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    imports = 1;
                }
            }
        });
        rb_import_l2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    imports = 2;
                }
            }
        });
        rb_import_l3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    imports = 3;
                }
            }
        });
        rb_reason_l1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    causes = 1;
                }
            }
        });
        rb_reason_l2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    causes = 2;
                }
            }
        });
        rb_reason_l3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    causes = 3;
                }
            }
        });
        rb_reason_l4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    causes = 4;
                }
            }
        });
        rb_source_l1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    source = 1;
                }
            }
        });
        rb_source_l2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    source = 2;
                }
            }
        });
        rb_source_l3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    source = 3;
                }
            }
        });
        rb_source_l4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    source = 4;
                }
            }
        });
        rb_source_l5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    source = 5;
                }
            }
        });
        rb_source_l6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    source = 6;
                }
            }
        });
        rb_source_l7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    source = 7;
                }
            }
        });
        // Only onTextChanged does any work; the before and after callbacks are left empty.
        ed_memo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // memo is rebuilt from the whole current text, not from the changed range. The
                // counter shows its length over 100; for example, typing "abc" gives "3/100". In
                // this code the 100 appears only in the label.
                memo = s.toString();
                tv_count.setText(memo.length()+"/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        UIHelper.preventRepeatedClick(tv_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading indicator is shown before the request, and onNext and onError each
                // hide it before opening their dialog.
                UIHelper.showLoading(mContext);
                Api api = new Api(mContext);
                // All current field values go in one call: id as a string (42 becomes "42"), then
                // qzId, type, grasp, imports, causes, source and memo. The callback receives the
                // raw response text.
                api.addCuotu(id+"",qzId,type,grasp,imports,causes,source,memo,new RxStringCallback(){
                    @Override
                    public void onNext(Object tag, String response) {
                        UIHelper.hideLoading();
                        // The response string is parsed into RestFul, and its code decides both
                        // the dialog text and whether the screen closes.
                        RestFul restFul = JsonUtil.toObject(response,RestFul.class);
                        // The dialog is not cancelable, so the positive button is the only way
                        // out, and that button is where finishing is decided. The content is a
                        // fixed success text when the code equals Constan.Request.SUCCESS, and the
                        // server's msg otherwise.
                        new MaterialDialog.Builder(SaveCuotiActivity.this.mContext).cancelable(false)
                                .content(restFul.getCode() == Constan.Request.SUCCESS ? "保存错题成功" : restFul.getMsg())
                                .positiveText("好的")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                        // Code 0 was told as saved and closes the screen; any
                                        // other code showed the server's message and leaves the
                                        // form open with its entered values.
                                        if(restFul.getCode() == Constan.Request.SUCCESS){
                                            finish();
                                        }
                                    }
                                })
                                .show();
                    }
                    @Override
                    public void onError(Object tag, com.tamic.novate.Throwable e) {
                        // On a request error a fixed error text is shown. Unlike a non-success
                        // reply, pressing the button here always finishes the screen, and the
                        // entered values are lost.
                        UIHelper.hideLoading();
                        new MaterialDialog.Builder(SaveCuotiActivity.this.mContext).cancelable(false)
                                .content("很抱歉,系统出错")
                                .positiveText("好的")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                })
                                .show();
                    }

                    @Override
                    public void onCancel(Object tag, com.tamic.novate.Throwable e) {

                    }
                });
            }
        });
    }

    /**
     * Supplies the layout in which the bindings look up every view; each bound id must exist in
     * R.layout.aty_save_cuoti, or binding fails.
     */
    @Override
    public int setResLayout() {
        return R.layout.aty_save_cuoti;
    }
}
