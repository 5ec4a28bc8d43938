/*
 * Read-only holder of one subscription ticket string.
 */
package cn.belvatix.be.model;

public class WechatSubscribeTicket {
    private String ticket;

    public String getTicket() {
        return ticket;
    }
}
