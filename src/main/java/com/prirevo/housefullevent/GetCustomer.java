/*
 * Plain data holder for one contact record, with a getter and setter for each field. Every field,
 * including the mobile number and category id, is a string. No setter checks or converts its
 * argument, so whatever the caller parses, null or empty included, is stored and returned
 * unchanged.
 */
package com.prirevo.housefullevent;

public class GetCustomer {

    private String Status;

    private String szContactPersonName;

    private String Image;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getIszPartyContactSrNo() {
        return iszPartyContactSrNo;
    }

    public void setIszPartyContactSrNo(String iszPartyContactSrNo) {
        this.iszPartyContactSrNo = iszPartyContactSrNo;
    }

    /**
     * This field sits below its accessors; the order of declarations in the class has no effect on
     * behaviour.
     */
    private String iszPartyContactSrNo;

    public String getSzContactPersonName() {
        return szContactPersonName;
    }

    public void setSzContactPersonName(String szContactPersonName) {
        this.szContactPersonName = szContactPersonName;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getSzContactPersonEmail1() {
        return szContactPersonEmail1;
    }

    public void setSzContactPersonEmail1(String szContactPersonEmail1) {
        this.szContactPersonEmail1 = szContactPersonEmail1;
    }

    public String getiContactPersonMobile1() {

        return iContactPersonMobile1;
    }

    public void setiContactPersonMobile1(String iContactPersonMobile1) {
        this.iContactPersonMobile1 = iContactPersonMobile1;
    }

    private String szContactPersonEmail1;
    /**
     * Because the mobile number is a string, leading zeros or a plus sign are kept exactly as
     * given.
     */
    private String iContactPersonMobile1;

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    private String Area;

    public String getCity() {

        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    private String City;
    /**
     * The category id is a string too, so callers compare it with equals; numeric ordering would
     * not apply.
     */
    private String CatID;

    public String getCatID() {
        return CatID;
    }

    public void setCatID(String catID) {
        CatID = catID;
    }


}
