/*
 * Turns a server's directory listing, read by SAX, into CRemoteFile objects and reports them to
 * list-directory listeners. startElement maps each tag to a parsing state, characters applies that
 * tag's text to the current parent or child, and endElement fires events: closing PT reports the
 * parent, closing FL adds the child to the parent and reports it. The parent, the in-parent flag
 * and the up-dir flag persist across callbacks, so UD and the parent's NM must come before any
 * child. Unknown tags fall through to the result parser, and endDocument notifies the done
 * listener.
 */
package com.zenbelio.fvjv.parsers;

import com.zenbelio.base.CUtils;
import com.zenbelio.base.files.CFile;
import com.zenbelio.fvjv.files.CRemoteFile;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.net.HTTP.SU.CListDirEvent;
import com.zenbelio.net.HTTP.SU.IListDirListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses a directory listing sent by the server and passes the parent and each child file on to the listeners.
 */
public class CXMLParserListing extends CXMLParserResult
{
	private static final boolean DEBUG = CMainFrame.DEBUG;

	/**
	 * Tags are compared ignoring case in startElement, so these match in any letter case.
	 */
	public static final String	XML_TAG_UP_DIR_ENABLED		= "UD";
	public static final String	XML_TAG_PARENT				= "PT";
	public static final String	XML_TAG_FILE				= "FL";
	public static final String	XML_TAG_NAME				= "NM";
	public static final String	XML_TAG_SIZE				= "SZ";
	public static final String	XML_TAG_MDATETIME			= "MD";
	public static final String	XML_TAG_IS_DIR				= "DR";
	public static final String	XML_TAG_IS_READ_ONLY		= "RO";
	public static final String	XML_TAG_IS_LINK				= "LK";
	public static final String	XML_TAG_IS_IMAGE			= "IM";
	public static final String	XML_TAG_IS_DRIVE			= "DV";
	public static final String	XML_TAG_DRIVE_TYPE			= "DT";
	public static final String	XML_TAG_DRIVE_LABEL			= "DL";
	public static final String	XML_TAG_CDATETIME			= "CDATETIME";
	public static final String	XML_TAG_ADATETIME			= "ADATETIME";
	public static final String	XML_TAG_IS_HIDDEN			= "IS_HIDDEN";
	public static final String	XML_TAG_IS_ARCHIVED			= "IS_ARCHIVED";
	public static final String	XML_TAG_IS_NORMAL			= "IS_NORMAL";
	public static final String	XML_TAG_ATTRS				= "ATTRS";

	public static final String	IDS_USER_CANCELLED			= "User Cancelled Operation.";

	/**
	 * States stored in the inherited m_nParsingTag; they start at 1 because 0 is the base class's
	 * RC state, which characters hands back to the base.
	 */
	public static final int		XML_PARSING_UP_DIR_ENABLED	= 1;
	public static final int		XML_PARSING_PARENT			= 2;
	public static final int		XML_PARSING_FILE			= 3;
	public static final int		XML_PARSING_NAME			= 4;
	public static final int		XML_PARSING_SIZE			= 5;
	public static final int		XML_PARSING_MDATETIME		= 6;
	public static final int		XML_PARSING_CDATETIME		= 7;
	public static final int		XML_PARSING_ADATETIME		= 8;
	public static final int		XML_PARSING_IS_DIR			= 9;
	public static final int		XML_PARSING_IS_READ_ONLY	= 10;
	public static final int		XML_PARSING_IS_HIDDEN		= 11;
	public static final int		XML_PARSING_IS_ARCHIVED		= 12;
	public static final int		XML_PARSING_IS_LINK			= 13;
	public static final int		XML_PARSING_IS_NORMAL		= 14;
	public static final int		XML_PARSING_IS_IMAGE		= 15;
	public static final int		XML_PARSING_ATTRS			= 16;
	public static final int		XML_PARSING_IS_DRIVE		= 17;
	public static final int		XML_PARSING_DRIVE_TYPE		= 18;
	public static final int		XML_PARSING_DRIVE_LABEL		= 19;

	/**
	 * Single receiver of the done event; it must be set before parsing ends, since endDocument is
	 * where it fires.
	 */
	private ActionListener	m_jDoneListener;
	/**
	 * The listed directory, built from the first NM inside PT, or from the first NM of the
	 * document when no parent exists yet; kept for GetRemoteParent after parsing.
	 */
	private CRemoteFile 	m_fRemoteParent;
	/**
	 * The entry being filled; replaced at each non-parent NM and added to the parent when its FL
	 * closes.
	 */
	private CRemoteFile		m_fRemoteChild;
	/**
	 * True between opening and closing PT; it decides whether size, date, flag and drive values go
	 * to the parent or the child.
	 */
	private boolean			m_bInParent		= false;
	/**
	 * Copied onto the parent when the parent's name is read, so a UD value only takes effect if it
	 * comes before that NM.
	 */
	private boolean 		m_bUpDirEnabled	= false;
	/**
	 * Collects a name that SAX may deliver in several pieces; cleared at each opening NM.
	 */
	private StringBuilder	m_sbName		= new StringBuilder();
	/**
	 * Decided at the first piece of a name so that later pieces of the same name go to the same
	 * target.
	 */
	private boolean			m_bNameIsParent	= false;

	private Vector<IListDirListener<CFile>> m_aListDirListeners = new Vector<IListDirListener<CFile>>();

	public CXMLParserListing(Vector<IListDirListener<CFile>> aListDirListeners, boolean bListingDir)
	{
		// The listeners are copied into this parser's own vector, so later changes to the caller's
		// vector don't change who is notified.
		m_aListDirListeners.addAll(aListDirListeners);
	}

	public void SetDoneListener(ActionListener jListener)
	{
		m_jDoneListener = jListener;
	}
	
	private void SendDoneEvent()
	{
		if(m_jDoneListener != null)
		{
			// 1001 is ActionEvent.ACTION_PERFORMED; the command is null, so the listener can tell
			// this event only by its source.
			ActionEvent jEvent = new ActionEvent(this, 1001, null);
			m_jDoneListener.actionPerformed(jEvent);
		}
	}

	public CRemoteFile GetRemoteParent()
	{
		return m_fRemoteParent;
	}

 	/**
 	 * Left empty, so the base reset doesn't run: GetResult stays -1 unless an RC value is parsed,
 	 * and state from an earlier parse with this object is kept.
 	 */
 	@Override
	public void startDocument() throws SAXException
	{
	}

 	@Override
	public void endDocument() throws SAXException
	{
		SendDoneEvent();
	}

 	@Override
	public void startElement(String sNamespaceURI, String sName, String sFQName, Attributes jAttrs) throws SAXException
	{
		String sXMLTag = PrepareXmlTag(sName, sFQName);

		/**
		 * Reset the parsing tag and then set it depending on this XML tag
		 */
		m_nParsingTag = -1;
		// Only one state is active at a time; text inside a tag that matches none of these or RC
		// is ignored.
		if(sXMLTag.equalsIgnoreCase(XML_TAG_UP_DIR_ENABLED))
		{
			m_nParsingTag = XML_PARSING_UP_DIR_ENABLED;
		}
		else if(sXMLTag.equalsIgnoreCase(XML_TAG_PARENT))
		{
			m_nParsingTag = XML_PARSING_PARENT;
			// Stays set until the closing PT, so the NM, MD and drive tags inside it apply to the
			// parent.
			m_bInParent = true;
		}
		else if(sXMLTag.equalsIgnoreCase(XML_TAG_FILE))
		{
			m_nParsingTag = XML_PARSING_FILE;
		}
		else if(sXMLTag.equalsIgnoreCase(XML_TAG_NAME))
		{
			m_nParsingTag = XML_PARSING_NAME;
			// Starts a fresh name, so characters treats the next piece as the first one.
			m_sbName.setLength(0);
		}
		else if(sXMLTag.equalsIgnoreCase(XML_TAG_SIZE))
		{
			m_nParsingTag = XML_PARSING_SIZE;
		}
		else if(sXMLTag.equalsIgnoreCase(XML_TAG_MDATETIME))
		{
			m_nParsingTag = XML_PARSING_MDATETIME;
		}
		else if(sXMLTag.equalsIgnoreCase(XML_TAG_CDATETIME))
		{
			m_nParsingTag = XML_PARSING_CDATETIME;
		}
		else if(sXMLTag.equalsIgnoreCase(XML_TAG_ADATETIME))
		{
			m_nParsingTag = XML_PARSING_ADATETIME;
		}
		else if(sXMLTag.equalsIgnoreCase(XML_TAG_IS_DIR))
		{
			m_nParsingTag = XML_PARSING_IS_DIR;
		}
		else if(sXMLTag.equalsIgnoreCase(XML_TAG_IS_READ_ONLY))
		{
			m_nParsingTag = XML_PARSING_IS_READ_ONLY;
		}
		else if(sXMLTag.equalsIgnoreCase(XML_TAG_IS_HIDDEN))
		{
			m_nParsingTag = XML_PARSING_IS_HIDDEN;
		}
		else if(sXMLTag.equalsIgnoreCase(XML_TAG_IS_ARCHIVED))
		{
			m_nParsingTag = XML_PARSING_IS_ARCHIVED;
		}
		else if(sXMLTag.equalsIgnoreCase(XML_TAG_IS_LINK))
		{
			m_nParsingTag = XML_PARSING_IS_LINK;
		}
		else if(sXMLTag.equalsIgnoreCase(XML_TAG_IS_NORMAL))
		{
			m_nParsingTag = XML_PARSING_IS_NORMAL;
		}
		else if(sXMLTag.equalsIgnoreCase(XML_TAG_IS_IMAGE))
		{
			m_nParsingTag = XML_PARSING_IS_IMAGE;
		}
		else if(sXMLTag.equalsIgnoreCase(XML_TAG_ATTRS))
		{
			m_nParsingTag = XML_PARSING_ATTRS;
		}
		else if (sXMLTag.equalsIgnoreCase(XML_TAG_IS_DRIVE))
		{
			m_nParsingTag = XML_PARSING_IS_DRIVE;
		}
		else if (sXMLTag.equalsIgnoreCase(XML_TAG_DRIVE_TYPE))
		{
			m_nParsingTag = XML_PARSING_DRIVE_TYPE;
		}
		else if (sXMLTag.equalsIgnoreCase(XML_TAG_DRIVE_LABEL))
		{
			m_nParsingTag = XML_PARSING_DRIVE_LABEL;
		}
		else
		{
			// Other tags go to CXMLParserResult, which recognises RC and otherwise leaves the
			// state at -1.
			super.startElement(sNamespaceURI, sName, sFQName, jAttrs);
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
			}
		}
	}

 	@Override
	public void endElement(String sNamespaceURI, String sName, String qName) throws SAXException
	{
		String sXMLTag = PrepareXmlTag(sName, qName);

		/**
		 * This is now nothing being parsed
		 */
		m_nParsingTag = -1;

		// Clearing the flag before firing means values read after this point go to children.
		if (sXMLTag.equalsIgnoreCase(XML_TAG_PARENT))
		{
			m_bInParent = false;
			CListDirEvent<CFile> rEvent = new CListDirEvent<CFile>(m_fRemoteParent);
			FireRecvParent(rEvent);
		}
		
		if (sXMLTag.equalsIgnoreCase(XML_TAG_FILE))
		{
			// The parent must already exist; the child added is the one built by the most recent
			// non-parent NM, so an FL without its own NM re-adds that earlier child.
			m_fRemoteParent.AddChildFile(m_fRemoteChild, false, false);
			CListDirEvent<CFile> rEvent = new CListDirEvent<CFile>(m_fRemoteChild);
			FireRecvChild(rEvent);
		}
	}

 	@Override
	public void characters(char[] szBuf, int nOffset, int nLen) throws SAXException
	{
		int nVal;
		// SAX may split one text value across several calls; every case here except the name treats
		// each piece as a whole value, so a split number would be handled in parts.
		String sValue = new String(szBuf, nOffset, nLen);

		if((sValue != null) && !sValue.isEmpty())
		{
			switch(m_nParsingTag)
			{
			case XML_PARSING_RESULT:
				// The RC state set through the base startElement is handled by the base class,
				// which stores the code for GetResult.
				super.characters(szBuf, nOffset, nLen);
				break;

			case XML_PARSING_UP_DIR_ENABLED:
				// Any nonzero number enables up-dir, and so does text that fails to parse, since
				// MIN_VALUE is nonzero; nothing here turns the flag off again.
				nVal = Integer.MIN_VALUE;
				try
				{
					nVal = Integer.parseInt(sValue);
				}
				catch (NumberFormatException nfe)
				{
					if(CMainFrame.GetDebugLogger() != null)
					{
						CMainFrame.GetDebugLogger().Warning(String.format("EXCEPTION:  failed to parse %s to an Integer (%s)", sValue, nfe.getMessage()));
					}
				}
	
				if(nVal != 0)
				{
					m_bUpDirEnabled = true;
				}
				break;

			case XML_PARSING_NAME:
				// On a name's first piece it counts as the parent's when inside PT or when no
				// parent exists yet, so the first NM of a listing names the parent even outside
				// PT.
				if(m_sbName.length() == 0)
				{
					m_bNameIsParent = m_bInParent || (m_fRemoteParent == null);
				}
				// Each piece rebuilds the file from the whole name so far; for a name split as
				// "my" then "doc", the second call creates the file from "mydoc" and replaces the
				// one from "my".
				m_sbName.append(sValue);
				sValue = m_sbName.toString();
				if(m_bNameIsParent)
				{
					sValue = CUtils.UrlDecode(sValue);
					// Rebuilt for every piece, so the up-dir flag is applied again to each
					// replacement.
					m_fRemoteParent = new CRemoteFile(sValue, true);
					m_fRemoteParent.SetUpDirEnabled(m_bUpDirEnabled);
					break;
				}

				/**
				 * The child's path is built from the parent's path
				 */
				String sAbsParent = m_fRemoteParent.GetAbsFileName();
		
				String sAbsChild = sAbsParent;
				sAbsChild = CString.EnsureLastCharIsAForwardSlash(sAbsChild);
				sAbsChild += CUtils.UrlDecode(sValue);

				sAbsChild = CString.MakeForwardSlashes(sAbsChild);
				m_fRemoteChild = new CRemoteFile(sAbsChild, false);
				m_fRemoteChild.SetForThread(true);
				break;

			case XML_PARSING_SIZE:
				// Long.MIN_VALUE is what gets stored on the child when parsing fails; a size read
				// inside PT is never stored on the parent.
				long nSize = Long.MIN_VALUE;
				// 18446744073709551615 does not fit in a long, so it is not parsed
				if (!sValue.equals("18446744073709551615"))
				{
					try
					{
						nSize = Long.parseLong(sValue);
					}
					catch (NumberFormatException nfe)
					{
						if (CMainFrame.DEBUG)
						{
							System.out.println(String.format("Cannot parse file size.\nFile: %s - Size: %s", m_fRemoteChild.GetAbsFileName(), sValue));
							nfe.printStackTrace();
						}
					}
	
                    if (!m_bInParent && (m_fRemoteChild != null))
                    {
                        m_fRemoteChild.SetSize(nSize);
                    }
				}
				else
				{
					// The too-large value is only logged; the child keeps whatever size it had.
					if (DEBUG)
					{
						CRemoteFile fFile = m_fRemoteChild;
						if(m_bInParent)
						{
							fFile = m_fRemoteParent;
						}
						System.out.println(String.format("Cannot parse file size. String is too big for the Long.parse method.\nFile: %s - Size: %s", fFile.GetAbsFileName(), sValue));
					}
				}

				break;

			case XML_PARSING_MDATETIME:
			case XML_PARSING_CDATETIME:
			case XML_PARSING_ADATETIME:
        		// Text that fails to parse becomes 0 and is still converted and applied.
        		long nTimeT = 0;
				try
				{
					nTimeT = Long.parseLong(sValue);
				}
				catch(Exception e)
				{
	                if(CMainFrame.GetDebugLogger() != null)
	                {
	                    CMainFrame.GetDebugLogger().Warning(String.format("EXCEPTION:  Failed to parse %s to long (%s)", sValue, e.getMessage()));
	                }
				}

				/**
				 * See if this is for the parent
				 */
				if(m_bInParent)
				{
					// Only the modified time is stored, for parent or child; creation and access
					// times are parsed and then dropped.
					if((m_nParsingTag == XML_PARSING_MDATETIME) && (m_fRemoteParent != null))
					{
						m_fRemoteParent.SetModifiedDate(CUtils.ConvertTimeT(nTimeT));
					}
					break;
				}

				if((m_nParsingTag == XML_PARSING_MDATETIME) && (m_fRemoteChild != null))
				{
					m_fRemoteChild.SetModifiedDate(CUtils.ConvertTimeT(nTimeT));
				}
				break;

			// Each flag here is true for any nonzero integer and false for 0 or unparseable text,
			// and a false is still written to the child; values inside PT are dropped.
			case XML_PARSING_IS_DIR:
                boolean bVal = false;
                try
                {
                    int nVal2 = Integer.parseInt(sValue);
                    bVal = (nVal2 != 0);
                }
                catch(Throwable e)
                {
                    System.out.println("XML parser could not parse the XML tag (IS_DIR)");
                }

	            if((!m_bInParent) && (m_fRemoteChild != null))
	            {
	                m_fRemoteChild.SetIsDir(bVal);
	            }
				break;
		
			case XML_PARSING_IS_READ_ONLY:
                bVal = false;
                try
                {
                    int nVal2 = Integer.parseInt(sValue);
                    bVal = (nVal2 != 0);
                }
                catch(Throwable e)
                {
                    System.out.println("XML parser could not parse the XML tag (IS_READ_ONLY)");
                }

                if((!m_bInParent) && (m_fRemoteChild != null))
                {
                    m_fRemoteChild.SetIsReadOnly(bVal);
                }
				break;

			case XML_PARSING_IS_HIDDEN:
                bVal = false;
                try
                {
                    int nVal2 = Integer.parseInt(sValue);
                    bVal = (nVal2 != 0);
                }
                catch(Throwable e)
                {
                    System.out.println("XML parser could not parse the XML tag (IS_HIDDEN)");
                }

                if((!m_bInParent) && (m_fRemoteChild != null))
                {
                    m_fRemoteChild.SetIsHidden(bVal);
                }
				break;

            case XML_PARSING_IS_ARCHIVED:
                bVal = false;
                try
                {
                    int nVal2 = Integer.parseInt(sValue);
                    bVal = (nVal2 != 0);
                }
                catch(Throwable e)
                {
                    System.out.println("XML parser could not parse the XML tag (IS_DIR)");
                }

                if((!m_bInParent) && (m_fRemoteChild != null))
                {
                    m_fRemoteChild.SetIsArchived(bVal);
                }
                break;

			case XML_PARSING_IS_LINK:
                bVal = false;
                try
                {
                    int nVal2 = Integer.parseInt(sValue);
                    bVal = (nVal2 != 0);
                }
                catch(Throwable e)
                {
                    System.out.println("XML parser could not parse the XML tag (IS_DIR)");
                }

                if((!m_bInParent) && (m_fRemoteChild != null))
                {
                    m_fRemoteChild.SetIsLink(bVal);
                }
				break;

            case XML_PARSING_IS_NORMAL:
                bVal = false;
                try
                {
                    int nVal2 = Integer.parseInt(sValue);
                    bVal = (nVal2 != 0);
                }
                catch(Throwable e)
                {
                    System.out.println("XML parser could not parse the XML tag (IS_NORMAL)");
                }

                if((!m_bInParent) && (m_fRemoteChild != null))
                {
                    m_fRemoteChild.SetIsNormal(bVal);
                }
                break;

            case XML_PARSING_IS_IMAGE:
                bVal = false;
                try
                {
                    int nVal2 = Integer.parseInt(sValue);
                    bVal = (nVal2 != 0);
                }
                catch(Throwable e)
                {
                    System.out.println("XML parser could not parse the XML tag (IS_IMAGE)");
                }

                if((!m_bInParent) && (m_fRemoteChild != null))
                {
                    m_fRemoteChild.SetIsImage(bVal);
                }
                break;

            case XML_PARSING_ATTRS:
                // The attribute text is passed on unchanged, one piece at a time, and only for
                // children.
                if((!m_bInParent) && (m_fRemoteChild != null))
                {
                	m_fRemoteChild.SetAttrs(sValue);
                }
                break;
                
            case XML_PARSING_IS_DRIVE:
        		// Unlike the other flags, this one and the two drive fields below also apply to
        		// the parent while inside PT.
        		CRemoteFile fFile = null;
        		bVal = false;

        		if (!m_bInParent)
        		{
        			fFile = m_fRemoteChild;
        		}
        		else
        		{
        			fFile = m_fRemoteParent;
        		}

                try
                {
                    int nVal2 = Integer.parseInt(sValue);
                    bVal = (nVal2 != 0);
                }
                catch(Throwable e)
                {
                    System.out.println("XML parser could not parse the XML tag (IS_DRIVE)");
                }

                if (fFile != null)
                {
                	fFile.SetIsDrive(bVal);
                }
                break;

            case XML_PARSING_DRIVE_TYPE:
            	// -1 marks a failed parse, so a drive type of exactly -1 is also ignored and the
            	// earlier type kept.
            	nVal = -1;

                try
                {
                    nVal = Integer.parseInt(sValue);
                }
                catch(Throwable e)
                {
                    System.out.println("XML parser could not parse the XML tag (DRIVE_TYPE)");
                }

                if (nVal != -1)
                {
            		if (!m_bInParent)
            		{
        				if (m_fRemoteChild != null)
        				{
        					m_fRemoteChild.SetDriveType(nVal);
        				}
            		}
            		else
            		{
        				if (m_fRemoteParent != null)
        				{
        					m_fRemoteParent.SetDriveType(nVal);
        				}
            		}
                }
                break;

            case XML_PARSING_DRIVE_LABEL:
            	// Each text piece is passed to SetDriveLabel separately and without decoding.
            	if (!m_bInParent)
            	{
    				if (m_fRemoteChild != null)
    				{
    					m_fRemoteChild.SetDriveLabel(sValue);
    				}
            	}
            	else
            	{
    				if (m_fRemoteParent != null)
    				{
    					m_fRemoteParent.SetDriveLabel(sValue);
    				}
            	}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Returns the internal vector, not a copy, so a subclass that changes it changes who is
	 * notified.
	 */
	protected Vector<IListDirListener<CFile>> GetListDirListeners()
	{
		return m_aListDirListeners;
	}

	public void AddListDirListener(IListDirListener<CFile> rListener)
	{
		// Null listeners are skipped; adding the same listener twice registers it twice, and one
		// remove then drops only the first entry.
		if((GetListDirListeners() != null) && (rListener != null))
    	{
			GetListDirListeners().add(rListener);
    	}
	}

	public void RemoveListDirListener(IListDirListener<CFile> rListener)
	{
		if((GetListDirListeners() != null) && (rListener != null))
    	{
			GetListDirListeners().remove(rListener);
    	}
	}
	
	protected void FireRecvParent(CListDirEvent<CFile> rEvent)
	{
		IListDirListener<CFile> rListener;

		assert(rEvent != null);
		assert(GetListDirListeners() != null);

		// Walks from last to first, so the most recently added listener is called first, and a
		// listener removing itself in its callback doesn't cause another to be skipped.
		for(int nIdx = (GetListDirListeners().size() - 1) ; nIdx >= 0 ; nIdx--)
        {
    		rListener = GetListDirListeners().get(nIdx);

        	if(rListener != null)
        	{
        		rListener.OnRecvParentFile(rEvent);
        	}
        }
	}	

	protected void FireRecvChild(CListDirEvent<CFile> rEvent)
	{
		IListDirListener<CFile> rListener;

		assert(rEvent != null);
		assert(GetListDirListeners() != null);

		// Same reverse order as FireRecvParent; each event carries a child already added to the
		// parent.
		for(int nIdx = (GetListDirListeners().size() - 1) ; nIdx >= 0 ; nIdx--)
        {
    		rListener = GetListDirListeners().get(nIdx);

    		if(rListener != null)
        	{
    			rListener.OnRecvChildFile(rEvent);
        	}
        }
	}	
}
