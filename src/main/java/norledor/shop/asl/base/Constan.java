/*
 * Shared constants grouped in nested classes. Their values are compile-time constants, so code can
 * read them as Constan.requestcode.TAKEIMG without any instance, even though the classes are not
 * static. Some groups hold ints and others strings, so string values have to be compared with
 * equals.
 */
package norledor.shop.asl.base;

public class Constan {
    public static final String ISFIRST = "isfirst";

    /**
     * Codes run 1001–1006 and 2001–2010, with SOUTI continuing the first run at 1006.
     * BLUE.REQUESTBLUE is 5001, outside both runs.
     */
    public class requestcode {
        public static final int FUN_SOUTI_TAKEPIC = 1001;//搜题拍照
        public static final int FUN_SOUTI_SELECTPIC = 1002;//搜题选择
        public static final int FUN_CUOTI_TAKEPIC = 1003;
        public static final int FUN_EDIT_TAKEPIC = 1004;
        public static final int FUN_EDIT_SELEPIC =1005;//学习管理选择
        public static final int REQ_CODE_DOODLE = 2001;//涂鸦
        public static final int FUN_OCR_TAKEPIC=2002;//高校runocr
        public static final int FUN_OCR_SELEPIC=2003;//高拍仪ocr
        public static final int FUN_PRINT_SELEPIC=2004;//高拍仪选择
        public static final int FUN_INVOICE_SELEPIC=2005;//高拍仪选择
        public static final int FUN_FILE_SELEPIC=2006;//文件管理选择
        public static final int FUN_CROP=2007;//裁剪
        public static final int SELECTIMG=2008;//选择单张
        public static final int TAKEIMG=2009;//拍照
        public static final int FUN_FILE_COMMON=2010;//文件选择



        public static final int SOUTI=1006;

    }

    /**
     * PDF is 4 and PPT is 5, not in declaration order; all is 0.
     */
    public class FILETYPE{
        public static final int WORD=1;
        public static final int TXT=2;
        public static final int EXCEL=3;
        public static final int PPT=5;
        public static final int PDF=4;
        public static final int all=0;

    }

    /**
     * Consecutive ids from 1 to 11.
     */
    public class subject {
        public static final int yuwen = 1;
        public static final int shuxue = 2;
        public static final int yingyu = 3;
        public static final int wuli = 4;
        public static final int huaxue = 5;
        public static final int dili = 6;
        public static final int shengwu = 7;
        public static final int lishi = 8;
        public static final int zhengzhi = 9;
        public static final int zonghe = 10;
        public static final int shijuan = 11;
    }


    /**
     * Keys are case-sensitive; PRINTTYPE is upper-case while the others are lower-case.
     */
    public class IntentParameter {
        public static final String ID="id";
        public static final String URL="url";
        public static final String ORDER="order";
        public static final String OBJ="obj";


        public static final String SUBJECT = "subject";

        public static final String PRINTTYPE = "PRINTTYPE";
        public static final String QZID = "qzid";
        public static final String IMGID = "imgid";
        public static final String IMGADDRESS = "imgaddress";
        public static final String EXAMINRESULT = "examinresult";
        public static final String SEARCH = "search";
        public static final String LIST = "list";
        public static final String TYPE="type";
        public static final String NAME = "name";
        public static final String INDEX = "index";
    }






    /**
     * SUCCESS 0 and FAIL 1 match ErrorCode.SUCCESS and ErrorCode.fail.
     */
    public class Request {
        //请求成功
        public static final int SUCCESS = 0;
        //请求失败
        public static final int FAIL = 1;
        //已经过期，请重新登录
        public static final int LOGINOUT = 401;

    }

    /**
     * Both values are strings, including the numeric-looking QY.
     */
    public class BLUEDEVICE{
        public static final String JX="jx";
        public static final String QY="301";

    }

    public class BLUE{
        public static final String BLUEADDRESS="blueaddress";
        public static final String BLUECONNECT="blueconnect";
        public static final int REQUESTBLUE=5001;
    }

    public class EVENTTAG {
       public static final String SELECTADDRESS="selectaddress";
        public static final String UPDATASETTLE="updatasettle";
        public static final String SELECTKECHENG="selectkecheng";
        public static final String UPDATAUSERINFO="updatauserinfo";
        public static final String CHOOSE="choose";
        public static final String ADDRESS="address";

    }
    public class PAPERWIDTH {
        public static final int GP=800;
    }


    /**
     * ALL is 0, and the stages follow as 1 to 3.
     */
    public class ORDER {
        public static final int ALL = 0;
        public static final int PAY = 1;
        public static final int RECEIVE = 2;
        public static final int FINISH = 3;
    }


    /**
     * Each TYPEn holds the string of n−1, for example TYPE1 is "0" and TYPE8 is "7".
     */
    public class CLASSMODEL {
        public static final String TYPE1 = "0";
        public static final String TYPE2 = "1";
        public static final String TYPE3 = "2";
        public static final String TYPE4 = "3";
        public static final String TYPE5 = "4";
        public static final String TYPE6 = "5";
        public static final String TYPE7 = "6";
        public static final String TYPE8 = "7";
    }

    public class MONAME {
        public static final String VIDEO = "video";
        public static final String CLASSS = "class";
    }

    /**
     * Int ids, unlike TYPE below, which uses strings for WECHAT and QQ.
     */
    public class PLATFORM {
        public static final int WECHAT = 1;//微信
        public static final int QQ = 2;//qq
        public static final int FACEBOOK = 3;//FACEBOOK
        public static final int TWITTER = 4;//TWITTER
    }

    public class TYPE {
        public static final String WECHAT = "wechat";//微信
        public static final String QQ = "qq";//qq
    }


    public class AGREEMENT {
        public static final int ABOUT = 1;
        public static final int PRIVATES = 2;
        public static final int REGIST = 3;
    }

    /**
     * Levels 1 to 4.
     */
    public class ND {
        public static final int LEVEL_1 = 1;
        public static final int LEVEL_2 = 2;
        public static final int LEVEL_3 = 3;
        public static final int LEVEL_4= 4;

    }

    public class PAYTYPE {
        public static final int SINGLECARD = 1;
        public static final int MULITCARD = 2;
    }





    /**
     * Keys are case-sensitive: readPrive is camel case, MYCLASS is upper-case.
     */
    public class prefence{
        public static final String READPRIVE="readPrive";
        public static final String USERINFO="userinfo";
        public static final String REMEMBER="remember";
        public static final String AUTOPRINT="autoprint";
        public static final String MYCLASS="MYCLASS";

    }


    /**
     * Each value is its constant name as a string, for example LD3 is "LD3".
     */
    public class STATUSTYPE {
        public static final String LD = "LD";
        public static final String EMPTY1 = "EMPTY1";
        public static final String ERROR1="ERROR1";
        public static final String LD1="LD1";
        public static final String LD2="LD2";
        public static final String LD3="LD3";
        public static final String LD4="LD4";
        public static final String LD5="LD5";
        public static final String LD6="LD6";
        public static final String LD7="LD7";





        public static final String ERROR = "ERROR";
        public static final String EMPTY = "EMPTY";
    }

    public static final String LOGIN = "login";
    public static final String LOGINTYPE = "logintype";

    public static final String TOKEN = "token";

    //一页查询的最大条数
    public static final int PAGESIZE =10;

    //微信分配的公众号ID
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    //跳转用户界面的promessage
    public static final String USER = "user";
    /**
     * Separate key from LOGIN ("login"), so the two hold different entries.
     */
    public static final String ISLOGIN = "islogin";

    public static final String PHONE = "phone";
    public static final String SELECT = "select";

    public static final String PWD = "pwd";



}
