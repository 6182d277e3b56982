package tech.talberex.apps.android.ykxing.passengers.rxevent;

/**
 * 类描述:兑换事件
 */
public class ExchangeEvent {

}
