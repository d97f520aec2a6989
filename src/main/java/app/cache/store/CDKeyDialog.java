/*
 * Checks an identity number of 15 or 18 characters and returns a decrypted message string for the
 * first check that fails, or a success string. validateIdCard drives every step: it builds a
 * 17-character body, then tests its format, the embedded birth date, the region prefix and the
 * weighted check character, calling the two pattern helpers and the region table along the way.
 * Every literal, pattern and coefficient is produced at run time by the decrypt helpers. No state
 * is kept between calls.
 */
package app.cache.store;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Pattern;

@SuppressWarnings("unchecked")
public class CDKeyDialog {
	//验证出生日期格式
	public static boolean matchesBirthPattern(String strnum){
	// matches() must cover the whole string, not just a prefix, and the pattern is compiled again
	// on every call.
	if(Pattern.compile(HexDecryptUtils.decrypt(new byte[]{}, 40)).matcher(strnum).matches())
		return true;
	return false;
	}

  //校验身份证号前17位的格式
  public static boolean matchesIdCardFormat(String strnum) {
    // This is applied to the 17-character body before any substring is taken, so the birth-date
    // substrings below can rely on its length.
    if(Pattern.compile(HexDecryptUtils.decrypt(new byte[]{}, 55)).matcher(strnum).matches())
      return true;
    return false;
  }
   //获取身份证所在地区代码（编号）对应所在地区
   public static Hashtable getRegionCodes() {
	 
	     // A new table is built on every call. If two keys decrypt to equal strings, the later put
	     // replaces the earlier value, so the table can hold fewer entries than there are put
	     // calls.
	     Hashtable codes = new Hashtable();
		  codes.put(Base64DecryptUtils.decrypt(new byte[]{}, 24), Base64DecryptUtils.decrypt(new byte[]{}, 4));
			codes.put(Base64DecryptUtils.decrypt(new byte[]{}, 51), HexDecryptUtils.decrypt(new byte[]{}, 180));
			codes.put(Base64DecryptUtils.decrypt(new byte[]{}, 16), HexDecryptUtils.decrypt(new byte[]{}, 70));
			codes.put(Base64DecryptUtils.decrypt(new byte[]{}, 160), Base64DecryptUtils.decrypt(new byte[]{}, 163));
			codes.put(Base64DecryptUtils.decrypt(new byte[]{}, 157), HexDecryptUtils.decrypt(new byte[]{}, 148));
			codes.put(HexDecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 16));
			codes.put(HexDecryptUtils.decrypt(new byte[]{}, 157), Base64DecryptUtils.decrypt(new byte[]{}, 239));
			codes.put(Base64DecryptUtils.decrypt(new byte[]{}, 165), HexDecryptUtils.decrypt(new byte[]{}, 217));
			codes.put(HexDecryptUtils.decrypt(new byte[]{}, 128), HexDecryptUtils.decrypt(new byte[]{}, 120));
			codes.put(Base64DecryptUtils.decrypt(new byte[]{}, 160), HexDecryptUtils.decrypt(new byte[]{}, 33));
			codes.put(HexDecryptUtils.decrypt(new byte[]{}, 21), Base64DecryptUtils.decrypt(new byte[]{}, 52));
			codes.put(HexDecryptUtils.decrypt(new byte[]{}, 202), HexDecryptUtils.decrypt(new byte[]{}, 207));
			codes.put(HexDecryptUtils.decrypt(new byte[]{}, 226), Base64DecryptUtils.decrypt(new byte[]{}, 229));
			codes.put(HexDecryptUtils.decrypt(new byte[]{}, 196), HexDecryptUtils.decrypt(new byte[]{}, 10));
			codes.put(Base64DecryptUtils.decrypt(new byte[]{}, 28), HexDecryptUtils.decrypt(new byte[]{}, 242));
			codes.put(Base64DecryptUtils.decrypt(new byte[]{}, 20), Base64DecryptUtils.decrypt(new byte[]{}, 192));
			codes.put(HexDecryptUtils.decrypt(new byte[]{}, 250), HexDecryptUtils.decrypt(new byte[]{}, 179));
			codes.put(Base64DecryptUtils.decrypt(new byte[]{}, 82), Base64DecryptUtils.decrypt(new byte[]{}, 74));
			codes.put(HexDecryptUtils.decrypt(new byte[]{}, 6), Base64DecryptUtils.decrypt(new byte[]{}, 238));
			codes.put(Base64DecryptUtils.decrypt(new byte[]{}, 2), Base64DecryptUtils.decrypt(new byte[]{}, 220));
			codes.put(HexDecryptUtils.decrypt(new byte[]{}, 122), HexDecryptUtils.decrypt(new byte[]{}, 83));
			codes.put(HexDecryptUtils.decrypt(new byte[]{}, 31), HexDecryptUtils.decrypt(new byte[]{}, 37));
			codes.put(HexDecryptUtils.decrypt(new byte[]{}, 18), HexDecryptUtils.decrypt(new byte[]{}, 196));
			codes.put(HexDecryptUtils.decrypt(new byte[]{}, 68), Base64DecryptUtils.decrypt(new byte[]{}, 68));
			codes.put(HexDecryptUtils.decrypt(new byte[]{}, 3), Base64DecryptUtils.decrypt(new byte[]{}, 11));
			codes.put(HexDecryptUtils.decrypt(new byte[]{}, 18), Base64DecryptUtils.decrypt(new byte[]{}, 253));
			codes.put(HexDecryptUtils.decrypt(new byte[]{}, 100), Base64DecryptUtils.decrypt(new byte[]{}, 197));
			codes.put(HexDecryptUtils.decrypt(new byte[]{}, 217), HexDecryptUtils.decrypt(new byte[]{}, 221));
			codes.put(Base64DecryptUtils.decrypt(new byte[]{}, 57), Base64DecryptUtils.decrypt(new byte[]{}, 235));
			codes.put(HexDecryptUtils.decrypt(new byte[]{}, 94), HexDecryptUtils.decrypt(new byte[]{}, 113));
			codes.put(Base64DecryptUtils.decrypt(new byte[]{}, 206), HexDecryptUtils.decrypt(new byte[]{}, 85));
			codes.put(HexDecryptUtils.decrypt(new byte[]{}, 41), Base64DecryptUtils.decrypt(new byte[]{}, 99));
			codes.put(HexDecryptUtils.decrypt(new byte[]{}, 224), Base64DecryptUtils.decrypt(new byte[]{}, 190));
			codes.put(HexDecryptUtils.decrypt(new byte[]{}, 141), HexDecryptUtils.decrypt(new byte[]{}, 191));
			codes.put(HexDecryptUtils.decrypt(new byte[]{}, 188), Base64DecryptUtils.decrypt(new byte[]{}, 20));
		  return codes;
	 }

  	//校验身份证号，返回校验结果
  
    public static String validateIdCard(String idcard) {

	//18位身份证规定的验证码
	String vcodes[] = {HexDecryptUtils.decrypt(new byte[]{}, 141), HexDecryptUtils.decrypt(new byte[]{}, 162), HexDecryptUtils.decrypt(new byte[]{}, 39), HexDecryptUtils.decrypt(new byte[]{}, 0), HexDecryptUtils.decrypt(new byte[]{}, 151), Base64DecryptUtils.decrypt(new byte[]{}, 204), Base64DecryptUtils.decrypt(new byte[]{}, 197), HexDecryptUtils.decrypt(new byte[]{}, 134), Base64DecryptUtils.decrypt(new byte[]{}, 154), HexDecryptUtils.decrypt(new byte[]{}, 58), HexDecryptUtils.decrypt(new byte[]{}, 2) };
    //获取17位系数
        String[] Wi = { Base64DecryptUtils.decrypt(new byte[]{}, 175), HexDecryptUtils.decrypt(new byte[]{}, 220), Base64DecryptUtils.decrypt(new byte[]{}, 124), HexDecryptUtils.decrypt(new byte[]{}, 77), HexDecryptUtils.decrypt(new byte[]{}, 155), Base64DecryptUtils.decrypt(new byte[]{}, 209), Base64DecryptUtils.decrypt(new byte[]{}, 153), HexDecryptUtils.decrypt(new byte[]{}, 189), HexDecryptUtils.decrypt(new byte[]{}, 139), Base64DecryptUtils.decrypt(new byte[]{}, 126), Base64DecryptUtils.decrypt(new byte[]{}, 189), Base64DecryptUtils.decrypt(new byte[]{}, 96), HexDecryptUtils.decrypt(new byte[]{}, 214), HexDecryptUtils.decrypt(new byte[]{}, 170), Base64DecryptUtils.decrypt(new byte[]{}, 15), Base64DecryptUtils.decrypt(new byte[]{}, 187), HexDecryptUtils.decrypt(new byte[]{}, 35) };
    try {
      // A null idcard throws here, and the catch block turns that into the error string.
      if(idcard.length() != 18 && idcard.length() != 15) {
        return HexDecryptUtils.decrypt(new byte[]{}, 26);
      }

      // Holds the body without its check character, which the checksum later appends for
      // comparison.
      String  tempidcard = "";
      //把15位升级为18位
      if (idcard.length() == 18)
       { tempidcard = idcard.substring(0, 17); }
      else if (idcard.length() == 15) { tempidcard = idcard.substring(0, 6) +HexDecryptUtils.decrypt(new byte[]{}, 226) + idcard.substring(6, 15); }

    //校验数字
      if (!matchesIdCardFormat(tempidcard)) {
      return Base64DecryptUtils.decrypt(new byte[]{},129);
      }
      // Year, month and day sit at offsets 6–10, 10–12 and 12–14 of the body, which is the same
      // for both input lengths once a 15-character number is widened.
      String yearStr=tempidcard.substring(6,10);
      String monthStr=tempidcard.substring(10,12);
      String dayStr=tempidcard.substring(12,14);
      // The parts are rejoined with decrypted separators so the birth pattern sees one date
      // string.
      if(!matchesBirthPattern(yearStr+HexDecryptUtils.decrypt(new byte[]{},149)+monthStr+Base64DecryptUtils.decrypt(new byte[]{},87)+dayStr)){
        return Base64DecryptUtils.decrypt(new byte[]{}, 148);
      }
      Calendar gc = new GregorianCalendar();
      SimpleDateFormat s = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 243));
      // This rejects a year more than 150 before the current year (a gap of 151 fails, 150 passes)
      // or a date later than now. A ParseException from parse is caught below.
      if (gc.get(Calendar.YEAR) - Integer.parseInt(yearStr) > 150 || (gc.getTime().getTime() - s.parse(yearStr + Base64DecryptUtils.decrypt(new byte[]{}, 205) + monthStr + HexDecryptUtils.decrypt(new byte[]{}, 11) + dayStr).getTime()) < 0) {
      return Base64DecryptUtils.decrypt(new byte[]{}, 135);
   }
        // Month 00 or 13 and above fails. This runs after the parse, so a lenient parse of such a
        // month never reaches this check if the earlier checks failed first.
        if (Integer.parseInt(monthStr) > 12 || Integer.parseInt(monthStr) == 0) {
          return Base64DecryptUtils.decrypt(new byte[]{}, 12);
      }

      // Only the range 01–31 is checked here, not the day count of the given month.
      if (Integer.parseInt(dayStr) > 31 || Integer.parseInt(dayStr) == 0) {
        return Base64DecryptUtils.decrypt(new byte[]{}, 124);
       }
      Hashtable h = getRegionCodes();
      // The first two characters of the body are the region key. A key missing from the table
      // fails.
      if (h.get(tempidcard.substring(0, 2)) == null) {
        return Base64DecryptUtils.decrypt(new byte[]{}, 170);
     }
      // Each of the 17 digits is multiplied by its coefficient in Wi and summed. A non-digit
      // character makes parseInt throw, which the catch block handles.
      int TotalmulAiWi = 0;
      for (int i = 0; i < 17; i++)
       { TotalmulAiWi = TotalmulAiWi + Integer.parseInt(String.valueOf(tempidcard.charAt(i))) * Integer.parseInt(Wi[i]); }
      // The remainder is always 0–10, and vcodes has 11 entries, so the index cannot overflow. For
      // example, a sum of 100 gives 100 % 11 = 1 and picks vcodes[1].
      int modValue = TotalmulAiWi % 11;
      String strVerifyCode = vcodes[modValue];
      tempidcard = tempidcard + strVerifyCode;

      // Only 18-character input is compared with its computed form. A 15-character input has no
      // check character of its own, so it passes once the earlier checks succeed.
      if (idcard.length() == 18) {
        if (!tempidcard.equals(idcard))
         { return HexDecryptUtils.decrypt(new byte[]{}, 191); }
      }
    }
    catch (Exception ex) {
      // This shares its return value with the mismatch branch above, so the caller cannot tell an
      // exception from a wrong check character.
      ex.printStackTrace();
      return HexDecryptUtils.decrypt(new byte[]{}, 191);
    }
    // This is reached only when every check passed.
    return Base64DecryptUtils.decrypt(new byte[]{}, 4);
  }

}
