/*
 * Builds a random desktop browser User-Agent string. It picks a Windows platform token, then one
 * of three browser families, and fills that family's MessageFormat template with random version
 * numbers.
 */
package us.codecraft.webmagic.utils;

import java.text.MessageFormat;
import java.util.Random;

public class SpiderUserAgentUtils {

    private static String[] windowsArray = new String[]{"Windows NT 6.3; WOW64", "Windows NT 6.1; WOW64", "Windows NT 6.2; WOW64", "Windows NT 6.0; WOW64", "Windows NT 10.0; WOW64", "Windows NT 6.1; WOW32"};
    private static String[] ieArray = new String[]{"Mozilla/5.0 ({0}; Trident/7.0; rv:11.0) like Gecko", "Mozilla/5.0 (compatible; MSIE 9.0; {0}; Trident/5.0)", "Mozilla/5.0 (compatible; MSIE 10.0; {0}; Trident/6.0)"};
    private static String fireFoxUa = "Mozilla/5.0 ({0}; rv:{1}) Gecko/20100101 Firefox/{2}";
    private static String chromeUa = "Mozilla/5.0 ({0}) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/{1}.0.{2}.{3} Safari/537.36";

    public static String getUserAgent() {
        // The seed is the current time, so calls made within the same millisecond return the same
        // string.
        Random random = new Random(System.currentTimeMillis());
        String ua = null;
        int windowNum = random.nextInt(windowsArray.length);
        // 0 selects Internet Explorer, 1 Firefox and 2 Chrome.
        int browserNum = random.nextInt(3);
        switch (browserNum) {
            case 0:
                ua = MessageFormat.format(ieArray[random.nextInt(ieArray.length)], windowsArray[windowNum]);
                break;
            case 1:
                // Gives versions 36.0 to 53.0 (nextInt 0 gives "36.0"), used for both rv and the
                // Firefox token.
                String versionId = random.nextInt(18) + 36 + ".0";
                ua = MessageFormat.format(fireFoxUa, windowsArray[windowNum], versionId, versionId);
                break;
            case 2:
            // Chrome major is 45 to 57, build 2661 to 2962 and patch 39 to 110.
            default:
                // build number passed as text so MessageFormat does not add digit grouping
                ua = MessageFormat.format(chromeUa, windowsArray[windowNum], random.nextInt(13) + 45, (random.nextInt(302) + 2661) + "", random.nextInt(72) + 39);
                break;
        }
        return ua;
    }
}
