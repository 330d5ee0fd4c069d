/*
 * Holds a download-URL response made of an error code, a message and a url. An error of 0 counts
 * as success, and getDetailErrorMsg() turns the known failure codes into readable text.
 */
package com.renledex.game.newfram.model;

public class DownLoadUrl {
    public int error;
    public String msg;
    public String url;

    /**
     * Reads the same field as getError(); errcode is just another name for error.
     */
    public int getErrcode() {
        return error;
    }

    public void setErrcode(int errcode) {
        this.error = errcode;
    }


    public boolean isSuccess() {
        return this.error == 0;
    }

    @Override
    public String toString() {
        return "BaseResult{" +
                "errcode=" + error +
                ", msg='" + msg + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    /**
     * 解析错误码的含义
     *
     * @return 错误码的解释
     */
    public String getDetailErrorMsg() {
        // Stays empty when error is 0 or a negative other than -1 and -2; for example, error 5
        // with msg "x" gives "error[5],msg:x,未知错误".
        String detailErrorMsg = "";
        if (this.error == -1)
            detailErrorMsg = "error[" + this.error + "]" + ",msg:" + msg + ",服务错误";
        else if (this.error == -2)
            detailErrorMsg = "error[" + this.error + "]" + ",msg:" + msg + ",参数错误";
        else if (this.error > 0)
            detailErrorMsg = "error[" + this.error + "]" + ",msg:" + msg + ",未知错误";
        return detailErrorMsg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
