/*
 * Holds the old and new password, both fixed by the constructor; there is no setter or getter.
 */
package cn.belvatix.be.model;

public class UpdatePasswordRequest {
    private String oldPassword;
    private String newPassword;

    public UpdatePasswordRequest(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
