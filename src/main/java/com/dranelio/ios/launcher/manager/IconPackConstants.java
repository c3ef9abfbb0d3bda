/*
 * Empty final class; it declares no fields or methods.
 */
package com.dranelio.ios.launcher.manager;

public final class IconPackConstants {
}
