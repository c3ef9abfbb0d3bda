// Replacement for Fast Android Networking's Parser (see com.androidnetworking.AndroidNetworking):
// only the factory type that AndroidNetworking.setParserFactory takes.
package com.androidnetworking.interfaces;

public interface Parser {
    abstract class Factory {
    }
}
