package com.valmevia.horoscope.events;

public class Result {
    public boolean flag;
    public String title;
    public String message;

    /**
     * The later assignments overwrite the defaults, so the fields end up holding the arguments.
     */
    public Result(boolean flag, String title, String message) {
        this.flag = false;
        this.title = null;
        this.message = null;
        this.flag = flag;
        this.title = title;
        this.message = message;
    }
}
