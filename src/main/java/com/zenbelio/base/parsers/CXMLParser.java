/*
 * Abstract SAX handler base that builds one validating parser when constructed and reuses it for
 * every Parse call, passing itself as the handler. Parse reports success only when the SAX parser
 * returns normally. The element and document callbacks reset m_nParsingTag to XML_PARSING_UNKNOWN,
 * so subclasses that set the flag to track the current element see it cleared at each boundary.
 * Warnings, errors and fatal errors are printed only in debug mode and are not rethrown from these
 * methods.
 */
package com.zenbelio.base.parsers;

import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public abstract class CXMLParser extends DefaultHandler
{

  private static final boolean DEBUG = CMainFrame.DEBUG;
  /**
   * Both tracing flags are fixed to false in the static block below, so the trace prints guarded
   * by them never run.
   */
  private static final boolean DEBUG_TRACK_PARSER;
  public static final boolean DEBUG_TRACK_LISTENERS;

  //	Parser and listener tracing is turned off.
  static
  {
    DEBUG_TRACK_PARSER = false;
    DEBUG_TRACK_LISTENERS = false;
  }

  public static final int XML_PARSING_UNKNOWN = -1;

  //	Main parser objects...this must have JAXP available for use.
  private SAXParserFactory m_XmlFactory = null;
  /**
   * Stays null if creation fails; Parse then logs an assertion message and returns false without
   * reading the stream.
   */
  private SAXParser m_XmlSaxParser = null;
  protected DefaultHandler m_XmlParser = null;

  //	This is used as the flag for knowing what XML data
  //	we are currently parsing.
  protected int m_nParsingTag = XML_PARSING_UNKNOWN;

  public CXMLParser()
  { InitSAX(); }

  private void InitSAX()
  {
    // With DEBUG on, the parser is built only after the factory is created; otherwise both steps
    // run and their results are ignored.
    if ( DEBUG )
    {
      if ( CreateXmlFactory() )
      { CreateSaxParser(); }
    }
    else
    {
      //noinspection ResultOfMethodCallIgnored
      CreateXmlFactory();
      //noinspection ResultOfMethodCallIgnored
      CreateSaxParser();
    }
  }

  private boolean CreateXmlFactory()
  {
    boolean bCreated = false;

    try
    {
      if ( DEBUG_TRACK_PARSER )
      { System.out.println( "Creating XML factory." ); }

      m_XmlFactory = SAXParserFactory.newInstance();
      // With validation on, the parser checks documents against their declared DTD, and violations
      // arrive at error() below.
      m_XmlFactory.setValidating( true );

      //	Keep external entities from being resolved while still validating.
      try
      {
        // A factory may reject these features, so their failure is caught separately and does not
        // stop the factory from being used.
        m_XmlFactory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
        m_XmlFactory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
      }
      catch ( Exception e )
      {
        if ( DEBUG )
        { e.printStackTrace(); }
      }

      // Reached even when a feature was rejected, because that exception is caught by the inner
      // handler.
      bCreated = true;

      if ( DEBUG_TRACK_PARSER )
      { System.out.println( "Created XML factory." ); }
    }
    catch ( Throwable t )
    {
      if ( DEBUG )
      { System.out.println( "Exception occurred when creating XML factory." ); }
      // The stack trace prints whether or not DEBUG is on, and the method returns false.
      t.printStackTrace();
    }

    return bCreated;
  }

  private boolean CreateSaxParser()
  {
    boolean bCreated = false;

    try
    {
      if ( DEBUG_TRACK_PARSER )
      { System.out.println( "Creating SAX parser." ); }

      // The parser inherits the validation and entity settings applied to the factory.
      m_XmlSaxParser = m_XmlFactory.newSAXParser();

      bCreated = true;

      if ( DEBUG_TRACK_PARSER )
      { System.out.println( "Created SAX parser." ); }
    }
    catch ( Throwable t )
    {
      if ( DEBUG )
      { System.out.println( "Exception occurred when creating SAX parser." ); }
      t.printStackTrace();
    }

    return bCreated;
  }

	public boolean Parse(InputStream jInputStream)
	{
		boolean	bParsed = false;

		if ( jInputStream != null )
		{
			if ( m_XmlSaxParser != null )
			{
				try
				{
					// Passing this object makes the overridden callbacks below receive the events,
					// including those of subclasses.
					m_XmlSaxParser.parse( jInputStream, this );
					bParsed = true;
				}
				catch (EOFException eofe)
				{
				    // EOF, SAX, I/O and other failures all leave bParsed false; the traces print
				    // only in debug mode.
				    if ( DEBUG )
				    { eofe.printStackTrace(); }
				}
				catch ( SAXException se )
				{
				    if ( DEBUG )
				    { se.printStackTrace(); }
				}
				catch (IOException ioe)
				{
				    if ( DEBUG )
				    { ioe.printStackTrace(); }
				}
				catch ( Exception e )
				{
				    if ( DEBUG )
				    { e.printStackTrace(); }
				}
			}
			else
			{
				// The debug logger may be absent, so it is checked before the message is logged.
				if ( CMainFrame.GetDebugLogger() != null )
				{ CMainFrame.GetDebugLogger().Info( "ASSERT:  Programming error, m_XmlSaxParser = null" ); }
			}
		}
		else
		{
			if ( CMainFrame.GetDebugLogger() != null )
			{ CMainFrame.GetDebugLogger().Info( "ASSERT:  Programming error, InputStream = null" ); }
		}

		return bParsed;
	}

  //	Uses the local name, falling back to the qualified name when it is empty.
  protected String PrepareXmlTag( String sName, String sFQName )
  {
    // For a local name of "" and a qualified name of "ns:item", this returns "ns:item"; a
    // non-empty local name always wins.
    String sXmlTag = sName;

    if ( (sXmlTag == null) || sXmlTag.isEmpty() )
    { sXmlTag = sFQName; }

    return sXmlTag;
  }

  /**
   * Clears the tag flag at each document start, so state from an earlier parse with this handler
   * does not carry over.
   */
  public void startDocument() throws SAXException
  {
    if ( DEBUG_TRACK_LISTENERS )
    { System.out.println( "startDocument -->" ); }

    //	Reset the flag.
    m_nParsingTag = XML_PARSING_UNKNOWN;
  }

  public void endDocument() throws SAXException
  {
    if ( DEBUG_TRACK_LISTENERS )
    { System.out.println( "endDocument <--" ); }
  }

  /**
   * A subclass override that calls this method first and then sets the flag keeps that value until
   * the next element event.
   */
  public void startElement( String sNamespaceURI, String sName, String sFQName, Attributes jAttrs ) throws SAXException
  {
    if ( DEBUG_TRACK_LISTENERS )
    {
      System.out.println( "startElement -->" );
      System.out.printf( "start...Name: %s | FQName: %s\r\n", sName, sFQName );
    }

    PrepareXmlTag( sName, sFQName );

    //	Reset the flag.
    m_nParsingTag = XML_PARSING_UNKNOWN;
  }

  /**
   * Because the flag is cleared on close, any text after a child element ends is seen with
   * XML_PARSING_UNKNOWN.
   */
  public void endElement( String sNamespaceURI, String sName, String sFQName ) throws SAXException
  {
    PrepareXmlTag( sName, sFQName );

    //	Reset the flag.
    m_nParsingTag = XML_PARSING_UNKNOWN;

    if ( DEBUG_TRACK_LISTENERS )
    {
      System.out.printf( "end...Name: %s | FQName: %s\r\n", sName, sFQName );
      System.out.println( "endElement <--" );
    }
  }

  /**
   * Text chunks are ignored here, so subclasses must override this method to collect element text.
   */
  public void characters( char[] szBuf, int nOffset, int nLen ) throws SAXException
  {
    if ( DEBUG_TRACK_LISTENERS )
    {
      System.out.println( "characters -->" );
      System.out.println( "characters <--" );
    }
  }

  @Override
  public void warning( SAXParseException e )
      throws SAXException
  {
    if ( CMainFrame.DEBUG )
    {
      System.out.println( "Warning: " );
      printInfo( e );
    }
  }

  /**
   * Validation errors are not rethrown, so they neither stop parsing nor make Parse return false.
   */
  @Override
  public void error( SAXParseException e )
      throws SAXException
  {
    if ( CMainFrame.DEBUG )
    {
      System.out.println( "Error: " );
      printInfo( e );
    }
  }

  @Override
  public void fatalError( SAXParseException e )
      throws SAXException
  {
    if ( CMainFrame.DEBUG )
    {
      System.out.println( "Fatal error: " );
      printInfo( e );
    }
  }

  /**
   * Prints the location fields of the exception; the public and system IDs print as null when the
   * source has none.
   */
  private void printInfo( SAXParseException spe )
  {
    System.out.println( "   Public ID: " + spe.getPublicId() );
    System.out.println( "   System ID: " + spe.getSystemId() );
    System.out.println( "   Line number: " + spe.getLineNumber() );
    System.out.println( "   Column number: " + spe.getColumnNumber() );
    System.out.println( "   Message: " + spe.getMessage() );
  }

}
