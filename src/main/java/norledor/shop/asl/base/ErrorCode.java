/*
 * Int response codes; SUCCESS 0 and fail 1 match Constan.Request's.
 */
package norledor.shop.asl.base;

public class ErrorCode {
    //异常响应码（我们的原因）
    public static final int fail = 1;
    public static final int timeOut = 400;
    public static final int SUCCESS = 0;
    public static final int USER = 1000;
    public static final int PWD = 1003;





}
