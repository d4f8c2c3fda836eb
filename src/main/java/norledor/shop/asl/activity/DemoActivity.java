/*
 * Demonstrates the status layouts of BaseCordinActivity. The content layout is shown as soon as
 * data is allowed. After that, the spinner selection switches between layouts. Spinner positions
 * 0, 1, 2 and 3 select the content, network-error, empty-data and error layouts in that order.
 */
package norledor.shop.asl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.Nullable;

import norledor.shop.asl.R;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.utils.UIHelper;

import butterknife.BindView;

public class DemoActivity extends BaseCordinActivity{

    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.spinner)
    Spinner spinner;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void allowData() {
        // No data is loaded here, so the content layout is shown straight away rather than a
        // loading state.
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setStateAndColor(ll_main,this,null);
    }

    @Override
    public void initClick() {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A toast with the selected index appears on every selection, including an index
                // outside 0 to 3.
                UIHelper.showMsg(mContext,position+"");
                // Any position without a case falls through the switch and leaves the current
                // layout unchanged.
                switch (position){
                    case 0:
                        statusLayoutManager.showContent();
                        break;
                    case 1:
                        statusLayoutManager.showNetWorkError();
                        break;
                    case 2:
                        statusLayoutManager.showLayoutEmptyData("");
                        break;
                    case 3:
                        statusLayoutManager.showLayoutError("");
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.activity_demo;
    }

}
