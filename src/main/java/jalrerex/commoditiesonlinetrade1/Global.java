/*
 * Static fields share values across screens; numbers start at 0, the title null.
 */
package jalrerex.commoditiesonlinetrade1;

public class Global {
	public static double my_lat,my_long;
	public static String gnewtitle;
	public static int gnewsid,gtottaskcnt;
	public static int galert;
	
}
