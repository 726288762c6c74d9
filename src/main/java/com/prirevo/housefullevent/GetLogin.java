/*
 * Carries one user's login data as strings with plain accessors. The Insert tasks write the
 * server's verdict into the email field, putting a sentinel such as "-1" or "0" there in place of
 * a real address. The login screen reads the user serial number from the objects it receives.
 */
package com.prirevo.housefullevent;

public class GetLogin {

    private String emailid;

    public String getEmailid() {
        return emailid;
    }

    public void setEmailid(String emailid) {
        this.emailid = emailid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * The registration task stores the submitted password here on success, or "0" when the server
     * answers "0".
     */
    private String password;
    private String UserSrNo;

    public String getUserSrNo() {
        return UserSrNo;
    }

    public void setUserSrNo(String UserSrNo) {
        this.UserSrNo = UserSrNo;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    private String UserName;

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    private String MobileNo;

    public String getOtpNo() {
        return otpNo;
    }

    public void setOtpNo(String otpNo) {
        this.otpNo = otpNo;
    }

    private String otpNo;


}
