/*
 * Generic wrapper for a server reply: the payload in data plus status, msg and code. isOK accepts
 * 200 in either status or code, so a reply that reports success in only one of the two fields
 * still passes.
 */
package com.vallavex.bencao.bean;

import java.io.Serializable;

/**
 * describe:数据封装实体（服务器响应数据格式包装）
 */
public class HttpRespond<T> implements Serializable {
    public T data;
    public int status;

    public String msg;

    public int code;

    public HttpRespond() {
    }

    public HttpRespond(int status, String message) {
        this.status = status;
        this.msg = message;

    }

    public boolean isOK() {
        if ((status == 200) || (code == 200)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        // Labels status as "result" and msg as "message", and leaves code out.
        return "HttpRespond{" +
                "result=" + status +
                ", message='" + msg + '\'' +
                ", data=" + data +
                '}';
    }


}
