/*
 * Sends an OTP and a party number to a SOAP operation off the main thread. Each row of the reply
 * becomes a GetLogin in loginList, and that list is then handed to the FetchDataListenerOtp on the
 * main thread. doInBackground fills loginList before onPostExecute reads it, and a null listener
 * means results are dropped.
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

public class CheckOtp extends AsyncTask<String, Void, String> {
	InputStream inputStream;
	List<GetLogin> loginList = new ArrayList<GetLogin>();
	private String msg;
	private final FetchDataListenerOtp listener;
	public CheckOtp(FetchDataListenerOtp listener) {
		this.listener = listener;
	}
	@Override
	protected String doInBackground(String... params) {
		String result = null;
		// A null params array is the only path that returns null, which onPostExecute reports as a
		// failure.
		if (params == null) {
			return null;
		} else {
			// params are positional: [0] is the operation name, also joined to the namespace to
			// form the action, [1] the OTP, [2] the party serial number and [3] the service URL.
			String SOAP_ACTION = "http://tempuri.org/" + params[0];
			String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
			String SOAP_ADDRESS = params[3];
			String soapMethod = params[0];
			String OPERATION_NAME = params[0];
			String Otp = params[1];
			String PartySrNo = params[2];
			SoapObject Request = new SoapObject(WSDL_TARGET_NAMESPACE,OPERATION_NAME);
			PropertyInfo uInfo = new PropertyInfo();
			uInfo.type = PropertyInfo.STRING_CLASS;
			uInfo.name = "Otp";
			PropertyInfo pInfo = new PropertyInfo();
			pInfo.type = PropertyInfo.STRING_CLASS;
			pInfo.name = "PartySrNo";
			Request.addProperty(uInfo, Otp);
			Request.addProperty(pInfo, PartySrNo);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// dotNet makes ksoap2 shape the request the way an ASP.NET service expects.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(Request);
			HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
			try {
				httpTransport.call(SOAP_ACTION, envelope);
				Object response = envelope.getResponse();
				SoapObject dataObject = (SoapObject)response;
				if(dataObject != null){
				// Each child of the reply is one row, and its six named fields become one
				// GetLogin.
				for (int i = 0; i < dataObject.getPropertyCount(); i++) {
				SoapObject tmp2 = (SoapObject) dataObject.getProperty(i);
				GetLogin objev=new GetLogin();
				objev.setEmailid(tmp2.getProperty("email").toString());
				objev.setPassword(tmp2.getProperty("Password").toString());
				objev.setUserSrNo(tmp2.getProperty("UserSrNo").toString());
				objev.setUserName(tmp2.getProperty("UserName").toString());
				objev.setMobileNo(tmp2.getProperty("mobileno").toString());
				objev.setOtpNo(tmp2.getProperty("otpNo").toString());
				
				loginList.add(objev);
				
				}
				result = response.toString();
				} else {
				result = response.toString();
				}							
			} catch (Exception e) {
				e.getMessage();
				result = "0";
			}

		}
		return result;

	}

	@Override
	protected void onPostExecute(String respond) {
		if (respond == null) {			
			if (listener != null) {				
				listener.onFetchFailure(msg);
			}
		} else {			
			// Only an exception thrown by the listener's onFetchComplete is caught here and turned
			// into an "Invalid response" failure.
			try {
				if (listener != null) {
					listener.onFetchComplete(loginList);
				}

			} catch (Exception e) {
				// When Error
				msg = "Invalid response";
				if (listener != null) {
					listener.onFetchFailure(msg);
				}
			}

		}

	}

	/**
	 * Adds "\n" after each line read and closes the stream even when reading fails; read and close
	 * errors are rethrown.
	 */
	public String streamToString(InputStream is) throws IOException {
		BufferedReader reader = new BufferedReader(
				new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line).append("\n");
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
