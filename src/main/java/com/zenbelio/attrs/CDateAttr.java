/*
 * Holds a Date value and a default, and adds SimpleDateFormat-based formatting plus conversions
 * between epoch milliseconds and whole seconds. Every constructor ends in _CDateAttr; the long
 * overloads first wrap their millisecond counts in Date objects. The base CAttr receives nothing,
 * an archive key, bounds, or both. The instance Format reads the value's milliseconds and passes
 * them to the static Format, while FormatURLDate works without an instance and renders in UTC.
 */
package com.zenbelio.attrs;

import com.zenbelio.archive.IArchive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CDateAttr extends CAttr {
  // Constants
  public static final String DEFAULT_FORMAT = "EEE, d MMM yyyy HH:mm:ss";
  /**
   * Differs from DEFAULT_FORMAT only by padding the day to two digits, so the 5th renders as "05"
   * rather than "5".
   */
  public static final String HTTP_FORMAT    = "EEE, dd MMM yyyy HH:mm:ss";

  // Constructor
  public CDateAttr(long lNumOfMillisFromEpoch, long lDefaultNumOfMillisFromEpoch) {
    super();
    _CDateAttr(new Date(lNumOfMillisFromEpoch), new Date(lDefaultNumOfMillisFromEpoch));
  }

  public CDateAttr(long lNumOfMillisFromEpoch, long lDefaultNumOfMillisFromEpoch, String sArchiveKey) {
    super(sArchiveKey);
    _CDateAttr(new Date(lNumOfMillisFromEpoch), new Date(lDefaultNumOfMillisFromEpoch));
  }

  public CDateAttr(long lNumOfMillisFromEpoch, long lDefaultNumOfMillisFromEpoch, long lMin, long lMax) {
    super(lMin, lMax);
    _CDateAttr(new Date(lNumOfMillisFromEpoch), new Date(lDefaultNumOfMillisFromEpoch));
  }

  public CDateAttr(long lNumOfMillisFromEpoch, long lDefaultNumOfMillisFromEpoch, long lMin, long lMax, String sArchiveKey) {
    super(lMin, lMax, sArchiveKey);
    _CDateAttr(new Date(lNumOfMillisFromEpoch), new Date(lDefaultNumOfMillisFromEpoch));
  }
  
  public CDateAttr(Date dtValue, Date dtDefault) {
    super();
    _CDateAttr(dtValue, dtDefault);
  }

  public CDateAttr(Date dtValue, Date dtDefault, String sArchiveKey) {
    super(sArchiveKey);
    _CDateAttr(dtValue, dtDefault);
  }

  public CDateAttr(Date dtValue, Date dtDefault, long lMin, long lMax) {
    super(lMin, lMax);
    _CDateAttr(dtValue, dtDefault);
  }

  public CDateAttr(Date dtValue, Date dtDefault, long lMin, long lMax, String sArchiveKey) {
    super(lMin, lMax, sArchiveKey);
    _CDateAttr(dtValue, dtDefault);
  }
  
  /**
   * The Dates are stored by reference, so later changes to a caller's Date object show through
   * GetValue and GetDefault.
   */
  private void _CDateAttr(Date dtValue, Date dtDefault) {
    // Assign values
    m_dtValue = dtValue;
    m_dtDefault = dtDefault;
  }

  public Date GetDefault() {
    return m_dtDefault;
  }

  public void SetDefault(Date dtVal) {
    m_dtDefault = dtVal;
  }

  public Date GetValue() {
    return m_dtValue;
  }

  public void SetValue(Date dtVal) {
    m_dtValue = dtVal;
  }

  // Format
  public String Format(String sPattern) {
    // A null value is formatted as time 0, the epoch, instead of failing.
    long lTime = 0;

    if (GetValue() != null) {
      lTime = GetValue().getTime();
    }

    return Format(lTime, sPattern);
  }

  /**
   * Formats the long as milliseconds since the epoch in the default locale and time zone.
   * Long.toString(lTime) is only the starting value of the result.
   */
  public static String Format(long lTime, String sPattern) {
    String sRet = Long.toString(lTime);

    SimpleDateFormat Formatter = new SimpleDateFormat(sPattern);
    if (Formatter != null) {
      // Set data
      sRet = Formatter.format(lTime);

      // Cleanup
      Formatter = null;
    }

    // Return data
    return sRet;
  }


  // IAttr
  @Override
  public void Save(IArchive rArchive) {
    // TODO: This should be accounted for
  }

  @Override
  public void Load(IArchive rArchive) {
    // TODO: This should be accounted for
  }

  // Object Interface
  @Override
  public String toString() {
    StringBuilder sRet = new StringBuilder(super.toString());

    // Start Date
    sRet.append(String.format("Value: %s\r\n", GetValue() == null ? "null" : GetValue().toString()));
    sRet.append(String.format("Default: %s\r\n", GetDefault() == null ? "null" : GetDefault().toString()));

    return sRet.toString();
  }


  // Vars
  private Date m_dtDefault;
  private Date m_dtValue;

  /**
   * Integer division truncates toward zero: 1500 ms gives 1 s and -1500 ms gives -1 s. Sub-second
   * precision is lost, so ConvertTimeT(ConvertDateToTimeT(1500)) returns 1000.
   */
  public static long ConvertDateToTimeT(long lDate) {
    long lTimeT = (lDate/1000);

    // Done
    return lTimeT;
  }

  public static long ConvertTimeT(long lTimeT) {
    long lDate = (lTimeT*1000);

    // Done
    return lDate;
  }

  public static Date ConvertTimeTToDate(long lTimeT) {
    return new Date(ConvertTimeT(lTimeT));    
  }

  /**
   * Renders in US English and UTC with a literal " GMT" suffix, so 0 gives "Thu, 01 Jan 1970
   * 00:00:00 GMT".
   */
  public static String FormatURLDate(long lTime) {
    SimpleDateFormat HttpFormatter = new SimpleDateFormat(HTTP_FORMAT, Locale.US);
    HttpFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
    String sRet = HttpFormatter.format(new Date(lTime)) + " GMT";
    return sRet;
  }
}
