/*
 * Extracts a free-space byte count from an XML response. startElement marks when an element tagged
 * AB (matched case-insensitively) begins, and characters converts text seen while that tag is the
 * current parsing tag to a long, which GetSpaceAvailable returns. The count stays 0 if no valid
 * value arrives.
 */
package com.zenbelio.fvjv.parsers;

import com.zenbelio.base.CConversionUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CSpaceAvailable extends CXMLParserResult {

  public static final String XML_TAG_AVAILABLE_BYTES = "AB";

  public static final int XML_PARSING_AVAILABLE_BYTES = 1;

  private long m_lAvailableBytes;


  public CSpaceAvailable()
  {
    m_lAvailableBytes = 0;
  }

  public long GetSpaceAvailable()
  {
    return m_lAvailableBytes;
  }

  @Override
  public void startElement(String sNamespaceURI, String sName, String sFQName, Attributes jAttrs) throws SAXException
  {
    super.startElement(sNamespaceURI, sName, sFQName, jAttrs);
    String sXMLTag = PrepareXmlTag(sName, sFQName);
    if (sXMLTag.equalsIgnoreCase(XML_TAG_AVAILABLE_BYTES)) {
      m_nParsingTag = XML_PARSING_AVAILABLE_BYTES;
    }
  }

  @Override
  public void characters(char[] szBuf, int nOffset, int nLen) throws SAXException
  {
    super.characters(szBuf, nOffset, nLen);

    String sValue = new String(szBuf, nOffset, nLen);
    if ((sValue != null) && (!sValue.isEmpty())) {
      long lValue;
      switch (m_nParsingTag)
      {
        case XML_PARSING_AVAILABLE_BYTES:
          lValue = CConversionUtils.ConvertToLong(sValue);
          // Text that does not convert to a valid long is ignored, so the previous value,
          // initially 0, is kept.
          if (CConversionUtils.IsValidLong(lValue))
          {
            m_lAvailableBytes = lValue;
          }
          break;
      }
    }
  }


}
