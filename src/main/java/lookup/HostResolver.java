package lookup;

import java.net.InetAddress;
import java.net.UnknownHostException;

/** Turns a host name into one address. */
public interface HostResolver {
    InetAddress resolve(String host) throws UnknownHostException;
}
