/*
 * Parses text: it extracts a bracketed value after a key, turns escaped newline pairs into real
 * characters, and splits key/value lines into a map. It also tests names against lists of regexes,
 * prefixes or suffixes. The pattern tests combine a list either as any-match or as all-match, and
 * the directory scans in AM_FileIO use them.
 */
package brisaTo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * Collection of common string functions.
 */
public class AMString {

    /**
     * Search text for the given key, starting at istart.
     * The value reported back is the trimmed text between the first "[" and the next "]"
     * following the key.
     * @param key Key to search for param.
     * @return The parameter defined for this key
     * or the default value in case of failure.
     */
    public static String getKeyValue(String textdata,String key, String def){ return getKeyValue(textdata, key, def, 0);}
    /**
     * textdata must be non-null, and the search for the key starts at istart. When no "[" follows
     * the key, the value starts right after the key and runs to the next "]".
     */
    public static String getKeyValue(String textdata,String key, String def, int istart){

	int keypos, keyendpos, n1, n2, n3;
	String asign = ":=", defsign2= "[", defsign = "]";
	String param = def;
	n1 = istart;
	n2 = textdata.length();

	// An istart outside 0..length returns the default.
	if ( !(n1 >=0 && n1 <=n2) ) return param;

	if (( keypos = textdata.indexOf(key,n1)  ) < 0 ) return param;

	keyendpos = keypos + key.length();

	n2 = textdata.indexOf( defsign2, keyendpos );
	n1 = (n2 >= 0 ? n2 + 1 : keyendpos);
	n3 = textdata.indexOf( defsign, n1 );
	// A missing closing bracket, or "[]" with nothing between, yields the default because n3 is
	// then not past n1.
	if ( ! ( n3 > 0 && n3 > n1 ) ) return param;

	// Example: "name := [ Bob ] x" with key "name" gives keyendpos 4, "[" at 8, so n1 = 9 and n3 =
	// 14; the trimmed value is "Bob".
	param = textdata.substring( n1, n3 ).trim();

	return param;
    }

    /**
     * Turns the two-character sequences backslash-n and backslash-r into real newline and
     * carriage-return characters; the regex needs four backslashes in source to match one literal
     * backslash.
     */
    public static String replaceSpecialChars(String str){
        str = str.replaceAll("\\\\n", "\n");
        str = str.replaceAll("\\\\r", "\r");
        return str;
    }

    /**
     * Each trimmed line that does not start with commentstart is split with StringTokenizer: the
     * first token is the key, the second is the value, and later tokens are dropped. Example with
     * "=": "a = b = c" gives a -> b, and "key" alone gives key -> "". A later duplicate key
     * replaces the earlier one.
     */
    public static Map lines2Pairs(ArrayList<String> lines, String delim, String commentstart){

        if (lines == null) return null;

        String aline  = "";
        int n = lines.size();

        Map hm = new HashMap();

        for(int j=0; j< n; j++){
            aline = lines.get(j).trim();
            if (aline.startsWith(commentstart) == false) {
                String skey = "";
                String svalue = "";
                // Leading delimiters are skipped, so "=x" yields key x with an empty value; a
                // blank line yields no token and is ignored.
                StringTokenizer st = new StringTokenizer(aline, delim, false);
                if ( st.hasMoreTokens() ){
                    skey = st.nextToken().trim();
                    svalue = ( st.hasMoreTokens() ? st.nextToken().trim() : "" );
                    hm.put(skey, svalue);
                }
            }
        }
        // Returns null, not an empty map, when no pair was found.
        return (hm.size() > 0 ? hm : null);
    }


    /**
     * With bIsorGroup false, the result is true if any regex matches; with true, every regex must
     * match. A null list gives true in both modes, but an empty list gives false in the any-match
     * mode because no pattern runs.
     */
    static boolean patternMatch(String sorig, String[] searchpatterns, boolean bIsorGroup){
        boolean res = true;

        if (bIsorGroup == false){
            if (searchpatterns != null){
                res = false;
                for(String apat : searchpatterns){
                    // Pattern.matches needs the whole string to match, so "a.*" accepts "abc" but
                    // "b" does not.
                    res = Pattern.matches(apat, sorig);
                    if (res) break;
                }
            }
        }else{
            res = true;
            if (searchpatterns != null) for(String apat : searchpatterns){
                res &= Pattern.matches(apat, sorig);
                if (!res) break;
            }
        }
        return res;
    }


    public enum PatternMatchType {StartWith, EndWith, RegExpr}

    /**
     * Uses the same grouping as above with prefix, suffix or regex tests. A null or empty list
     * returns bDefResult, so callers can treat a missing include list as a pass and a missing
     * exclude list as no match.
     */
    static boolean patternMatch(String sorig, String[] searchpatterns,
            PatternMatchType matchtype, boolean bDefResult, boolean bIsorGroup
            ){
        boolean res = bDefResult;
        if ((searchpatterns != null)&&(searchpatterns.length > 0)){

            if (bIsorGroup == false){
                res = false;
                for (String apat : searchpatterns) {
                    res = patternMatchOne(sorig, apat, matchtype);
                    if (res) break;
                }
            }else{
                res = true;
                for(String apat : searchpatterns){
                    res = patternMatchOne(sorig, apat, matchtype);
                    if (!res) break;
                }
            }
        }
        return res;
    }

    /**
     * Tests one pattern in the chosen way; the startsWith and endsWith tests are case-sensitive.
     */
    private static boolean patternMatchOne(String sorig, String pat, PatternMatchType matchtype){
        boolean res = true;
        switch (matchtype){
            case StartWith:{
                res = sorig.startsWith(pat);
                break;
            }
            case EndWith:{
                res = sorig.endsWith(pat);
                break;
            }
            case RegExpr:{
                res = Pattern.matches(pat, sorig);
                break;
            }
        }
        return res;
    }

}
