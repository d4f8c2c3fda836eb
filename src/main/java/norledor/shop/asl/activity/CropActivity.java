/*
 * An image-crop screen. It shows a nearly transparent title bar with a visible "裁剪" action on the
 * right, and reads the image path from the "imgaddress" intent extra. When that path is empty, it
 * tells the user the image could not be found.
 */
package norledor.shop.asl.activity;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import norledor.shop.asl.R;
import norledor.shop.asl.base.BaseCordinActivity;
import norledor.shop.asl.utils.UIHelper;

import butterknife.BindView;

public class CropActivity extends BaseCordinActivity {

    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.tv_right)
    TextView tv_right;
    private Uri uri;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_crop;
    }

    @Override
    public void allowData() {
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setTitle("裁剪图片");
        tv_right.setText("裁剪");
        tv_right.setVisibility(View.VISIBLE);
        // "#01000000" is black with an alpha of 1 out of 255, so the title bar is almost fully
        // transparent.
        rl_title.setBackgroundColor(Color.parseColor("#01000000"));
        initCrop();
    }

    private void initCrop() {
        String imgpath = getIntent().getStringExtra("imgaddress");
        // TextUtils.isEmpty is true for both a null and an empty string, so a missing extra also
        // shows the toast, and the screen stays open either way.
        if (TextUtils.isEmpty(imgpath)) {
            Toast.makeText(getApplicationContext(), "抱歉,图片找不到", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(tv_right, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }


}
