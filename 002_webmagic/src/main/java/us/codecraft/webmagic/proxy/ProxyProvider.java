package us.codecraft.webmagic.proxy;

import us.codecraft.webmagic.Page;
import us.codecraft.webmagic.Request;
import us.codecraft.webmagic.Task;

/**
 * Interface of ProxyProvider.
 *
 */
public interface ProxyProvider {

    /**
     * Return the proxy after used.
     *
     * @param proxy The proxy has been currentProxy.
     * @param page  page
     * @param task  task
     */
    void returnProxy(Proxy proxy, Page page, Task task);

    /**
     * Get a proxy.
     *
     * @param task task
     * @return proxy
     */
    Proxy getProxy(Task task);

    /**
     * Get a proxy by request
     *
     * @param targetRequest request
     * @param task task
     * @return proxy
     */
    Proxy getProxy(Request targetRequest, Task task);
}
