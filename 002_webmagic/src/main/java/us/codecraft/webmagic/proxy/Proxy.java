package us.codecraft.webmagic.proxy;

/**
 * A proxy that a ProxyProvider hands out: its host and port.
 */
public class Proxy {

    /**
     * Host and port are fixed at construction, since there are no setters.
     */
    private String host;
    private int port;

    public Proxy(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }
}
