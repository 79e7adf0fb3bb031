package com.zenbelio.fvjv.parsers;

import com.zenbelio.base.CConversionUtils;
import com.zenbelio.base.parsers.CXMLParser;
import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CXMLParserResult extends CXMLParser
{
	private static final boolean DEBUG = CMainFrame.DEBUG;

	public static final String XML_TAG_RESULT =    "RC";
	public static final int XML_PARSING_RESULT = 0;

	protected int m_nResultVal = -1;
	
	private HashMap<String, String> m_asXMLAttributes;


	/**
	 * Return the parsed result.
	 */
	public int GetResult()
	{
		return m_nResultVal;
	}


	@Override
	public void startDocument() throws SAXException
	{
		super.startDocument();
		
		// Default value.
		m_nResultVal = 1;
	}

	
	@Override
	public void endDocument() throws SAXException 
	{
		super.endDocument();
	}
	
	
	@Override
	public void startElement(String sNamespaceURI, String sName,
			String sFQName, Attributes jAttrs) throws SAXException
	{	
		super.startElement(sNamespaceURI, sName, sFQName, jAttrs);

		// Prepare the xml tag to be processed.
		String sXMLTag = PrepareXmlTag(sName, sFQName);

		// Set the parsing tag to -1 so we know to ignore the data.  We override
		// the default set by the superclass.
		m_nParsingTag = -1;
		
		// So what element is this?
		if (sXMLTag.equalsIgnoreCase(XML_TAG_RESULT))
		{
			m_nParsingTag = XML_PARSING_RESULT;
		}
		
		// Check for attributes.
		if (jAttrs != null)
		{
			// Process each one.
			for (int i=0; i < jAttrs.getLength(); i++)
			{
				// Get the attribute name.
				String sAttrName = jAttrs.getLocalName(i);
				if (sAttrName.equals(""))
				{
					// Falls back to the qualified name when no namespace processing gives a local
					// name.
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
	public void endElement(String sNamespaceURI, String sName, String sFQName)
			throws SAXException
	{
		super.endElement(sNamespaceURI, sName, sFQName);
		
		// Prepare the xml tag (the result is not used).
		PrepareXmlTag(sName, sFQName);

		// The parser uses this tag to tell us that we just finished processing
		// the data or the tag.  We can clear the selected tag.
		m_nParsingTag = -1;
	}
	
	
	@Override
	public void characters(char[] szBuf, int nOffset, int nLen)
			throws SAXException
	{
		// Debug listeners.
		if (DEBUG_TRACK_LISTENERS)
		{
			System.out.println("characters -->");
		}

		// SAX may split one text node over several calls; the last chunk that converts to a valid
		// int wins.
		String sValue = new String(szBuf, nOffset, nLen);
		if ((sValue != null) && (!sValue.isEmpty()))
		{
			switch (m_nParsingTag)
			{
				case XML_PARSING_RESULT:
				{
					// Result.
					int nValue = CConversionUtils.ConvertToInt(sValue);
					// Text that does not convert keeps the result as it was, 1 by default.
					if (CConversionUtils.IsValidInt(nValue))
					{
						m_nResultVal = nValue;
					}
					break;
				}
				
				default:
				{
					break;
				}
			}
		}

		// Debug listeners.
		if (DEBUG_TRACK_LISTENERS)
		{
			System.out.println("characters <--");
		}
	}



	/**
	 * Copy one hash map to another.
	 */
	@SuppressWarnings("unchecked")
	private void CopyMap(HashMap aFrom, HashMap aTo)
	{
		if (aFrom != null)
		{
			if (aTo != null)
			{
				Set aKeys = aFrom.keySet();
				Iterator itr = aKeys.iterator();
				while (itr.hasNext())
				{
					// Get the current key.
					Object rKey = itr.next();
					
					// Put the key in.
					if (rKey != null)
					{
						aTo.put(rKey, aFrom.get(rKey));
					}
				}				
			}
		}
	}	
}
