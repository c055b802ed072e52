/*
 * Collects regular expressions for validating form input such as ID numbers, phones, licence
 * plates, names, addresses and money amounts. Most are strings, and a few are precompiled
 * Patterns. Nearly all are anchored with ^ and $, and the range 4E00–9FA5 stands for the common
 * CJK ideographs. NumberHelper splits a number from its trailing unit through a static pattern
 * that any caller can replace. A few static helpers test text directly.
 */
package com.welvonix.common.fillter;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则表达式集合
 */
public class RegexConstant {


    /**
     * 首字符必须为字母或数字
     */
    public static final String CHARATER_Regex = "^([A-Za-z0-9].*)$";

    /**
     * 首字符必须为26个字母大小写
     */
    public static final Pattern RegexStartWithCharacter = Pattern.compile("^([A-Za-z].*)$");
    /**
     * 根据{@link Pattern} 判断文本是否匹配
     * @param compile 编译好的正则
     * @param regex 要校验的文本
     * @return 是否完全匹配
     */
    public static boolean match(Pattern compile, String regex){
        // Uses matches(), so the whole text must fit the pattern; with RegexStartWithCharacter,
        // "a1" passes and "1a" fails.
        return compile.matcher(regex).matches();
    }

    /**
     * 身份证号
     */
    public static final String ID_CARD_REG = "^(\\d{15}|\\d{18}|\\d{17}[Xx])$";
    /**
     * Accepts 15 digits, 18 digits, or 17 digits followed by X or x: "12345678901234567X" matches,
     * and 16 digits does not.
     */
    public static final Pattern idCardUpperPattern = Pattern.compile(ID_CARD_REG);

    /**
     * 公司代码
     */
    public static final String REGEX_COMPANY_CODE_1 = "^[A-Za-z0-9]{8}-[X0-9]$";
    /**
     * CODE_1 is 8 letters or digits, a hyphen, then a digit or capital X, as in "AB12CD34-X";
     * CODE_2 is exactly 18 letters or digits.
     */
    public static final String REGEX_COMPANY_CODE_2 = "^[A-Za-z0-9]{18}$";

    /**
     * 保险单号
     */
    public static final String REGEX_INSURANCE_NUMBER = "^[A-Za-z0-9]+$";
    /**
     * REGEX_NOT_CHINESE rejects any ideograph in the 4E00–9FA5 range, while ChinesWord needs every
     * character to be one; neither accepts empty text.
     */
    public static final String REGEX_NOT_CHINESE = "^[^\\u4e00-\\u9fa5]+$";
    public static final String ChinesWord = "^[\\u4e00-\\u9fa5]+$";

    /**
     * 车牌号（含分隔符'-'）
     */
    public static final String CarLiencePlatNo_Input_Regex = "^[A-Za-z0-9\\u4e00-\\u9fa5\\-]+$";

    /**
     * 车牌号正则表达式
     */
    public static final String LICENSE_PLATE = "^[\\u4e00-\\u9fa5][A-Za-z0-9]{2,7}+$";

    /**
     * Letters, digits and ideographs, at least one; NameFilter applies it to each insertion.
     */
    public  static  final  String  REGEX_ZH_NB_EN  =  "^[A-Za-z0-9\\u4e00-\\u9fa5]+$" ;

    /**
     * 车牌号（不含分隔符'-'）
     */

    public static final String CarLiencePlatNo_WithoutSplit_Regex = "^[\u4e00-\u9fa5][A-Za-z][A-Za-z0-9]{5,6}$";

    /**
     * 验证码
     */
    public static final String Code_Regex = "^\\d{6,20}$";

    /**
     * 联系电话
     */
    public static final String Contact_Regex = "^((\\d{2}-?)?\\d{9}|(\\d{3}-?)?\\d{8}|(\\d{4}-?)?\\d{7})(-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))?$";

    /**
     * 字母和汉字
     */
    public static final String Digit_Regex_EC = "^[A-Za-z\\u4e00-\\u9fa5]+$";

    /**
     * 姓名
     */
    public static final String Name_Regex = "^[•·.．\\u4e00-\\u9fa5]{2,20}$";//至少二个字

    /**
     * 项目名称
     */
    public static final String ProjectName_Regex = "^[A-Za-z0-9()（）\\u4e00-\\u9fa5-—]+$";

    /**
     * 联系地址
     */
    public static final String CompanyAddress_Regex = "^[A-Za-z0-9 ，,\\u4e00-\\u9fa5-—]+$";

    /**
     * 地址：数字，字母，汉字，空格，换行和常用标点
     */
    public static final String ADDR_STRING = "^[A-Za-z0-9 \\n\\r，。,.！!、\\-“”\u4e00-\u9fa5]+$";

    /**
     * 过滤手机的URI
     */
    public static final String REGEX_PHONE_SCHEMA = "^[Tt][Ee][Ll]:(.)*";

    /**
     * 字母，数字，汉字（NCDD 另允许点）
     */
    public static final String REGEX_SCHEMA_NCD =  "^[A-Za-z0-9\\u4e00-\\u9fa5]+$";
    /**
     * Same as REGEX_SCHEMA_NCD, but also allows the ASCII dot.
     */
    public static final String REGEX_SCHEMA_NCDD =  "^[A-Za-z0-9\\u4e00-\\u9fa5\\.]+$";

    /**
     * 电话号
     */
    public static final String Phone_Regex = "^(1[3456789][0-9]{9})$";
    /**
     * Eleven digits starting with 1, then 3 to 9: "13812345678" matches, while "+8613812345678"
     * and "138 1234 5678" fail.
     */
    public static final Pattern Phone_RegexPattern = Pattern.compile(Phone_Regex);

    /**
     * 角色名或项目名
     */
    public static final String RoleOrProjectName_Regex = "^[A-Za-z0-9\\u4e00-\\u9fa5-—]+$";

    /**
     * 证书配置
     */
    public static final String Config_Regex = "^[A-Za-z0-9.+=\\-\\u4e00-\\u9fa5]+$";

    /**
     * 纯数字字符串
     */
    public static final String NumberString_Regex = "^\\d+$";

    /**
     * 数字，字母，汉字，空格，换行和常用标点
     */
    public static final String REGEX_Refund = "^[A-Za-z0-9 \\n\\r，。,.！!、“”\\u4e00-\\u9fa5一-]+$";

    /**
     * 队组信息输入内容由数字，字母，汉字，空格，换行和（）()“”，。！？?!.,、-—~～[]【】组成
     */
    public static final String REGEX_GROUP_INFO = "^[A-Za-z0-9 \\n\\r，。,.！!、~～?？“”()（）\\[\\]【】\\u4e00-\\u9fa5-—]+$";

    /**
     * 匹配汉字和点号
     */
    public static final String REGEX_CHINESE_NAME = "^[•·.．\\u4e00-\\u9fa5]+$";
    /**
     * 结果显示汉字，限制在2至10字之间，可含点号
     */
    public static final String RESULT_CHINESE_NAME = "^[•·.．\\u4e00-\\u9fa5]{2,10}+$";
    /**
     * Three alternatives: each ideograph optionally followed by a dot, each optionally preceded by
     * one, or a lone dot. So "张.三" passes, "张..三" fails, and empty text passes through the *
     * repeats.
     */
    public static final String CORRECT_NAME_TEXT = "^([\\u4e00-\\u9fa5][.．]?)*$|^([.．]?[\\u4e00-\\u9fa5])*$|^[.．]$";
    public static final String DOUBLE_QUOTATION_MARKS ="^*\"*$";

    /**数字，限制整数位与小数位*/
    public static final  String MAX_MONEY_VALUE = "^[\\d]{1,8}([.][\\d]{0,2})?$";
    /**
     * Each MAX_MONEY_VALUE_xy allows 1 to x integer digits and up to y decimals, and the dot may
     * stand with no decimals. For _22, "12." passes, while "123" and "1.234" fail.
     */
    public static final  String MAX_MONEY_VALUE_22  = "^[\\d]{1,2}([.][\\d]{0,2})?$";
    public static final  String MAX_MONEY_VALUE_23  = "^[\\d]{1,2}([.][\\d]{0,3})?$";
    public static final  String MAX_MONEY_VALUE_32 ="^[\\d]{1,3}([.][\\d]{0,2})?$";
    public static final  String MAX_MONEY_VALUE_33 = "^[\\d]{1,3}([.][\\d]{0,3})?$";
    public static final  String MAX_MONEY_VALUE_42 = "^[\\d]{1,4}([.][\\d]{0,2})?$";
    public static final  String MAX_MONEY_VALUE_43 = "^[\\d]{1,4}([.][\\d]{0,3})?$";
    public static final  String MAX_MONEY_VALUE_52 = "^[\\d]{1,5}([.][\\d]{0,2})?$";
    public static final  String MAX_MONEY_VALUE_53 = "^[\\d]{1,5}([.][\\d]{0,3})?$";
    public static final  String MAX_MONEY_VALUE_54 = "^[\\d]{1,5}([.][\\d]{0,4})?$";
    public static final  String MAX_MONEY_VALUE_62 = "^[\\d]{1,6}([.][\\d]{0,2})?$";
    public static final  String MAX_MONEY_VALUE_64 = "^[\\d]{1,6}([.][\\d]{0,4})?$";
    public static final  String MAX_MONEY_VALUE_72 = "^[\\d]{1,7}([.][\\d]{0,2})?$";
    public static final  String MAX_MONEY_VALUE_73 = "^[\\d]{1,7}([.][\\d]{0,3})?$";
    public static final  String MAX_MONEY_VALUE_74 = "^[\\d]{1,7}([.][\\d]{0,4})?$";
    public static final  String MAX_MONEY_VALUE_92 = "^[\\d]{1,9}([.][\\d]{0,2})?$";


    /**整数（MAX2、MAX3、MAX5），其余可带2位小数*/
    public static final  String MAX_MONEY_VALUE_BIG2 = "^[\\d]{1,8}([.][\\d]{0,2})?$";
    /**
     * MAX2, MAX3 and MAX5 allow whole numbers only, of up to 2, 3 or 5 digits; leading zeros
     * count, so "007" passes MAX3.
     */
    public static final  String MAX_MONEY_VALUE_MAX2= "^[\\d]{1,2}$";
    public static final  String MAX_MONEY_VALUE_MAX3= "^[\\d]{1,3}$";
    public static final  String MAX_MONEY_VALUE_MAX5= "^[\\d]{1,5}$";
    public static final  String MAX_MONEY_VALUE_MAX92 = "^[\\d]{1,9}([.][\\d]{0,2})?$";

    /**数字*/
    public static final  String NUM_VALUE= "^[\\d]+([.][\\d]{0,2})?$";

    /**英文加数字 6 20*/
    public static final  String EnglishAndDigit6_20= "^[A-Za-z0-9]{6,20}$";
    public static final  String EnglishAndDigit= "^[A-Za-z0-9]$";

    public static final String Space_Regex = " " ;
    /**
     * Besides letters, digits and ideographs, it allows the dots ·, •, . and ．, plus the em dash
     * and the hyphen.
     */
    public static final String queryCondition = "^[A-Za-z0-9·.•．\\u4e00-\\u9fa5\u2014\u2014-]+$";//能够输入英文大小写加数字与汉字



    /**
     * Splits text such as "7.5km" into number and unit through the static NUMBER_WITH_UNIT.
     * compile and reset replace that field for every caller, and nothing synchronizes it.
     */
    public static class NumberHelper {
        /**
         * Every part is optional, so empty text matches with all groups empty. "1.2.3" fails
         * because only one dot part may come before the unit.
         */
        public static final String NumberUnit = "((\\d*(\\.?\\d*))([a-zA-Z\\u4e00-\\u9fa5]*))";
        public static Pattern NUMBER_WITH_UNIT = Pattern.compile(NumberUnit);

        public static void compile(String pattern) {
            // A null or empty pattern restores the default, as reset does.
            if (TextUtils.isEmpty(pattern)) NUMBER_WITH_UNIT = Pattern.compile(NumberUnit);
            else NUMBER_WITH_UNIT = Pattern.compile(pattern);
        }

        public static void reset () {
            NUMBER_WITH_UNIT = Pattern.compile(NumberUnit);
        }
        /**
         * 默认获得数字
         * @param s
         * @return
         */
        public static String defaultNumberFrom(String s) {

            // Returns group 2, the number with its decimal part: "7.5km" gives "7.5" and "km"
            // gives "". Text that fails, like "km7", comes back whole.
            Matcher matcher = NUMBER_WITH_UNIT.matcher(s);
            if (matcher.matches()) {
                return matcher.group(2);
            }
            return s;
        }


        /**
         * 默认获得单位
         * @param s
         * @return
         */
        public static String defaultUnitFrom(String s) {
            // Group 4 is the unit: "12" gives "", while "7.5 km" fails because of the space and
            // returns the input unchanged.
            Matcher matcher = NUMBER_WITH_UNIT.matcher(s);
            if (matcher.matches()) {
                return matcher.group(4);
            }
            return s;
        }

        /**
         * 解析规则详见 {@link #getUnitFrom(String, int)}
         * @param s
         * @param group
         * @return
         */
        public static String getNumberFrom(String s,int group) {
            Matcher matcher = NUMBER_WITH_UNIT.matcher(s);
            if (matcher.matches()) {
                // group must be 0 to 4; a larger index throws IndexOutOfBoundsException, but only
                // when the text matches.
                return matcher.group(group);
            }
            return s;
        }

        /**
         * 例如 7.5km
         * 不匹配时返回原字符串。
         *
         * 若匹配：
         * 0：总字符串；
         * 1：数字+单位；
         * 2：数字 7.5；
         * 3：小数部分 .5
         * 4：单位[字母或汉字] km
         *
         * 如要查数字，则从2开始；
         * 查单位，则从4开始；
         * @param s
         * @param group
         * @return
         */
        public static String getUnitFrom(String s,int group) {
            Matcher matcher = NUMBER_WITH_UNIT.matcher(s);
            if (matcher.matches()) {
                return matcher.group(group);
            }
            return s;
        }

        public static String getNumberFromString(String s) {
            // Deletes every character except digits and the ASCII dot: "¥1,234.5元" gives "1234.5",
            // and "v1.2.3" keeps both dots as "1.2.3".
            Pattern pattern = Pattern.compile("[^0-9.]");
            Matcher matcher = pattern.matcher(s);
            return matcher.replaceAll("").trim();
        }
    }

    /**
     * 校验中文输入: 包括特殊符号
     */
    public static final String NORMAR_INPUT = "^[\u2e80-\ufe4f!-\u00ff\u3001-\u3015\uff01-\uff1f\u2014-\u201d]+$";
    /**
     * 校验中文或数字输入: 包括特殊符号
     */
    public static final String CHINA_AND_NUMBER = "^[0-9•·.．\\u4e00-\\u9fa5]+$"; //编辑框中的中文，数字，点

    /**
     * 匹配含引号的文本
     */
    public static final String QUETO_Regex = "(.*((\u2018)|(\u2019)|(\u201d)|(\u201c)|(\")|(')|(`)).*)";
    /**
     * Same pattern as QUETO_Regex: text containing any straight, curly or back quote.
     */
    public static final String ChinesAndEnglishQUETO_Regex = "(.*((\u2018)|(\u2019)|(\u201d)|(\u201c)|(\")|(')|(`)).*)";
    /**
     * Since . stops at line breaks by default, a full match accepts one run of breaks, as in
     * "a\nb", but not two separate ones, as in "a\nb\nc".
     */
    public static final String Enter_Regex = "(.*((\\r+)|(\\n+)|(\\r\\n)+|(\\n\\r)+).*)";
    /**
     * The Java string holds two backslashes, which as a regex match one literal backslash.
     */
    public static final  String LEFT_LINE_TEXT = "\\\\";

    /**
     * 检测2个以上的点
     */
    public static final  String DOUBLE_DOT_TEXT= ".*[.\uFF0E]{2,}.*";
    /**
     * Finds two or more dots in a row, ASCII or full-width, mixed too: "a.．b" matches and "a.b.c"
     * does not.
     */
    public static final  Pattern DoubleDotRegexPattern = Pattern.compile(DOUBLE_DOT_TEXT);
    public static final  String URL_REG_TEXT = "^([Hh][Tt][Tt][Pp][Ss]{0,1}:.*)$";
    public static final  Pattern URL_RegexPattern = Pattern.compile(URL_REG_TEXT);
    /**
     * Requires the data:image/ prefix and ;base64, later on; the subtype and payload are not
     * checked.
     */
    public static final Pattern Base64DataUrl = Pattern.compile("^data:image/.*;base64,( )*.*$");


    /**
     * 身份证号
     */
    public static final String IDCard_Character = "^[0-9xX]{0,18}$";

    /**
     * Strips ASCII dots only and reports whether anything remains: "..." gives false and "张.三"
     * gives true, while a full-width "．" survives and gives true.
     */
    public static final  boolean checkChainessResult(String text){

       String  string=  text.replaceAll("[.]","");
        return !TextUtils.isEmpty(string);
    }
}
