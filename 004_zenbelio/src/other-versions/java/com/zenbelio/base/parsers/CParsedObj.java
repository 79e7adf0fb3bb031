package com.zenbelio.base.parsers;

import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Turns a byte stream, optionally compressed, into decoded text and hands it to ProcessLine one
 * newline-terminated line at a time.
 */
public abstract class CParsedObj
{


    public static final boolean DEBUG = CMainFrame.DEBUG;
    public static final boolean DEBUG_TRACK_EXCEPTIONS = (DEBUG ? true : false);

    public static final int END_OF_FILE = -1;
    public static final String END_OF_FILE_MARKER = "EOF";

    public static final int RET_UNKNOWN = -2;
    //	See END_OF_FILE
    public static final int RET_END_OF_FILE = -1;
    public static final int RET_OKAY = 0;
    public static final int RET_FAILED = 1;
    public static final int RET_EXCEPTION_THROWN = 2;
    public static final int RET_TRY_RAW_DATA = 3;

    //	These 2 return values are used where there is evidence that the
    //	line of data we are processing represents valid/invalid data, but
    //	the data does not contain enough info to fully separate the data
    //	into valid/invalid.  In these cases, perform a "silent parse"
    //	and return 1 of these values.
    public static final int RET_SILENT_PARSE_OK = 20;
    public static final int RET_SILENT_PARSE_FAILED = 21;
    //	m_anSilentRets will contain the appropriate values
    protected static final int[] SILENT_RETURN_CODES = { RET_SILENT_PARSE_OK, RET_SILENT_PARSE_FAILED };

    public static final String ENCODING_UTF_8 = "UTF-8";
    public static final String ENCODING_UTF_16 = "UTF-16";
    //	Specific encodings...use which is applicable to the current platform
    public static final String ENCODING_UTF_16BE = "UTF-16BE";
    public static final String ENCODING_UTF_16LE = "UTF-16LE";
    public static final String ENCODING_US_ASCII = "US-ASCII";
    public static final String ENCODING_ISO_8859_1 = "ISO-8859-1";

    /**
     * Read chunks are 100 KB (102400 bytes); the 5 MB ceiling is not consulted here.
     */
    public static final int BUFFER_LENGTH = 1024 * 100;
    public static final int MAX_BUFFER_LENGTH = 1024 * 1024 * 5;
    protected int[] m_anSilentRets;

    //	What encoding should we expect to happen when reading in downloaded data?
    private String m_sEncoding;
    //	Decoded data that has not yet been processed into lines.
    private StringBuilder m_sData;
    //	Buffer that raw data is read into from the InputStream.
    private byte[] m_aBuffer;
    private int m_nRead;

    private boolean m_bIsCompressedData;
    //	Buffer for data produced by the Inflater.
    private byte[] m_aInflated;
    private Inflater m_Decompressor;
    private StringBuilder m_sLine;

    private boolean m_bTryOtherCompression;
    //	Decodes the inflated bytes, for the whole stream.
    private CharsetDecoder m_Decoder;
    //	Bytes of a character cut off at the end of the last inflated block.
    private byte[] m_aKept;
    //	Compressed bytes read so far, which a retry in the other mode reads again from their start.
    private ByteArrayOutputStream m_baRead;

    public CParsedObj( String sEncoding, int[] anSilentRetCodes )
    { _CParsedObj( sEncoding, anSilentRetCodes ); }

    public CParsedObj()
    { _CParsedObj( ENCODING_UTF_8, SILENT_RETURN_CODES ); }

    /**
     * Called by both constructors, so every instance starts with empty buffers and the compression
     * retry flag cleared.
     */
    public void _CParsedObj( String sEncoding, int[] anSilentRetCodes )
    {
        SetEncoding( sEncoding );
        SetSilentRetCodes( anSilentRetCodes );
        m_sData = new StringBuilder();
        m_sLine = new StringBuilder();

        //	We will always start out assuming that we are not dealing with compressed data...
        m_bIsCompressedData = false;
        m_bTryOtherCompression = false;

    }

    public void finalize() throws Throwable
    {
        try
        { }
        finally
        { super.finalize(); }
    }

    protected abstract int ProcessLine( StringBuilder sLine );

    protected abstract boolean GetCancel();

    /**
     * Keeps an existing Inflater unless bReset is set, so inflater state carries across Parse
     * calls that pass bReset false.
     */
    private void InitDecompressor( boolean bReset, boolean bGzip )
    {

        if ( m_Decompressor == null || bReset )
        { m_Decompressor = new Inflater( bGzip ); }

    }

    /**
     * Splits buffered text on "\n" and removes only complete lines, so a partial trailing line
     * waits for the next chunk. For "ab\ncd" the line "ab" is processed and "cd" is kept. Text of
     * one character or less waits for the next read; only a missing buffer returns RET_FAILED.
     */
    private int ProcessData()
    {
        int nRc = RET_OKAY;
        int nStartOfLine = 0;
        int nEndOfLine;

        if ( m_sData != null && m_sData.length() > 1 )
        {
            nEndOfLine = m_sData.indexOf( "\n", nStartOfLine );
            // The loop ends when no newline remains, when ProcessLine returns END_OF_FILE or on
            // cancel; other return codes do not stop it.
            while ( (nEndOfLine > -1) && (nRc != END_OF_FILE) && !GetCancel() )
            {
                m_sLine.setLength( 0 );
                if ( m_sData != null && m_sData.length() > 1 )
                {
                    // The newline itself is excluded, but a preceding "\r" stays in the line.
                    m_sLine.append( m_sData.substring( nStartOfLine, nEndOfLine ) );
                    nRc = ProcessLine( m_sLine );
                    nStartOfLine = nEndOfLine + 1;
                    nEndOfLine = m_sData.indexOf( "\n", nStartOfLine );
                }
                else
                {
                    nRc = RET_SILENT_PARSE_FAILED;
                }
            }
            // Deleting once after the loop keeps indexes valid while scanning.
            if ( nStartOfLine > 0 )
            {
            	int	nProcessed = nStartOfLine;
            	if ( nProcessed > m_sData.length() )
            	{ nProcessed = m_sData.length(); }
            	m_sData.delete( 0, nProcessed );
            }
        }
        else if ( m_sData == null )
        { nRc = RET_FAILED; }

        return nRc;
    }

    /**
     * Returns RET_OKAY or the last ProcessLine code; any exception becomes RET_EXCEPTION_THROWN.
     * Buffers exist only after a call with bReset true, so the first call must pass true.
     */
    public int Parse( InputStream inStream, boolean bReset, boolean bIsCompressedData )
    {
        int nRc = RET_OKAY;
        int nInflated = 0;
        boolean bNeedsInput = false;
        int nKept = 0;
        CharsetDecoder decoder = null;

        try
        {
            m_bIsCompressedData = bIsCompressedData;

            // The first attempt is always set up for a headerless stream, since Inflater(true)
            // means nowrap.
            InitDecompressor( bReset && !m_bTryOtherCompression, true );

            if ( bReset )
            {
                m_aBuffer = new byte[BUFFER_LENGTH];
                m_aInflated = new byte[BUFFER_LENGTH];
            }
            m_nRead = 0;
            // One decoder for all inflated blocks, so a character whose bytes are split between
            // two blocks or reads is decoded whole.
            m_Decoder = Charset.forName( GetEncoding() ).newDecoder().onMalformedInput( CodingErrorAction.REPLACE ).onUnmappableCharacter( CodingErrorAction.REPLACE );
            m_aKept = new byte[0];
            m_baRead = new ByteArrayOutputStream();

            //	Uncompressed data does not use the inflated array.
            while ( (m_nRead != END_OF_FILE) && (nRc != RET_END_OF_FILE) && !GetCancel() )
            {
                m_nRead = inStream.read( m_aBuffer, nKept, m_aBuffer.length - nKept );
                if ( m_nRead > 0 )
                {
                    if ( m_bIsCompressedData )
                    {
                        m_baRead.write( m_aBuffer, 0, m_nRead );
                        m_Decompressor.setInput( m_aBuffer, 0, m_nRead );
                        // A fresh array for each chunk matches the read buffer size.
                        m_aInflated = new byte[m_aBuffer.length];

                        nInflated = m_Decompressor.inflate( m_aInflated );
                        bNeedsInput = m_Decompressor.needsInput();

                        AppendDecoded( m_aInflated, nInflated );

                        // Drains the inflater until it asks for more input, finishes or needs a
                        // dictionary, so every byte of this chunk is decoded before lines are split.
                        while ( !bNeedsInput && !m_Decompressor.finished() && !m_Decompressor.needsDictionary() && !GetCancel() )
                        {
                            nInflated = m_Decompressor.inflate( m_aInflated );
                            bNeedsInput = m_Decompressor.needsInput();

                            AppendDecoded( m_aInflated, nInflated );

                        }

                        nRc = ProcessData();
                    }
                    else
                    {
                        if ( decoder == null )
                        { decoder = Charset.forName( GetEncoding() ).newDecoder().onMalformedInput( CodingErrorAction.REPLACE ).onUnmappableCharacter( CodingErrorAction.REPLACE ); }
                        ByteBuffer bbIn = ByteBuffer.wrap( m_aBuffer, 0, nKept + m_nRead );
                        CharBuffer cbOut = CharBuffer.allocate( (int) Math.ceil( (nKept + m_nRead) * (double) decoder.maxCharsPerByte() ) );
                        decoder.decode( bbIn, cbOut, false );
                        cbOut.flip();
                        m_sData.append( cbOut );
                        // Bytes of a character cut off by the read boundary wait for the next read.
                        nKept = bbIn.remaining();
                        System.arraycopy( m_aBuffer, bbIn.position(), m_aBuffer, 0, nKept );

                        nRc = ProcessData();
                    }
                }
            }
            // Final pass after end of stream; a last line without a trailing newline is still not
            // processed.
            if ( m_sData.length() > 1 && m_sData.indexOf( "\n" ) > -1 )
            { nRc = ProcessData(); }
        }
        catch ( UnsupportedEncodingException uee )
        {
            nRc = RET_EXCEPTION_THROWN;
            if ( DEBUG_TRACK_EXCEPTIONS )
            { uee.printStackTrace(); }
        }
        catch ( DataFormatException dfe )
        {
            nRc = RET_EXCEPTION_THROWN;
            if ( DEBUG_TRACK_EXCEPTIONS )
            { dfe.printStackTrace(); }
            // A single retry with a zlib-wrapped Inflater. The flag blocks deeper recursion, and
            // the retry replays every chunk read so far, up to the failed one, ahead of the rest
            // of the stream.
            if ( !m_bTryOtherCompression && !GetCancel() )
            {
                m_bTryOtherCompression = true;
                InitDecompressor( true, false );
                InputStream inRetry = new SequenceInputStream( new ByteArrayInputStream( m_baRead.toByteArray() ), inStream );
                nRc = Parse( inRetry, true, bIsCompressedData );
                // A second failure tells the caller to fall back to uncompressed handling.
                if ( nRc == RET_EXCEPTION_THROWN )
                { nRc = RET_TRY_RAW_DATA; }
                m_bTryOtherCompression = false;
            }
        }
        catch ( IOException ioe )
        {
            nRc = RET_EXCEPTION_THROWN;
            if ( DEBUG_TRACK_EXCEPTIONS )
            { ioe.printStackTrace(); }
        }
        catch ( Exception e )
        {
            nRc = RET_EXCEPTION_THROWN;
            if ( DEBUG_TRACK_EXCEPTIONS )
            { e.printStackTrace(); }
        }

        return nRc;
    }

    /**
     * Decodes bytes onto m_sData. The bytes of a character cut off at their end are kept and
     * decoded with the next call.
     */
    private void AppendDecoded( byte[] aBytes, int nLength )
    {
        ByteBuffer bbIn = ByteBuffer.allocate( m_aKept.length + nLength );
        bbIn.put( m_aKept ).put( aBytes, 0, nLength ).flip();

        CharBuffer cbOut = CharBuffer.allocate( (int) Math.ceil( bbIn.remaining() * (double) m_Decoder.maxCharsPerByte() ) );
        m_Decoder.decode( bbIn, cbOut, false );
        m_sData.append( cbOut.flip() );

        m_aKept = new byte[bbIn.remaining()];
        bbIn.get( m_aKept );
    }

    public void SetEncoding( String sEncoding )
    { m_sEncoding = sEncoding; }

    public String GetEncoding()
    { return m_sEncoding; }

    protected void SetSilentRetCodes( int[] anSilentRetCodes )
    { m_anSilentRets = anSilentRetCodes; }

    /**
     * Returns null for null, empty or unparseable text rather than throwing.
     */
    protected Integer ParseInteger( String sValue )
    {
        Integer nVal = null;

        if ( sValue != null && !sValue.isEmpty() )
        {
            try
            { nVal = Integer.parseInt( sValue ); }
            catch ( Exception e )
            {
                if ( DEBUG_TRACK_EXCEPTIONS )
                {
                    e.printStackTrace();
                }
            }
        }

        return nVal;
    }

    /**
     * With bAsInt, any nonzero integer is true; otherwise Boolean.parseBoolean makes any text
     * other than "true" (case-insensitive) false. Null or empty input gives null.
     */
    protected Boolean ParseBoolean( String sValue, boolean bAsInt )
    {
        Boolean bVal = null;

        if ( sValue != null && !sValue.isEmpty() )
        {
            try
            {
                if ( bAsInt )
                {
                    Integer nInt = ParseInteger( sValue );

                    if ( nInt != null )
                    { bVal = (nInt != 0); }
                }
                else
                { bVal = Boolean.parseBoolean( sValue ); }
            }
            catch ( Exception e )
            {
                if ( DEBUG_TRACK_EXCEPTIONS )
                {
                    e.printStackTrace();
                }
            }
        }

        return bVal;
    }

    protected Long ParseLong( String sValue )
    {
        Long lVal = null;

        // This value is the unsigned 64-bit maximum, which Long cannot hold; it gives null without
        // an exception.
        if ( (sValue != null) && (!sValue.isEmpty()) && !sValue.equals( "18446744073709551615" ) )
        {
            try
            { lVal = Long.parseLong( sValue ); }
            catch ( Exception e )
            {
                if ( DEBUG_TRACK_EXCEPTIONS )
                {
                    e.printStackTrace();
                }
            }
        }
        else
        {
            if ( DEBUG )
            { System.out.println( String.format( "Cannot parse file size. String is too big for the Long.parse method.\nFile: %s", sValue ) ); }
        }

        return lVal;
    }

}
