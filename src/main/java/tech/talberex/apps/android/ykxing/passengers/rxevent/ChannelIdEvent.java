/*
 * Carries a channel id string as a simple value object for listeners.
 */
package tech.talberex.apps.android.ykxing.passengers.rxevent;

/**
 * 类描述: 返回ChannelId的事件
 */
public class ChannelIdEvent {
    public String channelId;

    public ChannelIdEvent(String channelId) {
        this.channelId = channelId;
    }
}
