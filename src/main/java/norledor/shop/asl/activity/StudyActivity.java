/*
 * Plays one tutorial video in a JZVideoPlayerStandard, and takes its source from the address
 * extra. allowData reads the address before initView hides the player's back and battery views and
 * starts playback at once. The player is released on pause and again on destroy, but only while it
 * is the current player.
 */
package norledor.shop.asl.activity;

import android.view.View;
import android.widget.ImageButton;

import norledor.shop.asl.R;
import norledor.shop.asl.base.BaseCordinActivity;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;

public class StudyActivity extends BaseCordinActivity {

    @BindView(R.id.player)
    JZVideoPlayerStandard player;

    @BindView(R.id.btn_back)
    ImageButton btn_back;

    private String address;

    @Override
    public void allowData() {
        // Null when the launching Intent carries no address extra; initVideo passes the value
        // straight to the player.
        address=getIntent().getStringExtra("address");
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setTitle("教程");
        setStatusBar(false);
        initVideo();
    }

    @Override
    public void initClick() {
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudyActivity.this.finish();
            }
        });
    }

    private void initVideo() {
        //隐藏返回键
        player.backButton.setVisibility(View.GONE);
        //隐藏电池
        player.batteryLevel.setVisibility(View.GONE);
        // Uses an empty title and autoStart true, so the video starts as soon as the screen opens.
        players(address, "", true);

    }

    public void players(String address, String name, boolean autoStart) {
        // Gives the player the source address, screen mode 0 and an empty title; this must happen
        // before startVideo.
        player.setUp(address, 0, "");
        Glide.with(this)
                .load("")
                .into(player.thumbImageView);
        // Playback begins only when autoStart is true; otherwise the player just shows its
        // prepared state.
        if (autoStart) {
            player.startVideo();
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases only when this player is the one currently playing, so leaving the screen stops
        // the video without touching an idle player.
        if(player != null && player.isCurrentPlay()) {
            player.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(player != null&&player.isCurrentPlay()) {
            player.release();
        }
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_study;
    }
}
