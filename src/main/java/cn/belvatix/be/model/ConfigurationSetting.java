package cn.belvatix.be.model;

import java.util.List;

/**
 * Server switches as key/value text pairs. A key is the name() of a KeyType constant.
 */
public class ConfigurationSetting {
    public enum KeyType {
        AMAZON_RATING_SWITCH,
        APP_STORE_RATING_SWITCH
    }

    public static class KeyValuePair {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    private List<KeyValuePair> keyValuePairs;

    public List<KeyValuePair> getKeyValuePairs() {
        return keyValuePairs;
    }
}
