/*
 * Runs one SOAP call off the main thread and hands the reply text to a listener. The first
 * argument is always the operation name. doInBackground chooses the request shape from the
 * argument count: exactly three arguments send a single Values property with the address third,
 * and otherwise arguments one to six fill six named fields with the address eighth. onPostExecute
 * then runs on the main thread and passes the reply to onInsertData, or to onInsertFailure when
 * the background step returned null.
 */
package com.prirevo.housefullevent;

import android.os.AsyncTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class InsertData extends AsyncTask<String, Void, String> {

    /**
     * May be null; every callback below checks it first, so a null listener simply drops the
     * result.
     */
    private final insertDataListener listener;
    /**
     * Message passed to onInsertFailure; only the catch in onPostExecute assigns it.
     */
    private String msg;

    public InsertData(insertDataListener listener) {
        this.listener = listener;
    }


    @Override
    protected String doInBackground(String... params) {
        if (params == null) {
            return null;
        }

        // The SOAP action is the namespace string with the operation name appended, so it must
        // match the operation the server publishes.
        String SOAP_ACTION = "http://tempuri.org/" + params[0];
        String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";

        String OPERATION_NAME = params[0];
        String SOAP_ADDRESS;

        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);

        // For example, execute(op, values, address) takes this branch, while execute(op, name,
        // email, mobile, password, category, image, address) takes the other one, which needs at
        // least eight arguments because it reads params[7].
        if (params.length == 3) {
            SOAP_ADDRESS = params[2];

            PropertyInfo pInfoValues = new PropertyInfo();
            pInfoValues.type = PropertyInfo.STRING_CLASS;
            pInfoValues.name = "Values";
            request.addProperty(pInfoValues, params[1]);
        } else {
            SOAP_ADDRESS = params[7];

            PropertyInfo pInfoName = new PropertyInfo();
            pInfoName.type = PropertyInfo.STRING_CLASS;
            pInfoName.name = "Name";

            PropertyInfo pInfoEmail = new PropertyInfo();
            pInfoEmail.type = PropertyInfo.STRING_CLASS;
            pInfoEmail.name = "Email";

            PropertyInfo pInfoMobile = new PropertyInfo();
            pInfoMobile.type = PropertyInfo.STRING_CLASS;
            pInfoMobile.name = "MobileNo";

            PropertyInfo pinfopassword = new PropertyInfo();
            pinfopassword.type = PropertyInfo.STRING_CLASS;
            pinfopassword.name = "Password";

            PropertyInfo pcategory = new PropertyInfo();
            pcategory.type = PropertyInfo.STRING_CLASS;
            pcategory.name = "category";

            PropertyInfo pimage = new PropertyInfo();
            pimage.type = PropertyInfo.STRING_CLASS;
            pimage.name = "imagestring";

            request.addProperty(pInfoName, params[1]);
            request.addProperty(pInfoEmail, params[2]);
            request.addProperty(pInfoMobile, params[3]);
            request.addProperty(pinfopassword, params[4]);
            request.addProperty(pcategory, params[5]);
            request.addProperty(pimage, params[6]);
        }

        // A SOAP 1.1 envelope with dotNet set, which makes ksoap2 write the request in the form
        // .NET web services expect.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        // Set output SOAP object
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
        try {
            // this is the actual part that will call the webservice
            httpTransport.call(SOAP_ACTION, envelope);
            // The reply object is flattened to its string form before it is returned.
            return envelope.getResponse().toString();
        } catch (Exception e) {
            String m = e.getMessage();
            // On any transport or parse failure the task returns the string -1, not null, so
            // onPostExecute hands it to onInsertData and listeners must check for it there.
            return "-1";
        }
    }


    @Override
    protected void onPostExecute(String respond) {
        // A null reply comes only from the params check at the top of doInBackground.
        if (respond == null) {
            if (listener != null) {
                listener.onInsertFailure(msg);
            }
            return;
        }

        // An exception thrown inside the listener's onInsertData is caught here and reported back
        // to the same listener as an invalid response.
        try {
            if (listener != null) {
                listener.onInsertData(respond);
            }
        } catch (Exception e) {
            msg = "Invalid response";
            if (listener != null) {
                listener.onInsertFailure(msg);
            }
        }

    }

}
