/*
 * Wraps a pushed message body together with its custom JSON string, both public fields set at
 * construction.
 */
package tech.talberex.apps.android.ykxing.passengers.rxevent;

/**
 * 类描述:推送处理事件
 */
public class PushEvent {
    public String message;//消息正文
    public String customContentString;//自定义Json串

    public PushEvent(String message, String customContentString) {
        this.message = message;
        this.customContentString = customContentString;
    }
}
