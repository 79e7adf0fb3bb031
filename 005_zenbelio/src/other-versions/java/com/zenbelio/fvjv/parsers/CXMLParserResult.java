/*
 * Reads an integer result code from the text of an RC element during SAX parsing and exposes it
 * through GetResult. startElement marks when the parser is inside RC, characters converts that
 * text and stores it, and endElement clears the mark so later text is ignored. startDocument sets
 * the result to 1, so a parse without a valid RC value yields 1.
 */
package com.zenbelio.fvjv.parsers;

import com.zenbelio.base.CConversionUtils;
import com.zenbelio.base.parsers.CXMLParser;
import com.zenbelio.fvjv.gui.frames.CMainFrame;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CXMLParserResult extends CXMLParser
{
	private static final boolean DEBUG = CMainFrame.DEBUG;

	public static final String XML_TAG_RESULT				= "RC";
	
	public static final int XML_PARSING_RESULT				= 0;

	/**
	 * Stays -1 until a document starts; after that only a valid RC value replaces the 1 set by
	 * startDocument.
	 */
	protected int m_nResultVal = -1;

	public CXMLParserResult()
	{
	}
	
	public int GetResult()
	{
		return m_nResultVal;
	}

 	@Override
	public void startDocument() throws SAXException
	{
 		// Clears any state left from an earlier document so stray text isn't read as a result.
 		m_nParsingTag = -1;
 		m_nResultVal = 1;
	}

 	@Override
	public void endDocument() throws SAXException
	{
	}

 	@Override
	public void startElement(String sNamespaceURI, String sName, String sFQName, Attributes jAttrs) throws SAXException
	{
		String sXMLTag = PrepareXmlTag(sName, sFQName);
		
		/**
		 * Reset the parsing tag and then set it depending on this XML tag
		 */
		m_nParsingTag = -1;
		// The match ignores case, so "rc" counts as well.
		if(sXMLTag.equalsIgnoreCase(XML_TAG_RESULT))
		{
			m_nParsingTag = XML_PARSING_RESULT;
		}
		
		/**
		 * Check the attributes for this tag
		 */
		if(jAttrs != null)
		{
			for (int i = 0 ; i < jAttrs.getLength() ; i++)
			{
	        	String sAttrName = jAttrs.getLocalName(i); // Attr name
	        	if ("".equals(sAttrName))
	        	{
	        		sAttrName = jAttrs.getQName(i);
	        	}

	        	if (DEBUG)
	        	{
		        	System.out.println("TODO:  handle the attribute");
				}
	        }
		}
	}

 	@Override
	public void endElement(String sNamespaceURI, String sName, String sFQName) throws SAXException
	{
		// Any closing tag, not just RC, ends the parsing state.
		PrepareXmlTag(sName, sFQName);
		
		/**
		 * This is now nothing being parsed
		 */
		m_nParsingTag = -1;
	}

 	@Override
	public void characters(char[] szBuf, int nOffset, int nLen) throws SAXException
	{
		int nValue;
		String sValue = new String(szBuf, nOffset, nLen);
		
		if((sValue != null) && !sValue.isEmpty())
		{
			switch(m_nParsingTag)
			{
			case XML_PARSING_RESULT:
				nValue = CConversionUtils.ConvertToInt(sValue);
				
		        // A value failing the IsValidInt check leaves the previous result in place.
		        if(CConversionUtils.IsValidInt(nValue))
		        {
		        	m_nResultVal = nValue;
		        }
				break;

			default:
				break;
			}
		}
	}
}
