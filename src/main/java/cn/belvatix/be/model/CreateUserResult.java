/*
 * Carries the id of a newly created user; it stays 0 until filled.
 */
package cn.belvatix.be.model;

public class CreateUserResult {
    private int userId;

    public int getUserId() {
        return userId;
    }
}
