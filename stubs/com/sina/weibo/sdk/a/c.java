package com.sina.weibo.sdk.a;

import android.os.Bundle;

/**
 * Stand-in for the Sina Weibo SDK's authorisation listener under its shrunk name c (the same role
 * as auth.WeiboAuthListener; the SDK is not served here): a(Bundle) on success, a(error) on
 * failure, a() on cancel.
 */
public interface c {
    void a(Bundle values);

    void a(com.sina.weibo.sdk.b.c error);

    void a();
}
