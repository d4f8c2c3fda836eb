/*
 * A settings screen that keeps its "next" button locked until a checkbox is ticked, then opens
 * AddBluetoothDeviceActivity when the button is tapped. The cb and tv_next fields are filled by
 * CheckBlueToolActivity_ViewBinding, so both listeners in initClick depend on that binding having
 * run first. The checkbox listener is the only place that changes the button's enabled state, text
 * colour and background, and it always changes all three together.
 */
package norledor.shop.asl.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import norledor.shop.asl.R;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.utils.UIHelper;

import butterknife.BindView;

public class CheckBlueToolActivity extends BaseCordinActivity {
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.tv_next)
    TextView tv_next;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_checkblue;
    }

    @Override
    public void allowData() {
        // No data is loaded for this screen, so the content is shown at once.
        statusLayoutManager.showContent();

    }

    @Override
    public void initView() {
        setStateAndColor(fl_main,CheckBlueToolActivity.this,null);
        setTitle("打印机设置");
    }

    @Override
    public void initClick() {
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The enabled state follows the checkbox directly: ticking gives enabled true and
                // unticking gives false, so the button can be tapped only while the box is ticked.
                tv_next.setEnabled(b);
                if (b) {
                    tv_next.setTextColor(Color.parseColor("#2a82e4"));
                    tv_next.setBackground(getDrawable(R.drawable.shape_blue_oval_line));
                } else {
                    tv_next.setTextColor(Color.parseColor("#dedede"));
                    tv_next.setBackground(getDrawable(R.drawable.shape_gray_oval_line));
                }
            }
        });
        // The button only navigates to the Bluetooth device screen and passes no extras with it.
        UIHelper.preventRepeatedClick(tv_next, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, AddBluetoothDeviceActivity.class));
            }
        });
    }

}
