/*
 * Unit tests for DateParser check its date, date-time and date-or-date-time parsers against
 * expected DateTime values and rejected inputs. The rejects helper returns the ParseException so
 * that a test can inspect its error offset.
 */
package com.google.util

import java.text.ParseException

import org.junit.Assert._
import org.junit.Test

class DateParserTest {
  def rejects(parse: String => DateTime, str: String): ParseException =
    // The AssertionError is not a ParseException, so it escapes the catch and fails the test
    // whenever the input is accepted.
    try { parse(str); throw new AssertionError("accepted " + str) }
    catch { case e: ParseException => e }

  @Test def parseDateTime() {
    // An offset of -05:30 is -(5.5 × 3600000) = -19800000 ms, and ".250" becomes Some(0.25).
    assertEquals(DateTime(2011, 2, 9, 13, 11, 2, Some(0.25), -19800000),
      DateParser.parseDateTime("2011-02-09T13:11:02.250-05:30"))
    assertEquals(DateTime(2011, 2, 9, 13, 11, 2), DateParser.parseDateTime("2011-02-09T13:11:02Z"))
  }

  @Test def parseDate() {
    assertEquals(DateTime(2011, 2, 9), DateParser.parseDate("2011-02-09"))
  }

  @Test def parseDateOrDateTime() {
    assertEquals(DateTime(2011, 2, 9), DateParser.parseDateOrDateTime("2011-02-09"))
    assertEquals(DateTime(2011, 2, 9, 13, 11, 2, None, 3600000),
      DateParser.parseDateOrDateTime("2011-02-09T13:11:02+01:00"))
  }

  @Test def rejections() {
    rejects(DateParser.parseDate, "2011-13-09")
    rejects(DateParser.parseDate, "2011-02-32")
    // Offset 10 is the index of the trailing "x", just after the ten-character date.
    assertEquals(10, rejects(DateParser.parseDate, "2011-02-09x").getErrorOffset)
    rejects(DateParser.parseDateTime, "2011-02-09T24:11:02Z")
    rejects(DateParser.parseDateTime, "2011-02-09T13:11:61Z")
    rejects(DateParser.parseDateTime, "2011-02-09T13:60:00Z")
    // A date-time with no zone offset is rejected.
    rejects(DateParser.parseDateOrDateTime, "2011-02-09T13:11:02")
    // A seconds value of 60 is accepted, while 61 and minute 60 are rejected above.
    assertEquals(60, DateParser.parseDateTime("2011-02-09T13:59:60Z").second)
  }
}
