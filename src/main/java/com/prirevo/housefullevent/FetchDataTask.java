/*
 * Sends a login-style SOAP request on a background thread and collects the UserSrNo of each
 * response child into a GetLogin. The request carries string properties Email and Password, and
 * the action is fixed while the operation name, email and endpoint come from the caller in that
 * order. doInBackground fills s and returns a non-null string on success, or null with the error
 * text in msg. onPostExecute then runs on the UI thread and passes s or msg to the
 * FetchDataListener.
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

public class FetchDataTask extends AsyncTask<String, Void, String> {

	InputStream is;
    private String msg;
    @SuppressWarnings("unchecked")
	List<GetLogin> s=new ArrayList<GetLogin>();
    private final FetchDataListener listener;
    
  
    /**
     * The listener may be null, in which case both outcomes are dropped silently.
     */
    public FetchDataTask(FetchDataListener listener ) {
    	
        this.listener = listener;
        
    }
    
    @Override
    protected String doInBackground(String... params) {
        // A null argument array returns null, which leads to a failure callback with a null
        // message.
        if (params == null)
            return null;

        String json=null;
      
        // The action stays fixed whatever operation name params[0] supplies, so the two can
        // differ.
        String SOAP_ACTION = "http://tempuri.org/GetLoginDetails" ;

	    String OPERATION_NAME = params[0];
	    String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";

	   
	   // Three arguments are needed: operation name, email, endpoint; fewer throw here, before the
	   // try, and never reach the failure callback.
	   String SOAP_ADDRESS = params[2];
	  
	   // Password is always sent as the empty string; only Email varies with the arguments.
	   String Req = params[0], Email=params[1],Password="";

	    Object response = null;
       
           
	    SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,OPERATION_NAME);
	   
	    // Each property is typed as a string, so ksoap2 serializes the values as text elements
	    // named Email and Password.
	    PropertyInfo pi1=new PropertyInfo();
	    pi1.setType(PropertyInfo.STRING_CLASS);
	    pi1.setName("Email");
	    
	    PropertyInfo pi2=new PropertyInfo();
	    pi2.setType(PropertyInfo.STRING_CLASS);
	    pi2.setName("Password");
	   
	    // Properties are added in this order, so Email precedes Password in the request body.
	    request.addProperty(pi1, Email);
	    request.addProperty(pi2, Password);
	    
	    
	    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    // ksoap2's dotNet flag selects the request encoding ASP.NET services expect.
	    envelope.dotNet = true;
	    envelope.setOutputSoapObject(request);
	    HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
	    try
	    {
	        httpTransport.call(SOAP_ACTION, envelope);
	        response = envelope.getResponse();
            // A non-SoapObject response throws ClassCastException, which the catch reports as a
            // failure.
            SoapObject resSoap=(SoapObject)response;
            
            if(resSoap==null)
	        {
	        	json=response.toString();
	        	
	        }
	        else
	        {

	        // Each child must be a SoapObject that has UserSrNo; a bad child aborts parsing, and
	        // because the result is then null, earlier rows in s are not delivered.
	        for (int j=0;j<resSoap.getPropertyCount();j++)
            {
	          	SoapObject objProperty=((SoapObject) resSoap.getProperty(j));
	          	
	          	 
	          	GetLogin objev=new GetLogin();
	          	objev.setUserSrNo(objProperty.getProperty("UserSrNo").toString());
	          	
	           	s.add(objev);	
            }
            // onPostExecute only tests this for null; the login rows travel in s.
            json=response.toString();
	        }
	    }
	    catch (Exception exception)
	    {
	      
	    	 json=null;
	    	 
	    	// msg may be null when the exception has no message.
	    	msg=exception.getMessage();
	    }
		    
		
          
        return json;
    }


    @Override
    protected void onPostExecute(String r) {
    	if(r==null)
    	{    
    		if (listener != null)
    		 listener.onFetchFailure(msg);
    	}
    	else
    	{
            // Notify the parent activity of the loaded list - pass the list to the registered listener
    		try
    		{
		        // If the listener's complete callback throws, the catch reports "Invalid response"
		        // through onFetchFailure instead.
		        if (listener != null)
		            listener.onFetchComplete(s);
    		}
    		catch (Exception e)
    		{
    			msg = "Invalid response";
		        // Notify the parent activity in event of failure
		        if (listener != null)
		            listener.onFetchFailure(msg);
    		}
        }
    }
  
	/**
	 * Concatenates the stream's lines read with the platform default charset, adding "\n" after
	 * each, so "u\r\nv" becomes "u\nv\n"; the stream is closed in finally even when a read fails.
	 */
	public String streamToString(InputStream is) throws IOException {  BufferedReader rd = new BufferedReader(new InputStreamReader(is));  
	String line;  StringBuilder sb = new StringBuilder();  try {  
	               
            while((line = rd.readLine()) != null)  
            {  
               sb.append(line + "\n");  
            }  
        }   
        catch(IOException e)  
        {  
           throw e;  
           
        }  
          
        finally 
        {
            try 
            {  
               is.close();  
            }  
            catch(IOException e) 
            {  
               throw e;  
            }  
        }  
          
        return sb.toString();  
    } 
  
}
