/*
 * Turns server result codes into user-facing strings taken from the network library's string
 * resources, through the application context held by ObjectStore. Result.getMsg calls it with its
 * current code. The codes fall into groups by leading digit: 1xxxx for request and system errors,
 * 2xxxx for client and file checks, 3xxxx for user accounts, plus the 11001 and 11002
 * validation-code errors.
 */
package com.bratelio.sticker.http;

import com.calrolin.common.lang.ObjectStore;
import com.calrolin.libs.network.R;

public class ResultUtil {

    public static final int SUCCESS = 10000;
    public static final int SYSTEM_ERROR = 10001;
    public static final int MUST_POST = 10002;
    public static final int MISS_PARAMS = 10003; // 缺少必须的参数
    public static final int ILL_PARAMS = 10004; // 参数值非法
    public static final int UPLOAD_RECEIVE_ERROR = 10005; // 接收文件发生错误
    public static final int MUST_FILE = 10006;// 无上传文件

    public static final int AUTH_FAILED = 20001; // 客户端验证失败
    public static final int UNRECOGNISE_CLIENT_TYPE = 20002; // 无法识别的用户来源
    public static final int UNRECOGNISE_PHONE_NO = 20003; // 无法识别手机号码区号
    public static final int UNSUPPORT_FILE_TYPE = 20004; // 无效的文件类型
    public static final int UNSUPPORT_FILE_SIZE = 20005; // 文件大小超过服务器限制
    public static final int UPLOAD_FILE_SAVE_FAILD = 20006; // 文件保存失败

    public static final int USER_EXISTED = 30001; // 已存在此用户
    public static final int LOGIN_USER_UNEXISTS = 30002; // 不存在此用户
    public static final int LOGIN_USER_ERROR_PASSWORD = 30003; // 用户名和密码不匹配

    /**
     * These two codes are not in the table documented on Result, but getErrorInfo still maps them.
     */
    public static final int VAL_CODE_SEND_FAILED = 11001;
    public static final int VAL_CODE_VALIDATE_FAILED = 11002;


    /**
     * Needs ObjectStore to hold a context before the first call; every lookup reads the resource
     * again, with no caching.
     */
    private static String getString(int resId) {
        return ObjectStore.getContext().getString(resId);
    }

    /**
     * The UNKOWN string is loaded first and stays the result for any code that no case matches.
     * This covers the negative client codes in Result and 0. For example, 20005 gives
     * UNSUPPORT_FILE_SIZE, while -1001 falls through and gives UNKOWN.
     */
    public static String getErrorInfo(int code) {
        String errorInfo = getString(R.string.UNKOWN);
        switch (code) {
            case SUCCESS:
                errorInfo = getString(R.string.SUCCESS);
                break;

            case SYSTEM_ERROR:
                errorInfo = getString(R.string.SYSTEM_ERROR);
                break;

            case MUST_POST:
                errorInfo = getString(R.string.MUST_POST);
                break;

            case MISS_PARAMS:
                errorInfo = getString(R.string.MISS_PARAMS);
                break;

            case ILL_PARAMS:
                errorInfo = getString(R.string.ILL_PARAMS);
                break;

            case UPLOAD_RECEIVE_ERROR:
                errorInfo = getString(R.string.UPLOAD_RECEIVE_ERROR);
                break;

            case MUST_FILE:
                errorInfo = getString(R.string.MUST_FILE);
                break;

            case AUTH_FAILED:
                errorInfo = getString(R.string.AUTH_FAILED);
                break;

            case UNRECOGNISE_CLIENT_TYPE:
                errorInfo = getString(R.string.UNRECOGNISE_CLIENT_TYPE);
                break;

            case UNRECOGNISE_PHONE_NO:
                errorInfo = getString(R.string.UNRECOGNISE_PHONE_NO);
                break;

            case UNSUPPORT_FILE_TYPE:
                errorInfo = getString(R.string.UNSUPPORT_FILE_TYPE);
                break;

            case UNSUPPORT_FILE_SIZE:
                errorInfo = getString(R.string.UNSUPPORT_FILE_SIZE);
                break;

            case UPLOAD_FILE_SAVE_FAILD:
                errorInfo = getString(R.string.UPLOAD_FILE_SAVE_FAILD);
                break;

            case USER_EXISTED:
                errorInfo = getString(R.string.USER_EXISTED);
                break;

            case LOGIN_USER_UNEXISTS:
                errorInfo = getString(R.string.LOGIN_USER_UNEXISTS);
                break;

            case LOGIN_USER_ERROR_PASSWORD:
                errorInfo = getString(R.string.LOGIN_USER_ERROR_PASSWORD);
                break;

            case VAL_CODE_SEND_FAILED:
                errorInfo = getString(R.string.VAL_CODE_SEND_FAILED);
                break;

            case VAL_CODE_VALIDATE_FAILED:
                errorInfo = getString(R.string.VAL_CODE_VALIDATE_FAILED);
                break;
        }

        // Never null when the resources exist, because the UNKOWN default is always assigned
        // before the switch.
        return errorInfo;
    }
}
