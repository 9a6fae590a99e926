/*
 * Event tags as public static strings and one int, plus an event payload that holds a path and an
 * optional date.
 */
package com.cynemex.ai37.entity;

public class EventRefresh {

    /**
     * Not final, so any code can reassign these tags; only TAG_CREATION is a constant.
     */
    public static String EVENTREFRESH1 = "0x001f4";

    public static String EVENTREFRESH15_FINISH2 = "0x001f455";
    public static String EVENTREFRESH24_FINISH = "0x001f856";

    public static String EVENTREFRESH25 = "0x001f532";
    public static String EVENTREFRESH26 = "0x001f5564";
    public static String EVENTREFRESH27 = "EVENTREFRESH27";
    public static int EVENTREFRESH23 = 0x1f432;

    public static String EVENTREFRESH28 = "SPLASH_AGREE";//同意协议
    public static String EVENTREFRESH29FINISH  = "EVENTREFRESH29FINISH";
    public static final String TAG_CREATION = "TAG_CREATION";

    public String path;
    public String date;

    /**
     * date stays null with this constructor.
     */
    public EventRefresh(String path) {
        this.path = path;
    }

    public EventRefresh(String date, String path) {
        this.date = date;
        this.path = path;
    }
}
