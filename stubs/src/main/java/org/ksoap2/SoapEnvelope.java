// Stand-in for the SOAP client library ksoap2-android (org.ksoap2.SoapEnvelope),
// written from this app's callers; only what the app uses.
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER11 = 110;

    /** The request object, as set by setOutputSoapObject. */
    public Object bodyOut;

    /** The parsed response body element (the operation's response), set by the transport. */
    public Object bodyIn;

    /**
     * The version is ignored here. In ksoap2 the envelope keeps it and picks its namespaces from
     * it.
     */
    public SoapEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
