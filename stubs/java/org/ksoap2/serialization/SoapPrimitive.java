// Stand-in for the ksoap2-android library's org.ksoap2.serialization.SoapPrimitive (no registry here
// serves ksoap2): a simple-typed value of a SOAP reply; toString() gives its text.
package org.ksoap2.serialization;

public class SoapPrimitive {

    String namespace;
    String name;
    String value;

    public SoapPrimitive(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
