/*
 * Builds server request URLs. MAIN_HOST is fixed once, at class load, from the apptg.host system
 * property, falling back to the built-in host. Each endpoint field holds a relative path that
 * getUrl appends to it. The fields are plain mutable strings; toPay is the only one that holds a
 * complete URL rather than a path, and its host is chosen from the same property.
 */
package com.welvonix.apptg.data;

public class MainHost {

    // 设置 apptg.host 给出服务器地址时用它, 否则用代码自带的地址
    public static final String HOST_SETTING = System.getProperty("apptg.host");
    /**
     * Read only once, so setting the property after this class has loaded changes nothing. The
     * value is used exactly as given, so it needs a trailing slash for getUrl to join paths that
     * have none.
     */
    public static final String MAIN_HOST = HOST_SETTING != null ? HOST_SETTING : "http://www.promo-app.example/";

    /**
     * Plain concatenation with no separator added: getUrl(login) gives MAIN_HOST followed by
     * phone/user/login. A null param appends the text null, as Java string concatenation does.
     */
    public static String getUrl(String param){
        return  MAIN_HOST + param;
    }

    /**
     * Each path from here on carries no host, so it has to be joined with MAIN_HOST, for example
     * through getUrl, before it is sent.
     */
    public static String getVersion = "version/getVerSion";

    // 注册用户
    public static String regAPP = "phone/user/regAPP";

    //登录   /phone/user/login
    public static String login = "phone/user/login";

    //根据QQ 登录  /phone/user/loginqq
    public static String loginForQQ = "phone/user/loginqq";

    //获取 渠道信息
    public static String getQuDaos = "phone/qudao/getKindAppQuDaos";
    //获取用户的 渠道信息
    public static String getMyQuDaos = "phone/qudao/getAppQuDaosByUser";

    //获取 会员价格 /pay/getHyPrice
    public static String getHyPrice = "pay/getHyPrice";

    public static String getUserCp = "phone/chanpin/getChanPingByUser";
    public static String khy = "phone/user/setHuiYuan";

    public static String getChanPings = "phone/chanpin/getKindChanPings";
    public static String getCounts = "phone/chanpin/getCounts";
    //删除渠道信息  /phone/chanpin/deleteCp
    public static String deleteCp = "phone/chanpin/deleteCp";

    //更新渠道产品 的点赞   /phone/chanpin/updateZan
    public static String updateCPZan = "phone/chanpin/updateZan";

    //获取渠道详情信息  /phone/chanpin/getCpDetail
    public static String getCpDetail = "phone/chanpin/getCpDetail";

    //获取渠道详情信息
    public static String getQDDetail = "phone/qudao/getQDDetail";

    public static String getMySave = "phone/mysave/getByUid";
    // 更新收藏记录
    public static String mysave= "/phone/mysave/save";
    // 删除收藏记录
    public static String deleteMySave = "phone/mysave/delete";

    //添加渠道市场核销记录
    public static String addJiLu = "phone/chanpin/addJiLu";

    //获取当日新增用户数  /phone/user/getTodayUserSize
    public static String getUserSize = "phone/user/getTodayUserSize";

    public static String deleteQdByUser = "phone/qudao/deleteQdByUser";
    //添加用户推广的渠道
    public static String addQuDao = "phone/qudao/saveAppQudao";
    //更新用户的渠道信息  /phone/qudao/updateQudao
    public static String updateQuDao = "phone/qudao/updateQudao";
    public static String reshQd = "phone/qudao/refresh";
    public static String addQDCk = "phone/qudao/addCk";
    //添加渠道产品
    public static String addChanPing = "phone/chanpin/saveAppCp";
    //更新渠道产品  /phone/chanpin/edit
    public static String updateChanPing = "phone/chanpin/edit";
    //更新用户密码  /phone/user/updatePwd
    public static String updatePwd = "phone/user/updatePwd";
    public static String updateToken = "phone/user/updateToken";
    //更新非渠道用户logo  /phone/user/updateUserTx
    public static String updateUserTx = "phone/user/updateUserTx";

    //获取用户的关注  /phone/gz/getGz
    public static String getGz = "phone/gz/getGz";
    //取消 关注  /phone/gz/cancleGz
    public static String cancleGz = "phone/gz/cancleGz";
    //粉丝  /phone/gz/getFensi
    public static String getFensi = "phone/gz/getFensi";
    //添加 关注  /phone/gz/addgz
    public static String addGuanzhu = "phone/gz/addgz";
    public static String addCk = "phone/chanpin/addCk";
    public static String getLunTans = "phone/luntan/getLunTans";
    //获取论坛 帖子的内容  phone/luntan/getTizeDetail
    public static String getDetail = "phone/luntan/getTizeDetail";
    //获取渠道市场的回帖  phone/huitie/getHuifus
    public static String getHuiTies = "phone/huitie/getHuifus";
    //添加渠道市场的回复  phone/huitie/saveHuiTie
    public static String addHt = "phone/huitie/saveHuiTie";
    public static String addTieZi = "phone/luntan/appSaveTieZi";
    /**
     * Holds the same path as getHuiTies, so either name reaches the same endpoint.
     */
    public static String getHuifus = "phone/huitie/getHuifus";
    public static String reshCP = "phone/chanpin/refresh";
    //支付  pay/toPay
    public static String payMoney = "pay/toPay";
    //支付
    public static String toPay = HOST_SETTING != null ? MAIN_HOST + "vippay/createOrder" : "https://www.3mpay.com/createOrder";

    //添加对渠道的举报
    public static String addJubao = "/phone/jubao/add";

    //获取平台客服推送的信息
    public static String getMsgs = "phone/msg/getAppMsgs";
    public static String getUserDetail = "phone/user/getUserDetail";
    public static String saveQDHuiTie = "phone/huitie/saveQDHuiTie";
    public static String getMsgUnRedSize = "phone/msg/getUnRedMsgSize";
    //更新信息的状态
    public static String updateMsgState = "phone/msg/updateMsgState";
    public static String updateState = "/phone/auth/updateState";
    public static String getAuthings = "/phone/auth/getAuthings";
    public static String updateAuth = "/phone/auth/updateAuth";
    public static String saveAuth = "/phone/auth/saveAuth";
    public static String getbyUserId = "/phone/auth/getbyUserId";
    public static String saveCPHuiTie = "phone/huitie/saveCPHuiTie";
    //删除信息
    public static String deleteAppMsg = "phone/msg/deleteAppMsg";
}
