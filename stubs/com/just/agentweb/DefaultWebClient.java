/*
 * Stand-in for AgentWeb's DefaultWebClient (the library is not served): only the choices a web page
 * is opened with for links that lead to other apps, which callers hand to the web screen by ordinal.
 */
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays {
        DERECT,
        ASK,
        DISALLOW
    }
}
