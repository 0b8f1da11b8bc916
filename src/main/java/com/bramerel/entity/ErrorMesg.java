/*
 * Carries a result or error as a message, an integer code and an optional string map. The static
 * build methods fill these in one call, and the four-argument form also seeds the map with a
 * single entry. The int constants give distinct codes from 0 to 9.
 */
package com.bramerel.entity;

import java.util.HashMap;
import java.util.Map;

public class ErrorMesg {

    public final static int NO_ERROR = 0;

    public final static int GB_NEED_LOGIN = 0x1;

    public final static int GB_NEED_POWER = 0x2;

    //登录失败
    public final static int LOGIN_FAIL = 0x3;

    //获取验证码失败
    public final static int GET_PHONE_CODE_FAIL = 0x4;

    //电话号码错误
    public final static int PHONE_ERROR = 0x5;

    //输入错误
    public final static int INPUT_ERROR = 0x6;

    //处理错误
    public final static int HANDLE_ERROR = 0x7;

    //状态错误
    public final static int STATUS_ERROR = 0x8;

    //附加状态
    public final static int STATUS_OTHER = 0x9;

    private String mesg;

    private int codeFlag;

    /**
     * Stays null unless setData is called or the four-argument build is used, so readers must
     * allow for a null map.
     */
    private Map<String,String> data;

    public static ErrorMesg build(String mesg,int codeFlag){
        ErrorMesg errorMesg = new ErrorMesg();
        errorMesg.setMesg(mesg);
        errorMesg.setCodeFlag(codeFlag);
        return errorMesg;
    }
    /**
     * Creates a fresh HashMap holding just this key and value. HashMap accepts a null key or
     * value.
     */
    public static ErrorMesg build(String mesg,int codeFlag,String key,String value){
        ErrorMesg errorMesg = new ErrorMesg();
        errorMesg.setMesg(mesg);
        errorMesg.setCodeFlag(codeFlag);
        Map<String,String> data = new HashMap<>();
        data.put(key,value);
        errorMesg.setData(data);
        return errorMesg;
    }

    public String getMesg() {
        return mesg;
    }

    public void setMesg(String mesg) {
        this.mesg = mesg;
    }

    public int getCodeFlag() {
        return codeFlag;
    }

    public void setCodeFlag(int codeFlag) {
        this.codeFlag = codeFlag;
    }

    public Map<String, String> getData() {
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }
}
