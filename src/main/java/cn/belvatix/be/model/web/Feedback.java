/*
 * Write-only feedback record of a user id and message text, set through setters only.
 */
package cn.belvatix.be.model.web;

public class Feedback {
    private int userId;
    private String content;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
