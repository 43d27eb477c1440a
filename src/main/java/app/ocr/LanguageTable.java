/*
 * Fixed table of 28 language entries, each a two-element array holding a short code and a Chinese
 * display name, filled once in the static initializer.
 */
package app.ocr;

public class LanguageTable {
    /**
     * Each row is {code, display name}. The array size must match the rows assigned below, or
     * trailing slots stay null or the static block fails.
     */
    public static String[][] LANGUAGES = new String[28][];

    static{
        // Several codes differ from ISO 639-1, for example "jp" and "kor", so copy them exactly as
        // written.
        LANGUAGES[0] = new String[]{"zh", "简体中文"};
        LANGUAGES[1] = new String[]{"cht", "繁体中文"};
        LANGUAGES[2] = new String[]{"en", "英语"};
        LANGUAGES[3] = new String[]{"yue", "粤语"};
        LANGUAGES[4] = new String[]{"wyw", "文言文"};
        LANGUAGES[5] = new String[]{"jp", "日语"};
        LANGUAGES[6] = new String[]{"kor", "韩语"};
        LANGUAGES[7] = new String[]{"fra", "法语"};
        LANGUAGES[8] = new String[]{"spa", "西班牙语"};
        LANGUAGES[9] = new String[]{"th", "泰语"};
        LANGUAGES[10] = new String[]{"ara", "阿拉伯语"};
        LANGUAGES[11] = new String[]{"ru", "俄语"};
        LANGUAGES[12] = new String[]{"pt", "葡萄牙语"};
        LANGUAGES[13] = new String[]{"de", "德语"};
        LANGUAGES[14] = new String[]{"it", "意大利语"};
        LANGUAGES[15] = new String[]{"el", "希腊语"};
        LANGUAGES[16] = new String[]{"nl", "荷兰语"};
        LANGUAGES[17] = new String[]{"pl", "波兰语"};
        LANGUAGES[18] = new String[]{"bul", "保加利亚语"};
        LANGUAGES[19] = new String[]{"est", "爱沙尼亚语"};
        LANGUAGES[20] = new String[]{"dan", "丹麦语"};
        LANGUAGES[21] = new String[]{"fin", "芬兰语"};
        LANGUAGES[22] = new String[]{"cs", "捷克语"};
        LANGUAGES[23] = new String[]{"rom", "罗马尼亚语"};
        LANGUAGES[24] = new String[]{"slo", "斯洛文尼亚语"};
        LANGUAGES[25] = new String[]{"swe", "瑞典语"};
        LANGUAGES[26] = new String[]{"hu", "匈牙利语"};
        LANGUAGES[27] = new String[]{"vie", "越南语"};
    }
}
