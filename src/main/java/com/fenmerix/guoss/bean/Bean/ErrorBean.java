/*
 * Holds an error's code and message as strings.
 */
package com.fenmerix.guoss.bean.Bean;

/**
 * 错误信息：CustomResponseConverter 抛出的异常文本 {"Code":..,"Msg":..}
 */
public class ErrorBean {
    /**
     * The fields start with capitals, so Gson's default naming matches only the keys Code and Msg,
     * not code or msg.
     */
    private String Code;
    private String Msg;

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }
}
