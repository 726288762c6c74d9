/*
 * Fetches categories on a background thread by calling a caller-named SOAP operation at a fixed
 * endpoint, building one clsCategory per response child from CatID, catname and imagepath. The
 * image path is trimmed and joined to a fixed web base to form an absolute image address.
 * doInBackground leaves the parsed items in s and returns a non-null string on success or null
 * with the error text in msg. onPostExecute, on the UI thread, then gives s or msg to the
 * FetchDatalistenerCategory.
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

public class FetchDataDirectory extends AsyncTask<String, Void, String> {

	InputStream is;
    private String msg;
    @SuppressWarnings("unchecked")
	List<clsCategory> s=new ArrayList<clsCategory>();
   
    private final FetchDatalistenerCategory listener;
    
  
    /**
     * The listener may be null; the task then finishes without telling anyone.
     */
    public FetchDataDirectory(FetchDatalistenerCategory listener ) {
    	
        this.listener = listener;
        
    }
    
    @Override
    protected String doInBackground(String... params) {
        // A null argument array yields null and so a failure callback whose message is null.
        if (params == null)
            return null;

        String json=null;
      
        // Only params[0] is read, as the operation name; an empty array throws here, outside the
        // try, so no failure callback is made.
        String SOAP_ACTION = "http://tempuri.org/" + params[0];

	    String OPERATION_NAME = params[0];
	    String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";

	   
	   // Unlike the other fetch tasks shown that take the address as an argument, the endpoint
	   // here is fixed.
	   String SOAP_ADDRESS = "http://203.0.113.10/webapp/WebApp.asmx";
	  
	

	    Object response = null;
       
           
	    SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,OPERATION_NAME);
	   
	 
	    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    // The dotNet flag makes ksoap2 encode the request the way ASP.NET services expect.
	    envelope.dotNet = true;
	    envelope.setOutputSoapObject(request);
	    HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
	    try
	    {
	        httpTransport.call(SOAP_ACTION, envelope);
	        response = envelope.getResponse();
            // A response that is not a SoapObject throws ClassCastException, which the catch
            // reports as a failure.
            SoapObject resSoap=(SoapObject)response;
                		
		     if(resSoap==null)
		        {
		        	json=response.toString();
		        	
		        }
		        else
		        {
	
		        // Each child must be a SoapObject with CatID, catname and imagepath; the first
		        // child that breaks this aborts the loop, and the result becomes null, so items
		        // already added to s are never delivered.
		        for (int j=0;j<resSoap.getPropertyCount();j++)
	            {
		          	SoapObject objProperty=((SoapObject) resSoap.getProperty(j));
		          	
		          	clsCategory objev= new clsCategory();
		          	
		          	objev.setCatID(objProperty.getProperty("CatID").toString());
		          	objev.setCatName(objProperty.getProperty("catname").toString());
		          
		          	
		           	  // substring(2) drops the first two characters of the stored path, so
		           	  // "~/img/a.png" becomes "img/a.png" and is appended to the base; a path
		           	  // shorter than two characters throws and fails the whole fetch.
		           	  String url1 ="http://203.0.113.10/webapp/"+objProperty.getProperty("imagepath").toString().substring(2);
                    
                    objev.setCatImage(url1);
		           	s.add(objev);
	
	            }
	            // The string itself is not used downstream; being non-null is what marks success.
	            json=response.toString();
		        }
	    }
	    catch (Exception exception)
	    {
	      
	    	 json=null;
	    	 
	    	// msg may be null when the exception carries no message.
	    	msg=exception.getMessage();
	    }
		    
		
          
        return json;
    }


    @Override
    protected void onPostExecute(String r) {
    	if(r==null)
    	{    
    		if (listener != null)
    		 listener.onFetchFailureData(msg);
    	}
    	else
    	{
            // Notify the parent activity of the loaded list - pass the list to the registered listener
    		try
    		{
    			
		        // An exception thrown from the listener's complete callback is caught and reported
		        // as "Invalid response" through the failure callback.
		        if (listener != null)
		            listener.onFetchCompleteData(s);
		        
		       
    		}
    		catch (Exception e)
    		{
    			msg = "Invalid response";
		        // Notify the parent activity in event of failure
		        if (listener != null)
		            listener.onFetchFailureData(msg);
    		}
        }
    }
  
	/**
	 * Reads every line with the platform default charset and appends "\n" to each, so "p\r\nq"
	 * becomes "p\nq\n"; finally closes the stream even after a read error.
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
