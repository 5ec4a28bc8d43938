/*
 * Groups a user's account, optional app info, doctor and devices for reading together; the class
 * has only getters and no setters or value constructor.
 */
package cn.belvatix.be.model;

import java.util.List;

public class UserDetailInfo {
    private User user;
    /**
     * May be null.
     */
    private UserAppInfo userAppInfo;
    private Doctor doctor;
    private List<Device> devices;

    public User getUser() {
        return user;
    }

    public UserAppInfo getUserAppInfo() {
        return userAppInfo;
    }

    public Doctor getDoctor() {
        return doctor;
    }

    public List<Device> getDevices() {
        return devices;
    }
}
