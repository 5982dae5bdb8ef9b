// Replacement for com.hfd.common.model.BaseModel (maker's common library): the envelope of every
// server response, {"code":200,"msg":"...","data":...}.
package com.hfd.common.model;

public class BaseModel<D> {
    private int code;
    private String msg;
    private D data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public D getData() {
        return data;
    }
}
