/*
 * Tests the collection screen. Two tabs read the app's database: favorite hospitals and consult
 * records. A third tab lists collected topics fetched from the server and deleted there. setUp
 * empties favorite and zixuninfo and inserts two favorites and one consult, so counts, order and
 * ids are known. Each tab has its own static edit flag, toggled by btnright, which decides whether
 * the delete icons show. count reads a table afterwards to confirm a delete reached the database.
 */
package com.lansano.app.android.infertilityaskdoc.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;

import com.lansano.app.android.infertilityaskdoc.GlobalApp;
import com.lansano.app.android.infertilityaskdoc.R;
import com.lansano.app.android.infertilityaskdoc.TestSupport;
import com.lansano.app.android.infertilityaskdoc.db.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.lansano.app.android.infertilityaskdoc.ui.MemberLoginedActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {
	private final GlobalApp gla = (GlobalApp) RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		TestSupport.freshDatabases();
		// Known rows: favorites with objectID 7 and 8 (the second with a null favoriteName) and
		// one consult with itemid 5.
		SQLiteDatabase db = new DBHelper(gla, DBHelper.DB_NAME).getWritableDatabase();
		db.execSQL("delete from favorite");
		db.execSQL("delete from zixuninfo");
		db.execSQL("insert into favorite(objectID, oid, objectname, objectType, favoriteName, createTime) values(7, '3', '北京生殖中心', '1', '试管', '2026-12-01')");
		db.execSQL("insert into favorite(objectID, oid, objectname, objectType, favoriteName, createTime) values(8, '4', '上海妇产医院', '1', null, '2026-12-02')");
		db.execSQL("insert into zixuninfo(itemid, zixunleibie, zixuntime, oid, zixunyiyuan) values(5, '1', '2026-12-03 10:00:00', '3', '北京生殖中心')");
		db.close();
	}

	/**
	 * Opens the database, reads count(*) for the named table and closes it again on every call.
	 */
	private static long count(String table) {
		SQLiteDatabase db = new DBHelper(RuntimeEnvironment.getApplication(), DBHelper.DB_NAME).getWritableDatabase();
		Cursor c = db.rawQuery("select count(*) from " + table, null);
		c.moveToFirst();
		long n = c.getLong(0);
		c.close();
		db.close();
		return n;
	}

	@Test
	public void showsAndDeletesLocalRows() throws Exception {
		MyCollectActivity a = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
		ListView list = a.findViewById(R.id.listid);
		assertEquals(2, list.getAdapter().getCount());
		// The favorite inserted second comes first. A null favoriteName is shown as "[]" and a set
		// one in brackets, "[试管]".
		assertEquals("上海妇产医院", text(list, 0, R.id.title));
		assertEquals("[]", text(list, 0, R.id.txtfavname));
		assertEquals("[试管]", text(list, 1, R.id.txtfavname));

		View del = list.getAdapter().getView(1, null, list).findViewById(R.id.imgdel);
		// The delete icon stays hidden until btnright turns on edit mode. Only the hospital flag
		// goes on; the consult flag stays off.
		assertEquals(View.GONE, del.getVisibility());
		a.findViewById(R.id.btnright).performClick();
		assertTrue(MyCollectActivity.isShowHospitalDel);
		assertFalse(MyCollectActivity.isShowConsultDel);
		del = list.getAdapter().getView(1, null, list).findViewById(R.id.imgdel);
		assertEquals(View.VISIBLE, del.getVisibility());
		// Deleting removes the row from the list and from the table: 2 rows become 1.
		del.performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1, count("favorite"));

		a.findViewById(R.id.tab1).performClick();
		assertEquals("北京生殖中心", text(list, 0, R.id.title));
		assertEquals("咨询时间：2026-12-03 10:00:00", text(list, 0, R.id.txttime));
		// The consult tab has its own flag, so edit mode must be turned on again before its delete
		// icon works.
		a.findViewById(R.id.btnright).performClick();
		list.getAdapter().getView(0, null, list).findViewById(R.id.imgdel).performClick();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, count("zixuninfo"));
	}

	@Test
	public void rowClicksHighlightByIdAndEditFlagsAreOwnPerList() throws Exception {
		// The flag is set before the screen is built, and building clears it, so a flag left on
		// from elsewhere does not carry into a new screen.
		MyCollectActivity.isShowHospitalDel = true;
		MyCollectActivity a = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
		assertFalse(MyCollectActivity.isShowHospitalDel);
		ListView list = a.findViewById(R.id.listid);
		// The highlight is stored as the row's id, not its position: row 1 is objectID 7, so "7",
		// and the consult row gives itemid "5".
		list.performItemClick(null, 1, 0);
		assertEquals("7", gla.getGfavposition());
		a.findViewById(R.id.tab1).performClick();
		list.performItemClick(null, 0, 0);
		assertEquals("5", gla.getGzixunposition());
		// Two clicks turn consult edit mode on and then off again.
		a.findViewById(R.id.btnright).performClick();
		a.findViewById(R.id.btnright).performClick();
		assertFalse(MyCollectActivity.isShowConsultDel);
		a.findViewById(R.id.tab2).performClick();
		// Turning on topic edit mode leaves the other two flags off. None of the row taps above
		// started an activity.
		a.findViewById(R.id.btnright).performClick();
		assertTrue(MyCollectActivity.isShowTopicDel);
		assertFalse(MyCollectActivity.isShowHospitalDel || MyCollectActivity.isShowConsultDel);
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void collectedTopicsComeFromTheServerAndDeleteThere() throws Exception {
		gla.setIsLogin("1");
		gla.setMemberId("3");
		gla.setPwd("111111");
		// Puts topic 3 into account 3's collection on the server first; the toast marks the end of
		// that task.
		new CollectTask(gla).execute("3", "0");
		TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

		MyCollectActivity a = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
		a.findViewById(R.id.tab2).performClick();
		ListView list = a.findViewById(R.id.listid);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("精子活力低吃什么药", text(list, 0, R.id.tv_group_del_item_name));
		assertEquals("wangwu", text(list, 0, R.id.tv_group_del_item_user_name));
		assertEquals("0", text(list, 0, R.id.tv_group_del_item_comment));
		// A topic row is drawn on the groupbg color, and its comment count is "0".
		assertEquals(a.getResources().getColor(R.color.groupbg), ((android.graphics.drawable.ColorDrawable) list.getAdapter()
				.getView(0, null, list).findViewById(R.id.rl_group_del_item).getBackground()).getColor());
		// A tap stores the position in gtopicosition and opens topic "3".
		list.performItemClick(null, 0, 0);
		assertEquals(0, gla.getGtopicosition());
		assertEquals("3", shadowOf(a).getNextStartedActivity().getStringExtra("topicid"));

		a.findViewById(R.id.btnright).performClick();
		// The row leaves the list at once; the server's confirmation arrives later as a toast.
		list.getAdapter().getView(0, null, list).findViewById(R.id.iv_group_del_item_delete).performClick();
		assertEquals(0, list.getAdapter().getCount());
		TestSupport.waitFor(() -> "移除成功".equals(ShadowToast.getTextOfLatestToast()));

		MyCollectActivity again = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
		again.findViewById(R.id.tab2).performClick();
		ListView after = again.findViewById(R.id.listid);
		// removing it again fails: it is gone from the server (the tasks run in turn)
		new DelTask(gla, gla).execute("0", "3");
		TestSupport.waitFor(() -> "移除失败".equals(ShadowToast.getTextOfLatestToast()));
		TestSupport.waitFor(() -> true);
		assertEquals(0, after.getAdapter().getCount());
	}
}
