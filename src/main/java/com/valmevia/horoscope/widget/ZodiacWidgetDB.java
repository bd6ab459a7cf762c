/*
 * Sugar ORM record pairing one unique widget id with its chosen sign, UNKNOWN until set.
 */
package com.valmevia.horoscope.widget;

import com.valmevia.horoscope.common.ZodiacSign;

import com.orm.dsl.Unique;
import com.orm.SugarRecord;

public class ZodiacWidgetDB extends SugarRecord {

    @Unique
    public int widgetId;

    public ZodiacSign zodiac_sign = ZodiacSign.ZODIAC_SIGN_UNKNOWN;
}
