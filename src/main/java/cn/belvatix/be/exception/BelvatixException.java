/*
 * Checked exception that carries a message, optionally with the underlying cause kept for
 * getCause().
 */
package cn.belvatix.be.exception;

public class BelvatixException extends Exception {

    public BelvatixException(String message) {
        super(message);
    }

    public BelvatixException(String message, Throwable cause) {
        super(message, cause);
    }
}
