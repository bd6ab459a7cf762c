/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.valmevia.horoscope.fragments;

class EmptyHolder {
}
