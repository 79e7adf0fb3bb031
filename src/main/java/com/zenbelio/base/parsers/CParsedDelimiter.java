package com.zenbelio.base.parsers;

import java.util.ArrayList;

/**
 * CParsedDelimiter.java<br>
 * Description: HTTP responses delimited by a comma.
 * 
 */
public abstract class CParsedDelimiter extends CParsedObj {

	/** Line to process. */
	private StringBuilder	m_sLine;
	/** Line number. */
	protected int			m_nLineNumber = 0;

	/** Constructor. */
	public CParsedDelimiter() {
		// The base constructor already set up m_sData, encoding and silent return codes before the
		// line buffer is made here.
		super();

		m_sLine = new StringBuilder();

	}

	/*
	(non-Javadoc)
	 * @see com.zenbelio.attrs.IRhinoDestroy#Destroy()
	 */
	@Override
	public void Destroy() {
		m_sLine = null;

		super.Destroy();
	}

	/*
	(non-Javadoc)
	 * @see java.lang.Object#finalize()
	 */
	@Override
	public void finalize() throws Throwable {
		super.finalize();
	}

	/**
	 * Process the line.
	 * 
	 * @param rsLine
	 *            Line to process.
	 * 
	 * @return Completion Code.
	 * 
	 */
	protected abstract int ProcessLine(StringBuilder rsLine);

	/*
	(non-Javadoc)
	 * @see com.zenbelio.base.parsers.CParsedObj#ProcessData(boolean)
	 */
	@Override
	protected int ProcessData(boolean bLast) {
		int nRc = RET_OKAY;

		// At least two pending characters are needed before any line is cut, so a lone leftover
		// character waits for the next call; at the last call it is read as the last line.
		if ((m_sData != null) && ((m_sData.length() > 1) || bLast)) {
			int nStartOfLine = 0;

			//	This is probably a whole line of data
			int nCarriage = m_sData.indexOf("\r", nStartOfLine);
			int nNL = m_sData.indexOf("\n", nStartOfLine);
			int nEndOfLine = nNL;
			// Only the first line may end at a lone \r that comes before the \n. Other lines end
			// at \n, and a \r just before it is dropped from the text given to ProcessLine.
			if ((nCarriage > -1) && (nCarriage + 1 < nNL)) {
				nEndOfLine = nCarriage;
			}

			// The loop stops once ProcessLine returns RET_END_OF_FILE or the parse is cancelled,
			// so any later lines stay in m_sData.
			while ((nEndOfLine > -1) && (nRc != RET_END_OF_FILE) && (!GetCancel())) {
				m_sLine.setLength(0);

				if ((m_sData != null) && (m_sData.length() > 0)) {
					int nEndOfText = nEndOfLine;

					if ((nEndOfText > nStartOfLine) && (m_sData.charAt(nEndOfText - 1) == '\r')) {
						nEndOfText--;
					}
					m_sLine.append(m_sData.substring(nStartOfLine, nEndOfText));

					nRc = ProcessLine(m_sLine);
					nStartOfLine = nEndOfLine + 1;
					nEndOfLine = m_sData.indexOf("\n", nStartOfLine);
				} else {
					nRc = RET_SILENT_PARSE_FAILED;
				}

			}

			if (bLast && (nEndOfLine < 0) && (nRc != RET_END_OF_FILE) && (!GetCancel())
					&& (nStartOfLine < m_sData.length())) {
				m_sLine.setLength(0);
				m_sLine.append(m_sData.substring(nStartOfLine));

				nRc = ProcessLine(m_sLine);
				nStartOfLine = m_sData.length();
			}

			// Consumed lines are removed, and a trailing partial line is kept for the next call.
			// nStartOfLine can be one past the last index when data ends on a newline, hence the
			// clamp.
			if (nStartOfLine > 0) {
				int nProcessed = nStartOfLine;

				if (nProcessed > m_sData.length()) {
					nProcessed = m_sData.length();
				}
				m_sData.delete(0, nProcessed);
			}

		} else {
			// Empty or one-character data waits for the next read; only a missing buffer counts
			// as a failure before end of stream.
			if ((m_sData == null) && (m_nRead != END_OF_FILE)) {
				nRc = RET_FAILED;
			}
		}

		return nRc;
	}

	/**
	 * Make the array.
	 * 
	 * @param rsLine
	 *            Delimited string.
	 * 
	 * @return String Array.
	 */
	protected String[] MakeArray(StringBuilder rsLine) {
		ArrayList<String> asItems = new ArrayList<String>();

		if (rsLine != null) {
			int nLen = rsLine.length();

			if (nLen > 0) {
				String sItem = null;
				int nStartAt = 0;
				int nFoundAt = 0;

				// Fields split on commas. For example "a,,b" gives [a, "", b] and ",a" gives ["",
				// a], but "a," gives only [a], because the loop stops at the last character.
				do {
					nStartAt = nFoundAt;
					nFoundAt = rsLine.indexOf(",", nStartAt);

					if (nFoundAt < 0) {
						nFoundAt = nLen;
					}

					if (nStartAt < nFoundAt) {
						sItem = rsLine.substring(nStartAt, nFoundAt);

						if (sItem != null) {
							asItems.add(sItem);
						} else {
							asItems.add("");
						}
					} else {
						asItems.add("");
					}
				} while (++nFoundAt < nLen);
			}
		}

		// Null or empty input yields a zero-length array, never null.
		String[] asRetItems = new String[0];

		if (!asItems.isEmpty()) {
			asRetItems = new String[asItems.size()];

			for (int nIdx = 0; nIdx < asItems.size(); nIdx++) {
				asRetItems[nIdx] = asItems.get(nIdx);
			}
		}

		return asRetItems;
	}
}
