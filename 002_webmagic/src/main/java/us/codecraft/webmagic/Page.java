package us.codecraft.webmagic;

/**
 * A downloaded page, handed back to a ProxyProvider with the proxy that fetched it.
 */
public class Page {
}
