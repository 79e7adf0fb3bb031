// Stand-in for the file server, which can't be had here. It serves, over one folder of this machine
// and for one account, the commands the client sends (as fvjv.net.CSUURLFactory builds them): listing,
// transfers, file work, sizes, noop, login, logout, password and email. Only the JDK is used.
//
//   java -cp <jar or classes> fileserver.CFileServer <folder> <port> <loginID> <password> <sessionID> [expired]
//
// It listens on 127.0.0.1:<port> (0 picks a free port; the line printed at start names it). The
// session ID is the cookie the client sends (-esi) and also the SessionID (-si) of media URLs; the
// session is live from the start and ends on Logout until the next Login. With "expired" a login
// answers 202 (password expired) until the password is changed.
package fileserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class CFileServer implements HttpHandler
{
	private final CFileFolder	m_Folder;
	private final String		m_sLoginID;
	private final String		m_sSessionID;
	private String				m_sPassword;
	private boolean				m_bPasswordExpired;
	private boolean				m_bLoggedIn			= true;
	private String				m_sEmailAddress		= null;

	public CFileServer( CFileFolder rFolder, String sLoginID, String sPassword, String sSessionID, boolean bPasswordExpired )
	{
		m_Folder = rFolder;
		m_sLoginID = sLoginID;
		m_sPassword = sPassword;
		m_sSessionID = sSessionID;
		m_bPasswordExpired = bPasswordExpired;
	}

	public static void main( String[] asArgs ) throws IOException
	{
		if( asArgs.length < 5 )
		{
			System.err.println( "usage: java fileserver.CFileServer <folder> <port> <loginID> <password> <sessionID> [expired]" );
			System.exit( 2 );
		}
		System.setProperty( "java.awt.headless", "true" );

		Path rRoot = Paths.get( asArgs[0] ).toAbsolutePath().normalize();
		if( !Files.isDirectory( rRoot ) )
		{
			System.err.println( "not a folder: " + rRoot );
			System.exit( 2 );
		}

		CFileServer rHandler = new CFileServer( new CFileFolder( rRoot ), asArgs[2], asArgs[3], asArgs[4],
												asArgs.length > 5 && asArgs[5].equals( "expired" ) );

		HttpServer rServer = HttpServer.create( new InetSocketAddress( InetAddress.getByName( "127.0.0.1" ), Integer.parseInt( asArgs[1] ) ), 0 );
		rServer.createContext( "/", rHandler );
		rServer.setExecutor( Executors.newCachedThreadPool() );
		rServer.start();

		System.out.println( "CFileServer listening on 127.0.0.1:" + rServer.getAddress().getPort() + " serving " + rRoot );
	}

	/**
	 * Every command comes to "/" with Command=... in the query; any other path is not found. A reply
	 * the parsers read is a Result CSV unless the command has its own format.
	 */
	@Override
	public void handle( HttpExchange rEx ) throws IOException
	{
		String sCommand = null;

		try
		{
			Map< String, String > aQuery = ParseForm( rEx.getRequestURI().getRawQuery() );
			sCommand = aQuery.get( "Command" );

			if( rEx.getRequestURI().getPath().startsWith( "/Common/Java/Images/" ) )
				SendBlankImage( rEx );
			else if( !"/".equals( rEx.getRequestURI().getPath() ) )
				SendText( rEx, 404, "6\n" );
			else if( "Login".equals( sCommand ) )
				Login( rEx, aQuery );
			else if( !HasSession( rEx, aQuery ) )
				SendText( rEx, 403, "31\n" );
			else if( "List".equals( sCommand ) )
				SendText( rEx, 200, m_Folder.List( aQuery.get( "Dir" ), aQuery.get( "File" ) ) );
			else if( "Delete".equals( sCommand ) || "DeleteDir".equals( sCommand ) )
				SendResult( rEx, m_Folder.Delete( aQuery.get( "File" ), "DeleteDir".equals( sCommand ) ) );
			else if( "Rename".equals( sCommand ) )
				SendResult( rEx, m_Folder.Rename( aQuery.get( "OriginalPath" ), aQuery.get( "NewPath" ) ) );
			else if( "CreateDir".equals( sCommand ) )
				SendResult( rEx, m_Folder.CreateDir( aQuery.get( "File" ) ) );
			else if( "Download".equals( sCommand ) )
				m_Folder.Download( rEx, aQuery );
			else if( "Upload".equals( sCommand ) )
				SendResult( rEx, m_Folder.Upload( rEx, aQuery ) );
			else if( "TransferStats".equals( sCommand ) )
				SendResult( rEx, m_Folder.TransferStats( aQuery.get( "TransferID" ) ) );
			else if( "DirectorySize".equals( sCommand ) )
				SendText( rEx, 200, "0," + m_Folder.DirectorySize( aQuery.get( "Dir" ) ) + "\n" );
			else if( "SpaceAvailable".equals( sCommand ) )
				SendText( rEx, 200, "0," + m_Folder.SpaceAvailable( aQuery.get( "Dir" ) ) + "\n" );
			else if( "Noop".equals( sCommand ) )
				SendText( rEx, 200, "<?xml version=\"1.0\"?><Noop><Result>0</Result><CaseSensitiveOS>"
								+ ( new File( "a" ).equals( new File( "A" ) ) ? 0 : 1 ) + "</CaseSensitiveOS></Noop>\n" );
			else if( "Logout".equals( sCommand ) )
				SendResult( rEx, Logout() );
			else if( "LoginChangePassword".equals( sCommand ) )
				SendResult( rEx, ChangePassword( ParseForm( ReadBody( rEx ) ) ) );
			else if( "SetEmailAddress".equals( sCommand ) )
				SendResult( rEx, SetEmailAddress( ParseForm( ReadBody( rEx ) ) ) );
			else
				SendResult( rEx, 4 );
		}
		catch( CFileFolder.CResultException re )
		{
			SendResult( rEx, re.GetResult() );
		}
		catch( Exception e )
		{
			e.printStackTrace();
			if( rEx.getResponseCode() == -1 )
				SendText( rEx, 500, "11\n" );
		}
		finally
		{
			System.out.println( ( sCommand != null ? sCommand : rEx.getRequestURI() ) + " -> " + rEx.getResponseCode() );
			rEx.close();
		}
	}

	/** The session cookie comes as "CsrfToken=<id>" or "Session=<id>"; a media URL carries Session=<id>. */
	private synchronized boolean HasSession( HttpExchange rEx, Map< String, String > aQuery )
	{
		boolean bHas = m_sSessionID.equals( aQuery.get( "Session" ) ) && "1".equals( aQuery.get( "Media" ) );
		for( String sCookies : rEx.getRequestHeaders().getOrDefault( "Cookie", List.of() ) )
			for( String sCookie : sCookies.split( ";" ) )
				bHas |= sCookie.trim().equals( "CsrfToken=" + m_sSessionID ) || sCookie.trim().equals( "Session=" + m_sSessionID );

		return bHas && m_bLoggedIn;
	}

	/**
	 * Reply line: result, EncSessionID, SessionID, support link, can change password, is local
	 * admin, welcome message. 101: no such login ID; 1: wrong password; 202: password expired.
	 */
	private synchronized void Login( HttpExchange rEx, Map< String, String > aQuery ) throws IOException
	{
		if( !m_sLoginID.equals( aQuery.get( "LoginID" ) ) )
			SendResult( rEx, 101 );
		else if( !m_sPassword.equals( Text( aQuery.get( "Password" ) ) ) )
			SendResult( rEx, 1 );
		else
		{
			m_bLoggedIn = true;
			SendText( rEx, 200, ( m_bPasswordExpired ? 202 : 0 ) + "," + m_sSessionID + "," + m_sSessionID + ",,1,0,\n" );
		}
	}

	private synchronized int Logout()
	{
		m_bLoggedIn = false;
		return 0;
	}

	/** 300: old password does not match; 301: new one empty; 303: new one same as old. */
	private synchronized int ChangePassword( Map< String, String > aForm )
	{
		String sOld = Text( aForm.get( "old_password" ) );
		String sNew = Text( aForm.get( "new_password" ) );
		int nResult = 0;

		if( !m_sPassword.equals( sOld ) )
			nResult = 300;
		else if( sNew.isEmpty() )
			nResult = 301;
		else if( sNew.equals( sOld ) )
			nResult = 303;
		else
		{
			m_sPassword = sNew;
			m_bPasswordExpired = false;
		}
		return nResult;
	}

	/** 5052: address empty; 5042: not an address. */
	private synchronized int SetEmailAddress( Map< String, String > aForm )
	{
		String sAddress = Text( aForm.get( "emailaddress" ) );
		int nResult = 0;

		if( sAddress.isEmpty() )
			nResult = 5052;
		else if( sAddress.indexOf( '@' ) < 1 )
			nResult = 5042;
		else
			m_sEmailAddress = sAddress;
		return nResult;
	}

	/** The client sends a null or empty value as the text "null". */
	private static String Text( String sValue )
	{
		return ( sValue == null || sValue.equals( "null" ) ) ? "" : sValue;
	}

	private static String ReadBody( HttpExchange rEx ) throws IOException
	{
		return new String( rEx.getRequestBody().readAllBytes(), StandardCharsets.UTF_8 );
	}

	/** name=value pairs joined by '&', values URL encoded. */
	static Map< String, String > ParseForm( String sRaw )
	{
		Map< String, String > aRet = new HashMap< String, String >();
		if( sRaw != null )
		{
			for( String sPair : sRaw.split( "&" ) )
			{
				int nIdx = sPair.indexOf( '=' );
				if( nIdx > 0 )
					aRet.put( sPair.substring( 0, nIdx ), URLDecoder.decode( sPair.substring( nIdx + 1 ), StandardCharsets.UTF_8 ) );
			}
		}
		return aRet;
	}

	/** URL encoding as the client's parsers decode it, with %20 for a space. */
	static String Encode( String sText )
	{
		return URLEncoder.encode( sText, StandardCharsets.UTF_8 ).replace( "+", "%20" );
	}

	static void SendResult( HttpExchange rEx, int nResult ) throws IOException
	{
		SendText( rEx, 200, nResult + "\n" );
	}

	/**
	 * The client fetches its button and window images from the server's image folder, which the
	 * stand-in does not have: each is answered with a blank (transparent) placeholder image.
	 */
	static void SendBlankImage( HttpExchange rEx ) throws IOException
	{
		ByteArrayOutputStream rPNG = new ByteArrayOutputStream();
		ImageIO.write( new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB ), "png", rPNG );
		rEx.getResponseHeaders().set( "Content-Type", "image/png" );
		rEx.sendResponseHeaders( 200, rPNG.size() );
		rEx.getResponseBody().write( rPNG.toByteArray() );
	}

	static void SendText( HttpExchange rEx, int nHTTPCode, String sBody ) throws IOException
	{
		byte[] aBody = sBody.getBytes( StandardCharsets.UTF_8 );

		// Whatever of the request body is still unread goes first, so the client's write never fails.
		rEx.getRequestBody().transferTo( OutputStream.nullOutputStream() );
		rEx.getResponseHeaders().set( "Content-Type", sBody.startsWith( "<?xml" ) ? "text/xml; charset=utf-8" : "text/plain; charset=utf-8" );
		rEx.sendResponseHeaders( nHTTPCode, aBody.length );
		rEx.getResponseBody().write( aBody );
	}
}
