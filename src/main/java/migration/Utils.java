/*
 * Shared helpers for the migration package: date formatting with fixed US locale patterns, and a
 * comparator that orders image file names by a number embedded in each name.
 */
package migration;

import app.text.format.StringFormatUtils;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class Utils {
	
	// pattern default definition
	public static String pattern = "[0-9]*.jpg";

	public static String main_parent_id = "000000";

	public static String getDate(Date date) {
		// A new SimpleDateFormat is built on every call, so these methods need no shared formatter
		// state.
		return new SimpleDateFormat("MMM dd, yyyy, HH:mm", Locale.US).format(date);
	}
	public static String getDate33(Date date) {
		return new SimpleDateFormat("MM/dd/yy, HH:mm", Locale.US).format(date);
	}
	public static String getDate_str2(Date date) {
        return new SimpleDateFormat("MM/dd/yy, HH:mm", Locale.US).format(date);
    }
	
	/***
	 * 按照文件名排序比较器
	 */
	 public static Comparator<String> comparator3 = new Comparator<String>() {
		 // Orders names by the number parsed from character 15 onward, ascending. When neither
		 // argument contains a slash, the number runs from index 15 up to the last four
		 // characters. If either argument has a slash, both are first cut by
		 // StringFormatUtils.substringFromEnd, and then parsed from index 15. A name without
		 // digits in that range throws NumberFormatException.
		 @Override
		 public int compare(String path1, String path2) {
			 long long1;
			 long long2;
			 if(!path1.contains("/") && !path2.contains("/")) {
				// 获取文件名中的数字
				 long1 = Long.parseLong(path1.substring(15, path1.length() - 4));
				 long2 = Long.parseLong(path2.substring(15, path2.length() - 4));
				 if (long2 > long1) {
					 return -1;
				 } else if (long2 < long1) {
					 return 1;
				 }
			 } else {
				 // 获取文件名
				 String filename1 =  StringFormatUtils.substringFromEnd(path1,-4 , path1.lastIndexOf("/")+1);
				 String filename2 =  StringFormatUtils.substringFromEnd(path2,-4 , path2.lastIndexOf("/")+1);
				 // 获取文件名中的数字
				 long1 = Long.parseLong(filename1.substring(15));
				 long2 = Long.parseLong(filename2.substring(15));
				 if (long2 > long1) {
					 return -1;
				 } else if (long2 < long1) {
					 return 1;
				 }
			 }
			 // Reached only when the two numbers are equal, so this always returns 0.
			 return (int) (long2 - long1);
		 }
	 };
}
