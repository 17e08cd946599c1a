/*
 * Stand-in for the JPush client (cn.jpush.android.api), class JPushMessage: the result of a tag,
 * alias or mobile-number operation (JPushMessageReceiver.on...OperatorResult).
 */
package cn.jpush.android.api;

import java.io.Serializable;

public class JPushMessage implements Serializable {

    public String alias;
    public int sequence;
    public int errorCode;

    @Override
    public String toString() {
        return "JPushMessage{alias='" + alias + "', sequence=" + sequence + ", errorCode=" + errorCode + "}";
    }
}
