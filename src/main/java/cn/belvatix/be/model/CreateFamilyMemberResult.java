/*
 * Carries the id the server gave a new family member; it stays 0 until filled.
 */
package cn.belvatix.be.model;

public class CreateFamilyMemberResult {
    private int familyMemberId;

    public int getFamilyMemberId() {
        return familyMemberId;
    }
}
