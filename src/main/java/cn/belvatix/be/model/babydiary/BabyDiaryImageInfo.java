/*
 * Write-only holder that describes one diary image: who it belongs to, when it was taken, and its
 * address. The class has setters and no getters.
 */
package cn.belvatix.be.model.babydiary;

public class BabyDiaryImageInfo {
    private int userId;
    private int familyMemberId;
    /**
     * This is an int timestamp, like the timestamps in the other diary and status models.
     */
    private int timestamp;
    private String url;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setFamilyMemberId(int familyMemberId) {
        this.familyMemberId = familyMemberId;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
