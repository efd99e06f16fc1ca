package com.twitter.sdk.android.core;

public final class R {
    public static final int kit_name = 2131165489;
    public static final int tw__allow_btn_txt = 2131165719;
    public static final int tw__login_btn_txt = 2131165721;
    public static final int tw__not_now_btn_txt = 2131165722;
    public static final int tw__share_email_desc = 2131165727;
    public static final int tw__share_email_title = 2131165728;
}
