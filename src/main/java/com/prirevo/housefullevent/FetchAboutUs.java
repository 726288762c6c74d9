/*
 * Runs a SOAP operation in the background, named by params[0] and sent with no arguments to the
 * address in params[1], turns each returned row into a GetAboutUs holding CatID and description,
 * and passes the list to a FetchDatalistenerAbout on the UI thread. A null result from
 * doInBackground routes to onFetchFailureData with the caught message; any other result routes to
 * onFetchCompleteData with the collected list.
 */
package com.prirevo.housefullevent;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class FetchAboutUs extends AsyncTask<String, Void, String> {
    InputStream is;
    private String msg;
    private final FetchDatalistenerAbout listener;
    /**
     * Collects one entry per response row in doInBackground; onPostExecute passes this list to the
     * listener.
     */
    List<GetAboutUs> s = new ArrayList<GetAboutUs>();
    List<GetAboutUs> s1 = new ArrayList<GetAboutUs>();
    public FetchAboutUs(FetchDatalistenerAbout listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {

        // Stays non-null on success, holding the response text; null signals failure to
        // onPostExecute, either for null params or a caught exception.
        String respond = "0";
        if (params == null){
            respond = null;
        } else{
            String SOAP_ACTION = "http://tempuri.org/" + params[0];
            String OPERATION_NAME = params[0];
            String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
            String SOAP_ADDRESS = params[1];
            SoapObject response = null;
            Object ob = new Object();
            SoapObject Request = new SoapObject(WSDL_TARGET_NAMESPACE,OPERATION_NAME);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Request);
            HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
            try {
                httpTransport.call(SOAP_ACTION, envelope);
                ob = envelope.getResponse();
                response = (SoapObject) ob;
                if (response != null)
                {
                    for (int i = 0; i < response.getPropertyCount(); i++) {
                        SoapObject tmp = (SoapObject) response.getProperty(i);
                        GetAboutUs objev = new GetAboutUs();
                        objev.setCatID(tmp.getProperty("CatID").toString());
                        objev.setDescription(tmp.getProperty("description").toString());
                        this.s.add(objev);
                    }
                    respond = ob.toString();
                }
                else
                {
                    respond = ob.toString();
                }
            } catch (Exception ex) {
                // The exception message is kept for onPostExecute, which passes it to
                // onFetchFailureData.
                msg = ex.getMessage();
                respond = null;
            }
        }
        return respond;
    }

    @Override
    protected void onPostExecute(String respond) {

        if (respond == null) {
            if (listener != null) {
                listener.onFetchFailureData(msg);
            }
        } else {
            // An exception thrown by the listener's success callback turns into a failure callback
            // with the message "Invalid response".
            try {
                if (listener != null) {
                    listener.onFetchCompleteData(s);
                }
            } catch (Exception ex) {
                msg = "Invalid response";
                if (listener != null) {
                    listener.onFetchFailureData(msg);
                }
            }
        }
    }

    /**
     * Appends a newline after every line read, so the result always ends with one when the stream
     * has text, and closes the stream in finally even when reading fails.
     */
    public String streamToString(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            throw e;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                throw e;
            }
        }
        return sb.toString();
    }
}
