/*
 * Declares no fields or methods, so an instance carries no data.
 */
package cn.belvatix.be.model;

public class MessageCenterMessage {
}
