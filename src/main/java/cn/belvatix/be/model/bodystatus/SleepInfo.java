/*
 * Holds one SLEEP status record as start and end times plus a separately given number of hours.
 */
package cn.belvatix.be.model.bodystatus;

public class SleepInfo extends BodyStatusDetail {
    /**
     * Seconds since the epoch.
     */
    private int startTime;
    /**
     * endTime is paired with startTime. sleepHours is not computed from the two here, so a
     * 7200-second gap does not by itself set 2.0.
     */
    private int endTime;
    private float sleepHours;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setSleepHours(float sleepHours) {
        this.sleepHours = sleepHours;
    }
}
