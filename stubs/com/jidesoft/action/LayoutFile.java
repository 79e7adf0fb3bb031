/* Part of the plain stand-in for JIDE's docking and action frameworks, which no registry serves. */
package com.jidesoft.action;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockingManager;
import com.jidesoft.swing.LayoutPersistence;

import java.awt.Window;
import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The layout persistence of a holder: a small XML file, &lt;layout&gt; with one &lt;frame key side
 * state&gt; per frame (state shown, hidden, floated or autohide) and one &lt;bar key state&gt; per bar.
 * Loading hands the document to both managers, as an initial layout is; the holder's window, if it
 * has one, is shown once a layout load is done, whether a saved layout was found or not.
 */
class LayoutFile implements LayoutPersistence {
	private final DockingManager m_rFrames;
	private final DockableBarManager m_rBars;
	private final Window m_rWindow;

	LayoutFile(DockingManager rFrames, DockableBarManager rBars, Window rWindow) {
		m_rFrames = rFrames;
		m_rBars = rBars;
		m_rWindow = rWindow;
	}

	public void saveLayoutDataToFile(String sPath) {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement("layout");
			doc.appendChild(root);
			for (String sKey : m_rFrames.getAllFrameNames()) {
				DockableFrame f = m_rFrames.getFrame(sKey);
				Element e = doc.createElement("frame");
				e.setAttribute("key", sKey);
				e.setAttribute("side", String.valueOf(f.getContext().getCurrentDockSide()));
				e.setAttribute("state", f.isHidden() ? "hidden" : f.isFloated() ? "floated" : f.isDocked() ? "shown" : "autohide");
				root.appendChild(e);
			}
			for (String sKey : m_rBars.getAllDockableBarNames()) {
				Element e = doc.createElement("bar");
				e.setAttribute("key", sKey);
				e.setAttribute("state", m_rBars.getDockableBar(sKey).isHidden() ? "hidden" : "shown");
				root.appendChild(e);
			}
			File f = new File(sPath);
			if (f.getAbsoluteFile().getParentFile() != null)
				f.getAbsoluteFile().getParentFile().mkdirs();
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.transform(new DOMSource(doc), new StreamResult(f));
		} catch (Exception e) {
			System.err.println("Layout not saved to " + sPath + ": " + e);
		}
	}

	public boolean loadLayoutDataFromFile(String sPath) {
		boolean bLoaded = LoadFile(sPath);
		if (m_rWindow != null)
			m_rWindow.setVisible(true);
		return bLoaded;
	}

	private boolean LoadFile(String sPath) {
		File f = sPath == null ? null : new File(sPath);
		if (f == null || !f.isFile())
			return false;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document doc = factory.newDocumentBuilder().parse(f);
			m_rBars.loadInitialLayout(doc);
			m_rFrames.loadInitialLayout(doc);
			return true;
		} catch (Exception e) {
			System.err.println("Layout not read from " + sPath + ": " + e);
			return false;
		}
	}
}
