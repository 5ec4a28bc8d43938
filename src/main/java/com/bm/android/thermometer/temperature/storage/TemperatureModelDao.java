/*
 * Room DAO over the basalbodytemperaturemodel table. Each row is one reading tied to a user and a
 * family member, placed in time by a Unix timestamp in seconds, and carries a status bitmask and
 * an isUpload flag. Reads fall into three kinds: time windows for one family member, bitmask
 * filters on status, and the queue of rows with isUpload = 0. Single-row queries give null when
 * nothing matches, and list queries give an empty list.
 */
package com.bm.android.thermometer.temperature.storage;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

/**
 * Room access to the BasalBodyTemperatureModel table; TemperatureModelDao_Impl implements it.
 */
@Dao
public interface TemperatureModelDao {
    @Insert
    void insert(TemperatureModel result);

    @Insert
    void insert(TemperatureModel[] results);

    @Update
    void update(TemperatureModel results);

    @Update
    void update(TemperatureModel[] results);

    /**
     * Removes only rows already sent (isUpload = 1), so readings still waiting to upload survive.
     */
    @Query("delete from basalbodytemperaturemodel where isUpload = 1")
    void deleteAll();

    @Query("delete from basalbodytemperaturemodel where familyMemberId = :familyId")
    void deleteByFamilyId(int familyId);

    @Query("select * from basalbodytemperaturemodel where Id = :id")
    TemperatureModel get(int id);

    /**
     * The window is half-open, [startTime, endTime), so a reading on the boundary belongs to only
     * one of two adjacent windows. A row is kept only when it carries none of the bits in status:
     * row status 5 with mask 4 gives 5 & 4 = 4, so it is dropped.
     */
    @Query("select * from basalbodytemperaturemodel where timestamp >= :startTime and timestamp < :endTime and familyMemberId = :familyMemberId and (status & :status) = 0 order by timestamp asc")
    List<TemperatureModel> findNormal(int startTime, int endTime, int familyMemberId, int status);

    @Query("select * from basalbodytemperaturemodel where familyMemberId = :familyId and timestamp = :timestamp limit 1")
    TemperatureModel get(int familyId, int timestamp);

    /**
     * In SQLite & binds tighter than =, so the test reads (status & :status) = :status and needs
     * every bit of the mask. Row status 5 matches mask 4, but not mask 6, because 5 & 6 = 4.
     */
    @Query("select * from basalbodytemperaturemodel where familyMemberId = :familyMemberId and status & :status = :status and timestamp >= :startTime and timestamp < :endTime limit 1")
    TemperatureModel getDayTemperatureByStatus(int familyMemberId, int status, int startTime, int endTime);

    @Query("select count(*) from basalbodytemperaturemodel where timestamp = :timestamp")
    int count(int timestamp);

    /**
     * Picks the newest unsent row by timestamp; findNeedUploadData below returns the whole unsent
     * queue in the same newest-first order.
     */
    @Query("select * from basalbodytemperaturemodel where isUpload = 0 order by timestamp desc limit 1")
    TemperatureModel getNeedUploadData();

    @Query("select * from basalbodytemperaturemodel where isUpload = 0 order by timestamp desc")
    List<TemperatureModel> findNeedUploadData();

    @Query("select * from basalbodytemperaturemodel where userId = :userId and timeZone != :timeZone order by timestamp desc")
    List<TemperatureModel> getAllByTimezone(int userId, int timeZone);

    @Query("select * from basalbodytemperaturemodel where userId = :userId order by timestamp desc")
    List<TemperatureModel> findAllData(int userId);

    @Query("select * from basalbodytemperaturemodel where familyMemberId = :familyMemberId order by timestamp desc")
    List<TemperatureModel> findAllByFamilyId(int familyMemberId);

    @Query("select * from basalbodytemperaturemodel where familyMemberId = :familyId order by timestamp asc")
    List<TemperatureModel> findAllByFamilyIdAsc(int familyId);

    /**
     * Latest reading at or before the given timestamp for that member, or null if there is none.
     */
    @Query("select * from basalbodytemperaturemodel where familyMemberId = :familyId and timestamp <= :timestamp order by timestamp desc limit 1")
    TemperatureModel getLast(int familyId, int timestamp);

    @Query("select * from basalbodytemperaturemodel where timestamp <= :timestamp order by timestamp desc limit 1")
    TemperatureModel getLast(int timestamp);

    /**
     * date(timestamp, 'unixepoch') groups by UTC calendar day, so timestamps 86400 and 172799
     * count as one day and 172800 starts a second.
     */
    @Query("select count(distinct(date(timestamp, 'unixepoch'))) from BasalBodyTemperatureModel where familyMemberId = :familyMemberId and isUpload = 0")
    int getUnUploadedDays(int familyMemberId);

    @Query("select count(*) from basalbodytemperaturemodel where userId = :userId")
    int getTemperatureCount(int userId);

    /**
     * Counts rows that lack at least one bit of each mask. A row is left out once it has all bits
     * of statusManual or all bits of statusDelete.
     */
    @Query("select count(*) from basalbodytemperaturemodel where userId = :userId and status&:statusManual != :statusManual and status&:statusDelete != :statusDelete")
    int getCountDeleteManual(int userId, int statusManual, int statusDelete);

    @Query("select count(*) from basalbodytemperaturemodel where userId = :userId and status&:statusDelete != :statusDelete")
    int getCountDelete(int userId, int statusDelete);

    @Query("select * from basalbodytemperaturemodel where familyMemberId = :familyMemberId and status&:statusDelete = :statusDelete and timestamp = :today limit 1")
    TemperatureModel getCountManualToday(int familyMemberId, int today, int statusDelete);

    /**
     * Unlike findNormal, this window is (startTime, endTime], and only the newest matching row is
     * returned.
     */
    @Query("select * from basalbodytemperaturemodel where familyMemberId = :familyId and timestamp > :startTime and timestamp <= :endTime and (status&:status)=0 order by timestamp DESC limit 1")
    TemperatureModel getTodayLastTemperature(int familyId, int startTime, int endTime, int status);

    @Query("select * from basalbodytemperaturemodel where timestamp >= :startTime and timestamp < :endTime and familyMemberId = :familyId order by timestamp asc")
    List<TemperatureModel> getAllByTimestamp(int startTime, int endTime, int familyId);
}
