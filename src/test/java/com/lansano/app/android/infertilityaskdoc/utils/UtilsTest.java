/*
 * Checks DateUtil's relative time strings, ScoreUtil's label bands, and that the default
 * uncaught-exception handler is a MyCrashHandler. Times are built relative to now, so the expected
 * strings hold whatever day the test runs.
 */
package com.lansano.app.android.infertilityaskdoc.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J24 relative times, J25 score labels, J26 the crash handler installed at start. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
	private static String ago(long millis) {
		// Formats the moment millis before now as yyyy-MM-dd HH:mm:ss in the default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - millis));
	}

	@Test
	public void relativeTimes() {
		// Under a minute still reads as one minute; 5 min 20 s reads as 5 minutes, and 3 h 1 min
		// as 3 hours.
		assertEquals("1分钟前", DateUtil.compareTime(ago(0)));
		assertEquals("5分钟前", DateUtil.compareTime(ago(5 * 60000 + 20000)));
		assertEquals("3小时前", DateUtil.compareTime(ago(3 * 3600000 + 60000)));
		String twoDays = ago(2 * 86400000L);
		// Two days back shows a date instead: substring(5, 16) keeps "MM-dd HH:mm", and the
		// no-minute form keeps only "MM-dd".
		assertEquals(twoDays.substring(5, 16), DateUtil.compareTime(twoDays));
		assertEquals(twoDays.substring(5, 10), DateUtil.compareTimeNoMinute(twoDays));
		assertEquals("12-17", DateUtil.getDate("2026-12-17 08:00:00"));
		// Text that does not parse gives null rather than an exception.
		assertNull(DateUtil.getDate("not a date"));
	}

	@Test
	public void scoreBands() {
		assertEquals(" 非常不明显", ScoreUtil.effectScore(1.0));
		assertEquals(" 不明显", ScoreUtil.effectScore(2.6));
		assertEquals(" 一般", ScoreUtil.effectScore(3.0));
		assertEquals(" 非常好", ScoreUtil.effectScore(5.0));
		// 1.75 and 5.1 fall outside every band, so only the leading space is returned.
		assertEquals(" ", ScoreUtil.effectScore(1.75));
		assertEquals(" ", ScoreUtil.effectScore(5.1));
		// 4.5 and 4.4 sit on either side of a side-effect band boundary.
		assertEquals(" 非常小", ScoreUtil.sideEffectScore(4.5));
		assertEquals(" 小", ScoreUtil.sideEffectScore(4.4));
		assertEquals(" 非常贵", ScoreUtil.priceScore(1.2));
		assertEquals(" 便宜", ScoreUtil.priceScore(3.6));
	}

	@Test
	public void crashHandlerIsInstalledAtStart() {
		// The test installs no handler itself, so this passes only if application start has
		// installed one.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof MyCrashHandler);
	}
}
