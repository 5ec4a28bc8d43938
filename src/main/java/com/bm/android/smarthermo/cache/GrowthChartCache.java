/*
 * Builds the point series for growth reference charts and keeps them for as long as the single
 * instance lives: height, weight, head and BMI, each for boys and girls, in four age ranges (three
 * for head). Each public getter fills its own field on the first call. putReferLine gives the
 * field five empty series, the getter reads one or two text assets through FileUtil, and it splits
 * them into lines and space-separated columns. The first column of the chosen rows becomes an x
 * position, and handleDataLong or handleDataShort appends one point to each of the five series.
 * Later calls return the same lists without reading or parsing the assets again.
 */
package com.bm.android.smarthermo.cache;

import android.content.Context;
import android.text.TextUtils;

import com.bm.android.smarthermo.model.growth.GrowthEntry;
import com.bm.android.smarthermo.utils.FileUtil;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * Callers reach the data only through getInstance. Every list field below stays null until its
 * getter runs, and a null field is the only marker that its data has not been built yet.
 */
public class GrowthChartCache {

    /**
     * Created when the class is initialized, so getInstance never returns null and creating it
     * needs no lazy check.
     */
    private static GrowthChartCache instance = new GrowthChartCache();

    /**
     * Height series for each sex and age range. Each non-null value holds five lists of Entry, one
     * per reference line, and all four height ranges fill them through handleDataLong.
     */
    private List<List<Entry>> heightFirstBoy;
    private List<List<Entry>> heightFirstGirl;
    private List<List<Entry>> heightSecondBoy;
    private List<List<Entry>> heightSecondGirl;
    private List<List<Entry>> heightThirdBoy;
    private List<List<Entry>> heightThirdGirl;
    private List<List<Entry>> heightForthBoy;
    private List<List<Entry>> heightForthGirl;

    /**
     * Weight series: the First to Third ranges fill them with handleDataShort, while the Forth
     * pair reads its own file and uses handleDataLong.
     */
    private List<List<Entry>> weightFirstBoy;
    private List<List<Entry>> weightFirstGirl;
    private List<List<Entry>> weightSecondBoy;
    private List<List<Entry>> weightSecondGirl;
    private List<List<Entry>> weightThirdBoy;
    private List<List<Entry>> weightThirdGirl;
    private List<List<Entry>> weightForthBoy;
    private List<List<Entry>> weightForthGirl;

    /**
     * Head series exist for three age ranges only; there is no Forth field or getter for head.
     */
    private List<List<Entry>> headFirstBoy;
    private List<List<Entry>> headFirstGirl;
    private List<List<Entry>> headSecondBoy;
    private List<List<Entry>> headSecondGirl;
    private List<List<Entry>> headThirdBoy;
    private List<List<Entry>> headThirdGirl;

    /**
     * BMI series, split like weight: handleDataShort for First to Third, and handleDataLong on the
     * wider rows for Forth.
     */
    private List<List<Entry>> bmiFirstBoy;
    private List<List<Entry>> bmiFirstGirl;
    private List<List<Entry>> bmiSecondBoy;
    private List<List<Entry>> bmiSecondGirl;
    private List<List<Entry>> bmiThirdBoy;
    private List<List<Entry>> bmiThirdGirl;
    private List<List<Entry>> bmiForthBoy;
    private List<List<Entry>> bmiForthGirl;

    /**
     * Private, so the static instance is the only object and all getters share one set of cached
     * fields.
     */
    private GrowthChartCache() {
    }

    /**
     * The returned object is shared, so every caller sees the same cached lists, and changes a
     * caller makes to those lists are seen by later callers too.
     */
    public static GrowthChartCache getInstance() {
        return instance;
    }

    /**
     * Builds the first height range for boys from two assets: rows 0 to 13 of the week file, then
     * rows 4 to 6 of the year file, all in one set of five series. The week file needs at least 14
     * lines and the year file at least 7, otherwise the array index throws.
     */
    public List<List<Entry>> getHeightFirstBoy(Context context) {
        if (heightFirstBoy == null) {
            // The field is assigned before any parsing. If a short file or a bad token throws
            // partway through, later calls find it non-null and return the partly filled lists
            // instead of trying again.
            heightFirstBoy = new ArrayList<>();
            // The five series must exist before handleDataLong runs, because it writes through
            // target.get(0) to target.get(4).
            putReferLine(heightFirstBoy);
            String week = FileUtil.readFromAssets(context, "growth/height_boy_week13.txt");
            String year = FileUtil.readFromAssets(context, "growth/height_boy_year2.txt");
            // TextUtils.isEmpty is true for null and for an empty string. In either case the five
            // series stay empty, and that empty result is cached for every later call.
            if (!TextUtils.isEmpty(week) && !TextUtils.isEmpty(year)) {
                // 周的数据
                String[] weekArr = week.split("\n");
                for (int i = 0; i <= 13; i++) {
                    // The split uses single spaces, so two spaces in a row produce an empty token
                    // that shifts the later column indexes.
                    String[] temp = weekArr[i].split(" ");
                    // The first column, parsed as an integer, is used directly as x. With start 6,
                    // handleDataLong takes y values from columns 6, 9, 11, 13 and 16.
                    handleDataLong(heightFirstBoy, Integer.valueOf(temp[0]), 6, temp);
                }
                // 年的数据
                String[] yearArr = year.split("\n");
                // Year rows are placed after the week points. A first column of 4 gives (4 - 3) *
                // 4 + 13 = 17, 5 gives 21 and 6 gives 25, so each step in that column moves x by
                // 4.
                for (int i = 4; i <= 6; i++) {
                    String[] temp = yearArr[i].split(" ");
                    handleDataLong(heightFirstBoy, (Integer.valueOf(temp[0]) - 3) * 4 + 13, 6, temp);
                }
            }
        }
        return heightFirstBoy;
    }

    /**
     * Same construction as getHeightFirstBoy, with the girl assets and the same row ranges and x
     * formulas. Equal first-column values therefore land on equal x positions in both charts.
     */
    public List<List<Entry>> getHeightFirstGirl(Context context) {
        if (heightFirstGirl == null) {
            heightFirstGirl = new ArrayList<>();
            putReferLine(heightFirstGirl);
            String week = FileUtil.readFromAssets(context, "growth/height_girl_week13.txt");
            String year = FileUtil.readFromAssets(context, "growth/height_girl_year2.txt");
            if (!TextUtils.isEmpty(week) && !TextUtils.isEmpty(year)) {
                // 周的数据
                String[] weekArr = week.split("\n");
                for (int i = 0; i <= 13; i++) {
                    String[] temp = weekArr[i].split(" ");
                    handleDataLong(heightFirstGirl, Integer.valueOf(temp[0]), 6, temp);
                }
                // 年的数据
                String[] yearArr = year.split("\n");
                for (int i = 4; i <= 6; i++) {
                    String[] temp = yearArr[i].split(" ");
                    handleDataLong(heightFirstGirl, (Integer.valueOf(temp[0]) - 3) * 4 + 13, 6, temp);
                }
            }
        }
        return heightFirstGirl;
    }

    /**
     * Reads rows 6 to 24 of the year file whose rows 4 to 6 the first range uses, 19 rows in all,
     * so the asset needs at least 25 lines. Subtracting 6 maps a first column of 6 to x 0 and 24
     * to x 18.
     */
    public List<List<Entry>> getHeightSecondBoy(Context context) {
        if (heightSecondBoy == null) {
            heightSecondBoy = new ArrayList<>();
            putReferLine(heightSecondBoy);
            String year = FileUtil.readFromAssets(context, "growth/height_boy_year2.txt");
            if (!TextUtils.isEmpty(year)) {
                String[] yearArr = year.split("\n");
                for (int i = 6; i <= 24; i++) {
                    String[] temp = yearArr[i].split(" ");
                    // Integer.valueOf throws NumberFormatException if the first token is not a
                    // plain integer, for example when a leading space leaves it empty.
                    handleDataLong(heightSecondBoy, Integer.valueOf(temp[0]) - 6, 6, temp);
                }
            }
        }
        return heightSecondBoy;
    }

    /**
     * Girl counterpart of getHeightSecondBoy, with the same rows and the same x shift of 6.
     */
    public List<List<Entry>> getHeightSecondGirl(Context context) {
        if (heightSecondGirl == null) {
            heightSecondGirl = new ArrayList<>();
            putReferLine(heightSecondGirl);
            String year = FileUtil.readFromAssets(context, "growth/height_girl_year2.txt");
            if (!TextUtils.isEmpty(year)) {
                String[] yearArr = year.split("\n");
                for (int i = 6; i <= 24; i++) {
                    String[] temp = yearArr[i].split(" ");
                    handleDataLong(heightSecondGirl, Integer.valueOf(temp[0]) - 6, 6, temp);
                }
            }
        }
        return heightSecondGirl;
    }

    /**
     * Takes every second row from 0 to 36 of another year file, 19 rows in all. x is (first column
     * - 24) / 2 in integer division, so 24 gives 0, 26 gives 1 and 60 gives 18. An odd value such
     * as 25 would round down and share x 0 with 24.
     */
    public List<List<Entry>> getHeightThirdBoy(Context context) {
        if (heightThirdBoy == null) {
            heightThirdBoy = new ArrayList<>();
            putReferLine(heightThirdBoy);
            String year = FileUtil.readFromAssets(context, "growth/height_boy_year5.txt");
            if (!TextUtils.isEmpty(year)) {
                String[] yearArr = year.split("\n");
                for (int i = 0; i <= 36; i += 2) {
                    String[] temp = yearArr[i].split(" ");
                    handleDataLong(heightThirdBoy, (Integer.valueOf(temp[0]) - 24) / 2, 6, temp);
                }
            }
        }
        return heightThirdBoy;
    }

    /**
     * Girl counterpart of getHeightThirdBoy, with the same stepping and x formula.
     */
    public List<List<Entry>> getHeightThirdGirl(Context context) {
        if (heightThirdGirl == null) {
            heightThirdGirl = new ArrayList<>();
            putReferLine(heightThirdGirl);
            String year = FileUtil.readFromAssets(context, "growth/height_girl_year5.txt");
            if (!TextUtils.isEmpty(year)) {
                String[] yearArr = year.split("\n");
                for (int i = 0; i <= 36; i += 2) {
                    String[] temp = yearArr[i].split(" ");
                    handleDataLong(heightThirdGirl, (Integer.valueOf(temp[0]) - 24) / 2, 6, temp);
                }
            }
        }
        return heightThirdGirl;
    }

    /**
     * Takes every sixth row from 0 to 168, 29 rows, so the asset needs at least 169 lines. x is
     * (first column - 60) / 6, mapping 60 to 0, 66 to 1 and 228 to 28.
     */
    public List<List<Entry>> getHeightForthBoy(Context context) {
        if (heightForthBoy == null) {
            heightForthBoy = new ArrayList<>();
            putReferLine(heightForthBoy);
            String year = FileUtil.readFromAssets(context, "growth/height_boy_year19.txt");
            if (!TextUtils.isEmpty(year)) {
                String[] yearArr = year.split("\n");
                for (int i = 0; i <= 168; i += 6) {
                    String[] temp = yearArr[i].split(" ");
                    handleDataLong(heightForthBoy, (Integer.valueOf(temp[0]) - 60) / 6, 6, temp);
                }
            }
        }
        return heightForthBoy;
    }

    /**
     * Girl counterpart of getHeightForthBoy; row stepping and x mapping are identical.
     */
    public List<List<Entry>> getHeightForthGirl(Context context) {
        if (heightForthGirl == null) {
            heightForthGirl = new ArrayList<>();
            putReferLine(heightForthGirl);
            String year = FileUtil.readFromAssets(context, "growth/height_girl_year19.txt");
            if (!TextUtils.isEmpty(year)) {
                String[] yearArr = year.split("\n");
                for (int i = 0; i <= 168; i += 6) {
                    String[] temp = yearArr[i].split(" ");
                    handleDataLong(heightForthGirl, (Integer.valueOf(temp[0]) - 60) / 6, 6, temp);
                }
            }
        }
        return heightForthGirl;
    }

    /**
     * Same two-part layout as the first height range, but the year rows come from the weight file
     * shared with the Second and Third weight ranges. Each row goes through handleDataShort, which
     * reads the five y values from adjacent columns.
     */
    public List<List<Entry>> getWeightFirstBoy(Context context) {
        if (weightFirstBoy == null) {
            weightFirstBoy = new ArrayList<>();
            putReferLine(weightFirstBoy);
            String week = FileUtil.readFromAssets(context, "growth/weight_boy_week13.txt");
            String year = FileUtil.readFromAssets(context, "growth/weight_boy_year5.txt");
            if (!TextUtils.isEmpty(week) && !TextUtils.isEmpty(year)) {
                // 周的数据
                String[] weekArr = week.split("\n");
                for (int i = 0; i <= 13; i++) {
                    String[] temp = weekArr[i].split(" ");
                    // With start 1, handleDataShort reads columns 1 to 5, so each row needs at
                    // least 6 tokens; column 0 stays the x value.
                    handleDataShort(weightFirstBoy, Integer.valueOf(temp[0]), 1, temp);
                }
                // 年的数据
                String[] yearArr = year.split("\n");
                for (int i = 4; i <= 6; i++) {
                    String[] temp = yearArr[i].split(" ");
                    // Same mapping as the height version: first-column values 4, 5 and 6 become x
                    // 17, 21 and 25.
                    handleDataShort(weightFirstBoy, (Integer.valueOf(temp[0]) - 3) * 4 + 13, 1, temp);
                }
            }
        }
        return weightFirstBoy;
    }

    /**
     * Girl counterpart of getWeightFirstBoy, reading the girl week file and the girl weight year
     * file.
     */
    public List<List<Entry>> getWeightFirstGirl(Context context) {
        if (weightFirstGirl == null) {
            weightFirstGirl = new ArrayList<>();
            putReferLine(weightFirstGirl);
            String week = FileUtil.readFromAssets(context, "growth/weight_girl_week13.txt");
            String year = FileUtil.readFromAssets(context, "growth/weight_girl_year5.txt");
            if (!TextUtils.isEmpty(week) && !TextUtils.isEmpty(year)) {
                // 周的数据
                String[] weekArr = week.split("\n");
                for (int i = 0; i <= 13; i++) {
                    String[] temp = weekArr[i].split(" ");
                    handleDataShort(weightFirstGirl, Integer.valueOf(temp[0]), 1, temp);
                }
                // 年的数据
                String[] yearArr = year.split("\n");
                for (int i = 4; i <= 6; i++) {
                    String[] temp = yearArr[i].split(" ");
                    handleDataShort(weightFirstGirl, (Integer.valueOf(temp[0]) - 3) * 4 + 13, 1, temp);
                }
            }
        }
        return weightFirstGirl;
    }

    /**
     * Rows 6 to 24 of the asset getWeightFirstBoy also reads. FileUtil.readFromAssets is called
     * again here because each getter requests its own text. x is the first column minus 6.
     */
    public List<List<Entry>> getWeightSecondBoy(Context context) {
        if (weightSecondBoy == null) {
            weightSecondBoy = new ArrayList<>();
            putReferLine(weightSecondBoy);
            String year = FileUtil.readFromAssets(context, "growth/weight_boy_year5.txt");
            if (!TextUtils.isEmpty(year)) {
                String[] yearArr = year.split("\n");
                for (int i = 6; i <= 24; i++) {
                    String[] temp = yearArr[i].split(" ");
                    handleDataShort(weightSecondBoy, Integer.valueOf(temp[0]) - 6, 1, temp);
                }
            }
        }
        return weightSecondBoy;
    }

    /**
     * Girl counterpart of getWeightSecondBoy, with the same rows and shift.
     */
    public List<List<Entry>> getWeightSecondGirl(Context context) {
        if (weightSecondGirl == null) {
            weightSecondGirl = new ArrayList<>();
            putReferLine(weightSecondGirl);
            String year = FileUtil.readFromAssets(context, "growth/weight_girl_year5.txt");
            if (!TextUtils.isEmpty(year)) {
                String[] yearArr = year.split("\n");
                for (int i = 6; i <= 24; i++) {
                    String[] temp = yearArr[i].split(" ");
                    handleDataShort(weightSecondGirl, Integer.valueOf(temp[0]) - 6, 1, temp);
                }
            }
        }
        return weightSecondGirl;
    }

    /**
     * Every second row from 24 to 60, 19 rows, so the file needs at least 61 lines. x = (first
     * column - 24) / 2 gives 0 for 24 and 18 for 60, the same 0 to 18 span as the third height
     * range, although that one starts at row 0 of its file.
     */
    public List<List<Entry>> getWeightThirdBoy(Context context) {
        if (weightThirdBoy == null) {
            weightThirdBoy = new ArrayList<>();
            putReferLine(weightThirdBoy);
            String year = FileUtil.readFromAssets(context, "growth/weight_boy_year5.txt");
            if (!TextUtils.isEmpty(year)) {
                String[] yearArr = year.split("\n");
                for (int i = 24; i <= 60; i += 2) {
                    String[] temp = yearArr[i].split(" ");
                    handleDataShort(weightThirdBoy, (Integer.valueOf(temp[0]) - 24) / 2, 1, temp);
                }
            }
        }
        return weightThirdBoy;
    }

    /**
     * Girl counterpart of getWeightThirdBoy, with the same rows and x formula.
     */
    public List<List<Entry>> getWeightThirdGirl(Context context) {
        if (weightThirdGirl == null) {
            weightThirdGirl = new ArrayList<>();
            putReferLine(weightThirdGirl);
            String year = FileUtil.readFromAssets(context, "growth/weight_girl_year5.txt");
            if (!TextUtils.isEmpty(year)) {
                String[] yearArr = year.split("\n");
                for (int i = 24; i <= 60; i += 2) {
                    String[] temp = yearArr[i].split(" ");
                    handleDataShort(weightThirdGirl, (Integer.valueOf(temp[0]) - 24) / 2, 1, temp);
                }
            }
        }
        return weightThirdGirl;
    }

    /**
     * Reads a separate file, every sixth row from 0 to 60, 11 rows, and uses handleDataLong with
     * start 6, so these rows need at least 17 tokens. x = (first column - 60) / 6 maps 60 to 0 and
     * 120 to 10.
     */
    public List<List<Entry>> getWeightForthBoy(Context context) {
        if (weightForthBoy == null) {
            weightForthBoy = new ArrayList<>();
            putReferLine(weightForthBoy);
            String year = FileUtil.readFromAssets(context, "growth/weight_boy_year10.txt");
            if (!TextUtils.isEmpty(year)) {
                String[] yearArr = year.split("\n");
                for (int i = 0; i <= 60; i += 6) {
                    String[] temp = yearArr[i].split(" ");
                    handleDataLong(weightForthBoy, (Integer.valueOf(temp[0]) - 60) / 6, 6, temp);
                }
            }
        }
        return weightForthBoy;
    }

    /**
     * Girl counterpart of getWeightForthBoy, with the same rows, column layout and x mapping.
     */
    public List<List<Entry>> getWeightForthGirl(Context context) {
        if (weightForthGirl == null) {
            weightForthGirl = new ArrayList<>();
            putReferLine(weightForthGirl);
            String year = FileUtil.readFromAssets(context, "growth/weight_girl_year10.txt");
            if (!TextUtils.isEmpty(year)) {
                String[] yearArr = year.split("\n");
                for (int i = 0; i <= 60; i += 6) {
                    String[] temp = yearArr[i].split(" ");
                    handleDataLong(weightForthGirl, (Integer.valueOf(temp[0]) - 60) / 6, 6, temp);
                }
            }
        }
        return weightForthGirl;
    }

    /**
     * Head values come from a week file plus rows 4 to 6 of the head year file, all through
     * handleDataShort. The x formulas match the other first ranges.
     */
    public List<List<Entry>> getHeadFirstBoy(Context context) {
        if (headFirstBoy == null) {
            headFirstBoy = new ArrayList<>();
            putReferLine(headFirstBoy);
            String week = FileUtil.readFromAssets(context, "growth/head_boy_week13.txt");
            String year = FileUtil.readFromAssets(context, "growth/head_boy_year5.txt");
            if (!TextUtils.isEmpty(week) && !TextUtils.isEmpty(year)) {
                // 周的数据
                String[] weekArr = week.split("\n");
                for (int i = 0; i <= 13; i++) {
                    String[] temp = weekArr[i].split(" ");
                    handleDataShort(headFirstBoy, Integer.valueOf(temp[0]), 1, temp);
                }
                // 年的数据
                String[] yearArr = year.split("\n");
                for (int i = 4; i <= 6; i++) {
                    String[] temp = yearArr[i].split(" ");
                    // A first column of 5 lands at (5 - 3) * 4 + 13 = 21, after the week points.
                    handleDataShort(headFirstBoy, (Integer.valueOf(temp[0]) - 3) * 4 + 13, 1, temp);
                }
            }
        }
        return headFirstBoy;
    }

    /**
     * Girl counterpart of getHeadFirstBoy, with the same rows and formulas.
     */
    public List<List<Entry>> getHeadFirstGirl(Context context) {
        if (headFirstGirl == null) {
            headFirstGirl = new ArrayList<>();
            putReferLine(headFirstGirl);
            String week = FileUtil.readFromAssets(context, "growth/head_girl_week13.txt");
            String year = FileUtil.readFromAssets(context, "growth/head_girl_year5.txt");
            if (!TextUtils.isEmpty(week) && !TextUtils.isEmpty(year)) {
                // 周的数据
                String[] weekArr = week.split("\n");
                for (int i = 0; i <= 13; i++) {
                    String[] temp = weekArr[i].split(" ");
                    handleDataShort(headFirstGirl, Integer.valueOf(temp[0]), 1, temp);
                }
                // 年的数据
                String[] yearArr = year.split("\n");
                for (int i = 4; i <= 6; i++) {
                    String[] temp = yearArr[i].split(" ");
                    handleDataShort(headFirstGirl, (Integer.valueOf(temp[0]) - 3) * 4 + 13, 1, temp);
                }
            }
        }
        return headFirstGirl;
    }

    /**
     * Rows 6 to 24 of the head year file, with x equal to the first column minus 6, so 6 maps to
     * 0.
     */
    public List<List<Entry>> getHeadSecondBoy(Context context) {
        if (headSecondBoy == null) {
            headSecondBoy = new ArrayList<>();
            putReferLine(headSecondBoy);
            String year = FileUtil.readFromAssets(context, "growth/head_boy_year5.txt");
            if (!TextUtils.isEmpty(year)) {
                String[] yearArr = year.split("\n");
                for (int i = 6; i <= 24; i++) {
                    String[] temp = yearArr[i].split(" ");
                    handleDataShort(headSecondBoy, Integer.valueOf(temp[0]) - 6, 1, temp);
                }
            }
        }
        return headSecondBoy;
    }

    /**
     * Girl counterpart of getHeadSecondBoy.
     */
    public List<List<Entry>> getHeadSecondGirl(Context context) {
        if (headSecondGirl == null) {
            headSecondGirl = new ArrayList<>();
            putReferLine(headSecondGirl);
            String year = FileUtil.readFromAssets(context, "growth/head_girl_year5.txt");
            if (!TextUtils.isEmpty(year)) {
                String[] yearArr = year.split("\n");
                for (int i = 6; i <= 24; i++) {
                    String[] temp = yearArr[i].split(" ");
                    handleDataShort(headSecondGirl, Integer.valueOf(temp[0]) - 6, 1, temp);
                }
            }
        }
        return headSecondGirl;
    }

    /**
     * The last head range: every second row from 24 to 60, with x = (first column - 24) / 2, so 40
     * maps to 8.
     */
    public List<List<Entry>> getHeadThirdBoy(Context context) {
        if (headThirdBoy == null) {
            headThirdBoy = new ArrayList<>();
            putReferLine(headThirdBoy);
            String year = FileUtil.readFromAssets(context, "growth/head_boy_year5.txt");
            if (!TextUtils.isEmpty(year)) {
                String[] yearArr = year.split("\n");
                for (int i = 24; i <= 60; i += 2) {
                    String[] temp = yearArr[i].split(" ");
                    handleDataShort(headThirdBoy, (Integer.valueOf(temp[0]) - 24) / 2, 1, temp);
                }
            }
        }
        return headThirdBoy;
    }

    /**
     * Girl counterpart of getHeadThirdBoy.
     */
    public List<List<Entry>> getHeadThirdGirl(Context context) {
        if (headThirdGirl == null) {
            headThirdGirl = new ArrayList<>();
            putReferLine(headThirdGirl);
            String year = FileUtil.readFromAssets(context, "growth/head_girl_year5.txt");
            if (!TextUtils.isEmpty(year)) {
                String[] yearArr = year.split("\n");
                for (int i = 24; i <= 60; i += 2) {
                    String[] temp = yearArr[i].split(" ");
                    handleDataShort(headThirdGirl, (Integer.valueOf(temp[0]) - 24) / 2, 1, temp);
                }
            }
        }
        return headThirdGirl;
    }

    /**
     * BMI first range, built like the weight and head first ranges: week rows 0 to 13, then year
     * rows 4 to 6, all read by handleDataShort.
     */
    public List<List<Entry>> getBmiFirstBoy(Context context) {
        if (bmiFirstBoy == null) {
            bmiFirstBoy = new ArrayList<>();
            putReferLine(bmiFirstBoy);
            String week = FileUtil.readFromAssets(context, "growth/bmi_boy_week13.txt");
            String year = FileUtil.readFromAssets(context, "growth/bmi_boy_year5.txt");
            if (!TextUtils.isEmpty(week) && !TextUtils.isEmpty(year)) {
                // 周的数据
                String[] weekArr = week.split("\n");
                for (int i = 0; i <= 13; i++) {
                    String[] temp = weekArr[i].split(" ");
                    handleDataShort(bmiFirstBoy, Integer.valueOf(temp[0]), 1, temp);
                }
                // 年的数据
                String[] yearArr = year.split("\n");
                for (int i = 4; i <= 6; i++) {
                    String[] temp = yearArr[i].split(" ");
                    handleDataShort(bmiFirstBoy, (Integer.valueOf(temp[0]) - 3) * 4 + 13, 1, temp);
                }
            }
        }
        return bmiFirstBoy;
    }

    /**
     * Girl counterpart of getBmiFirstBoy, using the girl week and year BMI files.
     */
    public List<List<Entry>> getBmiFirstGirl(Context context) {
        if (bmiFirstGirl == null) {
            bmiFirstGirl = new ArrayList<>();
            putReferLine(bmiFirstGirl);
            String week = FileUtil.readFromAssets(context, "growth/bmi_girl_week13.txt");
            String year = FileUtil.readFromAssets(context, "growth/bmi_girl_year5.txt");
            if (!TextUtils.isEmpty(week) && !TextUtils.isEmpty(year)) {
                // 周的数据
                String[] weekArr = week.split("\n");
                for (int i = 0; i <= 13; i++) {
                    String[] temp = weekArr[i].split(" ");
                    handleDataShort(bmiFirstGirl, Integer.valueOf(temp[0]), 1, temp);
                }
                // 年的数据
                String[] yearArr = year.split("\n");
                for (int i = 4; i <= 6; i++) {
                    String[] temp = yearArr[i].split(" ");
                    handleDataShort(bmiFirstGirl, (Integer.valueOf(temp[0]) - 3) * 4 + 13, 1, temp);
                }
            }
        }
        return bmiFirstGirl;
    }

    /**
     * Rows 6 to 24 of the BMI year file, with x equal to the first column minus 6.
     */
    public List<List<Entry>> getBmiSecondBoy(Context context) {
        if (bmiSecondBoy == null) {
            bmiSecondBoy = new ArrayList<>();
            putReferLine(bmiSecondBoy);
            String year = FileUtil.readFromAssets(context, "growth/bmi_boy_year5.txt");
            if (!TextUtils.isEmpty(year)) {
                String[] yearArr = year.split("\n");
                for (int i = 6; i <= 24; i++) {
                    String[] temp = yearArr[i].split(" ");
                    handleDataShort(bmiSecondBoy, Integer.valueOf(temp[0]) - 6, 1, temp);
                }
            }
        }
        return bmiSecondBoy;
    }

    /**
     * Girl counterpart of getBmiSecondBoy.
     */
    public List<List<Entry>> getBmiSecondGirl(Context context) {
        if (bmiSecondGirl == null) {
            bmiSecondGirl = new ArrayList<>();
            putReferLine(bmiSecondGirl);
            String year = FileUtil.readFromAssets(context, "growth/bmi_girl_year5.txt");
            if (!TextUtils.isEmpty(year)) {
                String[] yearArr = year.split("\n");
                for (int i = 6; i <= 24; i++) {
                    String[] temp = yearArr[i].split(" ");
                    handleDataShort(bmiSecondGirl, Integer.valueOf(temp[0]) - 6, 1, temp);
                }
            }
        }
        return bmiSecondGirl;
    }

    /**
     * Every second row from 24 to 60 of the BMI year file, mapped to x 0 to 18 by (first column -
     * 24) / 2.
     */
    public List<List<Entry>> getBmiThirdBoy(Context context) {
        if (bmiThirdBoy == null) {
            bmiThirdBoy = new ArrayList<>();
            putReferLine(bmiThirdBoy);
            String year = FileUtil.readFromAssets(context, "growth/bmi_boy_year5.txt");
            if (!TextUtils.isEmpty(year)) {
                String[] yearArr = year.split("\n");
                for (int i = 24; i <= 60; i += 2) {
                    String[] temp = yearArr[i].split(" ");
                    handleDataShort(bmiThirdBoy, (Integer.valueOf(temp[0]) - 24) / 2, 1, temp);
                }
            }
        }
        return bmiThirdBoy;
    }

    /**
     * Girl counterpart of getBmiThirdBoy.
     */
    public List<List<Entry>> getBmiThirdGirl(Context context) {
        if (bmiThirdGirl == null) {
            bmiThirdGirl = new ArrayList<>();
            putReferLine(bmiThirdGirl);
            String year = FileUtil.readFromAssets(context, "growth/bmi_girl_year5.txt");
            if (!TextUtils.isEmpty(year)) {
                String[] yearArr = year.split("\n");
                for (int i = 24; i <= 60; i += 2) {
                    String[] temp = yearArr[i].split(" ");
                    handleDataShort(bmiThirdGirl, (Integer.valueOf(temp[0]) - 24) / 2, 1, temp);
                }
            }
        }
        return bmiThirdGirl;
    }

    /**
     * Every sixth row from 0 to 168 of a separate BMI file, read with handleDataLong. x = (first
     * column - 60) / 6 maps 60 to 0 and 228 to 28, matching the Forth height range.
     */
    public List<List<Entry>> getBmiForthBoy(Context context) {
        if (bmiForthBoy == null) {
            bmiForthBoy = new ArrayList<>();
            putReferLine(bmiForthBoy);
            String year = FileUtil.readFromAssets(context, "growth/bmi_boy_year19.txt");
            if (!TextUtils.isEmpty(year)) {
                String[] yearArr = year.split("\n");
                for (int i = 0; i <= 168; i += 6) {
                    String[] temp = yearArr[i].split(" ");
                    handleDataLong(bmiForthBoy, (Integer.valueOf(temp[0]) - 60) / 6, 6, temp);
                }
            }
        }
        return bmiForthBoy;
    }

    /**
     * Girl counterpart of getBmiForthBoy, with the same rows and column layout.
     */
    public List<List<Entry>> getBmiForthGirl(Context context) {
        if (bmiForthGirl == null) {
            bmiForthGirl = new ArrayList<>();
            putReferLine(bmiForthGirl);
            String year = FileUtil.readFromAssets(context, "growth/bmi_girl_year19.txt");
            if (!TextUtils.isEmpty(year)) {
                String[] yearArr = year.split("\n");
                for (int i = 0; i <= 168; i += 6) {
                    String[] temp = yearArr[i].split(" ");
                    handleDataLong(bmiForthGirl, (Integer.valueOf(temp[0]) - 60) / 6, 6, temp);
                }
            }
        }
        return bmiForthGirl;
    }

    /**
     * Appends five empty series. Every list a getter builds therefore has size 5 even when its
     * assets are empty, and indexes 0 to 4 match the order in which both handleData methods write.
     * Each getter calls it once, on a new list.
     */
    private void putReferLine(List<List<Entry>> data) {
        data.add(new ArrayList<Entry>());
        data.add(new ArrayList<Entry>());
        data.add(new ArrayList<Entry>());
        data.add(new ArrayList<Entry>());
        data.add(new ArrayList<Entry>());
    }

    /**
     * Appends one point at x = index to each of the five series. The y values come from columns
     * start, start + 3, start + 5, start + 7 and start + 10 of a split row; with start 6 that is
     * columns 6, 9, 11, 13 and 16. A token that is not a number throws after the earlier series in
     * this call already got their point, which leaves the series with unequal lengths.
     */
    private void handleDataLong(List<List<Entry>> target, int index, int start, String[] temp) {
        float x = index;
        // Float.valueOf ignores surrounding whitespace, so a trailing carriage return on a line's
        // last token still parses.
        target.get(0).add(new GrowthEntry(x, Float.valueOf(temp[start]).floatValue()));
        target.get(1).add(new GrowthEntry(x, Float.valueOf(temp[start + 3]).floatValue()));
        target.get(2).add(new GrowthEntry(x, Float.valueOf(temp[start + 5]).floatValue()));
        target.get(3).add(new GrowthEntry(x, Float.valueOf(temp[start + 7]).floatValue()));
        target.get(4).add(new GrowthEntry(x, Float.valueOf(temp[start + 10]).floatValue()));
    }

    /**
     * Appends one point to each series from five adjacent columns, start to start + 4. Every
     * caller passes start 1, so columns 1 to 5 are read and column 0 is left for the x value the
     * caller parses.
     */
    private void handleDataShort(List<List<Entry>> target, int index, int start, String[] temp) {
        float x = index;
        target.get(0).add(new GrowthEntry(x, Float.valueOf(temp[start]).floatValue()));
        target.get(1).add(new GrowthEntry(x, Float.valueOf(temp[start + 1]).floatValue()));
        target.get(2).add(new GrowthEntry(x, Float.valueOf(temp[start + 2]).floatValue()));
        target.get(3).add(new GrowthEntry(x, Float.valueOf(temp[start + 3]).floatValue()));
        // The fifth series takes the last adjacent column. The number of add calls here and in
        // handleDataLong must match the five lists putReferLine creates, or get(4) or a later
        // index would throw.
        target.get(4).add(new GrowthEntry(x, Float.valueOf(temp[start + 4]).floatValue()));
    }
}
