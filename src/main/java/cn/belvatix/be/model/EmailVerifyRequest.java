/*
 * Request body with an email address and an int source code; both can be set, but no method reads
 * them back.
 */
package cn.belvatix.be.model;

public class EmailVerifyRequest {
    private String email;
    private int source;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
