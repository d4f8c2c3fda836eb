/*
 * Subscriber for the novate client that reads each response body as a Rest object and sends it by
 * code to hooks the caller implements: start, onResponse, onFailed and onException.
 */
package norledor.shop.asl.base;

import android.util.Log;

import norledor.shop.asl.domain.Rest;
import norledor.shop.asl.utils.JsonUtil;

import com.orhanobut.logger.Logger;
import com.tamic.novate.BaseSubscriber;

import java.io.IOException;

import okhttp3.ResponseBody;

public abstract class ResultCallBack extends BaseSubscriber<ResponseBody> {

    private Rest rest;
    @Override
    public void onError(com.tamic.novate.Throwable e) {
        // A network error reaches onException with only the throwable's message.
        onException(e.getMessage());
    }

    @Override
    public void onStart() {
        super.onStart();
        start();
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        try{
            String result=responseBody.string();
            Logger.json(result);
            rest = JsonUtil.toObject(result, Rest.class);
            // The FAIL code reaches onFailed with 0 as its code and any unlisted code keeps its
            // own value, while the LOGINOUT code is only logged and runs no hook.
            if(rest.code==Constan.Request.SUCCESS){
                 Log.e("SUCCESS","0");
                onResponse(rest.msg,rest.data);
            }else if(rest.code==Constan.Request.FAIL){
                 Log.e("FAIL","1");
                 onFailed(0,rest.msg);
            }else if(rest.code==Constan.Request.LOGINOUT){
                Log.e("onCompleted","401");
            } else {
                onFailed(rest.code,rest.msg);
            }
            
        }catch (IOException e){
            onException(e.getMessage());
        }

    }

    public abstract void onResponse(String msg,String data);
    public abstract void onException(String msg);
    public abstract void onFailed(int code,String msg);
    public abstract void start();
}
