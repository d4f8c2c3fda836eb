/*
 * Shows a static Bluetooth connection help layout; its title and status bar styling are applied in
 * allowData, while initView and initClick stay empty.
 */
package norledor.shop.asl.activity;

import norledor.shop.asl.R;
import norledor.shop.asl.base.BaseCordinActivity;

public class BlueConnectActivity extends BaseCordinActivity {

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_blue_question;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initClick() {

    }

    @Override
    public void allowData() {
        statusLayoutManager.showContent();
        setStateAndColor(fl_main, BlueConnectActivity.this, null);
        setTitle("蓝牙连接帮助");
    }
}
