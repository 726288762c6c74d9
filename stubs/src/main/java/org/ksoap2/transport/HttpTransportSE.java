// Stand-in for the SOAP client library ksoap2-android (org.ksoap2.transport.HttpTransportSE),
// written from this app's callers; only what the app uses. It speaks SOAP 1.1 over
// java.net.HttpURLConnection and parses the answer with the JDK's DOM parser.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class HttpTransportSE {

    private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final int TIMEOUT = 20000;

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        SoapObject request = (SoapObject) envelope.bodyOut;
        StringBuilder xml = new StringBuilder();
        xml.append("<soap:Envelope xmlns:soap=\"").append(SOAP_NS).append("\"><soap:Body>");
        xml.append('<').append(request.getName()).append(" xmlns=\"").append(escape(request.getNamespace())).append("\">");
        for (int i = 0; i < request.getPropertyCount(); i++) {
            PropertyInfo p = request.getPropertyInfo(i);
            xml.append('<').append(p.name).append('>');
            xml.append(escape(p.value == null ? "" : p.value.toString()));
            xml.append("</").append(p.name).append('>');
        }
        xml.append("</").append(request.getName()).append("></soap:Body></soap:Envelope>");
        byte[] body = xml.toString().getBytes(StandardCharsets.UTF_8);

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        try {
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            int status = conn.getResponseCode();
            if (status != 200) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            Element responseBody;
            InputStream in = conn.getInputStream();
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                Node soapBody = factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(SOAP_NS, "Body").item(0);
                responseBody = firstChildElement(soapBody);
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException("Unreadable SOAP answer: " + e.getMessage(), e);
            } finally {
                in.close();
            }
            if (responseBody == null) {
                throw new IOException("Empty SOAP body");
            }
            // A SOAP fault makes this stub's call throw an IOException with the fault text, unlike
            // ksoap2, which stores the fault as a SoapFault in bodyIn and throws it only from
            // getResponse.
            if ("Fault".equals(responseBody.getLocalName()) && SOAP_NS.equals(responseBody.getNamespaceURI())) {
                throw new IOException("SOAP fault: " + responseBody.getTextContent());
            }
            envelope.bodyIn = convert(responseBody);
        } finally {
            conn.disconnect();
        }
    }

    /** Element with child elements -> SoapObject of its children; no text -> empty SoapObject; text -> SoapPrimitive. */
    private static Object convert(Element element) {
        Element child = firstChildElement(element);
        if (child == null) {
            String text = element.getTextContent();
            if (text.isEmpty()) {
                return new SoapObject(element.getNamespaceURI(), "anyType");
            }
            return new SoapPrimitive(text);
        }
        SoapObject object = new SoapObject(element.getNamespaceURI(), "anyType");
        for (; child != null; child = nextElement(child)) {
            PropertyInfo p = new PropertyInfo();
            p.name = child.getLocalName();
            object.addProperty(p, convert(child));
        }
        return object;
    }

    private static Element firstChildElement(Node node) {
        if (node == null) {
            return null;
        }
        Node n = node.getFirstChild();
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }

    private static Element nextElement(Node node) {
        Node n = node.getNextSibling();
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
