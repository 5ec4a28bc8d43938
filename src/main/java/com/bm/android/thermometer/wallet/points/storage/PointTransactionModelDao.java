/*
 * Room DAO for the PointTransactionModel table. Rows are added with insert, listed per user with
 * getLocalModels, and removed one at a time with deleteModel.
 */
package com.bm.android.thermometer.wallet.points.storage;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface PointTransactionModelDao {

    @Insert
    void insert(PointTransactionModel model);

    /**
     * Room deletes by the entity's primary key, so the model passed in must carry the key of a
     * stored row, such as one read back with getLocalModels.
     */
    @Delete
    void deleteModel(PointTransactionModel model);

    @Query("select * from pointtransactionmodel where userId = :userId")
    List<PointTransactionModel> getLocalModels(int userId);
}
