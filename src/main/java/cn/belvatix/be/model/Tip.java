/*
 * Carries a tip's id, which can only be read; it is 0 until filled.
 */
package cn.belvatix.be.model;

public class Tip {
    private int id;

    public int getId() {
        return id;
    }
}
