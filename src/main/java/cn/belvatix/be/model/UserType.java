/*
 * Lists four user modes; unlike the other enums nearby, it carries no stored number, so only its
 * constant names and order identify it.
 */
package cn.belvatix.be.model;

public enum UserType {
    MENSTRUATION,
    CONCEPTION,
    PREGNANCY_DETECTION,
    CONTRACEPTION
}
