/*
 * Keeps one Doctor as JSON in the "doctor" preferences file, plus a static in-memory copy so later
 * reads skip parsing. Saving updates both copies; clearing drops the cached copy and writes an
 * empty string.
 */
package com.bm.android.thermometer.user.storage;

import android.content.Context;
import android.content.SharedPreferences;

import cn.belvatix.be.model.Doctor;

import com.google.gson.Gson;

public class DoctorStorage {

    private static final String DOCTOR_SHARED = "doctor";

    private static Gson gson = new Gson();

    private static Doctor singleDoctor;

    public static void saveDoctor(Context context, Doctor doctor) {
        singleDoctor = doctor;
        String json = gson.toJson(doctor);
        SharedPreferences.Editor editor = context.getSharedPreferences(DOCTOR_SHARED, Context.MODE_PRIVATE).edit();
        editor.putString(DOCTOR_SHARED, json);
        editor.apply();
    }

    public static Doctor getDoctor(Context context) {
        if (singleDoctor == null) {
            String value = context.getSharedPreferences(DOCTOR_SHARED, Context.MODE_PRIVATE).
                    getString(DOCTOR_SHARED, null);
            singleDoctor = gson.fromJson(value, Doctor.class);
        }
        // Reached when nothing was stored or the stored string is empty, both of which Gson parses
        // to null. getDoctor therefore never returns null, and this empty Doctor is cached as
        // well.
        if(singleDoctor == null){
            singleDoctor = new Doctor();
        }
        return singleDoctor;
    }

    public static void clearDoctor(Context context) {
        singleDoctor = null;
        SharedPreferences.Editor editor = context.getSharedPreferences(DOCTOR_SHARED, Context.MODE_PRIVATE).edit();
        editor.putString(DOCTOR_SHARED, "");
        editor.apply();
    }
}
