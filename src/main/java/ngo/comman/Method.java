/*
 * Static helpers for the rest of the app: a short toast, a check for a connected mobile or Wi-Fi
 * network, a random salt with its MD5 signature, a form post whose reply comes back through a
 * Handler, an installed-package check, and reading a picked picture. Two instance methods build a
 * SOAP request body and turn a JSON value into an array. sigSalt runs once at class load to fill
 * sign and salt, and Datas makes its own separate call to it.
 */
package ngo.comman;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.security.MessageDigest;
import java.util.List;
import java.util.Random;

import ngo.connections.HttpConnection;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class Method {
    public Method() {
    }

    static Context context;
    private ProgressDialog pDialog;

    public static void message(Context context, String value) {
        Toast.makeText(context, value, Toast.LENGTH_SHORT).show();
    }

    static String signSalt[] = sigSalt();
    static String sign = signSalt[0];
    static String salt = signSalt[1];


    /**
     * Draws a salt from 0 to 9999 and hashes API_KEY followed by that number. For salt 42 the
     * result is {MD5 hex of API_KEY + "42", "42"}. Each call yields a new pair.
     */
    public static String[] sigSalt() {
        Random generator = new Random();
        int saltTemp = generator.nextInt(10000);
        String salt;
        salt = "" + saltTemp;
        salt = salt.trim();
        String sig = Datas.API_KEY + saltTemp;
        String encyptSig = getMD5Encryption(sig);
        String[] signSalt = {encyptSig, salt};
        return signSalt;

    }

    public static boolean isNetworkAvaliable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Checks mobile and Wi-Fi networks only; && binds tighter than ||, so each type is tested on
        // its own and either connected one is enough.
        if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
                && cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
                || cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
                && cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
            return true;
        } else
            return false;
    }

    /**
     * The no-argument Handler binds to the Looper of the calling thread, so this must be called
     * from a thread that has one, such as the main thread. Replies arrive as what 1 carrying an
     * Exception or what 2 carrying the response string.
     */
    public static void getAsyncdata(String URL, List<NameValuePair> nameValuePairs) {
        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                String result;
                switch (msg.what) {

                    // error
                    case 1: {
                        Exception e = (Exception) msg.obj;
                        e.printStackTrace();
                        break;
                    }

                    // success
                    case 2:
                        result = (String) msg.obj;
                        break;
                }
            }
        };
        HttpConnection Http = new HttpConnection(handler);
        Http.post(URL, nameValuePairs);

    }

    /**
     * Returns the lowercase 32-character hex form of the MD5 digest, or an empty string if hashing
     * throws. getBytes uses the platform default charset.
     */
    public static String getMD5Encryption(String strpassword) {
        String result = "";
        try {
            MessageDigest md;
            md = MessageDigest.getInstance("MD5");
            md.update(strpassword.getBytes());
            byte[] bytes = md.digest();
            StringBuffer strResult = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF stops negative bytes from sign-extending, so byte -1 becomes
                // "ff" rather than "ffffffff".
                String strByte = Integer.toHexString(bytes[i] & 0xFF);
                // Pads single digits so that each byte gives two characters; 0x0a becomes "0a".
                while (strByte.length() < 2)
                    strByte = "0" + strByte;
                strResult.append(strByte);
            }
            result = strResult.toString();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            // Throws NameNotFoundException when no package of that name is installed, which gives
            // the false result.
            pm.getApplicationInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * The picture a picker returned: its "data" bitmap or, from a picker that does not crop, the
     * picture at the returned content address scaled to 300 x 300; null when neither can be read.
     */
    public static Bitmap pickedPicture(Context context, Intent data) {
        Bundle extras = data.getExtras();
        Bitmap bitmap = extras == null ? null : (Bitmap) extras.getParcelable("data");
        if (bitmap == null && data.getData() != null) {
            try {
                bitmap = Bitmap.createScaledBitmap(MediaStore.Images.Media.getBitmap(context.getContentResolver(), data.getData()), 300, 300, true);
            } catch (Exception ex) {
                // A failed load falls through with bitmap still null, so the caller gets null.
                ex.getMessage();
            }
        }
        return bitmap;
    }

    /**
     * Wraps a new request for the named operation in a SOAP 1.1 envelope and returns only that
     * request object, not the envelope.
     */
    public SoapObject createSOAPObject(String datastring) {

        SoapObject soapObject = null;
        SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        // Makes ksoap2 serialize in the style that .NET services expect.
        soapSerializationEnvelope.dotNet = true;
        // The string names the operation of the request that is set as the output object.
        soapSerializationEnvelope.setOutputSoapObject(new SoapObject("http://tempuri.org/", datastring));
        try {
            // bodyOut holds the object set just above. The catch only logs, using the message as
            // both the tag and the text.
            soapObject = (SoapObject) soapSerializationEnvelope.bodyOut;
        } catch (Exception e) {
            String response = e.getMessage();
            Log.e(response, response);
        }
        return soapObject;
    }

    /**
     * An array passes through unchanged. Anything else is cast to JSONObject and wrapped as the
     * only element, so values of other types throw ClassCastException.
     */
    public JSONArray covertJsonObjectToJsonArray(Object InsideArray) {
        JSONArray jsonarray;

        if (InsideArray instanceof JSONArray) {
            jsonarray = (JSONArray) InsideArray;
        } else {
            jsonarray = new JSONArray();
            jsonarray.put((JSONObject) InsideArray);
        }

        return jsonarray;
    }


}
