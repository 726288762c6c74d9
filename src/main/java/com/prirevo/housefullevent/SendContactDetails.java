/*
 * Calls a SOAP operation in the background and passes the outcome to a FetchDataListener on the UI
 * thread. doInBackground reads params as the operation name, LoginPartySrNo, CustomerID and the
 * service address, and sends the two IDs as string properties. It wraps the reply in one GetLogin
 * and adds it to the shared list s. onPostExecute then passes that list to onFetchComplete, or
 * passes msg to onFetchFailure when doInBackground returned null.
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

public class SendContactDetails extends AsyncTask<String, Void, String> {
	List<GetLogin> s = new ArrayList<GetLogin>();
	private final FetchDataListener listener;
	InputStream is;
	private String msg;

	
	public SendContactDetails (FetchDataListener listener) {
		this.listener = listener;
	}

	@Override
	protected String doInBackground(String... params) {
		// A null array returns null, which onPostExecute reports as a failure; fewer than four
		// params throws before the try, so that case is never reported through msg.
		if (params == null)
			return null;
		
		String SOAP_ACTION = "http://tempuri.org/" + params[0];
		String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
	
		String SOAP_ADDRESS =params[3];
		String SPECIFICATION_ID = params[0];
		String OPERATION_NAME = params[0];
		
		String LoginPartySrNo =  params[1];
		String CustomerID =  params[2];
	
		
		Object res= "";
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
				OPERATION_NAME);
		
		PropertyInfo pInfoCustomerID = new PropertyInfo();
		pInfoCustomerID.type = PropertyInfo.STRING_CLASS;
		pInfoCustomerID.name = "CustomerID";
		request.addProperty(pInfoCustomerID, CustomerID);
		
		
		PropertyInfo pInfoLoginPartySrNo = new PropertyInfo();
		pInfoLoginPartySrNo.type = PropertyInfo.STRING_CLASS;
		pInfoLoginPartySrNo.name = "LoginPartySrNo";
		request.addProperty(pInfoLoginPartySrNo, LoginPartySrNo);
	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// Makes ksoap2 serialize the request in the form .NET web services expect.
		envelope.dotNet = true;
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(
				SOAP_ADDRESS);
		
		
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			res = envelope.getResponse();
			
			String str = res.toString();
			GetLogin objev = new GetLogin();
			
				// The replies "D", "-1" and "Accepted" are stored in the emailid field as they
				// are; any other reply stores the CustomerID instead, e.g. reply "42" with
				// CustomerID "C7" gives emailid "C7".
				if(str.equals("D") || str.equals("-1") || str.equals("Accepted"))
				{
					objev.setEmailid(str);
				}
				else
				{
					objev.setEmailid(CustomerID);
				}
							
			s.add(objev);
			return res.toString();
		} catch (Exception ex) {
			// Kept in a field because onPostExecute, which runs later on the UI thread, passes it
			// to onFetchFailure.
			msg = ex.getMessage();
			return null;
		}
		
	
	
	
	}

	@Override
	protected void onPostExecute(String respond) {
		if (respond == null) {
			// Error
			if (listener != null) {
				listener.onFetchFailure(msg);
			}
			return;
		} else {
			try {

				if (listener != null) {

					listener.onFetchComplete(s);

				}

			} catch (Exception e) {
				msg = "Invalid response";

				if (listener != null) {
					listener.onFetchFailure(msg);
				}
			}
		}
		return;
	}
	
	/**
	 * Reads the stream line by line and adds "\n" after every line, including the last, so "a\nb"
	 * comes back as "a\nb\n"; the stream is closed even when reading throws.
	 */
	public String streamToString(InputStream is) throws IOException {
		BufferedReader reader = new BufferedReader(
				new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line;

		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException ex) {
			throw ex;
		} finally {
			try {
				is.close();
			} catch (IOException ex) {
				throw ex;
			}
		}

		return sb.toString();
	}

	
}
