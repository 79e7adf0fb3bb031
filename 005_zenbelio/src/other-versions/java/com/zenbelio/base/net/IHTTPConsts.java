package com.zenbelio.base.net;

/******************************************************************************/
/** HTTP Constants
 * This interface is designed to encapsulate consistent values throughout the
 * HTTPConnection object, and perhaps other HTTP related items.  
 * <p>
 * This class also contains definitions for application specific error codes.
 * 
 * @see java.net.HttpURLConnection
 */
/******************************************************************************/
public interface IHTTPConsts
{

	/**************************************************************************/
	/** G E N E R A L   C H A R A C T E R   D E F I N E S
	 */
	/**************************************************************************/
	
	/** Character definitions */
	String SPACE=" ";						// Space
	/**
	 * Multipart delimiters and header lines are built with CRLF line endings.
	 */
	String CRLF="\r\n";					// CRLF ~ used by HTTP
	String SEMI_COLON=";";				// Semi-colon
	String SEMI_COLON_W_SPACE="; ";		// Semi-colon with space included
	String COLON=":";						// Colon
	String COLON_W_SPACE=": ";			// Colon with space included
	String EQUALS="=";					// No need for spaces in param list
	String HYPHEN="-";					// Hyphen
	String DQUOTE="\"";					// Double-quote
	
	/** Define the protocols supported */
	String PROTOCOL_HTTP_PREFIX="http://";
	String PROTOCOL_HTTPS_PREFIX="https://";
	
	/** HTTP version types */
	String VERSION_HTTP_1_0="HTTP/1.0";
	String VERSION_HTTP_1_1="HTTP/1.1";

	/** HTTP command values */
	int COMMAND_VAL_GET				= 0;
	/**
	 * These numeric codes are parallel to the COMMAND_* strings below; keep both lists in the same
	 * order when adding a method.
	 */
	int COMMAND_VAL_POST			= 1;
	int COMMAND_VAL_HEAD			= 2;
	int COMMAND_VAL_OPTIONS 		= 3;
	int COMMAND_VAL_PUT 			= 4;
	int COMMAND_VAL_DELETE 			= 5;
	int COMMAND_VAL_TRACE 			= 6;

	/** HTTP commands */
	String COMMAND_GET				= "GET";
	String COMMAND_POST				= "POST";
	String COMMAND_HEAD				= "HEAD";
	String COMMAND_OPTIONS 			= "OPTIONS";
	String COMMAND_PUT 				= "PUT";
	String COMMAND_DELETE 			= "DELETE";
	String COMMAND_TRACE 			= "TRACE";
	
	
	/**************************************************************************/
	/** H T T P    F I E L D   I D E N T I F I E R    D E F I N E S
	 */
	/**************************************************************************/


	/** HTTP Field identifiers */
	String ACCEPT="Accept";									// Request
	String ACCEPT_CHARSET="Accept-Charset";					// Request
	String ACCEPT_ENCODING="Accept-Encoding";				// Request
	String ACCEPT_LANGUAGE="Accept-Language";				// Request
	String CACHE_CONTROL="Cache-Control";					// Request, Response
	String CONNECTION="Connection";							// Request, Response
	String CONTENT_DISPOSITION="Content-Disposition";		// Request, Response
	String CONTENT_ENCODING="Content-Encoding";				// Request, Response
	String CONTENT_LENGTH="Content-Length";					// Request, Response
	/**
	 * This is a nonstandard header, so HttpURLConnection does not manage it, unlike
	 * Content-Length.
	 */
	String X_CONTENT_LENGTH="X-Content-Length";
	String CONTENT_TYPE="Content-Type";						// Request, Response
	String COOKIE="Cookie";									// Request
	String DATE="Date";										// Request, Response
	String HOST="Host";										// Request, Response
	String KEEP_ALIVE="Keep-Alive";							// Request, Response
	String PRAGMA="Pragma";									// Request, Response
	String REFERER="Referer";								// Request
	String SERVER="Server";									// Response
	String SET_COOKIE="Set-Cookie";							// Response
	String USER_AGENT="User-Agent";							// Request
	String LAST_MODIFIED="Last-Modified";					// Response
	String SU_LAST_MODIFIED="SU-Last-Modified";
	String SU_BYTES="bytes";
	/**
	 * Used as a request header; pairs with SU_BYTES and SU_CONTENT_RANGE for ranged transfers.
	 */
	String SU_RANGE="Range";								// Range in bytes
	String SU_CONTENT_RANGE="Content-Range";
	

	
	/**************************************************************************/
	/** H T T P    F I E L D   V A L U E    D E F I N E S
	 */
	/**************************************************************************/


	/** Content encoding values */
	String CONTENT_ENCODING_GZIP="gzip";
	/**
	 * The stored header value is lower-cased before it is compared with these, so they must stay
	 * lower case.
	 */
	String CONTENT_ENCODING_DEFLATE="deflate";
	
	/** Content type definitions */
	String CONTENT_TYPE_SEPARATOR=";";
	String CONTENT_TYPE_SEPARATOR_WITH_SPACE="; ";
	String CONTENT_TYPE_IMAGE="image";
	String CONTENT_TYPE_IMAGE_FSLASH=CONTENT_TYPE_IMAGE + "/";
	String CONTENT_TYPE_IMAGE_JPEG=CONTENT_TYPE_IMAGE_FSLASH + "jpeg";
	String CONTENT_TYPE_IMAGE_GIF=CONTENT_TYPE_IMAGE_FSLASH + "gif";
	String CONTENT_TYPE_IMAGE_PNG=CONTENT_TYPE_IMAGE_FSLASH + "png";
	String CONTENT_TYPE_APPLICATION="application";
	String CONTENT_TYPE_APPLICATION_FSLASH=CONTENT_TYPE_APPLICATION + "/";
	String CONTENT_TYPE_APPLICATION_ZIP=CONTENT_TYPE_APPLICATION_FSLASH + "zip";
	String CONTENT_TYPE_APPLICATION_JAR = 
		CONTENT_TYPE_APPLICATION_FSLASH + "java-archive";
	String CONTENT_TYPE_APPLICATION_OCTET_STREAM=
		CONTENT_TYPE_APPLICATION_FSLASH + "octet-stream";
	String CONTENT_TYPE_APPLICATION_DOWNLOAD=
		CONTENT_TYPE_APPLICATION_FSLASH + "download";
	String CONTENT_TYPE_TEXT="text";
	String CONTENT_TYPE_TEXT_FSLASH=CONTENT_TYPE_TEXT + "/";
	String CONTENT_TYPE_TEXT_HTML=CONTENT_TYPE_TEXT_FSLASH + "html";
	String CONTENT_TYPE_TEXT_XML=CONTENT_TYPE_TEXT_FSLASH + "xml";
	String CONTENT_TYPE_TEXT_PLAIN=CONTENT_TYPE_TEXT_FSLASH + "plain";
	String CONTENT_TYPE_TEXT_CSS=CONTENT_TYPE_TEXT_FSLASH + "css";
	String CONTENT_TYPE_TEXT_X_COMPONENT=CONTENT_TYPE_TEXT_FSLASH +
		"x-component";
	String CONTENT_TYPE_MULTIPART_FORM_DATA="multipart/form-data";
	String CONTENT_TYPE_BOUNDARY="boundary";
	/**
	 * Equals "boundary="; the text after it must match the boundary string written between parts.
	 */
	String CONTENT_TYPE_BOUNDARY_EQUALS=CONTENT_TYPE_BOUNDARY + EQUALS;
		
	/** Cookie delimiter */
	String COOKIE_SEPARATOR=";";
	
	/** Connection is set to "keep-alive" */
	String CONNECTION_KEEP_ALIVE="keep-alive";

	/** Content-Disposition fields */
	String CONTENT_DISPOSITION_SEPARATOR=";";
	String CONTENT_DISPOSITION_SEPARATOR_WITH_SPACE="; ";
	String CONTENT_DISPOSITION_FORM_DATA="form-data";
	String CONTENT_DISPOSITION_NAME="name";
	String CONTENT_DISPOSITION_NAME_EQUALS=CONTENT_DISPOSITION_NAME + EQUALS;
	String CONTENT_DISPOSITION_FILENAME="filename";
	String CONTENT_DISPOSITION_FILENAME_EQUALS=CONTENT_DISPOSITION_FILENAME + EQUALS;


	
	/**************************************************************************/
	/** H T T P    U P L O A D    F R A M E W O R K    D E F I N E S
	 */
	/**************************************************************************/

	
	/** Boundary specific defines */
	String BOUNDARY_PREFIX=HYPHEN + HYPHEN;
	/**
	 * A part starts with BOUNDARY_PREFIX plus the boundary; the closing delimiter adds
	 * BOUNDARY_POSTFIX, for example "--abc--".
	 */
	String BOUNDARY_POSTFIX=HYPHEN + HYPHEN;

	
	/** Content-Type header definition for multipart form data.  The parameter
	 * is the boundary line.  Each data part delimited by the boundary line
	 * contains a Content-Disposition field with a name and a double-quoted
	 * filename, followed by a content type line.
	 */
	String CONTENT_TYPE_BOUNDARY_HEAD_FMT=CONTENT_TYPE_MULTIPART_FORM_DATA +
			CONTENT_TYPE_SEPARATOR_WITH_SPACE +
			CONTENT_TYPE_BOUNDARY + EQUALS + "%s";

	/** For clarity, we may want to name the content part of the object being
	 * uploaded.
	 */
	String UPLOAD_CONTENT_DISPOSITION_NAME="File";
	
	/** Content-Disposition boundary format fragment.  The format places the
	 * content name and file name inside double-quotes.
	 */
	String CONTENT_DISPOSITION_BOUNDARY_FMT=CONTENT_DISPOSITION + COLON_W_SPACE +
			CONTENT_DISPOSITION_FORM_DATA + CONTENT_DISPOSITION_SEPARATOR_WITH_SPACE +
			CONTENT_DISPOSITION_NAME + EQUALS + DQUOTE + "%s" + DQUOTE + 
			CONTENT_DISPOSITION_SEPARATOR_WITH_SPACE + 
			CONTENT_DISPOSITION_FILENAME + EQUALS + DQUOTE + "%s" + DQUOTE + CRLF;

	/** Content-Type boundary body fragment */
	String CONTENT_TYPE_BOUNDARY_BODY=CONTENT_TYPE + COLON_W_SPACE +
			CONTENT_TYPE_APPLICATION_OCTET_STREAM + CRLF;
	
	/** Valid within this application only, negative numbers designate an error
	 * other than a normal HTTP response value.  Each number is preceded with
	 * the HTTP_ERR identifier to signify the value will never be returned as
	 * good.
	 */
	
	/** Malformed URL Error */
	int HTTP_ERR_MALFORMED_URL=-1;
	
	/** Server Failed to accept URL (or Failed to connect) */
	int HTTP_ERR_SERVER_FAILED_TO_ACCEPT_URL=-2;

	/** Older alias of HTTP_ERR_SERVER_FAILED_TO_ACCEPT_URL */
	int HTTP_FAILED_TO_CONNECT=HTTP_ERR_SERVER_FAILED_TO_ACCEPT_URL;
	
	
	/** URL Encoder spaces reflect the UTF-8 standard */
	char URL_ENCODER_SPACE_UTF8_CHAR='+';
	/**
	 * The '+' form is what form encoding produces for a space; replace it with
	 * URL_ENCODER_SPACE_PERCENT_20 where a path needs "%20".
	 */
	String URL_ENCODER_SPACE_UTF8="+";
	String URL_ENCODER_SPACE_PERCENT_20="%20";



}
