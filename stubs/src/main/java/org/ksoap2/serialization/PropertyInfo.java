// Stand-in for the SOAP client library ksoap2-android (org.ksoap2.serialization.PropertyInfo),
// written from this app's callers; only what the app uses.
package org.ksoap2.serialization;

public class PropertyInfo {

    public static final Class<?> STRING_CLASS = String.class;

    public String name;
    public Object type;
    public Object value;

    public void setName(String name) {
        this.name = name;
    }

    public void setType(Object type) {
        this.type = type;
    }
}
