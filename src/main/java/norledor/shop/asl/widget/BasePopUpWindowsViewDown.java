/*
 * Builds a drop-down popup from a layout resource at construction, but shows it under the anchor
 * only when show() is called. The constructor inflates the layout and hands the view to the
 * subclass's convert. It then installs a dismiss handler that resets the activity window's alpha
 * to 1 before forwarding to the caller's listener.
 */
package norledor.shop.asl.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

/**
 * 
 * @description  popupwindow
 *
 */
public abstract class BasePopUpWindowsViewDown extends PopupWindow {
	public abstract void convert(View inflate);
	private PopupWindow popupWindow;
	private View popupView;
	private Activity activity;
	private TranslateAnimation animation;
	private OnDismissListener dismissListener;
	private View anchor;

	/**
	 * convert runs inside this constructor, before any subclass field initializers, so subclass
	 * fields are still unset when it runs.
	 */
	public BasePopUpWindowsViewDown(Activity activity, int resource, View anchor, OnDismissListener dismissListener) {
		this.activity = activity;
		this.anchor = anchor;
		this.dismissListener = dismissListener;
		show(resource, anchor);
	}
	private void show(int resource, View anchor) {
		if (popupWindow == null) {
			popupView = View.inflate(activity, resource, null);
			popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(false);
			convert(popupView);
		}
		popupWindow.setOnDismissListener(dismissListener);
		 // This replaces the listener set just above, so the caller's listener is reached only
		 // through this wrapper.
		 popupWindow.setOnDismissListener(new OnDismissListener() {
	            @Override
	            public void onDismiss() {
	            	backgroundAlpha(1f);
	            	if (dismissListener != null) {
	            		dismissListener.onDismiss();
	            	}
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
	public void show() {
		popupWindow.showAsDropDown(anchor);
	}
	public void dissmiss() {
		popupWindow.dismiss();
	}
}
