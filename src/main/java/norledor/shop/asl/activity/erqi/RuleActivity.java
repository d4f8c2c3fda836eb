/*
 * Shows a vertical ruler and echoes the selected reading in centimetres. Tapping the print button
 * opens ShowRoleResultActivity with the ruler's value. The ruler's range, step and text offset are
 * set once in initView, before its listener is attached.
 */
package norledor.shop.asl.activity.erqi;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import norledor.shop.asl.R;
import norledor.shop.asl.activity.Order.ShowRoleResultActivity;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.utils.UIHelper;
import norledor.shop.asl.widget.VerticalScaleView;

import butterknife.BindView;

public class RuleActivity extends BaseCordinActivity {
    @BindView(R.id.scale)
    VerticalScaleView scale;
    @BindView(R.id.tv_right)
    TextView tv_right;

    @BindView(R.id.tv_cm)
    TextView tv_cm;

    @Override
    public void allowData() {
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() throws Throwable {
        setStatus(fl_main);
        setTitle("纸尺");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("打印");
        scale.setMin(0);
        scale.setMax(500);
        scale.setInterval(10);
        scale.setTextOffset(20);
        scale.setRuleListener(new VerticalScaleView.ScaleCallback() {
            @Override
            public void onRulerSelected(int position, int value) {
                // Integer division turns the ruler value into whole centimetres and drops the
                // remainder. For example, 235 shows as "23cm" and 500 as "50cm".
                tv_cm.setText(value / 10 + "cm");
            }
        });
    }

    @Override
    public void initClick() {
        //打印
        UIHelper.preventRepeatedClick(tv_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the raw ruler value as "obj", not the centimetre text, so the result
                // screen gets 235 rather than 23.
                startActivity(new Intent(mContext, ShowRoleResultActivity.class).putExtra("obj", scale.getValue()));
            }
        });
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_rule;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }
}
