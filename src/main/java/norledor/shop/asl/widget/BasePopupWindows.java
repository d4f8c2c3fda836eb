/*
 * Wraps a PopupWindow that slides up from the bottom of the screen over its anchor. Every
 * constructor inflates the layout once and passes it to the subclass's convert. The two-argument
 * form only builds the window, leaving display to the caller through getPopupWindow. The anchored
 * forms also show it at once and install a dismiss handler that resets the activity window's
 * alpha.
 */
package norledor.shop.asl.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

/**
 * 
 * @description  pop
 *
 */
@SuppressWarnings("deprecation")
public abstract class BasePopupWindows {
	public abstract void convert(View inflate);
	private PopupWindow popupWindow;
	/** View */
	public 	  View popupView;
	private Activity activity;
	/** 动画 */
	private TranslateAnimation animation;
	/** 是否 全屏 */
	private boolean isFull = true;

	/**
	 * This class sets no dismiss handler on this path, so any dimming applied through
	 * backgroundAlpha is not undone here when the popup closes.
	 */
	public BasePopupWindows(Activity activity, int resource) {
		this.activity = activity;
		build(resource);
	}
	public BasePopupWindows(Activity activity, int resource, View anchor) {
		this.activity = activity;
		show(resource, anchor);
	}
	/**
	 * isFull is assigned before show, which reads it to pick the height.
	 */
	public BasePopupWindows(Activity activity, int resource, View anchor,boolean isFull) {
		this.activity = activity;
		this.isFull = isFull;
		show(resource, anchor);
	}
	public PopupWindow getPopupWindow(){
	    return popupWindow;
	}
    private void build(int resource) {
        if (popupWindow == null) {
            popupView = View.inflate(activity, resource, null);
            int height = isFull ? WindowManager.LayoutParams.MATCH_PARENT: WindowManager.LayoutParams.WRAP_CONTENT;
            popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,height);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // Starts one full parent height below its final position and moves to zero offset over
            // 200 ms, speeding up as it goes.
            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);
            backgroundAlpha(1f);
            convert(popupView);
        }
    }
	private void show(int resource, View anchor) {
		if (popupWindow == null) {
			popupView = View.inflate(activity, resource, null);
			int height = isFull ? WindowManager.LayoutParams.MATCH_PARENT: WindowManager.LayoutParams.WRAP_CONTENT; 
			popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,height);

			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
					Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f);
			animation.setInterpolator(new AccelerateInterpolator());
			animation.setDuration(200);
			backgroundAlpha(1f);
			convert(popupView);
		}
		// The slide animation starts on the content view only after the window is placed at bottom
		// centre.
		popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		popupView.startAnimation(animation);

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
	}
	/**
	 * 
	 * @description  背景级别
	 *
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {
		final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		activity.getWindow().setAttributes(lp);
	}
    public void dissmiss() {
		popupWindow.dismiss();
	}
}
