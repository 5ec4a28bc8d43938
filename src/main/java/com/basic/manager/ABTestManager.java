/*
 * Holds A/B test assignments in memory as a single process-wide instance, keyed by experiment id.
 * save writes a non-empty list as JSON into shared preferences and then reloads, initABTet parses
 * the stored JSON into the map, and getExperimentGroup reads the map. Any id with no entry,
 * including lookups made before initABTet has run, falls back to "A".
 */
package com.basic.manager;

import android.text.TextUtils;
import android.util.Log;

import cn.belvatix.be.model.ABTest;

import com.basic.util.GsonUtil;
import com.basic.util.SharePrefsNoCacheUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 存储 ABTest 的结果
 */
public class ABTestManager {

    private static final String AB_TEST_KEY = "ab_test";
    private Map<Integer, ABTest> testCache = new HashMap<>();
    private static ABTestManager testUtils = new ABTestManager();

    public static final String ABTEST_LOG_TAG = "ABTestLogcat";

    private ABTestManager() {
    }

    public static ABTestManager getInstance() {
        return testUtils;
    }

    public void save(List<ABTest> abTest) {
        if (abTest != null && !abTest.isEmpty()) {
            String json = GsonUtil.getGson().toJson(abTest);
            SharePrefsNoCacheUtil.getInstance().setString(AB_TEST_KEY, json);
        }

        // Runs even when the list is null or empty, so it reloads whatever JSON was stored
        // earlier.
        initABTet();
    }

    /**
     * 初始化获得的 A/B test
     */
    public boolean initABTet() {
        Log.d(ABTEST_LOG_TAG, "初始化 ABTest local cache");

        String string = SharePrefsNoCacheUtil.getInstance().getString(AB_TEST_KEY, "");

        if (!TextUtils.isEmpty(string)) {
            List<ABTest> abTests = GsonUtil.fromJsonArray(string, ABTest.class);
            if (abTests == null || abTests.isEmpty()) {
                return false;
            }

            for (ABTest test : abTests) {
                Log.d(ABTEST_LOG_TAG, "加入(" + test.getExperimentId() + "," + test.getExpression() + ")组");
                // Entries are only added or replaced, never removed, so an id left out of a later
                // save keeps its old group until the process restarts; for a duplicate id in the
                // list, the last one wins.
                testCache.put(test.getExperimentId(), test);
            }

            return true;
        }

        return false;
    }

    /**
     * @param experimentId testId
     * @return 如果返回空说明为 A 组 如果不为空会返回对应的表达式(例如：A / B)
     */
    public String getExperimentGroup(int experimentId) {
        ABTest testResult = getTestResult(experimentId);
        if (testResult == null) {
            return "A";
        }

        return testResult.getExpression();
    }

    private ABTest getTestResult(int expermentId) {
        return testCache.get(expermentId);
    }

}
