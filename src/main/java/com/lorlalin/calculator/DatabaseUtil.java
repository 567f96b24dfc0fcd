/*
 * Opens the app's SQLite database once, through an SQLiteOpenHelper, and keeps it in a static
 * field for the rest of the process. When the database is first created, the helper runs each
 * statement of the asset schema and then the config's onCreate. On a version change, only the
 * config's onUpgrade runs. init must run before getDatabaseInstance, which throws DbException
 * whenever the database is not open.
 */
package com.lorlalin.calculator;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.Scanner;

/**
 * Holds the app's one open SQLite database. A new database gets its tables from the schema file
 * assets/NAME.sql, whose statements end with ";", before DatabaseConfig.onCreate runs.
 */
public class DatabaseUtil {

	/**
	 * Shared by every caller and set only by init; it stays null until init has run.
	 */
	private static SQLiteDatabase database;

	public static void init(final Context context, final String name, int version,
			final DatabaseConfig config) {
		SQLiteOpenHelper helper = new SQLiteOpenHelper(context, name, null, version) {

			@Override
			public void onCreate(SQLiteDatabase db) {
				try {
					Scanner schema = new Scanner(context.getAssets().open(name + ".sql"), "UTF-8")
							.useDelimiter(";");
					while (schema.hasNext()) {
						String statement = schema.next().trim();
						// Trimmed pieces that come out empty, such as whatever follows the final
						// ";", are skipped, so execSQL never receives a blank statement.
						if (statement.length() > 0) {
							db.execSQL(statement);
						}
					}
					schema.close();
					config.onCreate(db);
				} catch (Exception e) {
					// Any failure, from a missing asset to a bad statement or an exception in the
					// config, reaches the caller of init as an SQLiteException thrown from
					// getWritableDatabase.
					throw new SQLiteException("Cannot create database " + name, e);
				}
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				try {
					config.onUpgrade(db);
				} catch (Exception e) {
					throw new SQLiteException("Cannot upgrade database " + name, e);
				}
			}
		};
		// Opening here runs onCreate or onUpgrade on the calling thread, so init returns only once
		// the schema is in place.
		database = helper.getWritableDatabase();
	}

	public static SQLiteDatabase getDatabaseInstance() throws DbException {
		// A database that was closed elsewhere, as AppTest does after each test, counts as not
		// open, the same as one never opened.
		if (database == null || !database.isOpen()) {
			throw new DbException("Database is not open");
		}
		return database;
	}

	/**
	 * Either argument may be null, so a caller can pass whatever it managed to open before a
	 * failure.
	 */
	public static void closeResource(SQLiteStatement statement, Cursor cursor) {
		if (statement != null) {
			statement.close();
		}
		if (cursor != null) {
			cursor.close();
		}
	}
}
