/*
 * Loads the event list on a background thread by calling the fixed GetEvent SOAP operation at a
 * fixed endpoint, with no request properties and no use of the task arguments. Each response child
 * becomes a GetEvent filled from eighteen named fields, with the product image name joined to a
 * fixed media base. doInBackground leaves the events in s and returns a non-null string on success
 * or null with the error text in msg. onPostExecute then runs on the UI thread and hands s or msg
 * to the FetchDataListenerEvent.
 */
package com.prirevo.housefullevent;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class FetchEvent extends AsyncTask<String, Void, String> {

	InputStream is;
	private String msg;
	ArrayList<GetEvent> s = new ArrayList<GetEvent>();
	private final FetchDataListenerEvent listener;

	/**
	 * A null listener means the task completes without reporting anything.
	 */
	public FetchEvent(FetchDataListenerEvent listener) {

		this.listener = listener;

	}

	@Override
	protected String doInBackground(String... params) {

		String json = null;

		// Everything, including setup, sits inside the try, so any exception here ends in the
		// failure callback rather than escaping the task.
		try {
			String SOAP_ACTION = "http://tempuri.org/GetEvent";

			String OPERATION_NAME = "GetEvent";
			String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";

			String SOAP_ADDRESS = "http://203.0.113.10/webapp/WebApp.asmx";

			Object response = null;

			SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,
					OPERATION_NAME);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// The dotNet flag makes ksoap2 encode the request in the form ASP.NET services expect.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);

			httpTransport.call(SOAP_ACTION, envelope);
			response = envelope.getResponse();
			// A response that is not a SoapObject throws ClassCastException, which is reported
			// through msg.
			SoapObject resSoap = (SoapObject) response;

			// When the response is null the loop is skipped, and the toString call below then
			// throws and is reported as a failure.
			if (resSoap != null) {

				// Each child must be a SoapObject holding every field read below; one missing
				// value aborts parsing, and since the result is then null, events already in s are
				// never delivered.
				for (int j = 0; j < resSoap.getPropertyCount(); j++) {
					SoapObject objProperty = ((SoapObject) resSoap
							.getProperty(j));

					GetEvent newValues = new GetEvent();
					// The event id and title come from the productID and product fields.
					newValues.seteventID(objProperty.getProperty("productID")
							.toString());
					newValues.setEventtitle(objProperty.getProperty("product")
							.toString());
					// The image name is appended unchanged, so a value "e1.jpg" becomes the media
					// base followed by e1.jpg.
					String url1 = "http://203.0.113.10/media/"
							+ objProperty.getProperty("productImage")
									.toString();
					newValues.setEventimage(url1);
					newValues.setCity(objProperty.getProperty("CityName")
							.toString());
					newValues.setArea(objProperty.getProperty("Area")
							.toString());
					newValues.setStartdate(objProperty.getProperty("startdate")
							.toString());
					newValues.setStarttime(objProperty.getProperty("starttime")
							.toString());
					newValues.setEndtime(objProperty.getProperty("endtime")
							.toString());
					newValues.setCatimage(objProperty.getProperty("CatImage")
							.toString());
					newValues.setTagging(objProperty.getProperty("tagging")
							.toString());
					newValues.setTypeno(objProperty.getProperty("typeNo")
							.toString());
					newValues.setAddress(objProperty.getProperty("address")
							.toString());
					newValues.setEventDescription(objProperty.getProperty(
							"description").toString());
					newValues.setEventOrg(objProperty.getProperty("EventOrg")
							.toString());
					newValues.setOrgContact(objProperty
							.getProperty("OrgContact").toString());
					newValues.setOrgEmail(objProperty.getProperty("OrgEmail")
							.toString());
					newValues.setLatitude(objProperty.getProperty("latitude")
							.toString());
					// The longitude value is stored through setLognitude.
					newValues.setLognitude(objProperty.getProperty("longitude")
							.toString());
					newValues.setVenueName(objProperty.getProperty("VenueName")
							.toString());
					s.add(newValues);

				}
				

			} 
			
			// Only whether this string is null matters to onPostExecute; the events travel in s.
			json = response.toString();

		} catch (Exception exception) {

			json = null;

			// msg may be null when the exception carries no message.
			msg = exception.getMessage();
		}

		return json;
	}

	@Override
	protected void onPostExecute(String r) {
		if (r == null) {
			if (listener != null)

				listener.onFetchFailure(msg);
		} else {
			// Notify the parent activity of the loaded list - pass the ArrayList
			// to the registered listener
			try {
				// An exception thrown by the listener's complete callback is caught and turned
				// into a failure callback with "Invalid response".
				if (listener != null)
					listener.onFetchComplete(s);
			} catch (Exception e) {
				msg = "Invalid response";
				// Notify the parent activity in event of failure
				if (listener != null)
					listener.onFetchFailure(msg);
			}
		}
	}

	/**
	 * Reads the stream line by line with the platform default charset and ends every line with
	 * "\n", so "m\r\nn" becomes "m\nn\n"; finally closes the stream even after a read error.
	 */
	public String streamToString(InputStream is) throws IOException {
		BufferedReader rd = new BufferedReader(new InputStreamReader(is));
		String line;
		StringBuilder sb = new StringBuilder();
		try {

			while ((line = rd.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			throw e;

		}

		finally {
			try {
				is.close();
			} catch (IOException e) {
				throw e;
			}
		}

		return sb.toString();
	}

}
