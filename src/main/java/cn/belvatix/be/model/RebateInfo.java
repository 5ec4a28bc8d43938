/*
 * Holds only a Status enum that declares no constants, so Status.values() is empty.
 */
package cn.belvatix.be.model;

public class RebateInfo {
    public enum Status {
        ;

        private final int value;

        Status(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
