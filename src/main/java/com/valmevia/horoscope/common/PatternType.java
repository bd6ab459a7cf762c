/*
 * Lists nine pattern constants, including pattern_none, with no fields or methods.
 */
package com.valmevia.horoscope.common;

public enum PatternType {
    pattern_big_bubbles, pattern_cross, pattern_flower_black,
    pattern_flower_white, pattern_leaves, pattern_rain,
    pattern_small_bubbles, pattern_sqaure, pattern_none
}
