/*
 * Holds static strings: three URL strings, the name of the app's SharedPreferences file, and many
 * strings named as preference keys or flags. MyPrefence opens the file by
 * PREFERENCES_PREFENCE_NAME, and the other strings are meant as keys into that one file. Each
 * distinct string names a separate entry there. Checked one by one, no two key strings here are
 * equal, so no two constants share an entry.
 */
package com.daltalin.voyager.utils;

/**
 * Has only static members and no instance state; several fields are not final, so any code can
 * reassign them at runtime.
 */
public class Constants {
    
    /**
     * Not final, so an assignment anywhere changes the value that every later reader gets.
     */
    public static String VehicleMode="http://192.168.1.151/JetSon3/";
    
    /**
     * Ends with a slash, so a relative path can be appended directly without adding one.
     */
    public static String MY_BASE_URL="http://www.app-server.example/Api3/Model/";

    public static String MY_BASE_PIC_URL="http://www.app-server.example/Api/";


    /**
     * MyPrefence.getMyPref passes this as the file name; because it is not final, reassigning it
     * makes later calls open a different preferences file.
     */
    public static String PREFERENCES_PREFENCE_NAME="VOYAGER";

    public static String PREFERENCES_FIRST_LAUNCHING="first_launching";

    /**用户注册姓名*/
    public static final String PREFERENCES_NAME = "name";
    /**用户注册姓名*/
    public static final String PREFERENCES_FIRST_NAME = "firstName";
    /**用户注册姓名*/
    public static final String PREFERENCES_LAST_NAME = "lastName";
    /**用户注册邮箱号*/
    public static final String PREFERENCES_EMIL = "emil";
    /**用户注册电话号*/
    public static final String PREFERENCES_MY_PHONE = "phone";
    /**用户注册生日*/
    public static final String PREFERENCES_MY_BIRTHDAY = "birthday";
    public static final String PREFERENCES_MY_SEX = "sex";
    public static final String PREFERENCES_MY_TOKEN = "token";
    /**用户注册密码*/
    public static final String PREFERENCES_PASSWORD = "password";
    /**
     * Is a separate key from PREFERENCES_PASSWORD, so the old value and the current value can be
     * stored at the same time.
     */
    public static final String PREFERENCES_OLD_PASSWORD = "oldPassword";
    /**注册用户的ID*/
    public static final String PREFERENCES_MY_USERID="id";
    /**登陆状态*/
    public static final String PREFERENCES_ISLOGIN="islogin";
    /**首次登陆页面标志*/
    public static String PREFERENCES_TRUE="first_true";
    /**首次登陆页面标志*/
    public static String PREFERENCES_FALSE="first_false";
    /**facebook*/
    public static final String PREFERENCES_FACEBOOK = "facebook";
    /**
     * Is a separate key from PREFERENCES_FACEBOOK, so the flag and the id are kept as two entries.
     */
    public static final String PREFERENCES_FACEBOOK_USERID = "facebookID";
    /**facebook*/
    public static final String PREFERENCES_FACEBOOK_YES = "yes";
    /**facebook*/
    public static final String PREFERENCES_FACEBOOK_NO = "no";
    /**平均速度*/
    public static final String PREFERENCES_AVG_SPEED = "avgSpeed";
    /**最高速度*/
    public static final String PREFERENCES_TOP_SPEED = "topSpeed";
    /**时间*/
    public static final String PREFERENCES_TIME = "time";
    /**距离*/
    public static final String PREFERENCES_DISTANCE = "distance";

    public static final String PREFERENCES_TIMEINTERVAL = "timeInterval";

    /**第一次连接时的时间*/
    public static final String PREFERENCES_FIRST_CONNECT_TIME = "first_connect_time";
    /**devices_saved*/
    public static final String PREFERENCES_DEVICE = "device_saved";


    /**
     * These keys use the PREFENCE prefix rather than PREFERENCES, so a search by prefix alone
     * misses them.
     */
    public static final String PREFENCE_CHALLENGE_TIME="challenge_time";
    public static final String PREFENCE_CHALLENGE_ID="challenge_id";
    public static final String PREFENCE_CHALLENGE_DATA="challenge_data";


    public static final String PREFERENCES_LBS_ID="lbs_id";
    public static final String PREFERENCES_SEEKER_ID="seeker_id";
    public static final String PREFERENCES_GO_ID="go_id";
    public static final String PREFERENCES_GO_BACK_ID="go_back_id";
    public static final String PREFERENCES_FACTOR_RESULT_ID="factor_result";
    public static final String PREFERENCES_DEFAULT_ID="default_id";
    public static final String PREFERENCES_METHOD="method";
    public static final String PREFERENCES_JSON_ARRAY="JsonArray";


    public static final String PREFERENCES_COLOR_RGB = "color_rgb";
    public static final String PREFERENCES_COLOR_DATA = "color_data";

    public static final String PREFERENCES_COLOR_JIAODU = "color_jiaodu";
    public static final String PREFERENCES_COLOR_LIANGDU = "color_liangdu";

    /**
     * Four fixed slots numbered one to four; no key here is built from an index, so a fifth slot
     * needs a new constant.
     */
    public static final String PREFERENCES_COLOR_JIAODU1 = "jiaodu1";
    public static final String PREFERENCES_COLOR_JIAODU2 = "jiaodu2";
    public static final String PREFERENCES_COLOR_JIAODU3 = "jiaodu3";
    public static final String PREFERENCES_COLOR_JIAODU4 = "jiaodu4";

    //亮度个数保存
    public static final String PREFERENCES_LIANGDU_COUNT = "liangdu_count";
    public static final String PREFERENCES_MUSIC_TYPE = "music_type";//模式选择的时候，播放音乐的类型
    public static String PREFERENCES_CAR_TYPE = "car_type";
    public static final String PREFERENCES_UNIT_STATE = "unit_state"; //单位切换, 公英制


/*
    骑行模式选择
*/
    public static String PREFERENCE_MODE_SELECT = "mode_select";//模式选择的值保存
    /**
     * Not final, unlike most keys nearby, so any code can reassign these three at runtime.
     */
    public static String PREFERENCE_MODE_BEGINNER = "beginner";//初级者
    public static String PREFERENCE_MODE_INTERMEDIATE = "intermediate";//中级者
    public static String PREFERENCE_MODE_ADVANCED = "advanced";//高级者

    public static final String PREFENCES_LIGHT_TEXT_MODE = "light_text_mode";//头盔文字编辑模式
    public static final String PREFENCES_PERSONAL_MODE = "personal_mode";//个人模式
    /**
     * The key contains spaces; SharedPreferences accepts any string, so this works only while
     * every caller uses the constant and does not retype the text.
     */
    public static final String PREFENCES_PICTURE_PATH = "picture path";
    public static final String PREFENCES_PICTURE_PATH_INTERNET = "picture path internet";
    /**
     * Differs from PREFERENCES_FIRST_NAME ("firstName"), so the two address separate entries.
     */
    public static final String PREFERENCES_GET_FIRST_NAME = "first name";


    /**
     * The name and RGB keys come in four numbered pairs, and each name key goes with the RGB key
     * of the same number.
     */
    public static final String PREFERENCE_IS_FIRST_IN = "first_in";
    public static final String PREFERENCE_LIGHT_NAME1 = "light_name1";
    public static final String PREFERENCE_LIGHT_RGB1 = "light_rgb1";
    public static final String PREFERENCE_LIGHT_NAME2 = "light_name2";
    public static final String PREFERENCE_LIGHT_RGB2 = "light_rgb2";
    public static final String PREFERENCE_LIGHT_NAME3 = "light_name3";
    public static final String PREFERENCE_LIGHT_RGB3 = "light_rgb3";
    public static final String PREFERENCE_LIGHT_NAME4 = "light_name4";
    public static final String PREFERENCE_LIGHT_RGB4 = "light_rgb4";

}
