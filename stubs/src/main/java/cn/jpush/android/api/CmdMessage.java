/*
 * Stand-in for the JPush client (cn.jpush.android.api), class CmdMessage: the result of a push
 * service command (JPushMessageReceiver.onCommandResult).
 */
package cn.jpush.android.api;

import java.io.Serializable;

public class CmdMessage implements Serializable {

    public int cmd;
    public int errorCode;
    public String msg;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", errorCode=" + errorCode + ", msg='" + msg + "'}";
    }
}
