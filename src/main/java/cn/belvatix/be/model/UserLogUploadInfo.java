package cn.belvatix.be.model;

/**
 * Where and with which token a log file is uploaded.
 */
public class UserLogUploadInfo {
    private String fileName;
    private String uploadToken;

    public String getFileName() {
        return fileName;
    }

    public String getUploadToken() {
        return uploadToken;
    }
}
