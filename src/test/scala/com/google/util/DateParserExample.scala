package com.google.util

import java.text.ParseException

/**
 * Example: parses each command-line argument as a date or a date-time.
 */
object DateParserExample {
  def main(args: Array[String]) {
    for (arg <- args) {
      try println(DateParser.parseDateOrDateTime(arg))
      catch { case e: ParseException => println(e.getMessage) }
    }
  }
}
