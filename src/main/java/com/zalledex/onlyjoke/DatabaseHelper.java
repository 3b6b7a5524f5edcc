/*
 * Stores favourites in one SQLite table and offers insert, paged query and delete operations on
 * it. Each row has an integer _id assigned by SQLite, a record ID that must be unique, a type ID,
 * a title and a content text. The paged query returns rows of one type that come after a given
 * _id, so a caller pages through them by passing back the last _id it read.
 */
package com.zalledex.onlyjoke;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "kuihua";
	private static final int DATABASE_VERSION = 1;
	private static final String FAV_TABLE_NAME = "fav_table";
	public static final String FAV_FIELD_ID = "_id";
	public static final String FAV_FIELD_RECORD_ID = "recordID";
	public static final String FAV_FIELD_TYPE_ID = "typeID";
	public static final String FAV_FIELD_TITLE = "title";
	public static final String FAV_FIELD_CONTENT = "content";

	/**
	 * INTEGER PRIMARY KEY makes _id the rowid, so SQLite assigns it on insert. UNIQUE on recordID
	 * makes a second insert of the same record fail with a constraint error.
	 */
	private static final String FAV_TABLE_CREATE = "CREATE TABLE "
			+ FAV_TABLE_NAME + " ("
			+ FAV_FIELD_ID + " INTEGER PRIMARY KEY,"
			+ FAV_FIELD_RECORD_ID + " TEXT UNIQUE,"
			+ FAV_FIELD_TYPE_ID + " TEXT,"
			+ FAV_FIELD_TITLE + " TEXT,"
			+ FAV_FIELD_CONTENT + " TEXT" + ");";

	private static final int FAV_INSERT_EXIST = -1;
	private static final int FAV_INSERT_FAILED = -2;
	private static final int FAV_INSERT_SUCCESS = 1;
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(FAV_TABLE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(FAV_TABLE_CREATE);
	}

	// 添加一个收藏
	public int favInsert(String recordID, String typeID, String title,
			String content) {
		SQLiteDatabase db = this.getWritableDatabase();
		long rowId = 0;
		try {
			ContentValues cv = new ContentValues();
			cv.put(FAV_FIELD_RECORD_ID, recordID);
			cv.put(FAV_FIELD_TYPE_ID, typeID);
			cv.put(FAV_FIELD_TITLE, title);
			cv.put(FAV_FIELD_CONTENT, content);

			// insertOrThrow raises SQLiteConstraintException for a duplicate recordID, which the
			// first catch turns into FAV_INSERT_EXIST; any other exception gives
			// FAV_INSERT_FAILED. The finally block closes the database on every path.
			rowId = db.insertOrThrow(FAV_TABLE_NAME, null, cv);  
		} catch (SQLiteConstraintException e) {
			return FAV_INSERT_EXIST;
		} catch (Exception e) {
			return FAV_INSERT_FAILED;
		} finally {
			if (db != null)
				db.close();
		}

		if (rowId > 0 ) {
			return FAV_INSERT_SUCCESS;
		}
		else
			return FAV_INSERT_SUCCESS;
	}

	// 查询收藏
	public Cursor favSelectAll(int startNum, String typeID) {

		SQLiteDatabase db = this.getReadableDatabase();
		String[] columns = new String[] { FAV_FIELD_ID, FAV_FIELD_TITLE,
				FAV_FIELD_CONTENT };
		// Keyset paging returns at most 10 rows of the given type with _id greater than startNum,
		// in ascending _id. Example: startNum 0 returns the type's first ten ids, say ending at
		// 27; passing 27 next returns the ten after it. The caller owns the returned cursor and
		// must close it.
		String selection = FAV_FIELD_ID + " >?" + "  AND " + FAV_FIELD_TYPE_ID +" =?";
		String[] selectionArgs = { String.valueOf(startNum), typeID };
		String groupBy = null;
		String having = null;
		String orderBy = FAV_FIELD_ID + " ASC";
		String limit = "10";
		Cursor cursor = db.query(FAV_TABLE_NAME, columns, selection,
				selectionArgs, groupBy, having, orderBy, limit);

		return cursor;
	}

	// 删除一个收藏
	public int favDeleteById(String recordID) {
		SQLiteDatabase db = getWritableDatabase();

		String whereClause = FAV_FIELD_ID + "=?";
		String[] whereArgs = { String.valueOf(recordID) };
		int result = db.delete(FAV_TABLE_NAME, whereClause, whereArgs);

		return result;
	}
	
	// 删除一个类别的收藏
	public int favDeleteByType(String typeID) {
		SQLiteDatabase db = getWritableDatabase();

		String whereClause = FAV_FIELD_TYPE_ID + "=?";
		String[] whereArgs = { typeID };
		// Returns the number of rows deleted, which is 0 when the type has no favourites.
		int result = db.delete(FAV_TABLE_NAME, whereClause, whereArgs);

		return result;
	}
}
