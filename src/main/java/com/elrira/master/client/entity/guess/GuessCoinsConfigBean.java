/*
 * Holds four integer bet settings for a guess, each exposed only through its own getter and
 * setter.
 */
package com.elrira.master.client.entity.guess;

public class GuessCoinsConfigBean {
    /**
     * The snake_case names are carried into the accessor names, so renaming a field changes the
     * getter and setter that callers use. Any value never set stays at the int default 0.
     */
    private int coin_config_one;
    private int coin_config_two;
    private int coin_config_three;
    private int coin_config_four;

    public int getCoin_config_one() {
        return coin_config_one;
    }

    public void setCoin_config_one(int coin_config_one) {
        this.coin_config_one = coin_config_one;
    }

    public int getCoin_config_two() {
        return coin_config_two;
    }

    public void setCoin_config_two(int coin_config_two) {
        this.coin_config_two = coin_config_two;
    }

    public int getCoin_config_three() {
        return coin_config_three;
    }

    public void setCoin_config_three(int coin_config_three) {
        this.coin_config_three = coin_config_three;
    }

    public int getCoin_config_four() {
        return coin_config_four;
    }

    public void setCoin_config_four(int coin_config_four) {
        this.coin_config_four = coin_config_four;
    }
}
