/*
 * Gson target for the country table. Gson fills fields by name without setters, so the field names
 * must match the JSON keys.
 */
package com.bm.android.thermometer.sys.widgets.listview.countrylistview;

import java.util.List;

/**
 * The country table (res/raw/widgets_country_code_list.json): countries grouped by initial
 * letter, each with its name and dial code.
 */
public class CountryList {

    /**
     * Null when the JSON has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String letter;

        private List<ChildrenBean> children;

        public String getLetter() {
            return letter;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public static class ChildrenBean {

            private String name;

            /**
             * Dial code as Gson reads it into an int.
             */
            private int code;

            public String getName() {
                return name;
            }

            public int getCode() {
                return code;
            }
        }
    }
}
