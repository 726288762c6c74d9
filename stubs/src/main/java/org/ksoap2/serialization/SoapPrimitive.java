// Stand-in for the SOAP client library ksoap2-android (org.ksoap2.serialization.SoapPrimitive),
// written from this app's callers; only what the app uses.
package org.ksoap2.serialization;

public class SoapPrimitive {

    private final String value;

    /**
     * Only the text is held here. The ksoap2 SoapPrimitive also keeps a namespace and a name.
     */
    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
