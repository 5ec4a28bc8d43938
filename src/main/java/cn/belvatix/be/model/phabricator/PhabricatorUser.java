/*
 * Declares an empty class: it has no fields, constructors or methods of its own.
 */
package cn.belvatix.be.model.phabricator;

public class PhabricatorUser {
}
