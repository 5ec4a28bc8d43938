/*
 * Read-only holder of one subscriber's open id, nickname and avatar, all strings that stay null
 * unless filled.
 */
package cn.belvatix.be.model;

public class WechatSubscriber {
    private String openId;
    private String nickname;
    private String avatar;

    public String getOpenId() {
        return openId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
