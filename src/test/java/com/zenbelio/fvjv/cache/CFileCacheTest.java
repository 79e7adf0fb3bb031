package com.zenbelio.fvjv.cache;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** The file panels' icon and type cache: one entry, and one stand-in file on disk, per kind of remote file. */
public class CFileCacheTest
{
	@Test
	public void remoteFilesShareOneEntryPerExtension() throws Exception
	{
		File fDir = Files.createTempDirectory("cache").toFile();
		CFileCache rCache = new CFileCache(fDir.getPath());

		CFileCachedItem rPdf = rCache.GetMappedItem(false, false, false, "/x/Report.PDF");
		assertNotNull(rPdf);
		// Case and folder are ignored: "Report.PDF" and "b.pdf" share one item.
		assertSame(rPdf, rCache.GetMappedItem(false, false, false, "/y/b.pdf"));
		// The disk file for the pdf kind is named pdf.pdf.
		assertTrue(new File(fDir, "pdf.pdf").isFile());

		// No extension, or a trailing dot, is the "NoExt" kind; every plain folder shares "Folder".
		assertSame(rCache.GetMappedItem(false, false, false, "/z/README"), rCache.GetMappedItem(false, false, false, "/z/trail."));
		assertTrue(new File(fDir, CFileCache.KEY_EXT_NONE).isFile());
		assertNotNull(rCache.GetMappedItem(false, false, true, "/z/dir"));
		assertTrue(new File(fDir, CFileCache.NAME_FOLDER).isDirectory());
		// Three entries in all: pdf, the no-extension kind and the folder kind.
		assertEquals(3, rCache.GetMappedItems().size());

		// The next start seeds its entries from the files on disk.
		assertNotNull(new CFileCache(fDir.getPath()).GetMappedItem("pdf"));
	}

	@Test
	public void aCachePathThatIsAFileStillGivesEntries() throws Exception
	{
		File fFile = File.createTempFile("cache", ".txt");
		CFileCache rCache = new CFileCache(fFile.getPath());

		assertNotNull(rCache.GetMappedItem(false, false, false, "/x/Report.pdf"));
		// A cache path that is a file is left as a file, and entries are still given.
		assertTrue(fFile.isFile());
	}
}
