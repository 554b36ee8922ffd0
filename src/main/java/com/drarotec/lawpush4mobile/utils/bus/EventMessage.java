package com.drarotec.lawpush4mobile.utils.bus;

/**
 * An event posted through EventBus: id says what happened (99: the text size changed), the other
 * fields carry whatever the event needs.
 */
public class EventMessage {
    public int id;
    public String message;
    public Object data;
    public Object extra;

    public EventMessage(int id, String message, Object data, Object extra) {
        this.id = id;
        this.message = message;
        this.data = data;
        this.extra = extra;
    }
}
