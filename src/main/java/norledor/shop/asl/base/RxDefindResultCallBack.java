/*
 * Generic novate callback for single-object responses. transform parses the code and message and
 * turns the data text into T with Gson. onNext then sends the result to success or error by its
 * code, or logs the user out.
 */
package norledor.shop.asl.base;

import android.text.TextUtils;

import norledor.shop.asl.utils.UIHelper;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.tamic.novate.callback.RxGenericsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public abstract class RxDefindResultCallBack<T> extends RxGenericsCallback<T, ResponseBody> {

    private Type collectionType;

    public RxDefindResultCallBack(){}

    public RxDefindResultCallBack(Type collectionType) {
        this.collectionType = collectionType;
    }

    @Override
    public T onHandleResponse(ResponseBody response) throws Exception {
        if (null == collectionType) {
            // With no type passed in, T is resolved from the subclass's generic superclass; a
            // subclass that does not name T fails here with a ClassCastException.
            collectionType = ((ParameterizedType)this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }
        return this.transform(new String(response.bytes()),   null );
    }

    @Override
    public  T transform(String json, Class dClass)  throws ClassCastException {
        Logger.e(json);
        try {
            JSONObject jsonObject=new JSONObject(json);
            code=jsonObject.optInt("code");
            msg=jsonObject.optString("msg");

            if(TextUtils.isEmpty(msg)){
                msg=jsonObject.optString("error");
            }
            if(TextUtils.isEmpty(msg)){
                msg=jsonObject.optString("message");
            }

            // optString turns whatever sits under data, object or array, into its JSON text; when
            // the key is absent it gives an empty string and result is read instead.
            dataStr=jsonObject.optString("data");

            if(dataStr.isEmpty()){
                dataStr=jsonObject.optString("result");
            }

            // Gson builds T from that text using the resolved type, so a data object becomes an
            // instance of the class named as T.
            dataResponse= new Gson().fromJson(dataStr, collectionType);

        }catch (Exception e){
            e.printStackTrace();
        }
        return dataResponse;
    }
    /**
     * 请求成功
     */
    @Override
    public void onNext(Object tag, int code, String msg, T response) {
        // 0 calls success, 401 calls UIHelper.loginOut, and any other code (1 or one the app
        // does not know) calls error.
        if(code==Constan.Request.SUCCESS){
            success(msg,response);
        }else if(code==Constan.Request.LOGINOUT){
            // This path calls neither success nor error, so subclasses get no hook for a logout
            // code.
            UIHelper.loginOut(MainApplication.getInstance().getApplicationContext());
        }else{
            error(msg);
        }
     }



    /**
     * 请求成功
     */
    public abstract void success(String msg, T response);

    public abstract void error(String msg);

}
