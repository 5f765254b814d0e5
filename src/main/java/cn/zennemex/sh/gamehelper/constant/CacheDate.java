/*
 * A process-wide static cache holds the module list parsed from a server response, plus identity
 * strings for device, platform, user, game and package, which start empty and are public and
 * mutable.
 */
package cn.zennemex.sh.gamehelper.constant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.ai.sh.gamehelper.sdk.bean.Module;

public class CacheDate {
	private static List<Module> modulelist;
	public static String DEVICEID = "";
	public static String PLATFORM_ID = "";
	public static String USERID = "";
	public static String USERNAME = "";
	public static String GAMENAME = "";
	public static String PACKAGENAME= "";

	static {
		modulelist = new ArrayList<Module>();
	}

	/**
	 * 解析并缓存模块列表
	 * 
	 * @param responsestring 模块列表的 JSON 数组字符串
	 */
	public static void addModulelist(String responsestring) {
		// Clearing happens before parsing, so a bad entry leaves a partial list: if the third
		// object lacks "fid", the list holds the first two modules.
		modulelist.clear();
		try {
			JSONArray jsonarray = new JSONArray(responsestring);
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject jsonobject = (JSONObject) jsonarray.get(i);
				int fid = jsonobject.getInt("fid");
				String fname = jsonobject.getString("fname");
				Module module = new Module(fid, fname);
				modulelist.add(module);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static List<Module> getModulelist() {
		// The live list is returned, so callers see later reloads and any edits they make change
		// the cache itself.
		return modulelist;
	}

}
