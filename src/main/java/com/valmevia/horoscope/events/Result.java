/*
 * Holds a boolean flag, a title and a message in three public, mutable fields filled by the
 * constructor.
 */
package com.valmevia.horoscope.events;

public class Result {
    public boolean flag;
    public String title;
    public String message;

    public Result(boolean flag, String title, String message) {
        this.flag = flag;
        this.title = title;
        this.message = message;
    }
}
