/*
 * Carries SpecDesc, SpecName and CustID as public strings with plain accessors. Being
 * Serializable, an instance can be put into an Intent or Bundle.
 */
package com.prirevo.housefullevent;

import java.io.Serializable;

public class clsSpec implements Serializable {


    public String SpecDesc;
    public String SpecName;
    public String CustID;

    public String getSpecDesc() {
        return SpecDesc;
    }

    public void setSpecDesc(String specDesc) {
        SpecDesc = specDesc;
    }

    public String getSpecName() {
        return SpecName;
    }

    public void setSpecName(String specName) {
        SpecName = specName;
    }

    public String getCustID() {
        return CustID;
    }

    public void setCustID(String custID) {
        CustID = custID;
    }
}
