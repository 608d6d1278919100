package brisaTo.network;

import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Documents from this kit load synchronously, so a JEditorPane page is complete when setPage
 * returns.
 */
public class HTMLEditorKit_sync extends HTMLEditorKit {
	/**
	 * Creates an HTML document that is loaded synchronously.
	 */
	@Override
	public Document createDefaultDocument() {
	    HTMLDocument doc = (HTMLDocument)super.createDefaultDocument();
	    //a negative priority makes the content load on the calling thread instead of asynchronously
	    doc.setAsynchronousLoadPriority(-2); 
	    return doc;
	}
}
