package com.calvolia.framework.dao;

/**
 * A checked exception that holds only a message, so a wrapped cause keeps only its text.
 */
public class DaoException extends Exception {
	private static final long serialVersionUID = -5757358556479110314L;

	/** Constructs an DaoException with no detail message. */
	public DaoException() {
		super();
	}

	/**
	 * Constructs an DaoException with the specified detail message.
	 * @param s
	 *            the detail message
	 */
	public DaoException(String s) {
		super(s);
	}
}
