/*
 * Checks the favourites table through DatabaseHelper: a record id is stored only once,
 * favSelectAll pages by id within one type, and favDeleteByType returns how many rows it removed.
 */
package com.zalledex.onlyjoke;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
	private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

	@Test
	public void aRecordIdIsStoredOnce() {
		// The first insert returns 1, while a second insert with the same record id returns -1
		// even though its type, title and content all differ.
		assertEquals(1, db.favInsert("r1", "1", "T", "C"));
		assertEquals(-1, db.favInsert("r1", "2", "Other", "Other"));
	}

	@Test
	public void selectPagesByIdTenAtMostWithinTheType() {
		// Row 5 is type "2", so type "1" holds ids 1-4 and 6-13, twelve rows in all.
		for (int i = 1; i <= 13; i++)
			db.favInsert("r" + i, i == 5 ? "2" : "1", "T" + i, "C" + i);
		// The first page from 0 takes ten rows, ids 1-4 and 6-11, so its last row is id 11 with
		// title "T11"; column 0 is the id and column 1 is the title.
		Cursor first = db.favSelectAll(0, "1");
		assertEquals(10, first.getCount());
		first.moveToLast();
		assertEquals(11, first.getInt(0));
		assertEquals("T11", first.getString(1));
		first.close();
		// Asking from 11 returns only ids 12 and 13, so the first argument is an exclusive lower
		// bound on the id.
		Cursor next = db.favSelectAll(11, "1");
		assertEquals(2, next.getCount());
		next.moveToFirst();
		assertEquals(12, next.getInt(0));
		next.close();
	}

	@Test
	public void deleteByTypeCountsTheRowsRemoved() {
		db.favInsert("a", "1", "T", "C");
		db.favInsert("b", "1", "T", "C");
		db.favInsert("c", "2", "T", "C");
		assertEquals(2, db.favDeleteByType("1"));
		assertEquals(0, db.favDeleteByType("1"));
		assertEquals(1, db.favSelectAll(0, "2").getCount());
	}
}
