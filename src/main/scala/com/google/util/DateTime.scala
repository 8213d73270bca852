package com.google.util

/**
 * A date or date-time as parsed by DateParser; offsetMillis is the offset from UTC.
 */
case class DateTime(year: Int, month: Int, day: Int, hour: Int = 0, minute: Int = 0,
  second: Int = 0, secFraction: Option[Double] = None, offsetMillis: Int = 0)
