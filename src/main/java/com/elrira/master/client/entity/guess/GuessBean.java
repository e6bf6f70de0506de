/*
 * Wraps a single GuessMainBean under the reply's object field; getObject returns it as is, null
 * when absent.
 */
package com.elrira.master.client.entity.guess;

/**
 * The reply of guessing/info/list and /guessing/owner/list: its "object" is one page of guesses
 * with the user's coins.
 */
public class GuessBean {
    private GuessMainBean object;

    public GuessMainBean getObject() {
        return object;
    }
}
