// Stand-in for the SOAP client library ksoap2-android (org.ksoap2.serialization.SoapSerializationEnvelope),
// written from this app's callers; only what the app uses.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /**
     * Nothing in these stubs reads dotNet. In ksoap2 it changes how the request is written.
     */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** The operation's result: the first child of the response element, or null if it has none. */
    public Object getResponse() throws Exception {
        SoapObject response = (SoapObject) bodyIn;
        return response.getPropertyCount() == 0 ? null : response.getProperty(0);
    }
}
