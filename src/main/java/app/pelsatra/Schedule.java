/*
 * Keeps flash settings in static fields. Default Rule values per alert kind are seeded once at
 * class load. The allowed weekdays and the daily start and end times are read from SpUtils by
 * loadSchedule on first use and then cached. getFlashContractIds splits the stored comma-separated
 * contact ids on every call, without caching.
 */
package app.pelsatra;

import android.text.TextUtils;

import model.Rule;
import app.permission.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class Schedule {

    public final static Map<String, Rule> rules = new HashMap<>();
    public static List<Integer> weekdays;
    public static long startTimeMillis; // 开始闪光的整天毫秒数
    public static long endTimeMillis; // 结束时间的整天毫秒数

    static {
        // Calls get their own defaults (4, 6, 7); sms, wechat and notify share 3, 9, 3.
        rules.put("call", new Rule(4, 6, 7));
        rules.put("sms", new Rule(3, 9, 3));
        rules.put("wechat", new Rule(3, 9, 3));
        rules.put("notify", new Rule(3, 9, 3));
    }

    public static String[] getFlashContractIds() {
        String contractIds = SpUtils.getString("key_flash_contract_id", "");
        // The empty check matters because "".split(",") yields one empty element; "12,34" gives
        // {"12","34"}.
        return TextUtils.isEmpty(contractIds) ? new String[0] : contractIds.split(",");
    }

    /**
     * 从SharePreferences中加载Schedule信息
     * 主要加载了星期列表，以及闪光时间段的起始时间
     */
    public static void loadSchedule() {
        if (weekdays == null) {
            weekdays = new ArrayList<Integer>();
            String dayList = SpUtils.getString("key_day_of_week_list", "");
            if (!TextUtils.isEmpty(dayList)) {
                // A malformed entry stops parsing; entries read before it stay, and the list is
                // not refilled with the default.
                try {
                    JSONArray jsonArray = new JSONArray(dayList);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        weekdays.add(jsonArray.getInt(i));
                    }
                } catch (JSONException e) {
                }
            } else {
                for (int i = 0; i < 7; i++) {
                    weekdays.add(i);
                }
            }
        }

        // Zero marks the value as not yet loaded, and stored values of zero or less fall back to
        // the default, so an explicit 00:00 reads as the default.
        if (startTimeMillis == 0) {
            startTimeMillis = SpUtils.getLong("key_start_time_min_of_day", 0);
            if (startTimeMillis <= 0) {
                // (22*60+30) = 1350 minutes, times 60000 gives 81,000,000 ms, which fits in an
                // int.
                startTimeMillis = ((22 * 60) + 30) * 60 * 1000; // 默认起始时间22:30
            }
        }
        if (endTimeMillis == 0) {
            endTimeMillis = SpUtils.getLong("key_end_time_min_of_day", 0);
            if (endTimeMillis <= 0) {
                // (6*60+30) = 390 minutes gives 23,400,000 ms, earlier in the day than the default
                // start.
                endTimeMillis = (((6 * 60) + 30) * 60 * 1000); // 默认结束时间6:30
            }
        }
    }
}
