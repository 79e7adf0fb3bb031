// Stand-in for the file server, which can't be had here: the file work on the served folder.
// The client's absolute server paths map onto the folder: "/" and "~" are its root, and no path
// may lead out of it (result 3).
package fileserver;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

public class CFileFolder
{
	private static final List< String > IMAGE_EXTS = List.of( "jpg", "jpeg", "png", "gif", "bmp" );
	private static final List< String > AUDIO_EXTS = List.of( "mp3", "wav", "aac", "m4a", "ogg", "flac", "wma", "aif", "aiff" );
	private static final List< String > VIDEO_EXTS = List.of( "mp4", "m4v", "mov", "avi", "mkv", "wmv", "flv", "mpg", "mpeg", "webm" );

	/** A command that ends in a result code other than 0. */
	public static class CResultException extends Exception
	{
		private static final long serialVersionUID = 1L;
		private final int m_nResult;

		public CResultException( int nResult )
		{
			super( "result " + nResult );
			m_nResult = nResult;
		}

		public int GetResult()
		{
			return m_nResult;
		}
	}

	private final Path m_Root;
	private final Map< Long, Integer > m_aTransferResults = new ConcurrentHashMap< Long, Integer >();

	public CFileFolder( Path rRoot )
	{
		m_Root = rRoot;
	}

	/** Maps a server path onto the folder; a missing parameter gives 4, a path out of the folder 3. */
	private Path Resolve( String sPath ) throws CResultException
	{
		if( sPath == null || sPath.isEmpty() || sPath.equals( "null" ) )
			throw new CResultException( 4 );
		if( sPath.startsWith( "~" ) )
			sPath = sPath.substring( 1 );

		Path rPath = m_Root;
		for( String sPart : sPath.replace( '\\', '/' ).split( "/" ) )
			if( !sPart.isEmpty() )
				rPath = rPath.resolve( sPart );

		rPath = rPath.normalize();
		if( !rPath.startsWith( m_Root ) )
			throw new CResultException( 3 );
		return rPath;
	}

	/** The server path of a file of the folder: "/" for the root, else "/a/b". */
	private String ServerPath( Path rPath )
	{
		return "/" + m_Root.relativize( rPath ).toString().replace( '\\', '/' );
	}

	private static long Seconds( FileTime rTime )
	{
		return rTime.to( TimeUnit.SECONDS );
	}

	private static int Flag( boolean bFlag )
	{
		return bFlag ? 1 : 0;
	}

	private static String Extension( Path rPath )
	{
		String sName = rPath.getFileName().toString();
		return sName.substring( sName.lastIndexOf( '.' ) + 1 ).toLowerCase( Locale.ROOT );
	}

	/**
	 * Line 0: Result, HasParentDir, ParentName, ParentIsDrive, ParentDriveType, ParentDriveLabel,
	 * DirChangeMsg, DirModified. Then one line per item (with sFile, only that item of sDir).
	 */
	public String List( String sDir, String sFile ) throws CResultException, IOException
	{
		Path rDir = Resolve( sDir );
		if( !Files.isDirectory( rDir ) )
			throw new CResultException( 6 );

		StringBuilder sbList = new StringBuilder();
		sbList.append( "0," ).append( Flag( !rDir.equals( m_Root ) ) ).append( ',' ).append( CFileServer.Encode( ServerPath( rDir ) ) )
				.append( ",0,0,,," ).append( Seconds( Files.getLastModifiedTime( rDir ) ) ).append( '\n' );

		if( sFile != null )
		{
			Path rItem = Resolve( sDir + "/" + sFile );
			if( rItem.equals( m_Root ) || !Files.exists( rItem ) )
				throw new CResultException( 6 );
			AppendItem( sbList, rItem );
		}
		else
		{
			try( Stream< Path > aItems = Files.list( rDir ) )
			{
				aItems.sorted().forEach( rItem -> AppendItem( sbList, rItem ) );
			}
		}
		return sbList.toString();
	}

	/**
	 * Name, Size, Modified, Accessed, Created, IsDir, IsReadOnly, IsLink, IsImage, IsDrive,
	 * DriveType, DriveLabel, IsNormal, IsHidden, IsCompressed, IsEncrypted, IsArchived, IsAudio,
	 * IsVideo. An item whose attributes can't be read (a broken link) is left out.
	 */
	private void AppendItem( StringBuilder sbList, Path rItem )
	{
		try
		{
			BasicFileAttributes rAttrs = Files.readAttributes( rItem, BasicFileAttributes.class );
			boolean bIsDir = rAttrs.isDirectory();
			boolean bIsHidden = rItem.getFileName().toString().startsWith( "." );
			boolean bIsReadOnly = !Files.isWritable( rItem );
			String sExt = Extension( rItem );

			sbList.append( CFileServer.Encode( rItem.getFileName().toString() ) ).append( ',' )
					.append( bIsDir ? 0 : rAttrs.size() ).append( ',' )
					.append( Seconds( rAttrs.lastModifiedTime() ) ).append( ',' )
					.append( Seconds( rAttrs.lastAccessTime() ) ).append( ',' )
					.append( Seconds( rAttrs.creationTime() ) ).append( ',' )
					.append( Flag( bIsDir ) ).append( ',' )
					.append( Flag( bIsReadOnly ) ).append( ',' )
					.append( Flag( Files.isSymbolicLink( rItem ) ) ).append( ',' )
					.append( Flag( !bIsDir && IMAGE_EXTS.contains( sExt ) ) ).append( ",0,0,," )
					.append( Flag( !bIsDir && !bIsHidden && !bIsReadOnly ) ).append( ',' )
					.append( Flag( bIsHidden ) ).append( ",0,0,0," )
					.append( Flag( !bIsDir && AUDIO_EXTS.contains( sExt ) ) ).append( ',' )
					.append( Flag( !bIsDir && VIDEO_EXTS.contains( sExt ) ) ).append( '\n' );
		}
		catch( IOException ioe )
		{
			System.out.println( "skipped " + rItem + ": " + ioe );
		}
	}

	/** Delete takes a file (13 for a folder), DeleteDir a folder with all it holds (14 for a file). */
	public int Delete( String sPath, boolean bIsDir ) throws CResultException, IOException
	{
		Path rPath = Resolve( sPath );
		if( !Files.exists( rPath, LinkOption.NOFOLLOW_LINKS ) )
			return 6;
		if( rPath.equals( m_Root ) )
			return 3;
		if( Files.isDirectory( rPath, LinkOption.NOFOLLOW_LINKS ) != bIsDir )
			return bIsDir ? 14 : 13;

		try( Stream< Path > aTree = Files.walk( rPath ) )
		{
			for( Path rItem : (Iterable< Path >)aTree.sorted( Comparator.reverseOrder() )::iterator )
				Files.delete( rItem );
		}
		return 0;
	}

	public int Rename( String sFrom, String sTo ) throws CResultException, IOException
	{
		Path rFrom = Resolve( sFrom );
		Path rTo = Resolve( sTo );
		if( rFrom.equals( m_Root ) || rTo.equals( m_Root ) )
			return 3;
		if( !Files.exists( rFrom, LinkOption.NOFOLLOW_LINKS ) || !Files.isDirectory( rTo.getParent() ) )
			return 6;
		if( Files.exists( rTo, LinkOption.NOFOLLOW_LINKS ) && !Files.isSameFile( rFrom, rTo ) )
			return 12;

		Files.move( rFrom, rTo );
		return 0;
	}

	public int CreateDir( String sPath ) throws CResultException, IOException
	{
		Path rPath = Resolve( sPath );
		if( Files.exists( rPath, LinkOption.NOFOLLOW_LINKS ) )
			return 12;
		if( !Files.isDirectory( rPath.getParent() ) )
			return 6;

		Files.createDirectory( rPath );
		return 0;
	}

	/** Bytes of all files in the folder and its subfolders. */
	public long DirectorySize( String sDir ) throws CResultException, IOException
	{
		Path rDir = Resolve( sDir );
		if( !Files.exists( rDir ) )
			throw new CResultException( 6 );

		long[] alSize = { 0 };
		Files.walkFileTree( rDir, new SimpleFileVisitor< Path >()
		{
			@Override
			public FileVisitResult visitFile( Path rFile, BasicFileAttributes rAttrs )
			{
				if( rAttrs.isRegularFile() )
					alSize[0] += rAttrs.size();
				return FileVisitResult.CONTINUE;
			}

			@Override
			public FileVisitResult visitFileFailed( Path rFile, IOException ioe )
			{
				return FileVisitResult.CONTINUE;
			}
		} );
		return alSize[0];
	}

	public long SpaceAvailable( String sDir ) throws CResultException, IOException
	{
		Path rDir = Resolve( sDir );
		if( !Files.exists( rDir ) )
			throw new CResultException( 6 );

		return Files.getFileStore( rDir ).getUsableSpace();
	}

	private static SimpleDateFormat DateFormat()
	{
		SimpleDateFormat rFormat = new SimpleDateFormat( "EEE, dd MMM yyyy HH:mm:ss", Locale.US );
		rFormat.setTimeZone( TimeZone.getTimeZone( "UTC" ) );
		return rFormat;
	}

	/**
	 * Sends a file as application/download (for Media=1 as its own type), or with Thumbnail=1 a
	 * PNG scaled to fit Width x Height. "Range: bytes=a-b" is answered with 206 and Content-Range.
	 */
	public void Download( HttpExchange rEx, Map< String, String > aQuery ) throws CResultException, IOException
	{
		Path rFile = Resolve( aQuery.get( "File" ) );
		if( !Files.exists( rFile ) )
			throw new CResultException( 6 );
		if( Files.isDirectory( rFile ) )
			throw new CResultException( 13 );

		long lModified = Files.getLastModifiedTime( rFile ).toMillis();
		rEx.getResponseHeaders().set( "Last-Modified", DateFormat().format( new Date( lModified ) ) + " GMT" );
		rEx.getResponseHeaders().set( "SU-Last-Modified", Long.toString( lModified / 1000 ) );

		if( "1".equals( aQuery.get( "Thumbnail" ) ) )
		{
			BufferedImage rImage = ImageIO.read( rFile.toFile() );
			if( rImage == null )
				throw new CResultException( 602 );

			int nWidth = Integer.parseInt( aQuery.getOrDefault( "Width", "100" ) );
			int nHeight = Integer.parseInt( aQuery.getOrDefault( "Height", "100" ) );
			double dScale = Math.min( 1.0, Math.min( (double)nWidth / rImage.getWidth(), (double)nHeight / rImage.getHeight() ) );
			int nThumbWidth = Math.max( 1, (int)Math.round( rImage.getWidth() * dScale ) );
			int nThumbHeight = Math.max( 1, (int)Math.round( rImage.getHeight() * dScale ) );

			BufferedImage rThumb = new BufferedImage( nThumbWidth, nThumbHeight, BufferedImage.TYPE_INT_ARGB );
			Graphics2D g2 = rThumb.createGraphics();
			g2.setRenderingHint( RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR );
			g2.drawImage( rImage, 0, 0, nThumbWidth, nThumbHeight, null );
			g2.dispose();

			ByteArrayOutputStream rPNG = new ByteArrayOutputStream();
			ImageIO.write( rThumb, "png", rPNG );
			rEx.getResponseHeaders().set( "Content-Type", "image/png" );
			rEx.sendResponseHeaders( 200, rPNG.size() );
			rPNG.writeTo( rEx.getResponseBody() );
			return;
		}

		String sType = "application/download";
		if( "1".equals( aQuery.get( "Media" ) ) )
			sType = Files.probeContentType( rFile ) != null ? Files.probeContentType( rFile ) : "application/octet-stream";
		rEx.getResponseHeaders().set( "Content-Type", sType );
		rEx.getResponseHeaders().set( "Accept-Ranges", "bytes" );

		long lSize = Files.size( rFile );
		long lStart = 0;
		long lEnd = lSize - 1;
		int nHTTPCode = 200;
		String sRange = rEx.getRequestHeaders().getFirst( "Range" );
		if( sRange != null && sRange.startsWith( "bytes=" ) && sRange.indexOf( '-' ) > 6 )
		{
			String sFrom = sRange.substring( 6, sRange.indexOf( '-' ) );
			String sTo = sRange.substring( sRange.indexOf( '-' ) + 1 );
			lStart = Long.parseLong( sFrom.trim() );
			if( !sTo.isBlank() )
				lEnd = Math.min( lEnd, Long.parseLong( sTo.trim() ) );
			if( lStart > lEnd )
			{
				rEx.getResponseHeaders().set( "Content-Range", "bytes */" + lSize );
				rEx.sendResponseHeaders( 416, -1 );
				return;
			}
			nHTTPCode = 206;
			rEx.getResponseHeaders().set( "Content-Range", "bytes " + lStart + "-" + lEnd + "/" + lSize );
		}

		long lLength = lEnd - lStart + 1;
		// -1: no body, sent as Content-Length 0 (0 would mean a chunked body).
		rEx.sendResponseHeaders( nHTTPCode, lLength > 0 ? lLength : -1 );
		if( lLength > 0 )
		{
			try( FileChannel rChannel = FileChannel.open( rFile, StandardOpenOption.READ );
				 OutputStream rOut = rEx.getResponseBody() )
			{
				ByteBuffer rBuffer = ByteBuffer.allocate( 64 * 1024 );
				long lPos = lStart;
				while( lPos <= lEnd )
				{
					rBuffer.clear();
					rBuffer.limit( (int)Math.min( rBuffer.capacity(), lEnd - lPos + 1 ) );
					int nRead = rChannel.read( rBuffer, lPos );
					if( nRead < 0 )
						break;
					rOut.write( rBuffer.array(), 0, nRead );
					lPos += nRead;
				}
			}
		}
	}

	/**
	 * Receives one multipart part ("File") into Dir/File, written at the start of "Range:
	 * bytes=start-end" ("0--1" for an empty file); the file is cut at the start first, and a start
	 * past its end gives 16. The Last-Modified header becomes the file's time. While the upload
	 * runs its TransferID answers 9 (pending), then its result.
	 */
	public int Upload( HttpExchange rEx, Map< String, String > aQuery ) throws IOException
	{
		long lTransferID = Long.parseLong( aQuery.getOrDefault( "TransferID", "-1" ) );
		int nResult = 1;

		m_aTransferResults.put( lTransferID, 9 );
		try
		{
			nResult = Receive( rEx, aQuery );
		}
		catch( CResultException re )
		{
			nResult = re.GetResult();
		}
		finally
		{
			m_aTransferResults.put( lTransferID, nResult );
		}
		return nResult;
	}

	private int Receive( HttpExchange rEx, Map< String, String > aQuery ) throws CResultException, IOException
	{
		Path rDir = Resolve( aQuery.get( "Dir" ) );
		if( !Files.isDirectory( rDir ) )
			return 6;
		Path rFile = Resolve( aQuery.get( "Dir" ) + "/" + aQuery.get( "File" ) );
		if( rFile.equals( rDir ) || Files.isDirectory( rFile ) )
			return 13;

		InputStream rIn = rEx.getRequestBody();

		// The part's headers end at the first empty line.
		int nHeaderLength = 0;
		for( int nMatched = 0, nByte; nMatched < 4; nHeaderLength++ )
		{
			if( ( nByte = rIn.read() ) < 0 )
				return 1;
			nMatched = ( nByte == "\r\n\r\n".charAt( nMatched ) ) ? nMatched + 1 : ( nByte == '\r' ? 1 : 0 );
		}

		long lStart = 0;
		long lLength;
		String sRange = rEx.getRequestHeaders().getFirst( "Range" );
		if( sRange != null && sRange.startsWith( "bytes=" ) && sRange.indexOf( '-' ) > 6 )
		{
			lStart = Long.parseLong( sRange.substring( 6, sRange.indexOf( '-' ) ).trim() );
			lLength = Long.parseLong( sRange.substring( sRange.indexOf( '-' ) + 1 ).trim() ) - lStart + 1;
		}
		else
		{
			// No range: the whole part, that is the body less its headers and "\r\n--<boundary>--\r\n".
			String sType = rEx.getRequestHeaders().getFirst( "Content-Type" );
			String sBoundary = sType.substring( sType.indexOf( "boundary=" ) + 9 );
			lLength = Long.parseLong( rEx.getRequestHeaders().getFirst( "Content-Length" ) ) - nHeaderLength - ( sBoundary.length() + 8 );
		}

		long lReceived = 0;
		try( FileChannel rChannel = FileChannel.open( rFile, StandardOpenOption.CREATE, StandardOpenOption.WRITE ) )
		{
			if( lStart > rChannel.size() )
				return 16;
			rChannel.truncate( lStart );
			rChannel.position( lStart );

			byte[] aBuffer = new byte[ 64 * 1024 ];
			while( lReceived < lLength )
			{
				int nRead = rIn.read( aBuffer, 0, (int)Math.min( aBuffer.length, lLength - lReceived ) );
				if( nRead < 0 )
					break;
				rChannel.write( ByteBuffer.wrap( aBuffer, 0, nRead ) );
				lReceived += nRead;
			}
		}

		String sModified = rEx.getRequestHeaders().getFirst( "Last-Modified" );
		if( sModified != null )
		{
			try
			{
				Files.setLastModifiedTime( rFile, FileTime.fromMillis( DateFormat().parse( sModified ).getTime() ) );
			}
			catch( java.text.ParseException pe )
			{
				System.out.println( "bad Last-Modified: " + sModified );
			}
		}
		return ( lReceived == lLength ) ? 0 : 26;
	}

	/** 9 while the upload runs, its result once done, 6 for an unknown ID. */
	public int TransferStats( String sTransferID )
	{
		Integer nResult = ( sTransferID == null ) ? null : m_aTransferResults.get( Long.parseLong( sTransferID ) );
		return ( nResult == null ) ? 6 : nResult;
	}
}
