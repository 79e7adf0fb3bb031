/*
 * Holds the tokens, header names, media types and numeric codes used to write and parse HTTP
 * requests and responses, including multipart uploads. A class that implements or imports the
 * interface can use the constants without qualifying them. Several constants are built from others
 * at compile time, so the three format strings below stay in step with the separators and field
 * names they are made from.
 */
package com.zenbelio.net.HTTP;

public interface IHTTPConsts {
   /**
    * The special case when an HTTP response has a malformed code, that is,
    * one that cannot be parsed into an Integer.
    */
   public static final int HTTP_RESPONSE_CODE_INVALID = -1;

   public static final String SPACE = " ";
   /**
    * Line terminator that ends each HTTP header line and comes before a body.
    */
   public static final String CRLF = "\r\n";
   public static final String SEMI_COLON = ";";
   public static final String SEMI_COLON_W_SPACE = "; ";
   public static final String COLON = ":";
   public static final String COLON_W_SPACE = ": ";
   public static final String EQUALS = "=";
   public static final String HYPHEN = "-";
   public static final String DQUOTE = "\"";
   public static final String PROTOCOL_HTTP_PREFIX = "http://";
   public static final String PROTOCOL_HTTPS_PREFIX = "https://";

   /**
    * Protocol version tokens for a request line or a status line.
    */
   public static final String VERSION_HTTP_1_0 = "HTTP/1.0";
   public static final String VERSION_HTTP_1_1 = "HTTP/1.1";

   /**
    * Integer codes for the request methods, numbered 0 to 6 in the same order as the method names
    * below; for example, COMMAND_VAL_PUT is 4 and matches COMMAND_PUT.
    */
   public static final int COMMAND_VAL_GET = 0;
   public static final int COMMAND_VAL_POST = (COMMAND_VAL_GET + 1);
   public static final int COMMAND_VAL_HEAD = (COMMAND_VAL_POST + 1);
   public static final int COMMAND_VAL_OPTIONS = (COMMAND_VAL_HEAD + 1);
   public static final int COMMAND_VAL_PUT = (COMMAND_VAL_OPTIONS + 1);
   public static final int COMMAND_VAL_DELETE = (COMMAND_VAL_PUT + 1);
   public static final int COMMAND_VAL_TRACE = (COMMAND_VAL_DELETE + 1);

   // HTTP Request Commands
   public static final String COMMAND_GET = "GET";
   public static final String COMMAND_POST = "POST";
   public static final String COMMAND_HEAD = "HEAD";
   public static final String COMMAND_OPTIONS = "OPTIONS";
   public static final String COMMAND_PUT = "PUT";
   public static final String COMMAND_DELETE = "DELETE";
   public static final String COMMAND_TRACE = "TRACE";

   // Request Fields
   public static final String ACCEPT = "Accept";
   public static final String ACCEPT_CHARSET = "Accept-Charset";
   public static final String ACCEPT_ENCODING = "Accept-Encoding";
   public static final String ACCEPT_LANGUAGE = "Accept-Language";
   public static final String CACHE_CONTROL = "Cache-Control";
   public static final String CONNECTION = "Connection";
   public static final String CONTENT_DISPOSITION = "Content-Disposition";
   public static final String CONTENT_ENCODING = "Content-Encoding";
   public static final String CONTENT_LENGTH = "Content-Length";
   public static final String X_CONTENT_LENGTH = "X-Content-Length";
   public static final String CONTENT_TYPE = "Content-Type";
   public static final String COOKIE = "Cookie";
   public static final String DATE = "Date";
   public static final String HOST = "Host";
   public static final String IF_MODIFIED_SINCE = "If-Modified-Since";
   public static final String KEEP_ALIVE = "Keep-Alive";
   public static final String PRAGMA = "Pragma";
   public static final String REFERER = "Referer";
   public static final String SERVER = "Server";
   public static final String SET_COOKIE = "Set-Cookie";
   public static final String USER_AGENT = "User-Agent";
   public static final String X_USER_AGENT = "X-User-Agent";
   public static final String X_IS_FVJV = "X-Is-FVJV";
   public static final String X_IS_WCP = "X-Is-WCP";
   public static final String LAST_MODIFIED = "Last-Modified";

   // SimpleUpload Header Fields
   public static final String SU_LAST_MODIFIED = "SU-Last-Modified";
   public static final String SU_BYTES = "bytes";
   public static final String SU_RANGE = "Range";
   public static final String SU_CONTENT_RANGE = "Content-Range";

   // Content-Encoding Fields
   public static final String CONTENT_ENCODING_GZIP = "gzip";
   public static final String CONTENT_ENCODING_DEFLATE = "deflate";

   // Content-Type Header Fields
   public static final String CONTENT_TYPE_SEPARATOR = ";";
   public static final String CONTENT_TYPE_SEPARATOR_WITH_SPACE = "; ";

   public static final String CONTENT_TYPE_IMAGE = "image";
   public static final String CONTENT_TYPE_IMAGE_FSLASH = "image/";
   public static final String CONTENT_TYPE_IMAGE_JPEG = "image/jpeg";
   public static final String CONTENT_TYPE_IMAGE_GIF = "image/gif";
   public static final String CONTENT_TYPE_IMAGE_PNG = "image/png";

   public static final String CONTENT_TYPE_APPLICATION = "application";
   public static final String CONTENT_TYPE_APPLICATION_FSLASH = "application/";
   public static final String CONTENT_TYPE_APPLICATION_ZIP = "application/zip";
   public static final String CONTENT_TYPE_APPLICATION_JAR = "application/java-archive";
   public static final String CONTENT_TYPE_APPLICATION_OCTET_STREAM = "application/octet-stream";
   public static final String CONTENT_TYPE_APPLICATION_DOWNLOAD = "application/download";
   public static final String CONTENT_TYPE_TEXT = "text";
   public static final String CONTENT_TYPE_TEXT_FSLASH = "text/";
   public static final String CONTENT_TYPE_TEXT_HTML = "text/html";
   public static final String CONTENT_TYPE_TEXT_XML = "text/xml";
   public static final String CONTENT_TYPE_TEXT_PLAIN = "text/plain";
   public static final String CONTENT_TYPE_TEXT_CSS = "text/css";
   public static final String CONTENT_TYPE_TEXT_X_COMPONENT = "text/x-component";

   public static final String CONTENT_TYPE_MULTIPART_FORM_DATA = "multipart/form-data";
   public static final String CONTENT_TYPE_BOUNDARY = "boundary";
   public static final String CONTENT_TYPE_BOUNDARY_EQUALS = "boundary=";

   // Misc Header Fields
   public static final String COOKIE_SEPARATOR = ";";
   /**
    * Value for the Connection header that asks the peer to keep the connection open.
    */
   public static final String CONNECTION_KEEP_ALIVE = "keep-alive";
   public static final String CONTENT_DISPOSITION_SEPARATOR = ";";
   public static final String CONTENT_DISPOSITION_SEPARATOR_WITH_SPACE = "; ";

   public static final String CONTENT_DISPOSITION_FORM_DATA = "form-data";
   public static final String CONTENT_DISPOSITION_NAME = "name";
   public static final String CONTENT_DISPOSITION_NAME_EQUALS = "name=";
   public static final String CONTENT_DISPOSITION_FILENAME = "filename";
   public static final String CONTENT_DISPOSITION_FILENAME_EQUALS = "filename=";

   /**
    * A multipart delimiter line is the boundary with BOUNDARY_PREFIX in front, and the closing
    * delimiter also has BOUNDARY_POSTFIX after it; boundary abc gives --abc and, at the end,
    * --abc--.
    */
   public static final String BOUNDARY_PREFIX = "--";
   public static final String BOUNDARY_POSTFIX = "--";
   /**
    * Filled in by String.format with a boundary token; with abc it gives multipart/form-data;
    * boundary=abc.
    */
   public static final String CONTENT_TYPE_BOUNDARY_HEAD_FMT =
      CONTENT_TYPE_MULTIPART_FORM_DATA +
      CONTENT_TYPE_SEPARATOR + " " +
      CONTENT_TYPE_BOUNDARY_EQUALS + "%s";
   /**
    * Form field name for the uploaded file part.
    */
   public static final String UPLOAD_CONTENT_DISPOSITION_NAME = "File";
   /**
    * Takes the field name first and then the file name; File and a.txt give Content-Disposition:
    * form-data; name="File"; filename="a.txt" followed by CRLF, which ends that part header line.
    */
   public static final String CONTENT_DISPOSITION_BOUNDARY_FMT =
      CONTENT_DISPOSITION + COLON_W_SPACE +
      CONTENT_DISPOSITION_FORM_DATA + CONTENT_DISPOSITION_SEPARATOR_WITH_SPACE +
      CONTENT_DISPOSITION_NAME_EQUALS + DQUOTE + "%s" + DQUOTE +
      CONTENT_DISPOSITION_SEPARATOR_WITH_SPACE +
      CONTENT_DISPOSITION_FILENAME_EQUALS + DQUOTE + "%s" + DQUOTE + CRLF;
   /**
    * Fixed part header that declares the part body as raw octets; it already ends with CRLF, so
    * only the blank line between the part headers and the data still has to be written.
    */
   public static final String CONTENT_TYPE_BOUNDARY_BODY =
      CONTENT_TYPE + COLON_W_SPACE +
      CONTENT_TYPE_APPLICATION_OCTET_STREAM + CRLF;

   /*
    * HTTP error codes
    */
   public static final int HTTP_ERR_MALFORMED_URL = -1;
   public static final int HTTP_ERR_SERVER_FAILED_TO_ACCEPT_URL = -2;
   public static final int HTTP_FAILED_TO_CONNECT = -2;

   /**
    * URLEncoder writes a space as a plus sign, and %20 is the percent-encoded form of a space.
    */
   public static final char URL_ENCODER_SPACE_UTF8_CHAR = '+';
   public static final String URL_ENCODER_SPACE_UTF8 = "+";
   public static final String URL_ENCODER_SPACE_PERCENT_20 = "%20";
}
