/*
 * Fetches customer profiles on a background thread by calling a caller-named SOAP operation at a
 * fixed endpoint with one string property, ConPartySrNo. Each response child becomes a GetCustomer
 * built from seven named fields plus an image address derived from the contact id. The child's
 * ninth property, found by position, holds specification entries that are turned into clsSpec
 * objects tagged with the same id. doInBackground fills s and returns a non-null string on success
 * or null with the error text in msg. onPostExecute then passes s or msg to the
 * FetchDatalistenerProfile on the UI thread.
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

public class FetchProfileData extends AsyncTask<String, Void, String> {

	InputStream is;
    private String msg;
    
    List<GetCustomer> s=new ArrayList<GetCustomer>();
    
    
    private final FetchDatalistenerProfile listener;
    
  
    /**
     * The listener may be null, in which case results and errors are dropped silently.
     */
    public FetchProfileData(FetchDatalistenerProfile listener  ) {
    	
        this.listener = listener;
        
    }
    
    @Override
    protected String doInBackground(String... params) {
        // A null argument array returns null, which the failure callback receives with a null
        // message.
        if (params == null)
            return null;

        String json=null;
      
        // params[0] names the operation and forms the action as namespace plus operation; it and
        // params[1] are read before the try, so missing entries throw outside the failure path.
        String SOAP_ACTION = "http://tempuri.org/" + params[0];

	    String OPERATION_NAME = params[0];
	    String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";

	   
	   String SOAP_ADDRESS = "http://203.0.113.10/webapp/WebApp.asmx";
	  
	

	    Object response = null;
       
           
	    SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,OPERATION_NAME);
	    
	    PropertyInfo pi1=new PropertyInfo();
	    pi1.setType(PropertyInfo.STRING_CLASS);
	    pi1.setName("ConPartySrNo");
	    

	    // params[1] is the value sent as ConPartySrNo, serialized as a string.
	    request.addProperty(pi1, params[1]);
	    
	    
	    
	 
	    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    
	    // ksoap2's dotNet flag selects the request encoding ASP.NET services expect.
	    envelope.dotNet = true;
	    envelope.setOutputSoapObject(request);
	    HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);
	    try
	    {
	        httpTransport.call(SOAP_ACTION, envelope);
	        response = envelope.getResponse();
            // The cast throws ClassCastException for a non-SoapObject response, and the catch
            // reports it as a failure.
            SoapObject resSoap=(SoapObject)response;
            
            if(resSoap==null)
	        {
	        	json=response.toString();
	        	
	        }
	        else
	        {

	        // Each child must be a SoapObject with every field read below; the first bad child
	        // aborts parsing, and the null result then keeps the customers already in s from being
	        // delivered.
	        for (int j=0;j<resSoap.getPropertyCount();j++)
            {
	          	SoapObject objProperty=((SoapObject) resSoap.getProperty(j));
	          	
	          	GetCustomer newValues=new GetCustomer();
                
                    newValues.setIszPartyContactSrNo(objProperty.getProperty("iszPartyContactSrNo").toString());
                    newValues.setSzContactPersonName(objProperty.getProperty("szContactPersonName").toString());
                   
                    // The image address is the fixed profile media base, then the contact id, then
                    // ".Jpeg", so id 42 gives a name ending in 42.Jpeg.
                    String url1 ="http://203.0.113.10/media/Profile/"+objProperty.getProperty("iszPartyContactSrNo").toString()+".Jpeg";
                    newValues.setImage(url1);
                    
                    newValues.setSzContactPersonEmail1(objProperty.getProperty("szContactPersonEmail1").toString());
                    newValues.setiContactPersonMobile1(objProperty.getProperty("iContactPersonMobile1").toString());
                    newValues.setCity(objProperty.getProperty("City").toString());
                    newValues.setArea(objProperty.getProperty("Area").toString());
                    newValues.setCatID(objProperty.getProperty("CatID").toString());
                    
                    
                    // Index 8 is the ninth property by position, not by name, so it depends on the
                    // field order the service sends; a value there that is not a SoapObject throws
                    // and fails the fetch.
                    SoapObject objCustomer=((SoapObject) objProperty.getProperty(8));
                    
                    ArrayList<clsSpec> Speclist=new ArrayList<clsSpec>();
                    
                    // An empty spec container gives zero iterations, so the customer is still
                    // added.
                    for (int i=0;i<objCustomer.getPropertyCount();i++)
                    {
	                    SoapObject ObjSpec=((SoapObject) objCustomer.getProperty(i));
	
	                    clsSpec value=new clsSpec();
	                    // Every entry must be a SoapObject with specification and value fields, or
	                    // the whole fetch fails.
	                    value.setSpecName(ObjSpec.getProperty("specification").toString());
	                    
	                    
	                    value.setSpecDesc(ObjSpec.getProperty("value").toString());
	                    // Each spec records the owning customer's id so it can be matched back to
	                    // that customer.
	                    value.setCustID(objProperty.getProperty("iszPartyContactSrNo").toString());
	                    Speclist.add(value);
	
	
	                }
            	
	          	
	           	 s.add(newValues);
            }
            // onPostExecute only checks this for null; the customers travel in s.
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
            // Notify the parent of the loaded list - pass the list to the registered listener
    		try
    		{
		        // If the listener's complete callback throws, the catch reports "Invalid response"
		        // through the failure callback.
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
	 * Reads all lines with the platform default charset, appending "\n" to each, so "g\r\nh"
	 * becomes "g\nh\n"; the finally block closes the stream even when reading fails.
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
