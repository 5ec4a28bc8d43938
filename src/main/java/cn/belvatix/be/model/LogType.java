package cn.belvatix.be.model;

/**
 * Kind of log file uploaded. Sent to the server by name.
 */
public enum LogType {
    DEBUG
}
