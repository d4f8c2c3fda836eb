/*
 * Sends one payment request to the WeChat app, built only from the signed values the caller passes
 * in.
 */
package norledor.shop.asl.utils;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 调起微信支付; 支付结果由 wxapi.WXPayEntryActivity 接收
 */
public class WX_Pay {

    private final Context context;

    public WX_Pay(Context context) {
        this.context = context;
    }

    public void pay(String appid, String partnerid, String prepayid, String sign, String timestamp, String noncestr) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appid);
        // Without the app installed the request cannot go anywhere, so the user is told and
        // nothing is sent.
        if (!api.isWXAppInstalled()) {
            UIHelper.showMsg(context, "请先安装微信");
            return;
        }
        // The app id is registered with the SDK before sendReq so the request is accepted under
        // that id.
        api.registerApp(appid);
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        // Fixed package value that the WeChat payment request format expects.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.sign = sign;
        api.sendReq(req);
    }
}
