/*
 * Holds the string and integer constants used to write and read HTTP/1.x messages: separators,
 * protocol and version strings, method names with integer codes, header names and values, media
 * types, and the pieces of a multipart/form-data upload. Fields of an interface are implicitly
 * public, static and final, so a class that implements it can use them without qualification. Many
 * constants are built by concatenating earlier ones, so changing a base value such as
 * SEMI_COLON_W_SPACE or CRLF changes every header string assembled from it.
 */
package com.zenbelio.base.net;

public interface IHTTPConsts
{
	public String SPACE = " ";
	public String CRLF = "\r\n";
	public String SEMI_COLON = ";";
	public String SEMI_COLON_W_SPACE = "; ";
	public String COLON = ":";
	public String COLON_W_SPACE = ": ";
	public String EQUALS = "=";
	public String HYPHEN = "-";
	public String DQUOTE = "\"";
	
	public String PROTOCOL_HTTP_PREFIX = "http://";
	public String PROTOCOL_HTTPS_PREFIX = "https://";
	public String VERSION_HTTP_1_0 = "HTTP/1.0";
	public String VERSION_HTTP_1_1 = "HTTP/1.1";
	
	/**
	 * The integer codes run from 0 to 6 in the same order as the method name strings below, GET
	 * through TRACE.
	 */
	public int COMMAND_VAL_GET = 0;
	public int COMMAND_VAL_POST = 1;
	public int COMMAND_VAL_HEAD = 2;
	public int COMMAND_VAL_OPTIONS = 3;
	public int COMMAND_VAL_PUT = 4;
	public int COMMAND_VAL_DELETE = 5;
	public int COMMAND_VAL_TRACE = 6;
	
	public String COMMAND_GET = "GET";
	public String COMMAND_POST = "POST";
	public String COMMAND_HEAD = "HEAD";
	public String COMMAND_OPTIONS = "OPTIONS";
	public String COMMAND_PUT = "PUT";
	public String COMMAND_DELETE = "DELETE";
	public String COMMAND_TRACE = "TRACE";
	
	/**
	 * HTTP compares header field names without regard to case, so the capitalization here only
	 * shapes what is written.
	 */
	public String ACCEPT = "Accept";
	public String ACCEPT_CHARSET = "Accept-Charset";
	public String ACCEPT_ENCODING = "Accept-Encoding";
	public String ACCEPT_LANGUAGE = "Accept-Language";
	public String CACHE_CONTROL = "Cache-Control";
	public String CONNECTION = "Connection";
	public String CONTENT_DISPOSITION = "Content-Disposition";
	public String CONTENT_ENCODING = "Content-Encoding";
	public String CONTENT_LENGTH = "Content-Length";
	public String X_CONTENT_LENGTH = "X-Content-Length";
	public String CONTENT_TYPE = "Content-Type";
	public String COOKIE = "Cookie";
	public String DATE = "Date";
	public String HOST = "Host";
	public String KEEP_ALIVE = "Keep-Alive";
	public String PRAGMA = "Pragma";
	public String REFERER = "Referer";
	public String SERVER = "Server";
	public String SET_COOKIE = "Set-Cookie";
	public String USER_AGENT = "User-Agent";
	public String X_USER_AGENT = "X-User-Agent";
	public String X_IS_FVJV = "X-Is-FVJV";
	
	public String LAST_MODIFIED = "Last-Modified";
	public String SU_LAST_MODIFIED = "SU-Last-Modified";
	
	/**
	 * With EQUALS and HYPHEN these form a Range value such as "bytes=0-99", which asks for the
	 * first 100 bytes; a reply's Content-Range carries a value such as "bytes 0-99/1000".
	 */
	public String SU_BYTES = "bytes";
	public String SU_RANGE = "Range";
	public String SU_CONTENT_RANGE = "Content-Range";
	
	public String CONTENT_ENCODING_GZIP = "gzip";
	public String CONTENT_ENCODING_DEFLATE = "deflate";
	
	/**
	 * Separates a media type from its parameters, as in "text/html; charset=UTF-8".
	 */
	public String CONTENT_TYPE_SEPARATOR = SEMI_COLON;
	public String CONTENT_TYPE_SEPARATOR_WITH_SPACE = SEMI_COLON_W_SPACE;
	
	public String CONTENT_TYPE_IMAGE = "image";
	public String CONTENT_TYPE_IMAGE_FSLASH = CONTENT_TYPE_IMAGE + "/";
	public String CONTENT_TYPE_IMAGE_JPEG = CONTENT_TYPE_IMAGE_FSLASH + "jpeg";
	public String CONTENT_TYPE_IMAGE_GIF = CONTENT_TYPE_IMAGE_FSLASH + "gif";
	public String CONTENT_TYPE_IMAGE_PNG = CONTENT_TYPE_IMAGE_FSLASH + "png";
	
	public String CONTENT_TYPE_APPLICATION = "application";
	public String CONTENT_TYPE_APPLICATION_FSLASH = CONTENT_TYPE_APPLICATION + "/";
	public String CONTENT_TYPE_APPLICATION_ZIP = CONTENT_TYPE_APPLICATION_FSLASH + "zip";
	public String CONTENT_TYPE_APPLICATION_JAR = CONTENT_TYPE_APPLICATION_FSLASH + "java-archive";
	public String CONTENT_TYPE_APPLICATION_OCTET_STREAM = CONTENT_TYPE_APPLICATION_FSLASH + "octet-stream";
	public String CONTENT_TYPE_APPLICATION_DOWNLOAD = CONTENT_TYPE_APPLICATION_FSLASH + "download";
	
	
	public String CONTENT_TYPE_TEXT = "text";
	public String CONTENT_TYPE_TEXT_FSLASH = CONTENT_TYPE_TEXT + "/";
	public String CONTENT_TYPE_TEXT_HTML = CONTENT_TYPE_TEXT_FSLASH + "html";
	public String CONTENT_TYPE_TEXT_XML = CONTENT_TYPE_TEXT_FSLASH + "xml";
	public String CONTENT_TYPE_TEXT_PLAIN = CONTENT_TYPE_TEXT_FSLASH + "plain";
	public String CONTENT_TYPE_TEXT_CSS = CONTENT_TYPE_TEXT_FSLASH + "css";
	public String CONTENT_TYPE_TEXT_X_COMPONENT = CONTENT_TYPE_TEXT_FSLASH + "x-component";
	
	public String CONTENT_TYPE_MULTIPART_FORM_DATA = "multipart/form-data";
	public String CONTENT_TYPE_BOUNDARY = "boundary";
	public String CONTENT_TYPE_BOUNDARY_EQUALS = CONTENT_TYPE_BOUNDARY + EQUALS;
	
	public String COOKIE_SEPARATOR = SEMI_COLON;
	
	public String CONNECTION_KEEP_ALIVE = "keep-alive";
	
	public String CONTENT_DISPOSITION_SEPARATOR = SEMI_COLON;
	public String CONTENT_DISPOSITION_SEPARATOR_WITH_SPACE = SEMI_COLON_W_SPACE;
	public String CONTENT_DISPOSITION_FORM_DATA = "form-data";
	public String CONTENT_DISPOSITION_NAME = "name";
	public String CONTENT_DISPOSITION_NAME_EQUALS = CONTENT_DISPOSITION_NAME + EQUALS;
	public String CONTENT_DISPOSITION_FILENAME = "filename";
	public String CONTENT_DISPOSITION_FILENAME_EQUALS = CONTENT_DISPOSITION_FILENAME + EQUALS;
	
	/**
	 * A multipart part starts with a line of this prefix and the boundary key, e.g. "--abc"; the
	 * final boundary also gets the postfix appended, giving "--abc--".
	 */
	public String BOUNDARY_PREFIX = HYPHEN + HYPHEN; //--
	public String BOUNDARY_POSTFIX = BOUNDARY_PREFIX;
	
	/**
	 * Formatted with the boundary key "abc", this gives "multipart/form-data; boundary=abc".
	 */
	public String CONTENT_TYPE_BOUNDARY_HEAD_FMT = CONTENT_TYPE_MULTIPART_FORM_DATA + SEMI_COLON_W_SPACE + CONTENT_TYPE_BOUNDARY_EQUALS + "%s"; //%s == boundary key.
	public String UPLOAD_CONTENT_DISPOSITION_NAME = "File";
	/**
	 * String.format takes the field name first and then the file name: with "File" and "a.txt" it
	 * yields Content-Disposition: form-data; name="File"; filename="a.txt" followed by CRLF.
	 */
	public String CONTENT_DISPOSITION_BOUNDARY_FMT = CONTENT_DISPOSITION + COLON_W_SPACE + CONTENT_DISPOSITION_FORM_DATA + SEMI_COLON_W_SPACE + CONTENT_DISPOSITION_NAME_EQUALS + DQUOTE + "%s" + DQUOTE + SEMI_COLON_W_SPACE + CONTENT_DISPOSITION_FILENAME_EQUALS + DQUOTE + "%s" + DQUOTE + CRLF;  //%s => field name, %s => filename
	/**
	 * Expands to "Content-Type: application/octet-stream" plus CRLF, a part header line that marks
	 * the part's body as raw bytes.
	 */
	public String CONTENT_TYPE_BOUNDARY_BODY = CONTENT_TYPE + COLON + SPACE + CONTENT_TYPE_APPLICATION_OCTET_STREAM + CRLF;
	
	/**
	 * These error codes are negative, so they never overlap a three-digit HTTP status code.
	 */
	public int HTTP_ERR_MALFORMED_URL = -1;
	public int HTTP_ERR_SERVER_FAILED_TO_ACCEPT_URL = -2;
	public int HTTP_FAILED_TO_CONNECT = -2;
	
	/**
	 * 0x002B is the '+' character, which form-style URL encoding writes in place of a space; the
	 * "%20" constant below is the percent-encoded form of a space.
	 */
	public char URL_ENCODER_SPACE_UTF8_CHAR = 0x002B;
	public String URL_ENCODER_SPACE_UTF8 = String.valueOf(URL_ENCODER_SPACE_UTF8_CHAR);
	public String URL_ENCODER_SPACE_PERCENT_20 = "%20";   
}
