/*
 * A filter screen with four groups of radio buttons, each recorded as a 1-based int code where 0
 * means no choice. Starting codes arrive as the intent extras grasp, imports, causes and source;
 * initView checks the matching button, and the per-button listeners keep the fields in step with
 * the user's later choices. Reset puts all four codes back to 0 and clears the groups. Confirm
 * posts a MessageEvent tagged "choose" that carries an EventChoose of the four codes on the
 * default EventBus, then closes the screen.
 */
package norledor.shop.asl.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import norledor.shop.asl.R;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.domain.EventChoose;
import norledor.shop.asl.domain.MessageEvent;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.widget.MyRadioGroup;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;

public class ChooseActivity extends BaseCordinActivity {
    @BindView(R.id.rg1)
    MyRadioGroup rg1;
    @BindView(R.id.rb_skill_none)
    RadioButton rb_skill_none;
    @BindView(R.id.rb_skill_normal)
    RadioButton rb_skill_normal;
    @BindView(R.id.rb_skill_get)
    RadioButton rb_skill_get;
    @BindView(R.id.rg2)
    MyRadioGroup rg2;
    @BindView(R.id.rb_import_l1)
    RadioButton rb_import_l1;
    @BindView(R.id.rb_import_l2)
    RadioButton rb_import_l2;
    @BindView(R.id.rb_import_l3)
    RadioButton rb_import_l3;
    @BindView(R.id.rg3)
    MyRadioGroup rg3;
    @BindView(R.id.rb_reason_l1)
    RadioButton rb_reason_l1;
    @BindView(R.id.rb_reason_l2)
    RadioButton rb_reason_l2;
    @BindView(R.id.rb_reason_l3)
    RadioButton rb_reason_l3;
    @BindView(R.id.rb_reason_l4)
    RadioButton rb_reason_l4;
    @BindView(R.id.rg4)
    MyRadioGroup rg4;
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
    @BindView(R.id.tv_reset)
    TextView tv_reset;
    @BindView(R.id.tv_yes)
    TextView tv_yes;
    /**
     * Skill code: 1 for rb_skill_none, 2 for rb_skill_normal, 3 for rb_skill_get, 0 for none.
     */
    private int grasp = 0;
    /**
     * Importance code: 1 to 3 for rb_import_l1 to rb_import_l3, 0 for none.
     */
    private int imports = 0;
    /**
     * Reason code: 1 to 4 for rb_reason_l1 to rb_reason_l4, 0 for none.
     */
    private int causes = 0;
    /**
     * Source code: 1 to 7 for rb_source_l1 to rb_source_l7, 0 for none.
     */
    private int source = 0;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_choose;
    }

    @Override
    public void allowData() {
        // A missing extra defaults to 0, so the screen opens with nothing chosen in that group.
        grasp = getIntent().getIntExtra("grasp", 0);
        imports = getIntent().getIntExtra("imports", 0);
        causes = getIntent().getIntExtra("causes", 0);
        source = getIntent().getIntExtra("source", 0);
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setStateAndColor(fl_main,ChooseActivity.this,null);
        setTitle("筛选");
        // Code n checks the group's child at index n-1, which assumes the group's children are
        // exactly its radio buttons in code order. For example, grasp 2 selects child 1,
        // rb_skill_normal. A code larger than the number of children makes getChildAt return null,
        // and the cast and setChecked call then fail.
        if (grasp==0) {
            rg1.clearCheck();
        }else{
            RadioButton button = (RadioButton) rg1.getChildAt(grasp-1);
            button.setChecked(true);
        }
        if (imports==0) {
            rg2.clearCheck();
        }else{
            RadioButton  btn = (RadioButton) rg2.getChildAt(imports-1);
            btn.setChecked(true);
        }
        if (causes==0) {
            rg3.clearCheck();
        }else{
            RadioButton  bt = (RadioButton) rg3.getChildAt(causes-1);
            bt.setChecked(true);
        }
        if (source==0) {
            rg4.clearCheck();
        }else{
            RadioButton  but = (RadioButton) rg4.getChildAt(source-1);
            but.setChecked(true);
        }
    }

    @Override
    public void initClick() {
        // Each listener acts only on a checked event. Unchecked events, such as those from
        // clearCheck, are ignored, so a code keeps its last value until another button in its set
        // is checked or reset sets it to 0.
        rb_skill_none.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    grasp = 1;
                }
            }
        });
        rb_skill_normal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    grasp = 2;
                }
            }
        });
        rb_skill_get.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    grasp = 3;
                }
            }
        });
        rb_import_l1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    imports = 1;
                }
            }
        });
        rb_import_l2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    imports = 2;
                }
            }
        });
        rb_import_l3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    imports = 3;
                }
            }
        });
        rb_reason_l1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    causes = 1;
                }
            }
        });
        rb_reason_l2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    causes = 2;
                }
            }
        });
        rb_reason_l3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    causes = 3;
                }
            }
        });
        rb_reason_l4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    causes = 4;
                }
            }
        });
        rb_source_l1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    source = 1;
                }
            }
        });
        rb_source_l2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    source = 2;
                }
            }
        });
        rb_source_l3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    source = 3;
                }
            }
        });
        rb_source_l4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    source = 4;
                }
            }
        });
        rb_source_l5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    source = 5;
                }
            }
        });
        rb_source_l6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    source = 6;
                }
            }
        });
        rb_source_l7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    source = 7;
                }
            }
        });
        // The codes are zeroed here directly because clearCheck produces only unchecked events,
        // which the listeners ignore.
        UIHelper.preventRepeatedClick(tv_reset, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                grasp = 0;
                imports = 0;
                causes = 0;
                source = 0;
                rg1.clearCheck();
                rg2.clearCheck();
                rg3.clearCheck();
                rg4.clearCheck();
            }
        });
        UIHelper.preventRepeatedClick(tv_yes, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event carries the current codes in the order grasp, imports, causes, source.
                // For example, choosing only rb_reason_l2 posts (0, 0, 2, 0).
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setTAG("choose");
                messageEvent.setObj(new EventChoose(grasp, imports, causes, source));
                EventBus.getDefault().post(messageEvent);
                // The screen closes right after posting, so the choices survive only inside the
                // event.
                finish();
            }
        });
    }


}
