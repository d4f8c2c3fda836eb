/*
 * OkHttp interceptor that handles POST requests carrying a FormBody. It logs each field name with
 * the value masked, rebuilds the body from the same pairs, and sends the rebuilt request. Any
 * other request proceeds unchanged.
 */
package norledor.shop.asl.base;

import android.util.Log;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

/** 拦截器   android 打印 POST 表单请求的参数 **/
public class LogInterceptor implements Interceptor {
    public MediaType FORM_CONTENT_TYPE = MediaType.parse("application/json;charset=UTF-8");
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();   //请求

        if (request.method().equals("POST") && request.body() instanceof FormBody) {
            //设置一个新的 FormBody请求参数

            FormBody.Builder builder = new FormBody.Builder();
            //老的 FormBody数据
            FormBody form = (FormBody) request.body();
            /**  打印参数  */
            String parameters = "";
            for (int i = 0; i < form.size(); i++) {
                parameters += form.name(i) + "=" + form.value(i) + "&";
                // 只打印参数名，参数值可能含有密码等敏感信息
                Log.e("请求参数",form.name(i) + " = ***");
                //将新的参数添加到新的 FormBody中
                builder.addEncoded(form.encodedName(i), form.encodedValue(i));
            }
            //修改了请求体，将新的 添加到请求主题中
            FormBody formBody = builder.build();
            Request newrequest = request.newBuilder().post(formBody).build();
            //将结果返回
            return chain.proceed(newrequest);


        }

        return chain.proceed(request);
    }

}
