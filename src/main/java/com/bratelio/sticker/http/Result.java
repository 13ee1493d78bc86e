/*
 * Holds the outcome of an HTTP call: Gson fills the server's error_code and error_msg fields
 * through their serialized names, while callers set info, error, content and the auth-refresh
 * flag. isSuccess compares the code with 10000, and the code is turned into text either through
 * ResultUtil or through a static code-to-message table. A new instance starts at the unknown code
 * with a network-error message, so it reads as a failure until a code is set or parsed.
 */
package com.bratelio.sticker.http;

import com.google.gson.annotations.SerializedName;
import com.calrolin.common.data.BaseModel;

import java.util.HashMap;
import java.util.Map;

/**
code值	描述
10000	操作成功
10001	系统错误, 请检查
10002	必须POST
10003	缺少必须的参数
10004	参数值非法
10005	接收文件发生错误
10006	无上传文件
20001	客户端验证失败
20002	无法识别的用户来源
20003	无法识别手机号码区号
20004	无效的文件类型
20005	文件大小超过服务器限制
20006	文件保存失败
30001	已存在此用户
30002	不存在此用户
30003	用户名和密码不匹配
 */

public class Result extends BaseModel {

    /**
     * Negative codes cannot collide with the positive server codes listed in the table above.
     */
    public static final int CODE_CLIENT_JSON_ERROR = -1002;  // 代表客户端错误
    public static final int CODE_NETWORK_ERROR = -1001;   // 网络错误
    public static final int CODE_UNKNOW = -1000;
    public static final int CODE_MINUS_503 = -503;
    public static final int CODE_MINUS_500 = -500;
    public static final int CODE_MINUS_404 = -404;
    public static final int CODE_MINUS_403 = -403;
    public static final int CODE_CLIENT_ERROR = -1005;  // 代表客户端程序错误
    public static final int CODE_UNKNOW_ERROR = -1006;  // 未知错误
    public static final int CODE_CLIENT_ENCODE_ERROR = -1003;  // 客户端编码错误
    public static final int CODE_SERVER_ERROR = -1004;  // 服务器错误
    public static final int CODE_TOKEN_ERROR = -1007;  // TOKEN错误
    public static final int CODE_IO_ERROR = -1008;  // IO错误
    public static final int CODE_SUCCESS = 10000;
    public final static int CODE_101 = 101;
    public final static int CODE_102 = 102;
    public final static int CODE_403 = 403;
    public final static int CODE_404 = 404;
    public final static int CODE_406 = 406;
    public final static int CODE_411 = 411;
    public final static int CODE_412 = 412;
    public final static int CODE_413 = 413;
    public final static int CODE_414 = 414;
    public final static int CODE_431 = 431;
    public final static int CODE_441 = 441;
    public final static int CODE_443 = 443;
    public final static int CODE_500 = 500;

    /**
     * Filled once by the static block when the class loads; only some codes get an entry, so
     * CODE_404 or CODE_IO_ERROR, for example, map to nothing.
     */
    private static Map<Integer, String> sCodeMsgMap = new HashMap<Integer, String>();

    static {
        sCodeMsgMap.put(CODE_CLIENT_JSON_ERROR, "Client program error!");
        // A network error shares the unknown-reason text with CODE_UNKNOW.
        sCodeMsgMap.put(CODE_NETWORK_ERROR, "Unknow reason!");
        sCodeMsgMap.put(CODE_UNKNOW, "Unknow reason!");
        sCodeMsgMap.put(CODE_MINUS_503, "An Error occurred on the server!");
        sCodeMsgMap.put(CODE_MINUS_500, "An Error occurred on the server!");
        sCodeMsgMap.put(CODE_MINUS_404, "404 Not Found!");
        sCodeMsgMap.put(CODE_MINUS_403, "403 Forbidden!");
        sCodeMsgMap.put(CODE_SUCCESS, "Success");
        sCodeMsgMap.put(CODE_101, "Failed, phonenumber has been registed!");
        sCodeMsgMap.put(CODE_102, "Failed, Email has been registed!");
        sCodeMsgMap.put(CODE_403, "No Permission to Access!");
        sCodeMsgMap.put(CODE_406, "Failed, error function params!");
        sCodeMsgMap.put(CODE_500, "An Error occurred on the server!");
    }

    /**
     * A response without this key leaves the constructor's default of CODE_UNKNOW in place, since
     * Gson uses the no-argument constructor.
     */
    @SerializedName("error_code")
    protected int mCode;

    @SerializedName("error_msg")
    protected String mMsg;

    protected String mInfo;

    protected String mError;

    protected String mContent;

    private boolean forceRefreshAuth;

    /**
     * These defaults make isSuccess false until a parsed or set code equals 10000.
     */
    public Result() {
        mCode = CODE_UNKNOW;
        mMsg = "Error Network!";
    }

    public int getCode() {
        return mCode;
    }

    public String getContent() {
        return mContent;
    }

    public String getError() {
        return mError;
    }

    /**
     * mMsg is ignored here: the text comes from ResultUtil keyed on the code alone, so setMsg does
     * not change what this returns.
     */
    public String getMsg() {
        return ResultUtil.getErrorInfo(mCode);
    }

    /**
     * Gives null for any code without an entry in sCodeMsgMap, for example 411.
     */
    public String getMsgFromCode() {
        return sCodeMsgMap.get(mCode);
    }

    public boolean isForceRefreshAuth() {
        return forceRefreshAuth;
    }

    /**
     * Only 10000 counts as success; every other code, including the default -1000, is a failure.
     */
    public boolean isSuccess() {
        return CODE_SUCCESS == mCode;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setError(String error) {
        this.mError = error;
    }

    public void setForceRefreshAuth(boolean forceRefreshAuth) {
        this.forceRefreshAuth = forceRefreshAuth;
    }

    public void setInfo(String info) {
        this.mInfo = info;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    /**
     * This result as JSON, under its serialized field names.
     */
    public String toJson() {
        return model2Json(this);
    }

    @Override
    public String toString() {
        // forceRefreshAuth is left out of this text.
        return "Result{" +
                "mCode=" + mCode +
                ", mMsg='" + mMsg + '\'' +
                ", mInfo='" + mInfo + '\'' +
                ", mError='" + mError + '\'' +
                ", mContent='" + mContent + '\'' +
                '}';
    }
}
