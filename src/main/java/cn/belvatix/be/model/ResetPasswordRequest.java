/*
 * Body for a password reset that carries phone, email, verification code, new password and source.
 * The fields can be set but not read back.
 */
package cn.belvatix.be.model;

public class ResetPasswordRequest {
    private int countryCode;
    /**
     * A long, since an 11-digit phone number does not fit in an int.
     */
    private long phoneNo;
    private String email;
    private int verifyCode;
    private String password;
    private int source;

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    public void setPhoneNo(long phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setVerifyCode(int verifyCode) {
        this.verifyCode = verifyCode;
    }

    /**
     * Stores the text as given; no hashing happens in this class.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
