/*
 * Preview screen that only styles the status area over fl_main and sets its title; its data and
 * click hooks are empty.
 */
package norledor.shop.asl.activity.file;

import norledor.shop.asl.base.BaseCordinActivity;

/**
 * 本地文件预览
 */
public class FilePreviewsActivity extends BaseCordinActivity {
    @Override
    public void initClick() {

    }

    @Override
    public int setResLayout() {
        return 0;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void allowData() {

    }

    @Override
    public void initView() {
        setStateAndColor(fl_main, this, null);
        setTitle("文件预览");



    }
}
