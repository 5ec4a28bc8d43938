package cn.belvatix.be.model;

import com.bm.android.thermometer.network.RestServerAPI;

/**
 * Key and token for one upload to the file storage.
 */
public class UploadInfo {
    public enum Type {
        AVATAR(1, "avatar"),
        BABY_DIARY(2, "baby_diary"),
        DAILY_NOTES_IMAGES(3, "daily_notes_images"),
        POO_POO(4, "poo_poo"),
        USER_BANNER(5, "user_banner");

        private final int value;
        private final String folder;

        Type(int value, String folder) {
            this.value = value;
            this.folder = folder;
        }

        public int getValue() {
            return value;
        }

        /**
         * Base address of the stored files of this type, without a trailing "/", on the app's REST server.
         */
        public String getHost() {
            String server = RestServerAPI.HOST;
            if (server.endsWith("/")) {
                server = server.substring(0, server.length() - 1);
            }
            return server + "/files/" + folder;
        }

        /**
         * An unmatched value throws IllegalArgumentException.
         */
        public static Type fromValue(int value) {
            for (Type type : values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            throw new IllegalArgumentException("Invalid type:" + value);
        }
    }

    private String fileName;
    private String uploadToken;

    public String getFileName() {
        return fileName;
    }

    public String getUploadToken() {
        return uploadToken;
    }
}
