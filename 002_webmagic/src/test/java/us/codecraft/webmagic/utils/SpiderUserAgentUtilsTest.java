/*
 * Calls SpiderUserAgentUtils.getUserAgent 300 times, asserting that each result fully matches at
 * least one of three browser user-agent patterns and that every pattern is matched at least once.
 */
package us.codecraft.webmagic.utils;

import static org.junit.Assert.assertTrue;

import java.util.regex.Pattern;

import org.junit.Test;

public class SpiderUserAgentUtilsTest {

    private static final String WINDOWS = "Windows NT \\d+\\.\\d; WOW(32|64)";
    /**
     * In the Firefox pattern, \2 refers back to the rv version, so rv:45.0 must be followed by
     * Firefox/45.0; group 1 is the WOW bitness.
     */
    private static final Pattern[] FORMS = {
            Pattern.compile("Mozilla/5\\.0 \\((" + WINDOWS + "; Trident/7\\.0; rv:11\\.0\\) like Gecko"
                    + "|compatible; MSIE (9|10)\\.0; " + WINDOWS + "; Trident/[56]\\.0\\))"),
            Pattern.compile("Mozilla/5\\.0 \\(" + WINDOWS + "; rv:(\\d\\d\\.0)\\) Gecko/20100101 Firefox/\\2"),
            // a grouped build number such as 2,661 does not match \d{4}
            Pattern.compile("Mozilla/5\\.0 \\(" + WINDOWS + "\\) AppleWebKit/537\\.36 \\(KHTML, like Gecko\\)"
                    + " Chrome/\\d\\d\\.0\\.\\d{4}\\.\\d{2,3} Safari/537\\.36")};

    @Test
    public void everyUserAgentIsAFilledBrowserFormAndAllFormsTurnUp() throws InterruptedException {
        boolean[] seen = new boolean[FORMS.length];
        for (int call = 0; call < 300; call++) {
            // Spinning until the clock moves on makes every call start in a new millisecond.
            long millis = System.currentTimeMillis();
            while (System.currentTimeMillis() == millis) {
                Thread.sleep(1);
            }
            String ua = SpiderUserAgentUtils.getUserAgent();
            boolean matched = false;
            for (int form = 0; form < FORMS.length; form++) {
                if (FORMS[form].matcher(ua).matches()) {
                    // A string that matches several patterns marks each of them as seen.
                    seen[form] = matched = true;
                }
            }
            assertTrue(ua, matched);
        }
        for (boolean form : seen) {
            assertTrue(form);
        }
    }
}
