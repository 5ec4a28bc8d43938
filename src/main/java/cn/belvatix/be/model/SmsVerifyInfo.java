/*
 * Holds a verification code that can be set but not read back.
 */
package cn.belvatix.be.model;

public class SmsVerifyInfo {
    private int verifyCode;

    public void setVerifyCode(int verifyCode) {
        this.verifyCode = verifyCode;
    }
}
