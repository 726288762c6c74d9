/*
 * Posts form-encoded name/value pairs to a URL on a new thread and reports to the given Handler
 * through message codes. Code 0 is sent before the request starts. Code 2 follows, carrying the
 * response body as a String, or code 1 carrying the exception that was thrown. The handler's own
 * thread receives these messages in the order they were sent.
 */
package ngo.connections;

import android.os.Handler;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpConnection {

    private final Handler handler;

    public HttpConnection(Handler handler) {
        this.handler = handler;
    }

    public void post(final String url, final List<NameValuePair> pairs) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The start message is sent from the worker thread, so it can arrive after post
                // has already returned.
                handler.sendMessage(handler.obtainMessage(0));
                try {
                    HttpPost httpPost = new HttpPost(url);
                    httpPost.setEntity(new UrlEncodedFormEntity(pairs));
                    HttpResponse response = new DefaultHttpClient().execute(httpPost);
                    // EntityUtils.toString reads the whole response body before the message is
                    // sent.
                    handler.sendMessage(handler.obtainMessage(2, EntityUtils.toString(response.getEntity())));
                } catch (Exception e) {
                    // Encoding, connection and read failures all end here as message code 1.
                    handler.sendMessage(handler.obtainMessage(1, e));
                }
            }
        }).start();
    }
}
