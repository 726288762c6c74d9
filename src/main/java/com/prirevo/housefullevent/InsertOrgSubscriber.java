/*
 * Sends a single SOAP request on a background thread and reports the outcome to a
 * FetchDataListener on the UI thread. The caller passes the operation name, the email, an optional
 * event id and the service address, in that order. doInBackground builds and sends the request,
 * then turns the reply into one GetLogin object in the list field. If an exception occurs, it
 * instead records the message and returns null. onPostExecute then picks either the complete or
 * the failure callback.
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
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class InsertOrgSubscriber extends AsyncTask<String, Void, String> {

    /**
     * This may be null, and every callback site checks it, so the task can also run without anyone
     * listening.
     */
    private final FetchDataListener listener;
    InputStream is;
    /**
     * Filled with at most one entry by doInBackground on the worker thread. It is read in
     * onPostExecute, which AsyncTask runs only after doInBackground has returned.
     */
    List<GetLogin> s = new ArrayList<GetLogin>();
    /**
     * Holds the exception message from doInBackground so that onPostExecute can pass it to
     * onFetchFailure; it stays null when params was null.
     */
    private String msg;

    public InsertOrgSubscriber(FetchDataListener listener) {
        this.listener = listener;
    }


    @Override
    protected String doInBackground(String... params) {
        // A null params array gives a null result, which onPostExecute reports as a failure with a
        // null message.
        if (params == null) {
            return null;
        }

        // The SOAP action is the namespace with params[0] appended, so the operation name must
        // match the server method exactly for both the action and the request element.
        String SOAP_ACTION = "http://tempuri.org/" + params[0];
        String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";

        // The service address comes last, at index 3, so params needs at least four entries even
        // when the event id is null.
        String SOAP_ADDRESS = params[3];
        String METHOD_NAME = params[0];

        String OPERATION_NAME = params[0];
        String Email = params[1];
        String EventId = params[2];

        GetLogin objev = new GetLogin();
        Object resultsRequestSOAP = new Object();

        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);

        PropertyInfo pInfoEmail = new PropertyInfo();
        pInfoEmail.type = PropertyInfo.STRING_CLASS;
        pInfoEmail.name = "Email";
        request.addProperty(pInfoEmail, Email);


        // When params[2] is null the EventID property is left out, so the same task can send a
        // request that carries only the email.
        if (EventId != null) {
            PropertyInfo pInfoEventID = new PropertyInfo();
            pInfoEventID.type = PropertyInfo.STRING_CLASS;
            pInfoEventID.name = "EventID";
            request.addProperty(pInfoEventID, EventId);
        }

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        // Set output SOAP object
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
        // Errors from the call are not returned from here; execution moves on to reading the
        // response. If that read then throws, the failure path below is taken.
        try {
            // this is the actual part that will call the webservice
            httpTransport.call(SOAP_ACTION, envelope);

        } catch (Exception exception) {
            String error = exception.getMessage();
        }

        try {
            resultsRequestSOAP = envelope.getResponse();
            String resp = resultsRequestSOAP.toString();
            // For example, a reply of "-1" stores "-1" as the email. Any other reply, such as "3",
            // stores the submitted email, so the listener can compare the email field against
            // "-1".
            if (resp.equals("-1")) {
                objev.setEmailid("-1");
            } else {
                objev.setEmailid(Email);
            }
            s.add(objev);
            // The raw reply text is returned; onPostExecute only checks whether it is null.
            return resultsRequestSOAP.toString();
        } catch (Exception e) {
            msg = e.getMessage();
            return null;
        }
    }


    @Override
    protected void onPostExecute(String respond) {
        if (respond == null) {
            if (listener != null) {
                listener.onFetchFailure(msg);
            }
            return;
        }

        // An exception thrown by the listener's onFetchComplete is caught here and followed by
        // onFetchFailure with "Invalid response". In that case a listener can get both callbacks
        // for one task.
        try {
            if (listener != null) {
                // Now we call onFetchComplete
                // Which should be implemented by your
                // activity and it will be passed the results

                listener.onFetchComplete(s);
            }
        } catch (Exception e) {
            msg = "Invalid response";
            if (listener != null) {
                listener.onFetchFailure(msg);
            }
        }

    }

    /**
     * Reads the stream line by line and appends a newline after every line, the last one included,
     * so "a" then "b" gives "a\nb\n". The stream is closed in the finally block whether or not
     * reading fails, and read or close errors are rethrown to the caller.
     */
    public String streamToString(InputStream inputStream) throws IOException {
        String bufferedStrChunk = null;
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        try {
            while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
                stringBuilder.append(bufferedStrChunk + "\n");
            }
        } catch (IOException e) {
            throw e;
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                throw e;
            }
        }
        return stringBuilder.toString();
    }

}
