/*
 * Holds server configuration flags in a static string map that init fills and the switch methods
 * read as on/off values.
 */
package com.bm.android.thermometer.business;

import cn.belvatix.be.model.ConfigurationSetting;

import java.util.HashMap;
import java.util.Map;

public class ConfigSettingUtils {
    public static Map<String, String> configurationSettingMap = new HashMap<>();

    /**
     * Merges without clearing: keys missing from a later setting keep their earlier values, and a
     * duplicate key keeps the last pair seen.
     */
    public static void init(ConfigurationSetting cs){
        for(ConfigurationSetting.KeyValuePair kvp: cs.getKeyValuePairs()){
            configurationSettingMap.put(kvp.getKey(), kvp.getValue());
        }
    }

    public static boolean isAppStoreRatingSwitch(){
        String rating = configurationSettingMap.get(ConfigurationSetting.KeyType.APP_STORE_RATING_SWITCH.name());
        // A missing value or "0" means off; any other value, such as "1", means on.
        return rating == null || "0".equals(rating) ? false : true;
    }
    public static boolean isAmazonRatingSwitch(){
        String parameterValue = configurationSettingMap.get(ConfigurationSetting.KeyType.AMAZON_RATING_SWITCH.name());
        return parameterValue == null || "0".equals(parameterValue) ? false : true;
    }
}
