/*
 * Unchecked exception carrying a message, a cause or both; BaseKot.throwException creates one for
 * the crash handler.
 */
package com.zalrilin.qile;

public class CocosException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public CocosException() {
		super();
	}

	public CocosException(String msg) {
		super(msg);
	}

	public CocosException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public CocosException(Throwable cause) {
		super(cause);
	}
}
