package us.codecraft.webmagic;

/**
 * A request to crawl, for which a ProxyProvider may choose a proxy.
 */
public class Request {
}
