/*
 * Receives WeChat payment results on Android. The activity hands each launching or re-delivered
 * intent to the WeChat SDK, which calls back onResp. For pay responses it shows a non-cancelable
 * dialog reporting success when errCode is zero. Pressing confirm posts a "wxpay" MessageEvent on
 * the default EventBus for successful payments, shows the code in a toast, dismisses the dialog
 * and closes the activity. The dialog field is written by showMyDialog and read by the button
 * listeners.
 */
package norledor.shop.asl.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import norledor.shop.asl.R;
import norledor.shop.asl.domain.MessageEvent;
import norledor.shop.asl.widget.AppUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "WXPayEntryActivity";

	private IWXAPI api;
	/**
	 * Holds the most recently built dialog; each showMyDialog call replaces it, and both button
	 * handlers dismiss whichever dialog it references at click time.
	 */
	private AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		setContentView(R.layout.pay_result);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
    	// Parses the launching intent, and the SDK dispatches the result to onReq or onResp on
    	// this activity.
    	api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the newest delivery when an existing instance is reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

		// Responses of any other type show nothing and leave the activity open.
		if(resp.getType()== ConstantsAPI.COMMAND_PAY_BY_WX) {
			final int errCord = resp.errCode;
			final String errStr = resp.errStr;
			showMyDialog("微信支付",errCord == 0?"支付成功":"支付失败", "确定", null, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Only errCode 0 counts as success; any other code just shows the toast,
					// dismisses and finishes.
					if (errCord==0){
						MessageEvent messageEvent = new MessageEvent();
						messageEvent.setTAG("wxpay");
						EventBus.getDefault().post(messageEvent);
					}
					Toast.makeText(WXPayEntryActivity.this, errCord+"",Toast.LENGTH_SHORT).show();
					dialog.dismiss();
					WXPayEntryActivity.this.finish();
				}
			});
		}
	}


	public AlertDialog showMyDialog(String title, String message, String btnConfirmStr, String btnCancleStr,  View.OnClickListener btnConfirmListener) {
		final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		View dialogView = inflater.inflate(R.layout.dialog_tos, null);
		dialogBuilder.setView(dialogView);
		if (title != null && title.length() > 0){
			((TextView)dialogView.findViewById(R.id.tv_title)).setText(title);
		}
		if (message != null && message.length() > 0){
			((TextView)dialogView.findViewById(R.id.tv_content)).setText(message);
		}
		LinearLayout button_layout =(LinearLayout)dialogView.findViewById(R.id.ll_button);
		Button btnCancle = (Button)dialogView.findViewById(R.id.btn_cancle);
		Button btnConfirm =(Button)dialogView.findViewById(R.id.btn_confirm);
		// A null or empty label hides that button, so its listener is never attached.
		if (btnConfirmStr != null && btnConfirmStr.length() > 0){
			btnConfirm.setText(btnConfirmStr);
			btnConfirm.setOnClickListener(btnConfirmListener);
		}else {btnConfirm.setVisibility(View.GONE);}

		if (btnCancleStr != null && btnCancleStr.length() > 0){
			btnCancle.setText(btnCancleStr);
			btnCancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
		} else {btnCancle.setVisibility(View.GONE);}
		// With both labels empty the whole button row is hidden as well.
		if ((btnConfirmStr == null || btnConfirmStr.length() == 0) && (btnCancleStr == null || btnCancleStr.length() == 0)) {
			button_layout.setVisibility(View.GONE);
		}
		dialogBuilder.setCancelable(false);
		dialog = dialogBuilder.create();
		dialog.show();
		// Width is fixed at 330 dp converted to pixels by AppUtils.dpToPx, and height wraps the
		// content.
		dialog.getWindow().setLayout(AppUtils.dpToPx(this,330), ViewGroup.LayoutParams.WRAP_CONTENT);
		return dialog;
	}
}
