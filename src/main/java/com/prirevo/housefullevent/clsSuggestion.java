package com.prirevo.housefullevent;

/**
 * Plain holder for one suggestion row: serial number, subject, description, name and date, all as
 * strings. suggestion fills it from the matching tblSuggestion columns in ShowSuggestion and
 * passes the serial number and subject on when an item is tapped.
 */
public class clsSuggestion {
    private String SuggestionSrNo;
    private String Subject;
    private String Description;
    private String Name;
    private String SzDate;

    public String getSuggestionSrNo() {
        return SuggestionSrNo;
    }

    public void setSuggestionSrNo(String suggestionSrNo) {
        SuggestionSrNo = suggestionSrNo;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSzDate() {
        return SzDate;
    }

    public void setSzDate(String szDate) {
        SzDate = szDate;
    }
}
