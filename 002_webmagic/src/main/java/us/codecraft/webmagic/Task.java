package us.codecraft.webmagic;

/**
 * A crawl task that asks a ProxyProvider for proxies.
 */
public interface Task {
}
