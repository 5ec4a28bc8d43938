/*
 * Declares no members, so an instance holds no data of its own.
 */
package cn.belvatix.be.model;

public class AvatarDownloadAddress {
}
