/*
 * An empty class with no fields, constructors or methods of its own.
 */
package com.valmevia.horoscope.events;

public class EmptyHolder {
}
