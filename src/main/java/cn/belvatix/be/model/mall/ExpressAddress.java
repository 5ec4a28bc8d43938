/*
 * Write-only delivery address for a mall order; OrderInfo carries it as JSON text.
 */
package cn.belvatix.be.model.mall;

public class ExpressAddress {
    private String name;
    /**
     * This is a long, so an 11-digit number such as 12345678901 fits even though it is above int's
     * maximum of 2147483647. A leading zero is not kept.
     */
    private long phoneNo;
    /**
     * This is a boxed Integer, so it may be null, unlike language, which defaults to 0.
     */
    private Integer countryCode;
    private String bigAddress;
    private String zipCode;
    /**
     * A Language value.
     */
    private int language;

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNo(long phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setCountryCode(Integer countryCode) {
        this.countryCode = countryCode;
    }

    public void setBigAddress(String bigAddress) {
        this.bigAddress = bigAddress;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setLanguage(int language) {
        this.language = language;
    }
}
