/*
 * Request body with email, phone, country code, verification code and password; only the password
 * also has a getter.
 */
package cn.belvatix.be.model;

public class TemporaryUserBindRequest {
    private String email;
    /**
     * A long, so 11-digit phone numbers fit.
     */
    private long phoneNo;
    private int countryCode;
    private int verifyCode;
    private String password;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhoneNo(long phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    public void setVerifyCode(int verifyCode) {
        this.verifyCode = verifyCode;
    }

    /**
     * The only getter in the class.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
