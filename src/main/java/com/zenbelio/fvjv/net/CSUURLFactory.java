/*
 * Builds the request URLs the client sends to a file server, one public Create method per command.
 * Each Create method (except CreateHelp) makes a fresh StringBuilder, and StartURL writes the
 * scheme, host and port into it. A private FmtURL method then appends the query: a Command and its
 * parameters, plus, for most commands, InternalDir and InternalFile naming a response file. EndURL
 * runs next, and the text is parsed into a java.net.URL, with null returned when parsing fails.
 * The only state shared between calls is the four constructor values. The static URLEncode and
 * URLDecode helpers need no instance.
 */
package com.zenbelio.fvjv.net;

import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.strings.CString;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

/*
    How to use:
    Use Factory method to create a URL for each operation.  Since each
        operation is unique in itself, it makes sense to use an abstract
        factory to construct unique operation.  The operation can then
        submit the request when it is ready.
*/
public class CSUURLFactory
{
    /**
     * Chooses https over http in StartURL; CreateHelp does not read it and always uses http.
     */
    private boolean m_bIsSecure;
    /**
     * Written into every URL as host:port, right after the scheme.
     */
    private String  m_sHost;
    /**
     * Held as a long and appended in decimal form after the colon.
     */
    private long    m_lPort;
    /**
     * Read only by CreateDownloadMedia, which writes it into the Session parameter; no other
     * request carries it.
     */
    private String  m_sSessionID;

    public CSUURLFactory( boolean bIsSecure, String sHost, long lPort, String sSessionID )
    {
        // Stores the values without validation; every later Create call reads them through the
        // private getters.
        m_bIsSecure = bIsSecure;
        m_sHost     = sHost;
        m_lPort     = lPort;
        m_sSessionID= sSessionID;
    }

    // NOTE:  Use with caution!!!
    // NOTE:  This will convert + to %20
    static public String URLEncode( String sEncode )
    {        
        String sRet = null;
        try
        {
            // Null or empty input skips encoding and returns null rather than an empty string.
            if( sEncode != null && !sEncode.isEmpty() )
            {
                // URLEncoder uses form encoding: a space becomes '+', a literal '+' becomes %2B
                // and '/' becomes %2F. Naming the charset as "UTF-8" brings a checked encoding
                // exception, caught below.
                String sEncoded = URLEncoder.encode( sEncode, "UTF-8" );
                // Literal plus signs are already %2B at this point, so this replace changes only
                // the encoded spaces; e.g. "a b+c" encodes to "a+b%2Bc" and becomes "a%20b%2Bc".
                sEncoded = sEncoded.replace("+", "%20");
                sRet = sEncoded;
            }
        }
        catch( Exception e )
        {
            // only debug logger might be set up
            if( CMainFrame.GetDebugLogger() != null )
                CMainFrame.GetDebugLogger().Warning( String.format( "EXCEPTION:  failed to URL encode %s", sEncode ) );
        }
        // Null comes back both for empty input and when encoding throws; the warning is logged
        // only when the debug logger exists.
        return sRet;
    }
    static public String URLDecode( String sDecode )
    {
        String sRet = null;
        try
        {
            // As with encoding, null or empty input returns null.
            if( sDecode != null && !sDecode.isEmpty() )
            {
                // URLDecoder turns both '+' and %20 into a space, so "a%20b%2Bc" decodes back to
                // "a b+c". A malformed escape such as a trailing lone '%' throws
                // IllegalArgumentException, which is caught below and gives null.
                String sDecoded = URLDecoder.decode( sDecode, "UTF-8" );
                sRet = sDecoded;
            }
        }
        catch( Exception e )
        {
            // only debug logger might be set up
            if( CMainFrame.GetDebugLogger() != null )
                CMainFrame.GetDebugLogger().Warning( String.format( "EXCEPTION:  failed to URL decode %s", sDecode ) );
        }
        return sRet;
    }

    /**
     * These private getters are how the URL builders read the constructor's values.
     */
    private boolean IsSecure(){ return m_bIsSecure; }
    private String GetHost(){ return m_sHost; }
    private long GetPort(){ return m_lPort; }
    private String GetSessionID(){ return m_sSessionID; }

    private void StartURL( StringBuilder rsURL ) throws NullPointerException
    {
        // A null builder is rejected first because every later step changes it in place.
        if( rsURL == null  )throw new NullPointerException( "Invalid parameter in CSUConnection.StartURL" );
        // Clearing any earlier text lets a reused builder start fresh, so the scheme is always the
        // first thing in the URL.
        if( rsURL.length() > 0 ) rsURL.delete( 0, rsURL.length() );

        // http://host:port
        if( IsSecure() ) rsURL.append( "https://" );
        else rsURL.append( "http://" );
        rsURL.append( GetHost() );
        rsURL.append( ":" + GetPort() );

        // must always be stuff after http://host:port
        CString.EnsureLastCharIsAForwardSlash( rsURL );
    }
    private void EndURL( StringBuilder rsURL ) throws NullPointerException
    {
        // Only repeats the null check and appends nothing, so the URL ends exactly where the Fmt
        // method stopped.
        if( rsURL == null ) throw new NullPointerException( "Invalid parameter in CSUConnection.EndURL" );
    }
    private void FmtURLList( StringBuilder rsURL, String sAbsPath, boolean bIsDir ) throws NullPointerException
    {
        // A null path throws before anything is appended. The exception leaves CreateList
        // uncaught, since only MalformedURLException is handled there.
        if( rsURL == null || sAbsPath == null ) throw new NullPointerException( "Invalid parameter in CSUConnection.FmtURLList" );
        // Command selects the server operation. InternalDir and InternalFile are fixed values
        // appended without URLEncode; they hold only characters that are legal in a query.
        rsURL.append( "?" );
        rsURL.append( "Command=List" );
        rsURL.append( "&" );
        rsURL.append( "InternalDir=Common" );
        rsURL.append( "&" );
        rsURL.append( "InternalFile=/Java/Responses/List.csv" );// this is stuff client downloads, NOT something FV outputs
        rsURL.append( "&" );
        rsURL.append( "ListFile=/Java/Responses/List.csv" );
        rsURL.append( "&" );
        // A directory is sent whole as Dir. For a single item the path is split: Dir carries the
        // parent from CString.GetFilePath and File carries just the name from CString.GetFileName.
        if( bIsDir )
        {
            rsURL.append("Dir=" + URLEncode( sAbsPath ) );
        }
        else
        {
            String sDir = CString.GetFilePath( sAbsPath, true );
            String sName= CString.GetFileName( sAbsPath );// this is only used for single item properties get
            rsURL.append("Dir=" + URLEncode( sDir ) );
            rsURL.append( "&" );
            rsURL.append( "File=" + URLEncode( sName ) );
        }
    }
    private void FmtURLDelete( StringBuilder rsURL, String sAbsPath, boolean bIsDir ) throws NullPointerException
    {
        if( rsURL == null || sAbsPath == null ) throw new NullPointerException( "Invalid parameter in CSUConnection.FmtURLDelete" );

        rsURL.append( "?" );
        // Only the Command value depends on bIsDir; the rest of the query is the same for files
        // and directories.
        if( bIsDir )
            rsURL.append( "Command=DeleteDir" );
        else
            rsURL.append( "Command=Delete" );
        rsURL.append( "&" );
        rsURL.append( "InternalDir=Common" );
        rsURL.append( "&" );
        rsURL.append( "InternalFile=/Java/Responses/Result.csv" );// this is stuff client downloads, NOT something FV outputs
        rsURL.append( "&" );
        // Unlike List and Upload, File here is the full absolute path rather than just the name,
        // while Dir carries the parent path.
        String sParentPath = CString.GetFilePath( sAbsPath, true );
        rsURL.append( "Dir=" + URLEncode( sParentPath ) );    // Don't forget last '/'
        rsURL.append( "&" );
        rsURL.append( "File=" + URLEncode( sAbsPath ) );
    }
    private void FmtURLRename( StringBuilder rsURL, String sAbsPathFrom, String sAbsPathTo ) throws NullPointerException
    {
        if( rsURL == null || sAbsPathFrom == null || sAbsPathTo == null ) throw new NullPointerException( "Invalid parameter in CSUConnection.FmtURLRename" );
        rsURL.append( "?" );
        rsURL.append( "Command=Rename" );
        rsURL.append( "&" );
        rsURL.append( "InternalDir=Common" );
        rsURL.append( "&" );
        rsURL.append( "InternalFile=/Java/Responses/Result.csv" );
        rsURL.append( "&" );
        // Both paths are encoded in full, so separators become %2F; e.g. "/a b/x" is sent as
        // "%2Fa%20b%2Fx".
        rsURL.append( "OriginalPath=" + URLEncode( sAbsPathFrom ) );
        rsURL.append( "&" );
        rsURL.append( "NewPath=" + URLEncode( sAbsPathTo ) );
    }
    private void FmtURLCreate( StringBuilder rsURL, String sAbsPath ) throws NullPointerException
    {
        // Uses the same Dir/File layout as delete: the parent path as Dir and the whole new
        // directory path as File, under Command=CreateDir.
        if( rsURL == null || sAbsPath == null ) throw new NullPointerException( "Invalid parameter in CSUConnection.FmtURLRename" );
        rsURL.append( "?" );
        rsURL.append( "Command=CreateDir" );
        rsURL.append( "&" );
        rsURL.append( "InternalDir=Common" );
        rsURL.append( "&" );
        rsURL.append( "InternalFile=/Java/Responses/Result.csv" );
        rsURL.append( "&" );
        String sParentPath = CString.GetFilePath( sAbsPath, true );
        rsURL.append( "Dir=" + URLEncode( sParentPath ) );    // Don't forget last '/'
        rsURL.append( "&" );
        rsURL.append( "File=" + URLEncode( sAbsPath ) );
    }
    /**
     * Login carries the login ID, the password and the preferred language and country. Its reply
     * is one CSV line read by CLogin: result, EncSessionID, SessionID, support link,
     * can-change-password, is-local-admin, welcome message.
     */
    private void FmtURLLogin( StringBuilder rsURL, String sLoginID, String sPassword, String sLanguage, String sCountry ) throws NullPointerException
    {
        // Only the builder is checked. The four strings may be null or empty, because URLEncode
        // returns null for them instead of throwing.
        if( rsURL == null ) throw new NullPointerException( "Invalid parameter in CSUConnection.FmtURLLogin" );
        rsURL.append( "?" );
        rsURL.append( "Command=Login" );
        rsURL.append( "&" );
        rsURL.append( "InternalDir=Common" );
        rsURL.append( "&" );
        rsURL.append( "InternalFile=/Java/Responses/Login.csv" );
        rsURL.append( "&" );
        rsURL.append( "LoginID=" + URLEncode( sLoginID ) );
        rsURL.append( "&" );
        rsURL.append( "Password=" + URLEncode( sPassword ) );
        rsURL.append( "&" );
        rsURL.append( "Language=" + URLEncode( sLanguage ) );
        rsURL.append( "&" );
        rsURL.append( "Country=" + URLEncode( sCountry ) );
    }
    private void FmtURLLogout( StringBuilder rsURL ) throws NullPointerException
    {
        // Logout carries nothing beyond the command and the response file, as do Noop,
        // ChangePassword and ChangeEmail.
        if( rsURL == null ) throw new NullPointerException( "Invalid parameter in CSUConnection.FmtURLRename" );
        rsURL.append( "?" );
        rsURL.append( "Command=Logout" );
        rsURL.append( "&" );
        rsURL.append( "InternalDir=Common" );
        rsURL.append( "&" );
        rsURL.append( "InternalFile=/Java/Responses/Result.csv" );
    }
    private void FmtURLNoop( StringBuilder rsURL ) throws NullPointerException
    {
        if( rsURL == null ) throw new NullPointerException( "Invalid parameter in CSUConnection.FmtURLRename" );
        rsURL.append( "?" );
        rsURL.append( "Command=Noop" );
        rsURL.append( "&" );
        rsURL.append( "InternalDir=Common" );
        rsURL.append( "&" );
        // Noop names an XML response file, while the other commands name CSV files.
        rsURL.append( "InternalFile=/Java/Responses/Noop.xml" );// DEBUG:  Need to somehow deal with client output containing NO information
    }
    private void FmtURLHelpFile( StringBuilder rsURL, String sHelpPath, String sFile, String sLangAndCountry )throws NullPointerException
    {
        if( rsURL == null ) throw new NullPointerException( "Invalid parameter in CSUConnection.FmtURLRename" );// need to change name to Help
        rsURL = CString.EnsureLastCharIsAForwardSlash( rsURL );
        // The help path, and the topic and lang values below, are appended as given, with no
        // URLEncode.
        rsURL.append( sHelpPath );
        rsURL.append( "?" );
        if( sFile != null && !sFile.isEmpty() )
        {
            rsURL.append( "topic=" + sFile );
            rsURL.append( "&" );
        }
        if( sLangAndCountry != null && !sLangAndCountry.isEmpty() )
        {
            rsURL.append( "lang=" + sLangAndCountry );
            rsURL.append( "&" );
        }
    }
    private void FmtURLChangePassword( StringBuilder rsURL ) throws NullPointerException
    {
        if( rsURL == null ) throw new NullPointerException( "Invalid parameter in CSUConnection.FmtURLChangePassword" );
        rsURL.append( "?" );
        rsURL.append( "Command=LoginChangePassword" );
        rsURL.append( "&" );
        rsURL.append( "InternalDir=Common" );
        rsURL.append( "&" );
        rsURL.append( "InternalFile=/Java/Responses/Result.csv" );
    }
    private void FmtURLChangeEmail( StringBuilder rsURL ) throws NullPointerException
    {
        if( rsURL == null ) throw new NullPointerException( "Invalid parameter in CSUConnection.FmtURLChangeEmail" );
        rsURL.append( "?" );
        rsURL.append( "Command=SetEmailAddress" );
        rsURL.append( "&" );
        rsURL.append( "InternalDir=Common" );
        rsURL.append( "&" );
        rsURL.append( "InternalFile=/Java/Responses/Result.csv" );
    }
    private void FmtURLDownload( StringBuilder rsURL, String sAbsPath, boolean bIsThumb, int nThumbWidth, int nThumbHeight ) throws NullPointerException
    {
        if( rsURL == null || sAbsPath == null ) throw new NullPointerException( "Invalid parameter in CSUConnection.FmtURLRename" );
        // http://host/?Command=Download&File=Path
        rsURL.append( "?" );
        rsURL.append( "Command=Download" );
        rsURL.append( "&" );
        rsURL.append( "File=" + URLEncode( sAbsPath ) );
        // When bIsThumb is true, Thumbnail, Width and Height sit between File and InternalDir;
        // width 120 and height 90 add "&Thumbnail=1&Width=120&Height=90". When it is false the
        // sizes are ignored.
        if( bIsThumb )
        {
            rsURL.append( "&" );
            rsURL.append( "Thumbnail=1" );  // ** to make thumbnail
            rsURL.append( "&" );
            rsURL.append( "Width=" + nThumbWidth );
            rsURL.append( "&" );
            rsURL.append( "Height=" + nThumbHeight );
        }
        rsURL.append( "&" );
        rsURL.append( "InternalDir=Common" );
        rsURL.append( "&" );
        rsURL.append( "InternalFile=/Java/Responses/Result.csv" );
    }
    private void FmtURLDownloadMedia( StringBuilder rsURL, String sAbsPath, String sSessionID ) throws NullPointerException
    {
        if( rsURL == null || sAbsPath == null ) throw new NullPointerException( "Invalid parameter in CSUConnection.FmtURLDownloadMedia" );
        // http://host:port/?Command=Download&File=Path&Media=1&Session=sSessionID
        rsURL.append( "?" );
        // Media download leaves out InternalDir and InternalFile, and its caller supplies the
        // constructor's session ID.
        rsURL.append( "Command=Download" );
        rsURL.append( "&" );
        rsURL.append( "File=" + URLEncode( sAbsPath ) );
        rsURL.append( "&" );
        rsURL.append( "Media=1" );
        rsURL.append( "&" );
        // The session ID is concatenated as is, without URLEncode.
        rsURL.append( "Session=" + sSessionID );
    }
    private void FmtURLUpload( StringBuilder rsURL,long lTransferID, String sAbsToPath ) throws NullPointerException
    {
        if( rsURL == null || sAbsToPath == null ) throw new NullPointerException( "Invalid parameter in CSUConnection.FmtURLRename" );
        rsURL.append( "?" );
        rsURL.append( "Command=Upload" );
        rsURL.append( "&" );
        // Dir is the parent path, File is only the name, and TransferID comes last in decimal
        // form.
        String sParentPath = CString.GetFilePath( sAbsToPath, true );
        rsURL.append( "Dir=" + URLEncode( sParentPath ) );
        rsURL.append( "&" );
        rsURL.append( "InternalDir=Common" );
        rsURL.append( "&" );
        rsURL.append( "InternalFile=/Java/Responses/Result.csv" );
        rsURL.append( "&" );
        rsURL.append( "File=" + URLEncode( CString.GetFileName( sAbsToPath ) ) );
        rsURL.append( "&" );
        rsURL.append( "TransferID=" + lTransferID );
    }
    private void FmtURLTransferStats( StringBuilder rsURL,long lTransferID ) throws NullPointerException
    {
        // TransferStats needs no path, only the transfer ID given to it.
        if( rsURL == null ) throw new NullPointerException( "Invalid parameter in CSUConnection.FmtURLRename" );
        rsURL.append( "?" );
        rsURL.append( "Command=TransferStats" );
        rsURL.append( "&" );
        rsURL.append( "InternalDir=Common" );
        rsURL.append( "&" );
        rsURL.append( "InternalFile=/Java/Responses/Result.csv" );
        rsURL.append( "&" );
        rsURL.append( "TransferID=" +  lTransferID );
    }    

    private void FmtURLGetDirectorySize( StringBuilder rsURL, String sAbsDirPath) throws NullPointerException
    {
        // Only the builder is checked. A null directory reaches URLEncode, which returns null for
        // it.
        if( rsURL == null  ) throw new NullPointerException( "Invalid parameter in CSUConnection.FmtURLGetDirectorySize" );
        rsURL.append( "?" );
        rsURL.append( "Command=DirectorySize" );
        rsURL.append( "&" );
        // These two size queries use InternalDir FVJV and response paths under /Responses, where
        // the other commands use Common and /Java/Responses.
        rsURL.append( "InternalDir=FVJV" );
        rsURL.append( "&" );
        rsURL.append( "InternalFile=/Responses/DirSize.csv" );
        rsURL.append( "&" );
        rsURL.append( "Dir=" +  URLEncode( sAbsDirPath ) );
    }
    private void FmtURLSpaceAvailable( StringBuilder rsURL, String sAbsDirPath) throws NullPointerException
    {
        // As with directory size, the directory path itself is not checked for null.
        if( rsURL == null  ) throw new NullPointerException( "Invalid parameter in CSUConnection.FmtURLAvailableSize" );
        rsURL.append( "?" );
        rsURL.append( "Command=SpaceAvailable" );
        rsURL.append( "&" );
        rsURL.append( "InternalDir=FVJV" );
        rsURL.append( "&" );
        rsURL.append( "InternalFile=/Responses/SpaceAvailable.csv" );
        rsURL.append( "&" );
        rsURL.append( "Dir=" +  URLEncode( sAbsDirPath ) );
    }


    //=========================================================================


    // List + Properties
    public URL CreateList( String sAbsPath, boolean bIsDir )// handles properties
    {
        // INPUT:  single item if needing properties
        // NOTE:  when creating for properties, strip out item name from path and send it as File parameter
        StringBuilder sbURL = new StringBuilder();
        // Each Create call uses its own StringBuilder, so calls share only the constructor fields
        // and need no reset between them.
        StartURL( sbURL );
        // A null path throws NullPointerException from the Fmt method, and it is not caught here.
        FmtURLList( sbURL, sAbsPath, bIsDir );
        EndURL( sbURL );
        URL rURL = null;
        try
        {
            rURL = new URL( sbURL.toString() );
        }
        catch( MalformedURLException mURLe )
        {
            // A string that java.net.URL cannot parse yields null, so callers must check the
            // result before opening a connection.
            rURL = null;
        }
        return rURL;
    }

    // Delete
    public URL CreateDelete( String sAbsPath, boolean bIsDir )
    {
        StringBuilder sbURL = new StringBuilder();
        StartURL( sbURL );
        FmtURLDelete( sbURL, sAbsPath, bIsDir );
        EndURL( sbURL );
        // The same parse step, with null on MalformedURLException, ends every Create method below.
        URL rURL = null;
        try
        {
            rURL = new URL( sbURL.toString() );
        }
        catch( MalformedURLException mURLe )
        {
            rURL = null;
        }
        return rURL;
    }

    // Rename
    public URL CreateRename( String sAbsPathFrom,  String sAbsPathTo )
    {
        StringBuilder sbURL = new StringBuilder();
        StartURL( sbURL );
        // Both paths must be non-null; either one missing throws from FmtURLRename before parsing.
        FmtURLRename( sbURL, sAbsPathFrom, sAbsPathTo );
        EndURL( sbURL );
        URL rURL = null;
        try
        {
            rURL = new URL( sbURL.toString() );
        }
        catch( MalformedURLException mURLe )
        {
            rURL = null;
        }
        return rURL;
    }

    // Create
    public URL CreateDir( String sAbsPath )
    {
        StringBuilder sbURL = new StringBuilder();
        StartURL( sbURL );
        // The new directory's full path is required; null throws from FmtURLCreate.
        FmtURLCreate( sbURL, sAbsPath );
        EndURL( sbURL );
        URL rURL = null;
        try
        {
            rURL = new URL( sbURL.toString() );
        }
        catch( MalformedURLException mURLe )
        {
            rURL = null;
        }
        return rURL;
    }
    
    // Download
    public URL CreateDownload( String sAbsFromPath, boolean bIsThumb, int nThumbWidth, int nThumbHeight )
    {
        StringBuilder sbURL = new StringBuilder();
        StartURL( sbURL );
        // Thumbnail sizes pass through unchanged, so zero or negative values are written as given,
        // e.g. "Width=0".
        FmtURLDownload( sbURL, sAbsFromPath, bIsThumb, nThumbWidth, nThumbHeight );
        EndURL( sbURL );
        URL rURL = null;
        try
        {
            rURL = new URL( sbURL.toString() );
        }
        catch( MalformedURLException mURLe )
        {
            rURL = null;
        }
        return rURL;
    }
    
    // DownloadMedia
    public URL CreateDownloadMedia( String sAbsFromPath )
    {
        StringBuilder sbURL = new StringBuilder();
        StartURL( sbURL );
        // The only place the stored session ID is used.
        FmtURLDownloadMedia( sbURL, sAbsFromPath, GetSessionID() );
        EndURL( sbURL );
        URL rURL = null;
        try
        {
            rURL = new URL( sbURL.toString() );
        }
        catch( MalformedURLException mURLe )
        {
            rURL = null;
        }
        return rURL;
    }
    
    // Upload
    public URL CreateUpload( long lTransferID, String sAbsToPath )
    {
        StringBuilder sbURL = new StringBuilder();
        StartURL( sbURL );
        // The transfer ID is written unchanged, including zero or negative values.
        FmtURLUpload( sbURL, lTransferID, sAbsToPath );
        EndURL( sbURL );
        URL rURL = null;
        try
        {
            rURL = new URL( sbURL.toString() );
        }
        catch( MalformedURLException mURLe )
        {
            rURL = null;
        }
        return rURL;
    }

    // Noop
    public URL CreateNoop()
    {
        StringBuilder sbURL = new StringBuilder();
        StartURL( sbURL );
        FmtURLNoop( sbURL );
        EndURL( sbURL );
        URL rURL = null;
        try
        {
            rURL = new URL( sbURL.toString() );
        }
        catch( MalformedURLException mURLe )
        {
            rURL = null;
        }
        return rURL;
    }

    // Login
    public URL CreateLogin( String sLoginID, String sPassword, String sLanguage, String sCountry )
    {
        StringBuilder sbURL = new StringBuilder();
        StartURL( sbURL );
        // Language and country go as separate parameters here, while CreateHelp takes a single
        // lang string.
        FmtURLLogin( sbURL, sLoginID, sPassword, sLanguage, sCountry );
        EndURL( sbURL );
        URL rURL = null;
        try
        {
            rURL = new URL( sbURL.toString() );
        }
        catch( MalformedURLException mURLe )
        {
            rURL = null;
        }
        return rURL;
    }

    // Logout
    public URL CreateLogout()
    {
        StringBuilder sbURL = new StringBuilder();
        StartURL( sbURL );
        // Logout sends no session or login values in its URL.
        FmtURLLogout( sbURL );
        EndURL( sbURL );
        URL rURL = null;
        try
        {
            rURL = new URL( sbURL.toString() );
        }
        catch( MalformedURLException mURLe )
        {
            rURL = null;
        }
        return rURL;
    }

    // ChangePassword
    public URL CreateChangePassword()
    {
        StringBuilder sbURL = new StringBuilder();
        StartURL( sbURL );
        // The URL carries only the command and the response file, not a new password.
        FmtURLChangePassword( sbURL );
        EndURL( sbURL );
        URL rURL = null;
        try
        {
            rURL = new URL( sbURL.toString() );
        }
        catch( MalformedURLException mURLe )
        {
            rURL = null;
        }
        return rURL;
    }

    // ChangeEmail
    public URL CreateChangeEmail()
    {
        StringBuilder sbURL = new StringBuilder();
        StartURL( sbURL );
        // As with the password change, the new address is not part of this URL.
        FmtURLChangeEmail( sbURL );
        EndURL( sbURL );
        URL rURL = null;
        try
        {
            rURL = new URL( sbURL.toString() );
        }
        catch( MalformedURLException mURLe )
        {
            rURL = null;
        }
        return rURL;
    }

    // ServerHelp
    public URL CreateHelp( String sHelpPath, String sHelpFile, String sLang )
    {
        // NOTE:  Don't want TLS for help!
        StringBuilder sbURL = new StringBuilder();
        // Builds its own start instead of calling StartURL, so the scheme is http whatever
        // m_bIsSecure holds, and the builder has no trailing slash until FmtURLHelpFile adds it.
        sbURL.append( "http://" );// don't want this to use secure helpfiles
        sbURL.append( GetHost() + ":" + GetPort() );
        FmtURLHelpFile( sbURL, sHelpPath, sHelpFile, sLang);
        EndURL( sbURL );
        URL rURL = null;
        try
        {
            rURL = new URL( sbURL.toString() );
        }
        catch( MalformedURLException mURLe )
        {
            rURL = null;// still need to display error
        }
        return rURL;
    }

    // TransferStats
    public URL CreateTransferStats( long lTransferID )
    {
        StringBuilder sbURL = new StringBuilder();
        StartURL( sbURL );
        // Needs no path, so only a null builder could make FmtURLTransferStats throw.
        FmtURLTransferStats(sbURL, lTransferID );
        EndURL( sbURL );
        URL rURL = null;
        try
        {
            rURL = new URL( sbURL.toString() );
        }
        catch( MalformedURLException mURLe )
        {
            rURL = null;
        }
        return rURL;
    }
    
    // DirectorySize
    public URL CreateGetDirectorySize( String sAbsDirPath )
    {
        StringBuilder sbURL = new StringBuilder();
        StartURL( sbURL );
        // A null directory is not rejected here; it is passed on as an empty Dir value through
        // URLEncode.
        FmtURLGetDirectorySize( sbURL, sAbsDirPath );
        EndURL( sbURL );
        URL rURL = null;
        try
        {
            rURL = new URL( sbURL.toString() );
        }
        catch( MalformedURLException mURLe )
        {
            rURL = null;
        }
        return rURL;
    }    
    
    // SpaceAvailable
    public URL CreateGetSpaceAvailable( String sAbsDirPath )
    {
        StringBuilder sbURL = new StringBuilder();
        StartURL( sbURL );
        // Same handling as the directory-size call, but it names the SpaceAvailable command and
        // its own response file.
        FmtURLSpaceAvailable( sbURL, sAbsDirPath );
        EndURL( sbURL );
        URL rURL = null;
        try
        {
            rURL = new URL( sbURL.toString() );
        }
        catch( MalformedURLException mURLe )
        {
            rURL = null;
        }
        return rURL;
    }
    
    
}
