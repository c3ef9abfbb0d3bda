/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.dranelio.ios.launcher.manager;

public final class WeatherSupportExtra {
}
