// Replacement for Fast Android Networking's ConnectionQuality (see com.androidnetworking.AndroidNetworking).
package com.androidnetworking.common;

public enum ConnectionQuality {
    POOR, MODERATE, GOOD, EXCELLENT, UNKNOWN
}
