/*
 * Builds the app's HTTP requests to its backend through a single Novate client and sends their
 * replies to caller-supplied callbacks. The constructor reads the saved UserInfo, puts its uuid as
 * "token" into both a form-parameter map and a header map, then builds the client once with those
 * headers. Most methods put their arguments into the shared form map and post it with rxPost to a
 * fixed relative path. The three upload methods instead build a multipart form and pass it to
 * upload with an RxJava Subscriber. Because nothing ever removes keys from the form map, each
 * request also carries every key set by earlier calls on the same instance.
 */
package norledor.shop.asl.base;

import android.content.Context;
import android.text.TextUtils;

import norledor.shop.asl.domain.Address;
import norledor.shop.asl.domain.UserInfo;
import norledor.shop.asl.utils.JsonUtil;
import norledor.shop.asl.utils.SharePreferenceUtils;

import com.tamic.novate.Novate;
import com.tamic.novate.callback.ResponseCallback;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;

public class Api {
    /**
     * Read from the system property asl.api.base when each instance is created, with the built-in
     * default used when the property is unset; every relative path below is resolved against it.
     */
    private String BASE_URL = System.getProperty("asl.api.base", "https://backend.example/aslapi/");
    private Novate novate;
    /**
     * Form body for every rxPost call. Values are only ever added or overwritten, never removed,
     * so keys outlive the call that set them. For example, after addressDel("7"), a later
     * getBanner still sends id=7. Likewise, shopGoodInfo("9") overwrites that id with 9.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Holds only the token. It is handed to the builder once in the constructor, so a user saved
     * after this instance was created adds no token header to its requests.
     */
    private HashMap<String, Object> headmap = new HashMap<>();
    private Context context;

    /**
     * Build this object after the user is saved under Constan.USER; otherwise neither map gets a
     * token.
     */
    public Api(Context context) {
        this.context = context;
        // When nothing is stored, user is null, so both maps stay empty and requests go out
        // without a token.
        UserInfo user = (UserInfo) SharePreferenceUtils.getObject(context,
            Constan.USER);
        if (user != null) {
            map.put("token", user.getUuid());
            headmap.put("token", user.getUuid());
        }
        // The client is built once per instance with 60-unit connect, write and read timeouts,
        // request logging on, caching off, and a LogInterceptor in the chain.
        novate = new Novate.Builder(context).baseUrl(BASE_URL)
                .connectTimeout(60).writeTimeout(60).readTimeout(60).addLog(true)
            .addHeader(headmap)
            .addCache(false)
            .addInterceptor(new LogInterceptor())
                .build();
    }

    public void imagesave(String path,Subscriber subscriber) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);//表单类型
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            builder.addFormDataPart("file", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file));
        }
        MultipartBody multipartBody = builder.build();
        novate.upload("file/upload", multipartBody,subscriber);
    }
    /**
     * Besides the file part, adds "Token" read from preferences at call time and "mimetype" as the
     * decimal string of type, for example 3 becomes "3". These extra parts are added only when
     * path is non-empty, together with the file.
     */
    public void Filesave(String path,int type,Subscriber subscriber) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);//表单类型
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            UserInfo user = (UserInfo) SharePreferenceUtils.getObject(context,
                Constan.USER);
            builder.addFormDataPart("file", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file));
            builder.addFormDataPart("Token", user.getUuid());
            builder.addFormDataPart("mimetype", type+"");
        }
        MultipartBody multipartBody = builder.build();
        novate.upload("app/documentFiles/upload", multipartBody,subscriber);
    }
    /**
     * Same body as imagesave but posted to the plural documentFiles upload path, with no token or
     * mimetype parts.
     */
    public void Filesaves(String path,Subscriber subscriber) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);//表单类型
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            builder.addFormDataPart("file", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file));
        }
        MultipartBody multipartBody = builder.build();
        novate.upload("app/documentFiles/uploads", multipartBody,subscriber);
    }

    /**
     * Posts only what the map already holds: the token plus any keys left from earlier calls.
     */
    public void getBanner(ResponseCallback responseCallback) {
        novate.rxPost("app/banner/getBannerList", map, responseCallback);
    }

    /**
     * Reads the stored user again at call time, so the id sent is that of the currently saved user
     * rather than the one seen in the constructor.
     */
    public void getUserInfoById(ResponseCallback responseCallback) {
        UserInfo user = (UserInfo) SharePreferenceUtils.getObject(context,
            Constan.USER);
        map.put("id",user.getId());
        novate.rxPost("app/appUser/getUserInfoById", map, responseCallback);
    }

    public void certification(String identityCardID,String realName,ResponseCallback responseCallback) {
        map.put("identityCardID",identityCardID);
        map.put("realName", realName);
        novate.rxPost("app/appUser/certification", map, responseCallback);
    }

    public void vertify(String code,ResponseCallback responseCallback) {
        map.put("verificationCode", code);
        novate.rxPost("app/appUser/binding", map, responseCallback);
    }
    /**
     * payType goes out as "flat", goodsName as "configId" and goodsDescribe as "orderId".
     */
    public void alipay(String name,int payType, String goodsName, String goodsDescribe,ResponseCallback responseCallback) {
        map.put("flat", payType);
        map.put("configId", goodsName);
        map.put("orderId", goodsDescribe);
        novate.rxPost("alipayPay/payment", map, responseCallback);
    }
    /**
     * Same keys and mapping as alipay; only the endpoint differs.
     */
    public void wechatPay(String name,int payType, String goodsName, String goodsDescribe,ResponseCallback responseCallback) {
        map.put("flat", payType);
        map.put("configId", goodsName);
        map.put("orderId", goodsDescribe);
        novate.rxPost("api/wxpay/wechatPay", map, responseCallback);
    }
    /**
     * Reuses the WeChat payment path with flat fixed at 2 and no orderId put, so an orderId left
     * by an earlier payment call on this instance is still sent.
     */
    public void integrwx(String goodsId,ResponseCallback responseCallback) {
        map.put("flat", 2);//2是wx积分
        map.put("configId", goodsId);
        novate.rxPost("api/wxpay/wechatPay", map, responseCallback);
    }
    /**
     * Alipay counterpart of integrwx, with the same fixed flat value and the same behaviour for a
     * leftover orderId.
     */
    public void integrali(String goodsId,ResponseCallback responseCallback) {
        map.put("flat", 2);//2是ali积分
        map.put("configId", goodsId);
        novate.rxPost("alipayPay/payment", map, responseCallback);
    }
    /**
     * Every argument is always put, even when empty; amount travels as the caller's string, and
     * num travels as an Integer.
     */
    public void paySingleCard(String goodId,String specification,String combo,String remark,String amount,int num,String addressId,ResponseCallback responseCallback) {
        map.put("goodId", goodId);
        map.put("specification",specification);
        map.put("combo", combo);
        map.put("remark",remark);
        map.put("amount",amount);
        map.put("num", num);
        map.put("addressId",addressId);
        novate.rxPost("app/commodityOrder/immediatelyBuyForDgGood", map, responseCallback);
    }
    /**
     * The goodId argument is sent under the key "carIds", not "goodId".
     */
    public void payMulitCard(String goodId,String amount,String remark,String addressId,ResponseCallback responseCallback) {
        map.put("carIds", goodId);
        map.put("amount",amount);
        map.put("remark", remark);
        map.put("addressId",addressId);
        novate.rxPost("app/commodityOrder/immediatelyBuyForCarIds", map, responseCallback);
    }
    public void getCode(String phone,ResponseCallback responseCallback) {
        map.put("phone", phone);
        novate.rxPost("auth/getCode", map, responseCallback);
    }
    /**
     * Sends the phone and the code in "captcha". authLogin posts to the same path but with
     * nickname, openid, headimg and type instead.
     */
    public void login(String phone,String key,ResponseCallback responseCallback) {
        map.put("phone", phone);
        map.put("captcha",key);
        novate.rxPost("auth/login", map, responseCallback);
    }

    public void getSearchList(String address,ResponseCallback responseCallback) {
        map.put("address",address);
        novate.rxPost("app/question/getSearchList", map, responseCallback);
    }

    /**
     * Unlike getSearchList, also forces "type" to an empty string, which replaces any type left by
     * an earlier call.
     */
    public void getSearchList2(String address,ResponseCallback responseCallback) {
        map.put("type","");
        map.put("address",address);
        novate.rxPost("app/question/getSearchList2", map, responseCallback);
    }

    public void getSearchInfoById(String id,ResponseCallback responseCallback) {
        map.put("id",id);
        novate.rxPost("app/question/getSearchInfoById", map, responseCallback);
    }

    /**
     * offset is sent as a String, for example 20 becomes "20", while type is an Integer. The four
     * filters are put only when non-zero, so passing 0 does not clear them. For example, a call
     * with grasp=3 followed by one with grasp=0 still sends grasp=3.
     */
    public void getQuestionPage(int offset,int type,int grasp,int importC,int cause,int source,ResponseCallback responseCallback) {
        map.put("offset",offset+"");
        map.put("type",type);
        if (grasp!=0){
            map.put("grasp",grasp);
        }
        if (importC!=0){
            map.put("imports",importC);
        }
        if (cause!=0){
            map.put("causes",cause);
        }
        if (source!=0){
            map.put("source",source);
        }
        novate.rxPost("app/question/getQuestionPage", map, responseCallback);
    }

    /**
     * The text argument is sent under "bContent", not "address".
     */
    public void getParaphraseByType(String address,int type,ResponseCallback responseCallback) {
        map.put("bContent",address);
        map.put("type", type);
        novate.rxPost("app/translate/getParaphraseByType", map, responseCallback);
    }
    /**
     * Despite the similar name, this posts to the ocrBill path and sends the argument as
     * "address".
     */
    public void getParaphrase(String address,ResponseCallback responseCallback) {
        map.put("address",address);
        novate.rxPost("app/ocrBill/getParaphraseByType", map, responseCallback);
    }
    public void getStatis(ResponseCallback responseCallback) {
        novate.rxPost("app/question/getStatisticsInfo", map, responseCallback);
    }
    /**
     * Unlike getQuestionPage, all four filter values are always sent, zeros included, under the
     * same keys "grasp", "imports", "causes" and "source"; remark is added only when content is
     * non-empty.
     */
    public void addCuotu(String qid, String lineId, int type, int dp,int it,int cause,int source,String content,ResponseCallback responseCallback) {
        map.put("questionId",qid);
        map.put("qzId",lineId);
        map.put("type",type);
        map.put("grasp",dp);
        map.put("imports",it);
        map.put("causes",cause);
        map.put("source",source);
        if (!TextUtils.isEmpty(content)){
            map.put("remark",content);
        }
        novate.rxPost("app/question/addCuotu", map, responseCallback);
    }
    /**
     * offset is put as an Integer here, whereas getQuestionPage sends it as a String.
     */
    public void getInvoicePage(int offset,int type,ResponseCallback responseCallback) {
        map.put("offset",offset);
        map.put("type",type);
        novate.rxPost("app/invoice/getPage", map, responseCallback);
    }
    /**
     * The data string is sent as "address" alongside the invoice type.
     */
    public void addInvoice(String data,int type,ResponseCallback responseCallback) {
        map.put("address",data);
        map.put("type", type);
        novate.rxPost("app/invoice/add", map, responseCallback);
    }
    public void getFradelist(String id,ResponseCallback responseCallback) {
        map.put("id",id);
        novate.rxPost("app/baseFormulaConfig/getTypeListById", map, responseCallback);
    }
    /**
     * Forces "grade" to an empty string on every call. formulaSearch posts to the same path with a
     * "title" filter instead.
     */
    public void getformulapage(int offset,String typeId,ResponseCallback responseCallback) {
        map.put("offset",offset);
        map.put("typeId",typeId);
        map.put("grade","");
        novate.rxPost("app/formula/getPage", map, responseCallback);
    }
    public void getList(ResponseCallback responseCallback) {
        novate.rxPost("app/baseFormulaConfig/getList", map, responseCallback);
    }

    public void getTypeList(ResponseCallback responseCallback) {
        novate.rxPost("app/poetry/getTypeList", map, responseCallback);
    }

    public void getWriterList(ResponseCallback responseCallback) {
        novate.rxPost("app/poetry/getWriterList", map, responseCallback);
    }
    public void getDynastyList(ResponseCallback responseCallback) {
        novate.rxPost("app/poetry/getDynastyList", map, responseCallback);
    }
    /**
     * Each text filter is put only when non-empty, so an empty argument keeps a value set by an
     * earlier call; offset is always sent.
     */
    public void getpoelist(String type,String writer,String dynasty,int offset,ResponseCallback responseCallback) {
        if (!TextUtils.isEmpty(type)){
            map.put("type",type);
        }
        if (!TextUtils.isEmpty(writer)){
            map.put("writer",writer);
        }
        if (!TextUtils.isEmpty(dynasty)){
            map.put("dynasty",dynasty);
        }
        map.put("offset",offset);
        novate.rxPost("app/poetry/getPage", map, responseCallback);
    }
    public void getDocpage(int offset,int type,ResponseCallback responseCallback) {
        map.put("offset",offset);
        map.put("type", type);
        novate.rxPost("app/documentFiles/getDocPage",map,responseCallback);
    }
    public void shopBanner(ResponseCallback responseCallback) {
        novate.rxPost("app/commodityBanner/getList", map, responseCallback);
    }
    public void shopHomeImg(ResponseCallback responseCallback) {
        novate.rxPost("app/commodityConfig/getList", map, responseCallback);
    }
    public void shopGoodInfo(String id,ResponseCallback responseCallback) {
        map.put("id", id);
        novate.rxPost("app/commodityInfo/getInfoById", map, responseCallback);
    }
    /**
     * The checks compare against the literal text "null", not a null reference. For example,
     * specification "null" leaves the key out, while a real null passes the check and is stored as
     * a null value.
     */
    public void addCar(String goodId,String specification,String combo,int num,ResponseCallback responseCallback) {
        map.put("goodId", goodId);
        if (!"null".equals(specification)){
            map.put("specification", specification);
        }
        if (!"null".equals(combo)){
            map.put("combo", combo);
        }
        map.put("num", num);
        novate.rxPost("app/commodityCar/addInfo", map, responseCallback);
    }
    public void editCar(String id,int num,ResponseCallback responseCallback) {
        map.put("id", id);
        map.put("num", num);
        novate.rxPost("app/commodityCar/editInfo", map, responseCallback);
    }
    /**
     * ids is a single caller-built string, sent as is.
     */
    public void delCar(String ids,ResponseCallback responseCallback) {
        map.put("ids", ids);
        novate.rxPost("app/commodityCar/delIds", map, responseCallback);
    }
    /**
     * limit 9999 asks for the whole cart in one page.
     */
    public void carInfo(ResponseCallback responseCallback) {
        map.put("limit",9999);
        novate.rxPost("app/commodityCar/getPage", map, responseCallback);
    }
    public void collectAdd(String goodId, ResponseCallback responseCallback) {
        map.put("goodId", goodId);
        novate.rxPost("app/collect/add", map, responseCallback);
    }
    public void collectPage(int offset, ResponseCallback responseCallback) {
        map.put("offset", offset);
        novate.rxPost("app/collect/getPage", map, responseCallback);
    }
    public void collectCancle(String goodId, ResponseCallback responseCallback) {
        map.put("goodId", goodId);
        novate.rxPost("app/collect/del", map, responseCallback);
    }
    /**
     * Only non-empty profile fields are sent, so blank fields leave the server values alone. The
     * userInfo argument is dereferenced and must not be null.
     */
    public void userUpdata(UserInfo userInfo, ResponseCallback responseCallback) {
        if (!TextUtils.isEmpty(userInfo.getHeadImg())){
            map.put("headImg", userInfo.getHeadImg());
        }
        if (!TextUtils.isEmpty(userInfo.getNickName())){
            map.put("nickName", userInfo.getNickName());
        }
        if (!TextUtils.isEmpty(userInfo.getSex())){
            map.put("sex", userInfo.getSex());
        }
        if (!TextUtils.isEmpty(userInfo.getSignature())){
            map.put("signature", userInfo.getSignature());
        }
        if (!TextUtils.isEmpty(userInfo.getArea())){
            map.put("area", userInfo.getArea());
        }
        novate.rxPost("app/appUser/UpdataUserInfoById", map, responseCallback);
    }
    /**
     * id is put only when the address has one, so an address without an id posts with no id of its
     * own, although an id left by an earlier call can still be in the map. The flag maps true to 1
     * and false to 2.
     */
    public void addressEdit(Address address, boolean state, ResponseCallback responseCallback) {
        if (!TextUtils.isEmpty(address.getId())){
            map.put("id", address.getId());
        }
        map.put("name", address.getName());
        map.put("phone", address.getPhone());
        map.put("area", address.getArea());
        map.put("address", address.getAddress());
        map.put("doorplate", address.getDoorplate());
        map.put("isDefault", state?1:2);
        novate.rxPost("app/commodityAddress/edit", map, responseCallback);
    }
    /**
     * Same path as getMrAddress; limit 9999 fetches the whole list at once.
     */
    public void addressPage(ResponseCallback responseCallback) {
        map.put("limit", 9999);
        novate.rxPost("app/commodityAddress/getAddressPage", map, responseCallback);
    }
    public void addressDel(String id,ResponseCallback responseCallback) {
        map.put("id", id);
        novate.rxPost("app/commodityAddress/del", map, responseCallback);
    }
    /**
     * Queries the address list with type 2 and limit 1, overwriting the limit of 9999 that
     * addressPage may have left in the map.
     */
    public void getMrAddress(ResponseCallback responseCallback) {
        map.put("type", 2);
        map.put("limit", 1);
        novate.rxPost("app/commodityAddress/getAddressPage", map, responseCallback);
    }
    /**
     * The state argument is sent under the key "type".
     */
    public void OrderPage(int state,int offset, ResponseCallback responseCallback) {
        map.put("type", state);
        map.put("offset", offset);
        novate.rxPost("app/commodityOrder/getPage", map, responseCallback);
    }

    public void formulaSearch(int offset, String key,ResponseCallback responseCallback) {
        map.put("title", key);
        map.put("offset", offset);
        novate.rxPost("app/formula/getPage", map, responseCallback);
    }
    /**
     * name and typeId are added only when non-empty; offset is always sent.
     */
    public void shopSearch(int offset, String typeId,String name,ResponseCallback responseCallback) {
        if (!TextUtils.isEmpty(name)){
            map.put("name", name);
        }
        if (!TextUtils.isEmpty(typeId)){
            map.put("typeId", typeId);
        }
        map.put("offset", offset);
        novate.rxPost("app/commodityInfo/getPage", map, responseCallback);
    }
    public void SpecialBanner(ResponseCallback responseCallback) {
        novate.rxPost("app/baseSpecialBanner/getList", map, responseCallback);
    }
    public void SpecialType(ResponseCallback responseCallback) {
        novate.rxPost("app/specialType/getList", map, responseCallback);
    }
    /**
     * typeId is optional; offset is always put.
     */
    public void SpecialVideo(String typeId,int offset,ResponseCallback responseCallback) {
        map.put("offset", offset);
        if (!TextUtils.isEmpty(typeId)){
            map.put("typeId", typeId);
        }
        novate.rxPost("app/specialVideo/getPage", map, responseCallback);
    }
    /**
     * Same path as SpecialVideo, but "mold" is always put, even when it is null or empty.
     */
    public void RecommendVideo(String typeId,String mold,int offset,ResponseCallback responseCallback) {
        map.put("offset", offset);
        if (!TextUtils.isEmpty(typeId)){
            map.put("typeId", typeId);
        }
        map.put("mold", mold);
        novate.rxPost("app/specialVideo/getPage", map, responseCallback);
    }
    /**
     * limit 99999 loads every chapter under pid in a single request.
     */
    public void moreVideo(String pid,ResponseCallback responseCallback) {
        map.put("pid", pid);
        map.put("limit", 99999);
        novate.rxPost("app/specialVideo/getZhangjiePage", map, responseCallback);
    }
    public void examinPage(String typeId,int offset,ResponseCallback responseCallback) {
        if (!TextUtils.isEmpty(typeId)){
            map.put("typeId", typeId);
        }
        map.put("offset", offset);
        novate.rxPost("app/examination/getPage", map, responseCallback);
    }
    public void getExamListByPid(String id,ResponseCallback responseCallback) {
        map.put("id", id);
        novate.rxPost("app/examination/getExamListByPid", map, responseCallback);
    }
    public void statementList(int type,ResponseCallback responseCallback) {
        map.put("type", type);
        novate.rxPost("app/statement/getList", map, responseCallback);
    }
    public void statementManage(ResponseCallback responseCallback) {
        novate.rxPost("app/baseStatement/getList", map, responseCallback);
    }
    public void statementDel(String id,ResponseCallback responseCallback) {
        map.put("id", id);
        novate.rxPost("app/baseStatement/del", map, responseCallback);
    }
    public void statementAdd(String name,ResponseCallback responseCallback) {
        map.put("name", name);
        novate.rxPost("app/baseStatement/save", map, responseCallback);
    }
    /**
     * Pages with "page" rather than the "offset" key used by the other list calls.
     */
    public void billPage(int page,int type,ResponseCallback responseCallback) {
        map.put("page", page);
        map.put("type", type);
        novate.rxPost("app/integralBill/getPage", map, responseCallback);
    }
    /**
     * Sends the same two keys as addPayIntegralInfo; only the path differs.
     */
    public void judgePayState(int moId,String moName,ResponseCallback responseCallback) {
        map.put("moId", moId);
        map.put("moName", moName);
        novate.rxPost("app/integralBill/judgePayState", map, responseCallback);
    }
    public void addPayIntegralInfo(int moId,String moName,ResponseCallback responseCallback) {
        map.put("moId", moId);
        map.put("moName", moName);
        novate.rxPost("app/integralBill/addPayIntegralInfo", map, responseCallback);
    }
    /**
     * The id array is serialized by JsonUtil into one JSON string value, not sent as repeated form
     * fields.
     */
    public void addMistakes(String chapterBillId,String[] ids,ResponseCallback responseCallback) {
        map.put("chapterBillId", chapterBillId);
        map.put("ids", JsonUtil.toJsonString(ids));
        novate.rxPost("app/examination/addMistakes", map, responseCallback);
    }
    /**
     * isWrong is fixed at 1; typeId is optional and offset is always sent.
     */
    public void getExaminationPage(String typeId,int offset,ResponseCallback responseCallback) {
        map.put("isWrong", 1);
        if (!TextUtils.isEmpty(typeId)){
            map.put("typeId", typeId);
        }
        map.put("offset", offset);
        novate.rxPost("app/examination/getOrderPage", map, responseCallback);
    }
    /**
     * Also sets isWrong to 1, so later calls on this instance keep sending it.
     */
    public void getListByChapterId(String id,ResponseCallback responseCallback) {
        map.put("isWrong", 1);
        map.put("id", id);
        novate.rxPost("app/examination/getListByChapterId", map, responseCallback);
    }
    /**
     * Sends the courier code and the tracking number for the express lookup.
     */
    public void checkExpress(String expCode,String expNo,ResponseCallback responseCallback) {
        map.put("expCode", expCode);
        map.put("expNo", expNo);
        novate.rxPost("app/kdniao/getInfo", map, responseCallback);
    }
    /**
     * Shares the login path with login(). The phone and captcha from an earlier login() call on
     * this instance stay in the map and are sent as well.
     */
    public void authLogin(String nickname,String openid,String headimg,int type,ResponseCallback responseCallback) {
        map.put("nickname", nickname);
        map.put("openid", openid);
        map.put("headimg", headimg);
        map.put("type", type);
        novate.rxPost("auth/login", map, responseCallback);
    }
    /**
     * The type argument is sent as "id" to select which agreement is returned.
     */
    public void getagreement(int type ,ResponseCallback responseCallback) {
        map.put("id", type);
        novate.rxPost("app/appAgreement/getInfoById", map, responseCallback);
    }
    /**
     * The type argument is sent as "payType" next to the order id.
     */
    public void confirmStateOrder(String id ,int type,ResponseCallback responseCallback) {
        map.put("id", id);
        map.put("payType", type);
        novate.rxPost("app/commodityOrder/confirmStateOrder", map, responseCallback);
    }
    public void getintegralList(ResponseCallback responseCallback) {
        novate.rxPost("app/integralConfig/getList", map, responseCallback);
    }
    public void getExchangeInfo(ResponseCallback responseCallback) {
        novate.rxPost("app/integralConfig/getExchangeInfo", map, responseCallback);
    }
}
