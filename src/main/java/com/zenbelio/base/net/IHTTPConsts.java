package com.zenbelio.base.net;

/**
 * Interface for HTTP constants.
 * 
 */
public interface IHTTPConsts {

	///////////////////////////////////////////////////
	//
	/** Miscellaneous constants */
	//
	///////////////////////////////////////////////////

	/** Invalid HTTP Response Code */
	public static final int		HTTP_RESPONSE_CODE_INVALID			= -1;

	/** Space */
	public static final String	SPACE								= " ";

	/** CRLF */
	public static final String	CRLF								= "\r\n";

	/** Semi-Colon */
	public static final String	SEMI_COLON							= ";";

	/** Semi-Colon with Space */
	public static final String	SEMI_COLON_W_SPACE					= "; ";

	/** Colon */
	public static final String	COLON								= ":";

	/** Colon with Space */
	public static final String	COLON_W_SPACE						= ": ";

	/** Equals */
	public static final String	EQUALS								= "=";

	/** Hyphen */
	public static final String	HYPHEN								= "-";

	/** Double Quotes */
	public static final String	DQUOTE								= "\"";

	///////////////////////////////////////////////////
	//
	/** HTTP Protocols */
	//
	///////////////////////////////////////////////////

	/** HTTP URL Prefix */
	public static final String	PROTOCOL_HTTP_PREFIX				= "http://";

	/** Secure HTTPS URL Prefix */
	public static final String	PROTOCOL_HTTPS_PREFIX				= "https://";

	///////////////////////////////////////////////////
	//
	/** HTTP Versions */
	//
	///////////////////////////////////////////////////

	/** HTTP/1.0 */
	public static final String	VERSION_HTTP_1_0					= "HTTP/1.0";

	/** HTTP/1.1 */
	public static final String	VERSION_HTTP_1_1					= "HTTP/1.1";

	///////////////////////////////////////////////////
	//
	/** HTTP Commands */
	//
	///////////////////////////////////////////////////

	// Indexable commands
	/** GET */
	public static final int		COMMAND_VAL_GET						= 0;
	/** POST */
	public static final int		COMMAND_VAL_POST					= 1;
	/** HEAD */
	public static final int		COMMAND_VAL_HEAD					= 2;
	/** OPTIONS */
	public static final int		COMMAND_VAL_OPTIONS					= 3;
	/** PUT */
	public static final int		COMMAND_VAL_PUT						= 4;
	/** DELETE */
	public static final int		COMMAND_VAL_DELETE					= 5;
	/** TRACE */
	public static final int		COMMAND_VAL_TRACE					= 6;


	// Command strings
	/** GET */
	public static final String	COMMAND_GET							= "GET";
	/** POST */
	public static final String	COMMAND_POST						= "POST";
	/** HEAD */
	public static final String	COMMAND_HEAD						= "HEAD";
	/** OPTIONS */
	public static final String	COMMAND_OPTIONS						= "OPTIONS";
	/** PUT */
	public static final String	COMMAND_PUT							= "PUT";
	/** DELETE */
	public static final String	COMMAND_DELETE						= "DELETE";
	/** TRACE */
	public static final String	COMMAND_TRACE						= "TRACE";

	///////////////////////////////////////////////////
	//
	/** HTTP Headers */
	//
	///////////////////////////////////////////////////

	/** Accept */
	public static final String	ACCEPT								= "Accept";
	/** Accept-Charset */
	public static final String	ACCEPT_CHARSET						= "Accept-Charset";
	/** Accept-Encoding */
	public static final String	ACCEPT_ENCODING						= "Accept-Encoding";
	/** Accept-Language */
	public static final String	ACCEPT_LANGUAGE						= "Accept-Language";
	/** Cache-Control */
	public static final String	CACHE_CONTROL						= "Cache-Control";
	/** Connection */
	public static final String	CONNECTION							= "Connection";
	/** Content-Disposition */
	public static final String	CONTENT_DISPOSITION					= "Content-Disposition";
	/** Content-Encoding */
	public static final String	CONTENT_ENCODING					= "Content-Encoding";
	/** Content-Length */
	public static final String	CONTENT_LENGTH						= "Content-Length";
	/** X-Content-Length */
	public static final String	X_CONTENT_LENGTH					= "X-Content-Length";
	/** Content-Type */
	public static final String	CONTENT_TYPE						= "Content-Type";
	/** Cookie */
	public static final String	COOKIE								= "Cookie";
	/** Date */
	public static final String	DATE								= "Date";
	/** Host */
	public static final String	HOST								= "Host";
	/** If-Modified-Since */
	public static final String	IF_MODIFIED_SINCE					= "If-Modified-Since";
	/** Keep-Alive */
	public static final String	KEEP_ALIVE			 				= "Keep-Alive";
	/** Pragma */
	public static final String	PRAGMA								= "Pragma";
	/** Referer */
	public static final String	REFERER								= "Referer";
	/** Server Name */
	public static final String	SERVER								= "Server";
	/** Set Cookie */
	public static final String	SET_COOKIE							= "Set-Cookie";
	/** User Agent */
	public static final String	USER_AGENT							= "User-Agent";
	/** X-User Agent */
	public static final String	X_USER_AGENT						= "X-User-Agent";
	/** X-Csrf Token */
	public static final String	X_CSRF_TOKEN						= "X-Csrf-Token";
	
	/** X-Is-FVJV */
	public static final String	X_IS_FVJV							= "X-Is-FVJV";
	
	/** X-Is-WCP */
	public static final String	X_IS_WCP							= "X-Is-WCP";
	
	/** Last-Modified */
	public static final String	LAST_MODIFIED						= "Last-Modified";
	/** Web Server Last Modified Date */
	public static final String	SU_LAST_MODIFIED					= "SU-Last-Modified";
	/** Bytes */
	public static final String	SU_BYTES							= "bytes";
	/** Range Header */
	public static final String	SU_RANGE							= "Range";
	/** Content-Range Header */
	public static final String	SU_CONTENT_RANGE					= "Content-Range";

	///////////////////////////////////////////////////
	//
	/** Content-Encoding */
	//
	///////////////////////////////////////////////////

	/** gzip */
	public static final String	CONTENT_ENCODING_GZIP				= "gzip";
	/** deflate */
	public static final String	CONTENT_ENCODING_DEFLATE			= "deflate";

	///////////////////////////////////////////////////
	//
	/** Content-Type */
	//
	///////////////////////////////////////////////////
	/** Content-Type Separator */
	public static final String	CONTENT_TYPE_SEPARATOR				= SEMI_COLON;
	/** Content-Type Separator with Space */
	public static final String	CONTENT_TYPE_SEPARATOR_WITH_SPACE	= SEMI_COLON_W_SPACE;
	/** image */
	public static final String	CONTENT_TYPE_IMAGE					= "image";
	/** image/ */
	public static final String	CONTENT_TYPE_IMAGE_FSLASH			= CONTENT_TYPE_IMAGE
																			+ "/";
	/** image/jpeg */
	public static final String	CONTENT_TYPE_IMAGE_JPEG				= CONTENT_TYPE_IMAGE_FSLASH
																			+ "jpeg";
	/** image/gif */
	public static final String	CONTENT_TYPE_IMAGE_GIF				= CONTENT_TYPE_IMAGE_FSLASH
																			+ "gif";
	/** image/png */
	public static final String	CONTENT_TYPE_IMAGE_PNG				= CONTENT_TYPE_IMAGE_FSLASH
																			+ "png";

	/** application */
	public static final String	CONTENT_TYPE_APPLICATION			= "application";
	/** application/ */
	public static final String	CONTENT_TYPE_APPLICATION_FSLASH		= CONTENT_TYPE_APPLICATION
																			+ "/";
	/** application/zip */
	public static final String	CONTENT_TYPE_APPLICATION_ZIP		= CONTENT_TYPE_APPLICATION_FSLASH
																			+ "zip";
	/** application/java-archive */
	public static final String	CONTENT_TYPE_APPLICATION_JAR		= CONTENT_TYPE_APPLICATION_FSLASH
																			+ "java-archive";
	/** application/octet-stream */
	public static final String	CONTENT_TYPE_APPLICATION_OCTET_STREAM = CONTENT_TYPE_APPLICATION_FSLASH
																			+ "octet-stream";
	/** application/download */
	public static final String	CONTENT_TYPE_APPLICATION_DOWNLOAD = CONTENT_TYPE_APPLICATION_FSLASH
																			+ "download";
	/** text */
	public static final String	CONTENT_TYPE_TEXT					= "text";

	/** text/ */
	public static final String	CONTENT_TYPE_TEXT_FSLASH			= CONTENT_TYPE_TEXT
																			+ "/";
	/** text/html */
	public static final String	CONTENT_TYPE_TEXT_HTML				= CONTENT_TYPE_TEXT_FSLASH
																			+ "html";
	/** text/xml */
	public static final String	CONTENT_TYPE_TEXT_XML				= CONTENT_TYPE_TEXT_FSLASH
																			+ "xml";
	/** text/plain */
	public static final String	CONTENT_TYPE_TEXT_PLAIN				= CONTENT_TYPE_TEXT_FSLASH
																			+ "plain";
	/** text/css */
	public static final String	CONTENT_TYPE_TEXT_CSS				= CONTENT_TYPE_TEXT_FSLASH
																			+ "css";
	/** text/x-component */
	public static final String	CONTENT_TYPE_TEXT_X_COMPONENT		= CONTENT_TYPE_TEXT_FSLASH
																			+ "x-component";

	/** multipart/form-data */
	public static final String	CONTENT_TYPE_MULTIPART_FORM_DATA	= "multipart/form-data";
	/** boundary */
	public static final String	CONTENT_TYPE_BOUNDARY				= "boundary";
	/** boundary= */
	public static final String	CONTENT_TYPE_BOUNDARY_EQUALS		= CONTENT_TYPE_BOUNDARY
																			+ EQUALS;

	///////////////////////////////////////////////////
	//
	/** Cookies */
	//
	///////////////////////////////////////////////////
	/** Cookie separator */
	public static final String	COOKIE_SEPARATOR					= ";";

	///////////////////////////////////////////////////
	//
	/** Connection */
	//
	///////////////////////////////////////////////////
	/** Connection to keep alive. */
	public static final String	CONNECTION_KEEP_ALIVE				= "keep-alive";

	///////////////////////////////////////////////////
	//
	/** Content Disposition */
	//
	///////////////////////////////////////////////////
	/** Content Disposition Separator */
	public static final String	CONTENT_DISPOSITION_SEPARATOR		= SEMI_COLON;
	/** Content Disposition Separator with Space */
	public static final String	CONTENT_DISPOSITION_SEPARATOR_WITH_SPACE = SEMI_COLON_W_SPACE;
	/** Content Disposition: form-data */
	public static final String	CONTENT_DISPOSITION_FORM_DATA		= "form-data";
	/** Content Disposition: name */
	public static final String	CONTENT_DISPOSITION_NAME			= "name";
	/** Content Disposition: name= */
	public static final String	CONTENT_DISPOSITION_NAME_EQUALS		= CONTENT_DISPOSITION_NAME
																			+ EQUALS;
	/** Content Disposition: filename */
	public static final String	CONTENT_DISPOSITION_FILENAME		= "filename";
	/** Content Disposition: filename= */
	public static final String	CONTENT_DISPOSITION_FILENAME_EQUALS	= CONTENT_DISPOSITION_FILENAME
																			+ EQUALS;

	///////////////////////////////////////////////////
	//
	/** Misc. Define Statements for building the request */
	//
	///////////////////////////////////////////////////
	/** Boundary Prefix */
	public static final String	BOUNDARY_PREFIX						= HYPHEN
																			+ HYPHEN;

	/** Boundary Postfix */
	public static final String	BOUNDARY_POSTFIX					= HYPHEN + HYPHEN;

	/** Content Type Boundary format: multipart/form-data; boundary=%s */
	public static final String	CONTENT_TYPE_BOUNDARY_HEAD_FMT		= CONTENT_TYPE_MULTIPART_FORM_DATA
																			+ CONTENT_TYPE_SEPARATOR_WITH_SPACE
																			+ CONTENT_TYPE_BOUNDARY_EQUALS
																			+ "%s";

	/** Default Content-Disposition name for upload */
	public static final String	UPLOAD_CONTENT_DISPOSITION_NAME		= "File";

	/** Content Disposition boundary: Content-Disposition: form-data; name="%s"; filename="%s"\r\n */
	public static final String	CONTENT_DISPOSITION_BOUNDARY_FMT	= CONTENT_DISPOSITION
																			+ COLON_W_SPACE
																			+ CONTENT_DISPOSITION_FORM_DATA
																			+ CONTENT_DISPOSITION_SEPARATOR_WITH_SPACE
																			+ CONTENT_DISPOSITION_NAME_EQUALS
																			+ DQUOTE
																			+ "%s"
																			+ DQUOTE
																			+ CONTENT_DISPOSITION_SEPARATOR_WITH_SPACE
																			+ CONTENT_DISPOSITION_FILENAME_EQUALS
																			+ DQUOTE
																			+ "%s"
																			+ DQUOTE
																			+ CRLF;

	/** Content Type boundary body.  "Content-Type: application/octet-stream\r\n" */
	public static final String	CONTENT_TYPE_BOUNDARY_BODY			= CONTENT_TYPE
																			+ COLON_W_SPACE
																			+ CONTENT_TYPE_APPLICATION_OCTET_STREAM
																			+ CRLF;

	///////////////////////////////////////////////////
	//
	/** Errors */
	//
	///////////////////////////////////////////////////
	/** Malformed URL exception. */
	public static final int		HTTP_ERR_MALFORMED_URL				= -1;
	/** Server Failed to Accept URL. */
	public static final int		HTTP_ERR_SERVER_FAILED_TO_ACCEPT_URL = -2;
	/** Failed to Connect */
	public static final int		HTTP_FAILED_TO_CONNECT 			= -2;

	///////////////////////////////////////////////////
	//
	/** URL Encoding */
	//
	///////////////////////////////////////////////////
	/** Encoder space character for UTF-8 */
	public static final char	URL_ENCODER_SPACE_UTF8_CHAR			= '+';
	/** Encoder space character for UTF-8 */
	public static final String	URL_ENCODER_SPACE_UTF8				= "" + URL_ENCODER_SPACE_UTF8_CHAR;
	/** Encoder space characters for not UTF-8 */
	public static final String	URL_ENCODER_SPACE_PERCENT_20		= "%20";
}
