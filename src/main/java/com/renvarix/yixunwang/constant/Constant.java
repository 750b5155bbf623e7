/*
 * Holds the fixed strings, codes and shared flags that the rest of the program reads. HttpUrl
 * pairs base hosts with relative endpoint paths, and HttpCode lists the server's result codes as
 * strings. The top-level fields mix final identifiers with mutable public statics whose starting
 * values are set here. Because those fields are static and not final, every reader in the same
 * class loader sees whatever value was last written. Nothing in the file runs logic except reading
 * one system property when the class is initialised.
 */
package com.renvarix.yixunwang.constant;

/**
 * Only static members are declared, so values are read through the class name rather than an
 * instance. The nested classes keep URL-related and result-code values apart from the general
 * flags below.
 */
public class Constant {

    /**
     * Groups host base addresses with endpoint paths. Most paths have no leading slash and are
     * meant to follow a host that ends in one. A few paths start with a slash, so code joining
     * them to HOST gets both forms.
     */
    public static class HttpUrl {
        /**
         * 服务器域名
         */
        /*************正式环境服务域名*************/
        public static final String HOST = System.getProperty("yixunwang.host", "https://api.eduportal.example/edu-gateway/");

        /**
         * Unlike HOST, this and the two hosts below are fixed in code and cannot be changed by a
         * property. This one ends in a slash, so an image file name can be appended directly.
         */
        public static final String IMGHOST = "http://newstatic.mediahost.example/upload/img/";

        /**
         * There is no trailing slash here, so any path appended to this host must supply its own
         * leading slash.
         */
        public static final String IMGHOST2 = "http://www.imagesite.example";

        /**
         * Ends in a slash like HOST, so relative paths can follow it directly.
         */
        public static final String IOHOST = "https://io.eduportal.example/";

        /**
         * 登录
         */
        public static final String KEY_LGOIN_URL = "rest/login";

        /**
         * 版本热更新_APP更新地址
         */
        public static final String KEY_APPUPDATE = "rest/getClientVersionUrl";

        /**
         * 获取教师在直播间 上台视频信息
         */
        public static final String TEACHER_ON_STAGE_IN_ROOM = "tls/control";

        /**
         * 登录腾讯云的用户信息列表
         */
        public static final String KEY_GETUSERINFO = "tls/user/list";

        /**
         * 获取腾讯云IM的签名UserSig
         */
        public static final String KEY_GETUSERSIG = "tls/usersig";
        /**
         * 小班课_移动端_获取精品直播课
         */
        public static final String KEY_GETZbBanner = "course/zbBanner";
        /**
         * 小班课_移动端_获取最新直播回放课
         */
        public static final String KEY_GETZbPreview = "course/zbPreview";
        /**
         * 小班课_移动端_我的课程 列表
         */
        public static final String KEY_GETMYZBCOURSE = "user/getMyZbCourse";
        /**
         * Shares the tls/ prefix with the other tls endpoints above, but carries no description of
         * its own.
         */
        public static final String KEY_TeacherCourse = "tls/zbo/manageCourse";

        //======================同步训练========================//
        /**
         * 获取试卷列表
         */
        public static final String KEY_GETQUELIBINDEX2 = "quelib/getquelibindex2";
        /**
         * 获取专业列表
         */
        public static final String KEY_GETEDUCOLUMN = "index/getEduColumn";
        /**
         * 分类获取章节练习列表
         */
        public static final String KEY_QUECLASSIFY = "tkquelib/getQueclassify";
        /**
         * 获取历史做题记录
         */
        public static final String KEY_QUELIBGETLNZT = "quelib/getlnzt";
        /**
         * 题目纠错
         */
        public static final String KEY_QuestionCorrect = "/tkquelib/insertQuestionCorrect";
        /**
         * 套题练习列表查询
         */
        public static final String KEY_TKQUELIBEXAM = "tkquelib/exam";
        /**
         * 获取vip专享购课，在线购课
         */
        public static final String KEY_GETCOURSECATEGORY = "course/getCoursecategory";
        /**
         * 免费领取
         */
        public static final String KEY_ADDFREECOURSE = "trade/addFreeCourse";
        /**
         * 新增或修改反馈
         */
        public static final String KEY_RESTSINGLE = "user/savemobilefeedback";
        /**
         * 获取直播课程预告列表
         */
        public static final String KEY_COURSEYXWLIST = "course/yxwlist";
        /**
         * This path and the one below are single segments with no folder prefix, so they resolve
         * directly under the host's base path.
         */
        public static final String KEY_MESSAGESTATUS = "getNewMessageStatus";
        public static final String KEY_GETEDUMESSAGELIST = "getEduMessageList";


        /**
         * 我的课程
         */
        public static final String KEY_GETMYCOURSE = "user/getMyCourse";

        /**
         * 首页推荐课程
         */
        public static final String KEY_RECOMMENDED_COURSE = "index/getIndexCourse";

        /**
         * 获取直播课程大纲列表
         */
        public static final String KEY_COURSEOUTLINE = "course/outline";

        /**
         * 获取考试模版列表
         */
        public static final String KEY_HOMEPAGEPAPER = "index/getIndexPaper";

        /**
         * 底部中间头条内容列表
         */
        public static final String KEY_HOMEPAGE_INFORMATION = "index/getIndexCmsArticle";

        /**
         * 底部最右边公开课程列表
         */
        public static final String KEY_HOMEPUBLICCLASS = "index/getIndexGKKcourse";

        /**
         * 课程历史收藏列表 列表查询
         */
        public static final String KEY_COLLECT_LIST = "user/getMycollect";

        /**
         * 获取广告栏
         */
        public static final String KEY_BANNER = "index/getIndexBanner";


        /**
         * 订单支付
         */
        public static final String KEY_ORDERPAY = "trade/toPay";

        /**
         * 课程详情
         */
        public static final String KEY_COURSEDETAILS = "course/detail";

        /**
         * 地址
         */
        public static final String KEY_ADDRESS = "user/getAddressData";
        /**
         * 提交订单信息
         */
        public static final String KEY_SUBMINT = "trade/confirm";

        /**
         * 获取订单列表
         */
        public static final String KEY_ORDERLIST = "trade/getOrderList2";

        /**
         * 短信验证码
         */
        public static final String KEY_SENDMSG = "user/regMobile/step1/confirm";

        /**
         * 用户注册
         */
        public static final String KEY_REGISTER = "user/regMobile/register";

        /**
         * 保存新生成的订单
         */
        public static final String KEY_SAVEORDER = "trade/saveOrder2";

        /**
         * 公告详情
         */
        public static final String KEY_NOTICEDETAIL = "cms/noticeDetail";

        /**
         * 发送手机验证码
         */
        public static final String KEY_AUTHENTICATIONCODE = "user/findpwd/validateCode/mobile";

        /**
         * 根据手机验证码重置密码
         */
        public static final String KEY_RESETPASSWORD = "user/resetPwd";
        /**
         * 修改密码
         */
        public static final String KEY_UPDATEPWD = "user/changePwd";
        /**
         * 智信互动答疑(直播课程)_问题列表
         */
        public static final String KEY_ASKQUESTION = "askQuestion/list";

        /**
         * 删除所有的订单
         */
        public static final String KEY_DELORDER = "trade/delOrder";

        /**
         * 取消订单
         */
        public static final String KEY_CANCELORDER = "trade/cancelOrder";

        /**
         * 新增收藏
         */
        public static final String KEY_COURSECOLLECT = "course/collect";

        /**
         * 取消收藏
         */
        public static final String KEY_CANCELCOLLECT = "course/cancelCollect";
        /**
         * 绑定手机号发送短信验证码
         */
        public static final String KEY_BINDMOBILE = "user/bind/mobile";

        /**
         * 验证绑定手机号原手机号短信验证码
         */
        public static final String KEY_USERBINDMOBILECONFIRM = "user/bind/mobile/confirm";
        /**
         * 绑定邮箱发送邮箱验证码
         */
        public static final String KEY_BINDEMAIL = "/user/bind/email";
        /**
         * 验证绑定邮箱原邮箱验证码
         */
        public static final String KEY_USERBINDEMAILCONFIRM = "/user/bind/email/confirm";
        /**
         * 保存用户信息
         */
        public static final String KEY_SAVEUSER = "user/saveUser";

        /**
         * 退出登录接口
         */
        public static final String KEY_USERLOGOUT = "user/logout";

        /**
         * 头像信息提交
         */
        public static final String KEY_UPLOADPHOTO = "user/uploadPhoto";

        /*获取课程视频授权*/
        public static final String START_PLAY_VIDEO = "course/startPlayCourse";

        /*
         学习记录
         */
        public static final String GETStudyRecord = "course/getStudyRecord";

        /*
         我的优惠券列表
         */
        public static final String GET_COUPONS = "trade/getCouponList";
        /*
         领取优惠券
         */
        public static final String GET_COUPON = "coupon/receive";
        /*
         我的账户 余额 *****
         */
        public static final String BALANCE_LIST = "trade/getWalletList";

        /*
         获取错题列表
         */
        public static final String GET_WRONG_TOPIC_LIST = "quelib/errorPaper";
        /*
         试卷答题
         */
        public static final String GET_EXERCISE_RECORDS = "tkquelib/showPaperAnswers";
        /*
         试卷答题记录
         */
        public static final String GET_EXERCISE_RECORDS_LIST = "quelib/myhistory";
        /*
         收藏试题
         */
        public static final String TOPIC_FAVORITE = "quelib/collectionQuestion";

        /*
         收藏记录
         */
        public static final String TOPICS_FAVORITE = "quelib/mycollection";

        /*
         取消收藏
         */
        public static final String TOPIC_UNFAVORITE = "quelib/deleteCollection";

        /*
         删除错题
         */
        public static final String DELETE_SOME_TOPIC = "quelib/deleteError";

        /*
         查看错题
         */
        public static final String GET_ERROR_TOPICS = "quelib/showExamError";

        /*
         分享错题
         */
        public static final String TOPIC_SHARE = "/questions/shareQuestion";

        /*
         获取试题类型列表
         */
        public static final String GET_TOPIC_TYPE_EXERCISE_LIST = "quelib/gettxyl";

        /*
         获取试题类型试题
         */
        public static final String GET_TOPIC_TYPE_TOPICS = "tkquelib/quetypeexam";

        //获取章节列表
        public static final String GET_CHAPTER_SECTION_EXERSICE_LIST = "quelib/getzjlx";
        //获取章节列表 试题
        public static final String GET_CHAPTER_SECTION_TOPICS = "tkquelib/chapterexam";
        //提交章节练习、提交试题类型练习的学习记录
        public static final String SUBMIT_TOPIC_EXERCISE_RECORD2 = "quelib/submitPaperErrorAnswers";

        //提交试卷答题记录
        public static final String SUBMIT_PAPER_EXERCISE_RECORD = "tkexam/submitPaperAnswers";

        //小班课四点互动-提交课程（视频）进度
        public static final String SUBMIT_SEE_VIDEO_TIME = "rest/single";

        // 获取用户信息 GET
        public static final String GET_USER_INFO = "/user/getbytoken";

        //直播提交答题记录 /cwexam/submit
        public static final String LIVING_EXERCISE_SUBMIT = "cwexam/submit";

        //直播或录播课程  资料列表
        public static final String GET_LIVE_COURSE_DOCUMENTS = "course/datumlist";
        /**
         * The document list above sits under course/, while the download path sits under datum/.
         * Both are still relative to the same host.
         */
        public static final String DOWNLOAD_COURSE_DOCUMENT = "datum/download";
    }

    /**
     * The codes are strings, so callers must compare them with equals rather than ==. Some look
     * numeric while others are alphanumeric, and they share no common format.
     */
    public static class HttpCode {
        public static final String SUCCESS = "000";//成功
        public static final String SYS_ERROR = "400";//系统错误
        public static final String ACCOUNT_PASSWORD_ERROR = "703";//账号密码错误
        public static final String ACCOUNT_NOT_EXIST = "701";//账号不存在
        public static final String ACCOUNT_DUPLICATE = "UL1E02";//账号重复
        public static final String ACCOUNT_STOP_USE = "UL1E06";//账号停用
        public static final String ERROR_COUNT_MORE = "UL1E07";//错误次数超限制
        public static final String INEXISTENCE = "UL1E09";//用户不存在
        /**
         * EXTRUSION below has the same value "100". A response carrying "100" matches both names,
         * so checks cannot tell the two cases apart by code alone.
         */
        public static final String NOT_LOGIN = "100";     //未登录
        public static final String ONEHUNDREDANDONE = "101";    //已在其他设备登录
        public static final String ONEHUNDREDANDTWO = "102";    //冻结
        public static final String ONEHUNDREDANDTHREE = "103";  //无权限
        /**
         * Equal to NOT_LOGIN, so a branch testing this name also fires for the not-logged-in code.
         */
        public static final String EXTRUSION = "100";   //挤压
    }

    public static class Site {
        /**
         * Kept as a fixed final string, so every request that uses it sends the same site
         * identifier.
         */
        public static final String SITEID = "dc139d512fa44b80ae754459062a73e5";//站点ID
    }

    /**
     * Mutable and starts as the empty string, so readers must allow for no channel being set yet.
     */
    public static String KEY_CHANNEL = "";//频道id
    public static String sort = "";

    /**
     * Starts true, and any code may flip it, because it is a plain public static.
     */
    public static boolean ONEINSTALL = true;

    /**
     * Starts empty, like the other string state fields, until some caller assigns it.
     */
    public static String courselassify = ""; //课程id
    /**
     * This value and the one below equal their own names, which lets them serve as distinct string
     * keys. They are not final, though, so a write elsewhere could change them.
     */
    public static String MY_LIVE_SCHEDULE = "MY_LIVE_SCHEDULE"; //我的直播课程
    public static String THE_REGISTRATION_COURSE_LIST_IS_REFRESHED = "THE_REGISTRATION_COURSE_LIST_IS_REFRESHED"; //点击已登录列表进来的点击事件是否刷新

    /**
     * Empty until some caller stores a device identifier here. Readers must handle the empty
     * string.
     */
    public static String IMEI = ""; // 设备IMEI号  PhoneId

    /**
     * Without an initializer, Java sets a static boolean to false, so the state reads as logged
     * out until something assigns true.
     */
    public static boolean ISLOGIN;

    /**
     * This and the merchant number below are final strings fixed at build time. Changing either
     * means rebuilding rather than setting a runtime property.
     */
    public static final String WXAPP_ID = "WECHAT_APP_ID_PLACEHOLDER"; // 微信AppID
    public static final String MCH_ID = "WECHAT_MCH_ID_PLACEHOLDER"; //微信支付商户号
    /**
     * Starts false and is shared by every reader of this class, like the other mutable flags.
     */
    public static boolean is_in_action_mode = false;
    /**
     * Starts true, the opposite default from the flag above.
     */
    public static boolean KEY_ISSELECT_CHANNEL = true;

    /**
     * Starts empty. Being a public static, it is shared process-wide.
     */
    public static String CourseTypes = "";//课程分类（频道分类）

    /**
     * 自定义intent常量
     */
    public static final int TYPE_PREVIOUS_PAPERS_INT = 0;
    /**
     * These four codes run 0 to 3 with no gaps or repeats. That lets them be switch cases, or
     * indexes into a four-element array, without clashing.
     */
    public static final int TYPE_REAL_SIMULATION_INT = 1;
    public static final int TYPE_CAHPTER_SECTION_INT = 2;
    public static final int TYPE_TOPIC_TYPE_INT = 3;
}
