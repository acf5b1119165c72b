package org.ksoap2.serialization;

/**
 * Stand-in for ksoap2's SoapPrimitive: value holds the result text.
 */
public class SoapPrimitive {

    public final String value;

    public SoapPrimitive(String text) {
        this.value = text;
    }
}
