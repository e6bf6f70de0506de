package io.bugtags.agent.instrumentation;

import java.net.URLConnection;

/**
 * Stand-in for Bugtags' network recording hook (the SDK is not served here). It records nothing:
 * the connection is handed back as it is, so the request goes out and its real response is read.
 */
public class HttpInstrumentation {

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
