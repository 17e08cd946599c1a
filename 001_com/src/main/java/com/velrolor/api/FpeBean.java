/*
 * Holds the format code and message bytes that the application passes to FPE calls. The
 * two-argument constructor and setMsg store msg through OlymUtils.clone, while getMsg returns the
 * stored array itself.
 */
package com.velrolor.api;

/**
 * 类: FpeBean <br>
 * 描述: 应用层调用FPE的时需要的参数封装 <br>
 */
public class FpeBean {
    int fpeformat;
    byte[] msg;

    public FpeBean(int format, byte[] msg) {
        this.fpeformat = format;
        this.msg = OlymUtils.clone(msg);
    }

    public FpeBean() {
    }

    @Override
    public String toString() {
        return "FpeBean{" + "fpeformat=" + fpeformat + ", msg='" + OlymUtils.toString(msg) + '\'' + '}';
    }

    public int getFpeformat() {
        return fpeformat;
    }

    public void setFpeformat(int fpeformat) {
        this.fpeformat = fpeformat;
    }

    public byte[] getMsg() {
        return msg;
    }

    public void setMsg(byte[] msg) {
        this.msg = OlymUtils.clone(msg);
    }
}
