/*
 * Room DAO for both the Vaccine and Vaccination tables. Inserts and updates take any number of
 * entities of either type. Reads and deletes on Vaccination filter by user and, in some methods,
 * also by family member.
 */
package com.bm.android.smarthermo.model.vac;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface VaccineDao {
    @Insert
    void insertVaccineModel(VaccineModel... vaccineModel);

    /**
     * The two update overloads differ by parameter type, and Room finds each object's row by the
     * entity's primary key.
     */
    @Update
    void update(VaccineModel... vaccineModel);

    @Query("select * from Vaccine")
    List<VaccineModel> getVaccineModels();

    /**
     * The limit 1 clause returns at most one row, and Room returns null when no vaccineId matches.
     */
    @Query("select * from Vaccine where vaccineId = :vaccineId limit 1")
    VaccineModel getVaccineModel(int vaccineId);

    @Insert
    void insertVaccinationModel(VaccinationModel... vaccinationModel);

    @Update
    void update(VaccinationModel... vaccinationModel);

    @Query("select * from Vaccination where userId = :userId")
    List<VaccinationModel> getVaccinationModels(int userId);

    @Query("select * from Vaccination where userId = :userId and familyMemberId = :familyId")
    List<VaccinationModel> getVaccinationModels(int userId, int familyId);

    @Query("delete from vaccination where userId = :userId and familyMemberId = :familyId")
    void deleteVaccinations(int userId, int familyId);

    /**
     * Empties the whole Vaccine table, with no filter on country or language.
     */
    @Query("delete from vaccine")
    void deleteAllVaccine();
}
