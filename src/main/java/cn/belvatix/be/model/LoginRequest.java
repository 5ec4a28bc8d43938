/*
 * Login body that holds either a phone number and password or one of several alternative ids. It
 * is filled by the constructors and setters, and no method reads anything back.
 */
package cn.belvatix.be.model;

public class LoginRequest {
    /**
     * A long, since an 11-digit phone number is above int's maximum of 2147483647.
     */
    private long phoneNo;
    /**
     * Already encrypted with PasswordUtils.
     */
    private String password;
    private int countryCode;
    private String email;
    private String temporaryId;
    private String weixinId;
    private String weiboId;
    private String qqId;

    /**
     * Leaves phoneNo at 0 and every text field null until the setters fill them.
     */
    public LoginRequest() {
    }

    public LoginRequest(long phoneNo, String password) {
        this.phoneNo = phoneNo;
        this.password = password;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setTemporaryId(String temporaryId) {
        this.temporaryId = temporaryId;
    }

    public void setWeixinId(String weixinId) {
        this.weixinId = weixinId;
    }

    public void setWeiboId(String weiboId) {
        this.weiboId = weiboId;
    }

    public void setQqId(String qqId) {
        this.qqId = qqId;
    }
}
