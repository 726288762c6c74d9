/*
 * Holds one party's profile as string fields plus a list of clsSpec entries. The getters and
 * setters store and return values unchanged, with no validation, so each field stays null until it
 * is assigned.
 */
package com.prirevo.housefullevent;

import java.util.List;

public class clsProfile {
    private String PartySrNo;
    private String Name;
    private String MobileNo;
    private String Emailid;
    private String Catid;
    private String CityNo;
    private String Area;
    private List<clsSpec> Spec;

    public String getPartySrNo() {
        return PartySrNo;
    }

    public void setPartySrNo(String partySrNo) {
        PartySrNo = partySrNo;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getEmailid() {
        return Emailid;
    }

    public void setEmailid(String emailid) {
        Emailid = emailid;
    }


    public String getCatid() {
        return Catid;
    }

    public void setCatid(String catid) {
        Catid = catid;
    }

    public String getCityNo() {
        return CityNo;
    }

    public void setCityNo(String cityNo) {
        CityNo = cityNo;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public List<clsSpec> getSpec() {
        return Spec;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getSpec.
     */
    public void setSpec(List<clsSpec> spec) {
        Spec = spec;
    }
}
