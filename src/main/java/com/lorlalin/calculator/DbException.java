/*
 * A checked exception that carries only a message string, used for database errors.
 */
package com.lorlalin.calculator;

public class DbException extends Exception {
	public DbException(String string) {
		super(string);
	}
}
