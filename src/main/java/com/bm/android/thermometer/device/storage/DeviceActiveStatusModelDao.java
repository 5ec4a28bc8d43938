/*
 * Room queries over the days on which each user's device was active. getList and getFirst return
 * the days not yet uploaded, oldest first. getToday looks up one day by its exact start time, and
 * deleteAll removes every row of one user.
 */
package com.bm.android.thermometer.device.storage;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

/**
 * Room access to the DeviceActiveStatusModel table; DeviceActiveStatusModelDao_Impl implements it.
 */
@Dao
public interface DeviceActiveStatusModelDao {
    @Insert
    void insert(DeviceActiveStatusModel t);

    /**
     * Deletes only the rows of user u.
     */
    @Query("DELETE FROM DeviceActiveStatusModel WHERE userId= :u")
    void deleteAll(int u);

    @Query("select * from deviceactivestatusmodel where userId = :userId and upload = 0 order by activeTime asc")
    List<DeviceActiveStatusModel> getList(int userId);

    @Query("select * from deviceactivestatusmodel where userId = :userId and upload = 0 order by activeTime asc limit 1")
    DeviceActiveStatusModel getFirst(int userId);

    /**
     * Needs an exact activeTime match, so the timestamp passed must equal the stored start of the
     * day.
     */
    @Query("select * from deviceactivestatusmodel where userId = :userId and activeTime = :timestamp order by activeTime asc limit 1")
    DeviceActiveStatusModel getToday(int userId, int timestamp);
}
