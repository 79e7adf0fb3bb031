package com.zenbelio.net.HTTP.SU;

/**
 * Told of the files of a directory listing as they are parsed: the listed directory first, then its
 * children one at a time or in batches.
 */
public interface IListDirListener<F>
{
	/**
	 * Every callback gets an event typed by the same F as the listener.
	 */
	void OnRecvParentFile(CListDirEvent<F> rEvent);
	void OnRecvChildFile(CListDirEvent<F> rEvent);
	void OnRecvChildFiles(CListDirEvent<F> rEvent);
}
