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
 * INTRODUCTION
 * 
 * The CParsedObj is a class that accumulates the response data for a buffer
 * and then processes it.
 * 
 * This class must be inherited.
 */
public abstract class CParsedObj
{
	/**
	 * Debug flags are read from CMainFrame once, when the class loads.
	 */
	public static boolean DEBUG = CMainFrame.DEBUG;
	public static boolean DEBUG_TRACK_EXCEPTIONS = DEBUG;
	
	public static final int END_OF_FILE = -1;
	public static final String END_OF_FILE_MARKER = "EOF";
	
	//Return Codes.
	public static final int RET_UNKNOWN = -2;
	public static final int RET_END_OF_FILE = -1;
	public static final int RET_OKAY = 0;
	public static final int RET_FAILED = 1;
	public static final int RET_EXCEPTION_THROWN = 2;
	public static final int RET_TRY_RAW_DATA = 3;
	
	public static final int RET_SILENT_PARSE_OK = 20;
	public static final int RET_SILENT_PARSE_FAILED = 21;
	
	/**
	 * Default codes passed to SetSilentRetCodes by the no-argument constructor.
	 */
	protected static final int[] SILENT_RETURN_CODES = {RET_SILENT_PARSE_OK, RET_SILENT_PARSE_FAILED};
	
	//Standard Encoding Types for Java.
	public static final String ENCODING_UTF_8 = "UTF-8";
	public static final String ENCODING_UTF_16 = "UTF-16";
	public static final String ENCODING_UTF_16BE = "UTF-16BE";
	public static final String ENCODING_UTF_16LE = "UTF-16LE";
	public static final String ENCODING_US_ASCII = "US-ASCII";
	public static final String ENCODING_ISO_8859_1 = "ISO-8859-1";
	
	//Size of the internal buffers.
	public static final int BUFFER_LENGTH = 1024*100;
	public static final int MAX_BUFFER_LENGTH = 1024*1024*5;
	
	protected int[] m_anSilentRets;
	//The encoding style for reading the data.
	private String m_sEncoding;
	// The data that has been accumulated over the read. Not related to the Internal Read and Inflated 
	// buffer.  This is used for processing a string of data until it is exhausted.
	protected StringBuilder m_sData;
	//The internal read buffer.
	private byte[] m_aBuffer;
	
	//The Number of bytes read.
	protected int m_nRead;
	//Is the data compressed data? If so, use the ZLIB to decompress.
	private boolean m_bIsCompressedData;
	//The internal data buffer that is used to undo the compression.
	private byte[] m_aInflated;
	//The ZLIB implementation.
	private Inflater m_Decompressor;
	//Is the class trying out different compression methods?
	private boolean m_bTryOtherCompression;
	//Decodes the bytes read with the encoding, for the whole stream.
	private CharsetDecoder m_Decoder;
	//Bytes of a character cut off at the end of the last read or inflate chunk.
	private byte[] m_aKept;
	//Compressed bytes read so far, which a retry in the other mode reads again from their start.
	private ByteArrayOutputStream m_baRead;
	
	public CParsedObj(String sEncoding, int[] anSilentRetCodes)
	{
		// Shared setup for both constructors. It is public and can be called again to reset
		// encoding, silent codes and accumulated data.
		_CParsedObj(sEncoding, anSilentRetCodes);
	}
	
	public CParsedObj()
	{
		_CParsedObj(ENCODING_UTF_8, SILENT_RETURN_CODES);
	}
	
	public void _CParsedObj(String sEncoding, int[] anSilentRetCodes)
	{
		SetEncoding(sEncoding);
		SetSilentRetCodes(anSilentRetCodes);
		m_sData = new StringBuilder();
		
		m_bIsCompressedData = false;
		m_bTryOtherCompression = false;
	}
	
	/**
	 * Overriden by subclass. Cleans up the object.
	 * @throws Throwable
	 */
	@Override
	public void finalize() throws Throwable
	{
		super.finalize();
	}
	
	/**
	 * Processes the buffer of read data.
	 * 
	 * @param bIsEndOfFile True if at the end of file. Otherwise, false.  
	 * 
	 * @return The result.
	 */
	protected abstract int ProcessData(boolean bIsEndOfFile);
	
	/**
	 * Gets the cancel status. This is used when reading a large section 
	 * of data.
	 * 
	 * @return True if the parsing should stop. Otherwise, false.
	 */
	protected abstract boolean GetCancel();
	
	// Creates the decompressor if there is none yet or a reset is requested.
	// bGzip is handed to the Inflater as its "nowrap" flag.
	private void InitDecompressor(boolean bReset, boolean bGzip)
	{
		if((m_Decompressor == null) || bReset)
		{
			m_Decompressor = new Inflater(bGzip);
		}
	}
	
	/**
	 * Parses the buffer of data given.
	 * 
	 * @param inStream The data stream that has the data to be parsed.
	 * @param bIsCompressedData True if the data is compressed. If so, we'll try out some compression methods to decompress it.
	 * 
	 * @return The result.
	 */
	public int Parse(InputStream inStream, boolean bIsCompressedData)
	{
		int nRc = RET_OKAY;
		
		try
		{
			m_bIsCompressedData = bIsCompressedData;
			// A fresh decompressor for each parse; only the retry keeps the one it set up. The first
			// attempt always uses nowrap=true, meaning raw deflate with no zlib header.
			InitDecompressor(!m_bTryOtherCompression, true);
			
			m_aBuffer = new byte[BUFFER_LENGTH];
			m_aInflated = new byte[BUFFER_LENGTH];
			
			// One decoder for the whole stream, so a character whose bytes are split between two
			// reads or inflate chunks is decoded whole.
			m_Decoder = Charset.forName(GetEncoding()).newDecoder().onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
			m_aKept = new byte[0];
			m_baRead = new ByteArrayOutputStream();
			
			m_nRead = 0;
			
			int nInflated = 0;
			boolean bNeedsInput = false;
			
			// m_nRead becomes END_OF_FILE (-1) when read() reports the end of the stream. Any
			// non-OKAY result from ProcessData also ends the loop.
			while((m_nRead != END_OF_FILE) && (nRc == RET_OKAY) && (!GetCancel()))
			{
				m_nRead = inStream.read(m_aBuffer, 0, m_aBuffer.length);
				
				if(m_nRead > 0)
				{
					if(m_bIsCompressedData)
					{
						m_baRead.write(m_aBuffer, 0, m_nRead);
						m_Decompressor.setInput(m_aBuffer, 0, m_nRead);
						
						// This will clear any previous data. We must do this or we'll get garbage.
						m_aInflated = new byte[m_aBuffer.length];
						
						nInflated = m_Decompressor.inflate(m_aInflated);
						bNeedsInput = m_Decompressor.needsInput();
						AppendDecoded(m_aInflated, nInflated);
						
						// Keeps draining the inflater until it asks for more input, finishes or needs a
						// dictionary, so no decompressed output is left behind before ProcessData runs.
						while((!bNeedsInput) && (!m_Decompressor.finished()) && (!m_Decompressor.needsDictionary()) && (!GetCancel()))
						{
							nInflated = m_Decompressor.inflate(m_aInflated);
							bNeedsInput = m_Decompressor.needsInput();
							
							AppendDecoded(m_aInflated, nInflated);
						}
						
						nRc = ProcessData(false);
					}
					else
					{
						AppendDecoded(m_aBuffer, m_nRead);
						nRc = ProcessData(false);
					}
				}
			}
			
			if((nRc == RET_OKAY) && (!GetCancel()))
			{
				// One final pass with the end-of-file flag lets the subclass handle leftover data.
				nRc = ProcessData(m_nRead == END_OF_FILE);
			}
		}
		catch(UnsupportedEncodingException uee)
		{
			nRc = RET_EXCEPTION_THROWN;
			if(DEBUG_TRACK_EXCEPTIONS)
			{
				uee.printStackTrace();
			}
		}
		catch(DataFormatException dfe)
		{
			nRc = RET_EXCEPTION_THROWN;
			
			if(DEBUG_TRACK_EXCEPTIONS)
			{
				dfe.printStackTrace();
			}
			
			//Only try 1 time.
			if((!m_bTryOtherCompression) && (!GetCancel()))
			{
				m_bTryOtherCompression = true;
				InitDecompressor(true, false);
				
				// The retry reads the reply from its start: every chunk the stream has already
				// handed over, up to the one that failed, is read again.
				InputStream inRetry = new SequenceInputStream(new ByteArrayInputStream(m_baRead.toByteArray()), inStream);
				nRc = Parse(inRetry, bIsCompressedData);
				
				// The data is truely compressed if there's no exception when trying out a different compression method.
				if(nRc == RET_EXCEPTION_THROWN)
				{
					nRc = RET_TRY_RAW_DATA;
				}
				
				// Resets the flag so a later Parse call can retry again.
				m_bTryOtherCompression = false;
			}
		}
		catch(IOException ioe)
		{
			nRc = RET_EXCEPTION_THROWN;
			if(DEBUG_TRACK_EXCEPTIONS)
			{
				ioe.printStackTrace();
			}
		}
		catch(Exception e)
		{
			nRc = RET_EXCEPTION_THROWN;
			if(DEBUG_TRACK_EXCEPTIONS)
			{
				e.printStackTrace();
			}
		}
		finally
		{
			// Runs for every outcome, including the retry. The subclass releases its objects here.
			ReleaseObjs();
			
			m_aBuffer = null;
			m_aInflated = null;
			m_baRead = null;
		}
			
		return nRc;
	}
	
	/**
	 * Decodes bytes onto m_sData. The bytes of a character cut off at their end are kept and
	 * decoded with the next call.
	 */
	private void AppendDecoded(byte[] aBytes, int nLength)
	{
		ByteBuffer bbIn = ByteBuffer.allocate(m_aKept.length + nLength);
		bbIn.put(m_aKept).put(aBytes, 0, nLength).flip();
		
		CharBuffer cbOut = CharBuffer.allocate((int)Math.ceil(bbIn.remaining() * (double)m_Decoder.maxCharsPerByte()));
		m_Decoder.decode(bbIn, cbOut, false);
		m_sData.append(cbOut.flip());
		
		m_aKept = new byte[bbIn.remaining()];
		bbIn.get(m_aKept);
	}
	
	public void SetEncoding(String sEncoding)
	{
		m_sEncoding = sEncoding;
	}
	
	public String GetEncoding()
	{
		return m_sEncoding;
	}
	
	protected void SetSilentRetCodes(int[] anSilentRetCodes)
	{
		m_anSilentRets = anSilentRetCodes;
	}
	
	/**
	 * Returns null for null, empty or unparseable input instead of throwing.
	 */
	protected Integer ParseInteger(String sValue)
	{
		Integer nVal = null;
		
		if((sValue != null) && (!sValue.isEmpty()))
		{
			try
			{
				nVal = Integer.parseInt(sValue);
			}
			catch(Exception e)
			{
				if(DEBUG_TRACK_EXCEPTIONS)
				{
					e.printStackTrace();
				}
			}
		}
		
		return nVal;
	}
	
	/**
	 * With bAsInt set, any non-zero integer is true. Otherwise Boolean.parseBoolean applies, so
	 * any text other than "true" (case-insensitive) is false.
	 */
	protected Boolean ParseBoolean(String sValue, boolean bAsInt)
	{
		Boolean bVal = null;
		
		if((sValue != null) && (!sValue.isEmpty()))
		{
			try
			{
				if(bAsInt)
				{
					Integer nInt = ParseInteger(sValue);
					
					if(nInt != null)
					{
						bVal = nInt != 0;
					}
				}
				else
				{
					bVal = Boolean.parseBoolean(sValue);
				}
			}
			catch(Exception e)
			{
				if(DEBUG_TRACK_EXCEPTIONS)
				{
					e.printStackTrace();
				}
			}
		}
		
		return bVal;
	}
	
	protected Long ParseLong(String sValue)
	{
		Long lVal = null;
		
		// Returns null for null, empty or that literal value, as well as for unparseable input.
		// Long.MAX_VALUE is 9223372036854775807.
		if(sValue != null && !sValue.isEmpty() && !sValue.equals("18446744073709551615")) // The unsigned 64-bit maximum does not fit in a Long.
		{
			try
			{
				lVal = Long.parseLong(sValue);
			}
			catch(Exception e)
			{
					if(DEBUG_TRACK_EXCEPTIONS)
				{
					e.printStackTrace();
				}
			}
		}
		else
		{
			 if( CParsedObj.DEBUG )
			 {
					System.out.println(String.format("Cannot parse file size. String is too big for the Long.parse method.\nFile: %s", sValue));
			 }
		}
		
		return lVal;
	}
	
	protected void ReleaseObjs()
	{
		
	}
	
	/**
	 * The base class always returns RET_FAILED.
	 */
	public int GetResult()
	{
		//Users will override this for parsers that are deserialization.
		return RET_FAILED;
	}
}
