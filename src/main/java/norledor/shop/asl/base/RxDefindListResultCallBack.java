/*
 * Generic novate callback for list responses. onHandleResponse reads the body as text, and
 * transform parses the code, message, count and data array into T with Gson. onNext then passes
 * all of them, count included, to onMindNext.
 */
package norledor.shop.asl.base;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.tamic.novate.callback.RxGenericsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public abstract class RxDefindListResultCallBack<T> extends RxGenericsCallback<T, ResponseBody> {

    /**
     * Overwritten on each transform from the count key; optInt leaves it at 0 when the key is
     * absent.
     */
    private int total=0;
    private Type collectionType;

    public RxDefindListResultCallBack(){}

    public RxDefindListResultCallBack(Type collectionType) {
        this.collectionType = collectionType;
    }

    @Override
    public T onHandleResponse(ResponseBody response) throws Exception {
        // With no type passed in, T is taken from the subclass's generic superclass, so a subclass
        // that does not name T fails here with a ClassCastException.
        if (null == collectionType) {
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
            total=jsonObject.optInt("count");
            // The message falls back from msg to error to message, taking the first one that is
            // not empty.
            if(TextUtils.isEmpty(msg)){
                msg=jsonObject.optString("error");
            }
            if(TextUtils.isEmpty(msg)){
                msg=jsonObject.optString("message");
            }
            // Only a JSON array under data is used; if data is missing or is an object, the text
            // under result is parsed instead.
            dataStr=jsonObject.optJSONArray("data")==null?"":jsonObject.optJSONArray("data").toString();

            if(dataStr.isEmpty()){
                dataStr=jsonObject.optString("result");
            }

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
           onMindNext(tag,code,msg,total,response);
     }



    /**
     * 请求成功
     */
    public abstract void onMindNext(Object tag, int code, String msg,int count, T response);
}
