/*
 * Turns RFC 3339 date and date-time strings into DateTime values using Scala parser combinators
 * over characters. Digit parsers build integers, range-checked field parsers build the date and
 * time parts, and the offset parsers produce an Offset that is turned into milliseconds. Each
 * public method wraps its parser in phrase, so the whole string must match, and turns any failure
 * into a ParseException at the failure position.
 */
package com.google.util

import java.text.ParseException

import scala.util.parsing.combinator.ImplicitConversions
import scala.util.parsing.combinator.Parsers

/**
 * Parses dates and date-times in the RFC 3339 format.
 *
 * Example usage:
 * com.google.util.DateParser.parseDateOrDateTime ("2011-02-09")
 *
 * com.google.util.DateParser.parseDateOrDateTime ("2011-02-09T13:11:02Z")
 */

object DateParser extends Parsers with ImplicitConversions {
  type Elem = Char
  import scala.util.parsing.input.CharArrayReader

  /**
   * Converts a digit character to its value, for example '7' - '0' gives 7.
   */
  lazy val digit = elem("digit", _.isDigit) ^^ { case ch => ch - '0' }
  lazy val sign = elem('+') | elem('-')
  /**
   * Folds digits left to right, so "123" gives ((0*10+1)*10+2)*10+3 = 123.
   */
  lazy val intLiteral = rep1(digit) ^^ (_.foldLeft(0)((x, y) => x * 10 + y))

  lazy val fullYear =
    digit ~ digit ~ digit ~ digit ^^ { case a ~ b ~ c ~ d => a * 1000 + b * 100 + c * 10 + d }
  lazy val twoDigits = digit ~ digit ^^ { case a ~ b => a * 10 + b }
  lazy val oneOrTwoDigits = 
    digit ~ opt (digit) ^^ { 
      case a ~ None => a
      case a ~ Some (b) => a * 10 + b
    }
  lazy val month =
    // The value is parsed first, then range-checked, so both "00" and "13" fail with an
    // explanatory message.
    twoDigits >> (n =>
      if (n > 0 && n < 13) success(n)
      else failure("Invalid month: " + n))
  lazy val day =
    twoDigits >> (n =>
      if (n > 0 && n < 32) success(n)
      else failure("Invalid day of the month: " + n))
  lazy val hour =
    twoDigits >> (n =>
      if (n >= 0 && n < 24) success(n)
      else failure("Invalid hour: " + n))
  lazy val minute =
    twoDigits >> (n =>
      if (n >= 0 && n < 60) success(n)
      else failure("Invalid minute: " + n))
  lazy val second =
    // Accepts 60 as well as 0 to 59, so a leap second is allowed.
    twoDigits >> (n =>
      if (n >= 0 && n < 61) success(n)
      else failure("Invalid second: " + n))
  /**
   * Puts the dot back in front of the digits, so ".25" becomes the Double 0.25.
   */
  lazy val secFraction = elem('.') ~ rep1(digit) ^^ { case p ~ ds => (p :: ds).mkString.toDouble }
  
  case class Offset (sign: Char, hour: Int, minute: Int) {
    def toMillis: Int = {
      // For example, -05:30 gives (5*60+30)*60*1000 = 19800000, which is negated to -19800000.
      val res = ((hour * 60) + minute) * 60 * 1000
      if(sign == '-') -res else res
    }
  }
  object ZuluOffset extends Offset ('+', 0, 0)

  lazy val numOffset =
    sign ~ hour ~ (elem(':') ~> minute) ^^ Offset
  lazy val offset = (elem('Z') ^^^ ZuluOffset) | numOffset

  lazy val date = (fullYear <~ '-') ~ (month <~ '-') ~ day
  lazy val time = (hour <~ ':') ~ (minute <~ ':') ~ second
  lazy val dateTime =
    (date <~ 'T') ~ time ~ opt(secFraction) ~ offset ^^ {
      case (((y ~ m) ~ d) ~ ((h ~ mi) ~ s)) ~ frac ~ off =>
        DateTime(y, m, d, h, mi, s, frac, off.toMillis)
    }
  lazy val dateOnly = date ^^ { case (y ~ m) ~ d => DateTime(y, m, d) }

  def parseDateTime(str: String): DateTime = {
    phrase(dateTime)(new CharArrayReader(str.toArray)) match {
      case Success(result, _) => result
      case e => throw new ParseException(e.toString, e.next.offset)
    }
  }

  def parseDate(str: String): DateTime = {
    phrase(dateOnly)(new CharArrayReader(str.toArray)) match {
      case Success(result, _) => result
      case e => throw new ParseException(e.toString, e.next.offset)
    }
  }

  def parseDateOrDateTime(str: String) = {
    (phrase(dateTime) | phrase(dateOnly))(new CharArrayReader(str.toArray)) match {
      case Success(result, _) => result
      case e => throw new ParseException(e.toString, e.next.offset)
    }
  }
}
