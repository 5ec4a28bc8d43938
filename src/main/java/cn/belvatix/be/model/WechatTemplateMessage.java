package cn.belvatix.be.model;

/**
 * A reading sent to the family's WeChat subscribers.
 */
public class WechatTemplateMessage {
    private int familyMemberId;
    private float temperature;
    private int timestamp;

    public WechatTemplateMessage(int familyMemberId, float temperature, int timestamp) {
        this.familyMemberId = familyMemberId;
        this.temperature = temperature;
        this.timestamp = timestamp;
    }
}
