/*
 * Room queries over the BodyStatus table, keyed mostly by family member, type and timestamp.
 * Writers insert or update whole models. The reset queries keep their rows but blank detail and
 * set isUpload to 0, so those rows come back through getNeedUpload and getAllNeedUpload and are
 * sent again. Readers return either one model through limit 1 or a list ordered by timestamp,
 * usually newest first. Room returns null for a single-row query that matches nothing.
 */
package com.bm.android.thermometer.bodystatus.storage;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

/**
 * Room access to the BodyStatus table; BodyStatusModelDao_Impl implements it.
 */
@Dao
public interface BodyStatusModelDao {
    /**
     * Uses Room's default ABORT conflict strategy, so inserting a row whose primary key already
     * exists fails instead of replacing the row.
     */
    @Insert
    void insert(BodyStatusModel model);

    @Insert
    void insert(BodyStatusModel[] models);

    /**
     * Room matches rows by the entity's primary key; a model without a stored row changes nothing.
     */
    @Update
    void update(BodyStatusModel model);

    @Update
    void update(BodyStatusModel[] models);

    /**
     * LIKE here is a plain substring test on the stored JSON text for "statusType":2. Matching
     * rows stay in the table with their detail blanked and are marked for upload again.
     */
    @Query("update bodystatus set detail = '' , isUpload = 0 where type = :type and familyMemberId = :familyMemberId and timestamp >= :timestamp and detail like '%\"statusType\":2%'")
    void clearPregnantEnd(int type, int familyMemberId, int timestamp);

    /**
     * Same as clearPregnantEnd, but the pattern is "statusType":1.
     */
    @Query("update bodystatus set detail = '' , isUpload = 0 where type = :type and familyMemberId = :familyMemberId and timestamp >= :timestamp and detail like '%\"statusType\":1%'")
    void clearPregnantStart(int type, int familyMemberId, int timestamp);

    /**
     * Clears every row of the type from timestamp onward, inclusive, with no upper bound.
     */
    @Query("update bodystatus set detail = '' , isUpload = 0 where type = :type and familyMemberId = :familyMemberId and timestamp >= :timestamp")
    void resetByType(int type, int familyMemberId, int timestamp);

    /**
     * Both bounds are inclusive: with start 100 and end 200, rows at 100 and at 200 are both
     * cleared.
     */
    @Query("update bodystatus set detail = '' , isUpload = 0 where type = :type and familyMemberId = :familyMemberId and timestamp >= :timestampStart and timestamp <= :timestampEnd")
    void resetByType(int type, int familyMemberId, int timestampStart, int timestampEnd);

    /**
     * Removes the rows of every user and every family member.
     */
    @Query("delete from bodystatus")
    void deleteAll();

    @Query("delete from bodystatus where familyMemberId = :familyMemberId")
    void deleteByFamilyId(int familyMemberId);

    @Query("select * from bodystatus where id = :id limit 1")
    BodyStatusModel getFromId(int id);

    /**
     * Needs an exact timestamp match; a record one second off is not found.
     */
    @Query("select * from bodystatus where timestamp = :startTimeStamp and type = :type and familyMemberId = :familyMemberId limit 1")
    BodyStatusModel get(int startTimeStamp, int type, int familyMemberId);

    /**
     * Returns the newest row of the type whose detail text contains "isLasting":true.
     */
    @Query("select * from bodystatus where type = :type and familyMemberId = :familyMemberId and detail like '%\"isLasting\":true%' order by timestamp desc limit 1")
    BodyStatusModel getLastingTrue(int type, int familyMemberId);

    @Query("select * from bodystatus where type = :type and familyMemberId = :familyMemberId and detail like '%\"isInProgress\":true%' order by timestamp desc limit 1")
    BodyStatusModel getInProgressTrue(int type, int familyMemberId);

    /**
     * Orders by insertTime, not by timestamp, so this returns the most recently stored row that is
     * not yet uploaded.
     */
    @Query("select * from bodystatus where isUpload = 0 order by insertTime DESC limit 1")
    BodyStatusModel getNeedUpload();

    @Query("SELECT * from bodystatus where isUpload = 0 order by insertTime DESC")
    List<BodyStatusModel> getAllNeedUpload();

    /**
     * Has no order clause, so the order of the returned rows is unspecified.
     */
    @Query("select * from bodystatus where timestamp = :timestamp and familyMemberId = :familyMemberId")
    List<BodyStatusModel> getAll(int timestamp, int familyMemberId);

    @Query("select * from bodystatus where type = :type and familyMemberId = :familyMemberId order by timestamp desc")
    List<BodyStatusModel> getAllByType(int type, int familyMemberId);

    /**
     * Unlike the two-argument overload, this one keeps only rows strictly before timestamp.
     */
    @Query("select * from bodystatus where type = :type and familyMemberId = :familyMemberId and timestamp < :timestamp order by timestamp desc")
    List<BodyStatusModel> getAllByType(int type, int familyMemberId, int timestamp);

    /**
     * The limit applies after the descending sort, so this returns the newest limit rows.
     */
    @Query("select * from bodystatus where type = :type and familyMemberId = :familyMemberId order by timestamp desc limit :limit")
    List<BodyStatusModel> getAllByTypeLimitDesc(int type, int familyMemberId, int limit);

    /**
     * Ascending sort before the limit, so this returns the oldest limit rows.
     */
    @Query("select * from bodystatus where type = :type and familyMemberId = :familyMemberId order by timestamp limit :limit")
    List<BodyStatusModel> getAllByTypeLimit(int type, int familyMemberId, int limit);

    /**
     * Keeps only rows strictly before ts, oldest first.
     */
    @Query("select * from bodystatus where type = :type and familyMemberId = :familyMemberId and timestamp < :ts order by timestamp asc")
    List<BodyStatusModel> getAllByTypeAsc(int type, int familyMemberId, int ts);

    /**
     * Has no family member filter, so this returns the newest row of the type across all members.
     */
    @Query("select * from bodystatus where type = :type order by timestamp desc limit 1")
    BodyStatusModel getByType(int type);

    /**
     * Returns the user's rows whose stored time zone value differs from the given one.
     */
    @Query("select * from bodystatus where timeZone != :timeZone and userId = :userId order by timestamp desc")
    List<BodyStatusModel> getAllByTimezone(int timeZone, int userId);

    @Query("select * from bodystatus where familyMemberId = :familyMemberId order by timestamp desc")
    List<BodyStatusModel> getAll(int familyMemberId);

    /**
     * Both bounds are inclusive. The ints come in the order start, end, member, while the
     * four-argument overload puts type first, so the order matters.
     */
    @Query("select * from bodystatus where familyMemberId = :familyMemberId and timestamp >= :startTime and timestamp <= :endTime order by timestamp desc")
    List<BodyStatusModel> getAll(int startTime, int endTime, int familyMemberId);

    @Query("select * from bodystatus where userId = :userId order by timestamp desc")
    List<BodyStatusModel> getAllByUserId(int userId);

    /**
     * Runs the same query as getAll(int familyMemberId).
     */
    @Query("select * from bodystatus where familyMemberId = :familyMemberId order by timestamp desc")
    List<BodyStatusModel> getAllByFamilyId(int familyMemberId);

    @Query("select * from bodystatus where type = :type and familyMemberId = :familyMemberId and timestamp >= :startTime and timestamp <= :endTime order by timestamp desc")
    List<BodyStatusModel> getAll(int type, int startTime, int endTime, int familyMemberId);

    /**
     * Counts rows at that exact timestamp across all users and members.
     */
    @Query("select count(*) from bodystatus where timestamp = :timestamp")
    int count(int timestamp);

    /**
     * Returns the latest row at or before startTime that still has content; blanked rows fail
     * length(detail) > 0, and so do null ones, because length(NULL) is NULL.
     */
    @Query("select * from bodystatus where familyMemberId = :familyMemberId and timestamp <= :startTime and type = :type and length(detail) > 0 order by timestamp desc limit 1")
    BodyStatusModel getLastBodyStatus(int familyMemberId, int type, int startTime);

    /**
     * Has no member or type filter.
     */
    @Query("select * from bodystatus where timestamp <= :timestamp order by timestamp desc limit 1")
    BodyStatusModel getLastBodyStatus(int timestamp);

    /**
     * Counts distinct UTC calendar days, since no 'localtime' modifier is given. For example,
     * timestamps 0 and 3600 both fall on the first day and count as 1; 86400 adds a second day.
     */
    @Query("select count(distinct(date(timestamp, 'unixepoch'))) from bodystatus where familyMemberId = :familyMemberId and isUpload = 0")
    int getUnUploadedDays(int familyMemberId);

    /**
     * Matches "custom" anywhere in the detail text, newest stored first.
     */
    @Query("select * from bodystatus where type = :type AND detail is NOT NULL AND detail like '%custom%' order by insertTime desc")
    List<BodyStatusModel> getAllBodyStatusModelWithCustomTag(int type);

    /**
     * Takes the maximum over all types of the member's rows.
     */
    @Query("select max(timestamp) from bodystatus where familyMemberId = :familyMemberId")
    int getMaxBodyStatusTimestamp(int familyMemberId);

    @Query("select min(timestamp) from bodystatus where familyMemberId = :familyMemberId")
    int getMinBodyStatusTimestamp(int familyMemberId);

    @Query("select min(timestamp) from bodystatus where familyMemberId = :familyMemberId and type = :ovulationType")
    int getMinOvulationTestTimestamp(int familyMemberId, int ovulationType);

    @Query("select * from bodystatus where familyMemberId = :familyMemberId and type = :type order by timestamp desc limit 1")
    BodyStatusModel getLastBodyStatus(int familyMemberId, int type);

    /**
     * Half-open range: startTime is inclusive and endTime is exclusive.
     */
    @Query("select * from bodystatus where familyMemberId = :familyMemberId and type = 16384 and timestamp >= :startTime and timestamp <:endTime order by timestamp desc")
    List<BodyStatusModel> getLastWeightValidInTime(int familyMemberId, int startTime, int endTime);

    /**
     * startTime is inclusive and there is no upper bound.
     */
    @Query("select * from bodystatus where familyMemberId = :familyMemberId and type = 2097152 and timestamp >= :startTime order by timestamp desc")
    List<BodyStatusModel> getLastHeightWeightList(int familyMemberId, int startTime);

    @Query("select * from bodystatus where familyMemberId = :familyMemberId and type = 16384 order by timestamp desc")
    List<BodyStatusModel> getWeightLastest(int familyMemberId);
}
