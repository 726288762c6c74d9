/*
 * Holds one event's details as strings, with a setter to store and a getter to return each field
 * and no parsing, checks or defaults in between. Dates, times, coordinates, counts and ids
 * therefore stay exactly as the text they were given, and a field that was never set reads back as
 * null. Nothing in the class ties fields to one another, so keeping a start date and an end date
 * consistent is up to the code that fills the object.
 */
package com.prirevo.housefullevent;

public class GetEvent {
    /**
     * This field's accessors keep its lower-case start, geteventID and seteventID, unlike every
     * other accessor in the class.
     */
    private String eventID;
    private String Eventtitle;
    private String Eventimage;
    private String Catimage;
    private String City;
    private String Area;
    /**
     * Startdate and Starttime are stored apart and never combined here, so a caller that needs a
     * point in time must join and parse both.
     */
    private String Startdate;
    private String Starttime;
    private String Endtime;
    private String Tagging;
    private String Typeno;
    private String Address;
    private String EventDescription;
    private String EventOrg;
    /**
     * Contact number and email are free text, and no format is checked before they are stored.
     */
    private String OrgContact;
    private String OrgEmail;
    private String Orginfo;
    /**
     * Latitude and Lognitude stay as text, so any map or distance use must parse them first; an
     * empty or null value is passed through unchanged.
     */
    private String Latitude;
    /**
     * The spelling Lognitude carries into getLognitude and setLognitude, so callers must use it
     * exactly as written.
     */
    private String Lognitude;
    private String VenueName;
    /**
     * AndStartDate and AndEndDate are kept independently of Startdate, and the class never derives
     * one from the other.
     */
    private String AndStartDate;
    private String AndEndDate;
    private String Remdays;
    private String CatName;

    public String geteventID() {
        return eventID;
    }

    public void seteventID(String eventID) {
        this.eventID = eventID;
    }

    public String getEventtitle() {
        return Eventtitle;
    }

    /**
     * Setter parameters are lower-case copies of the field names, so the assignment needs no this
     * prefix because the two names differ in case.
     */
    public void setEventtitle(String eventtitle) {
        Eventtitle = eventtitle;
    }

    public String getEventimage() {
        return Eventimage;
    }

    public void setEventimage(String eventimage) {
        Eventimage = eventimage;
    }

    public void setCatimage(String catimage) {
        Catimage = catimage;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getStartdate() {
        return Startdate;
    }

    public void setStartdate(String startdate) {
        Startdate = startdate;
    }

    public String getStarttime() {
        return Starttime;
    }

    public void setStarttime(String starttime) {
        Starttime = starttime;
    }

    public String getEndtime() {
        return Endtime;
    }

    public void setEndtime(String endtime) {
        Endtime = endtime;
    }

    public String getTagging() {
        return Tagging;
    }

    public void setTagging(String tagging) {
        Tagging = tagging;
    }

    public String getTypeno() {
        return Typeno;
    }

    public void setTypeno(String typeno) {
        Typeno = typeno;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getEventDescription() {
        return EventDescription;
    }

    public void setEventDescription(String eventDescription) {
        EventDescription = eventDescription;
    }

    public String getEventOrg() {
        return EventOrg;
    }

    public void setEventOrg(String eventOrg) {
        EventOrg = eventOrg;
    }

    public String getOrgContact() {
        return OrgContact;
    }

    public void setOrgContact(String orgContact) {
        OrgContact = orgContact;
    }

    public String getOrgEmail() {
        return OrgEmail;
    }

    public void setOrgEmail(String orgEmail) {
        OrgEmail = orgEmail;
    }

    public String getOrginfo() {
        return Orginfo;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLognitude() {
        return Lognitude;
    }

    public void setLognitude(String lognitude) {
        Lognitude = lognitude;
    }

    public String getVenueName() {
        return VenueName;
    }

    public void setVenueName(String venueName) {
        VenueName = venueName;
    }

    public String getAndStartDate() {
        return AndStartDate;
    }

    public void setAndStartDate(String andStartDate) {
        AndStartDate = andStartDate;
    }

    public String getAndEndDate() {
        return AndEndDate;
    }

    public void setAndEndDate(String andEndDate) {
        AndEndDate = andEndDate;
    }

    public void setRemdays(String remdays) {
        Remdays = remdays;
    }

    public String getCatName() {
        return CatName;
    }

    public void setCatName(String catName) {
        CatName = catName;
    }
}
