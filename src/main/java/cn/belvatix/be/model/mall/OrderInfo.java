/*
 * Write-only order header: the buyer, invoice choice, redeem method, language and delivery
 * address.
 */
package cn.belvatix.be.model.mall;

public class OrderInfo {
    private int userId;
    private boolean needInvoice;
    private int redeemMethod;
    private int language;
    /**
     * JSON of an ExpressAddress.
     */
    private String expressAddress;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setNeedInvoice(boolean needInvoice) {
        this.needInvoice = needInvoice;
    }

    public void setRedeemMethod(int redeemMethod) {
        this.redeemMethod = redeemMethod;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    /**
     * This takes an address that has already been turned into JSON text, not an ExpressAddress
     * object.
     */
    public void setExpressAddress(String expressAddress) {
        this.expressAddress = expressAddress;
    }
}
