package tech.talberex.apps.android.ykxing.passengers.rxbus;

/**
 * 类描述: 点击事件
 */
public class LocationClickEvent {

    /**
     * 点击事件的来源标识
     */
    public int FLAG;
}
