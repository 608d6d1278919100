/*
 * Base for downloaders: init_ stores symbol, date range, extra parameters and base URL,
 * makeURLLine turns them into sURLFile, and start fetches that URL into a local file. init_ must
 * run before makeURLLine, and makeURLLine before start.
 */
package brisaTo.network;

import briretia.EOD_OptionsMgr;

import java.io.IOException;
import java.net.MalformedURLException;

public abstract class GetDataFromNet {
	public abstract int start(String sLocalFileName,EOD_OptionsMgr opts) throws IOException, MalformedURLException;
	protected abstract boolean makeURLLine(EOD_OptionsMgr opts);
	protected String sBaseURL;
	protected String sSymb;
	protected String sStartDate;
	protected String sEndDate;
	protected String sParams;
	
	protected String sURLFile;
	
	public GetDataFromNet(){}
	
	public void init_(String _sSymb,String _sStartDate,String _sEndDate,String _sParams,String _sBaseURL){
		sSymb=_sSymb;
		sStartDate=_sStartDate;
		sEndDate=_sEndDate;
		sParams=_sParams;
		sBaseURL=_sBaseURL;
	}
	public String getURLFile() {return sURLFile;}
	/**
	 * Always returns 1.
	 */
	public int setURLFile(String _sURLFile) {sURLFile=_sURLFile;return(1);}

}
