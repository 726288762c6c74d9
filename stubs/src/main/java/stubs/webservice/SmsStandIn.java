/*
 * Stand-in for the SMS gateway, a device service, that carries the one-time codes of
 * GetLoginDetails: it only logs each message and keeps the last code sent to each mobile
 * number, for tests to read.
 */
package stubs.webservice;

import java.util.HashMap;
import java.util.Map;

public class SmsStandIn {

    private static final Map<String, String> lastCodes = new HashMap<>();

    static synchronized void send(String mobile, String code) {
        System.out.println("SMS stand-in: to " + mobile + ": your one-time code is " + code);
        lastCodes.put(mobile, code);
    }

    /** The last code sent to this mobile number, or null. */
    public static synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    static synchronized void clear() {
        lastCodes.clear();
    }
}
