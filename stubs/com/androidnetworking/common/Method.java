// Replacement for Fast Android Networking's Method constants (see com.androidnetworking.AndroidNetworking).
package com.androidnetworking.common;

public class Method {
    public static final int GET = 0;
    public static final int POST = 1;
    public static final int PUT = 2;
    public static final int DELETE = 3;
    public static final int HEAD = 4;
    public static final int PATCH = 5;
    public static final int OPTIONS = 6;
}
