package org.cocos2dx.TerransForce;

import java.io.Serializable;

/**
 * A local notification: its text, when it is due (mark), its id and how often it repeats. It
 * travels in an Intent's extras, so it is Serializable.
 */
public class TFNotificationMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String message;
    private long mark;
    private int id;
    private int repeatTimes;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getMark() {
        return mark;
    }

    public void setMark(long mark) {
        this.mark = mark;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRepeatTimes() {
        return repeatTimes;
    }

    public void setRepeatTimes(int repeatTimes) {
        this.repeatTimes = repeatTimes;
    }
}
